/*
 * Seeds one day of readings for vehicle 502, then checks report by report what each range screen
 * derives from them. The checked values include distance, running, idle and stop times, trips,
 * stops, temperatures, refills, pilferage, fuel estimates and geofence visits. Each test opens its
 * screen from the drawer and waits for the expected row count. It reads row text by binding a
 * fresh view holder. Some tests then change the range, status or picked vehicle and check that the
 * list empties or fills again.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

/** The reports over a range of days, each opened from its drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class RangeReportsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;

    /**
     * Date part of every seeded time, and the date the daily, fuel and geofence reports are
     * expected to show, in dd-MM-yyyy.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());

    /** A reading of vehicle 502 today at the time. */
    private void point(JsonArray points, String time, double lat, double lon, boolean ignition, double fuel) {
        JsonObject point = new JsonObject();
        point.addProperty("vehicleId", 502);
        point.addProperty("time", TODAY + " " + time);
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        point.addProperty("ignition", ignition);
        point.addProperty("fuel", fuel);
        // Temperature is a tenth of fuel, so the temperature report follows from the fuel column:
        // 90 L gives 9.0 °C.
        point.addProperty("temperature", fuel / 10);
        points.add(point);
    }

    /**
     * Today vehicle 502 stands 30 min with its ignition off, idles 10 min, runs an hour
     * (about 19 km), stands an hour (15 L taken out of its tank), idles half an hour (35 L
     * filled in), runs back half an hour.
     */
    @Before
    public void todaysTravel() {
        JsonArray points = new JsonArray();
        // 07:00 to 07:30 off in place, then 07:40 ignition on: 30 min stopped, then 10 min idle
        // before it moves.
        point(points, "07:00:00", 26.885, 75.812, false, 80);
        point(points, "07:30:00", 26.885, 75.812, false, 80);
        point(points, "07:40:00", 26.885, 75.812, true, 80);
        // Runs 07:40 to 08:40 through a middle point. 80 to 75 L here is 5 L used on the way out.
        point(points, "08:10:00", 26.95, 75.80, true, 78);
        point(points, "08:40:00", 27.05, 75.85, true, 75);
        point(points, "09:00:00", 27.05, 75.85, false, 75);
        // Ignition off, fuel drops 75 to 60: the 15 L taken out.
        point(points, "09:40:00", 27.05, 75.85, false, 60);
        // Ignition on in place, fuel rises 60 to 95: the 35 L filled in. 95 to 90 on the run back
        // is the second 5 L used.
        point(points, "10:10:00", 27.05, 75.85, true, 95);
        point(points, "10:40:00", 26.885, 75.812, true, 90);
        // Stored under positions before login, so every report loads these readings on its first
        // request.
        rule.server.data().add("positions", points);
        main = ServerRule.openMain("fleetadmin", "fleet@123");
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F open(String title) {
        // Cast unchecked to whatever fragment type the caller assigns to; a wrong type fails at
        // that assignment.
        ServerRule.tapDrawer(main, title);
        return (F) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The list once the server's answer is in it. */
    private static RecyclerView rows(RecyclerView list, int count) {
        // Polls until the adapter holds exactly count rows, then hands the same list back for
        // reading.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The text of the view of the row at the position, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static String text(RecyclerView list, int position, int id) {
        // getAdapter returns a wildcard type, hence the unchecked cast so createViewHolder and
        // bindViewHolder accept the holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder bound off-screen lets any position be read without laying out or scrolling
        // the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Picks the days that many days back in the range picker of the bar. */
    private static void pick(DateRangeSelectView bar, int fromDaysBack, int toDaysBack) {
        // Opens the bar's range dialog; idling the main looper shows it so it can be found as the
        // latest dialog.
        bar.pick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each pair is a picker id and its days back, so both pickers are set the same way.
        for (int[] each : new int[][] {{R.id.dpFrom, fromDaysBack}, {R.id.dpTo, toDaysBack}}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -each[1]);
            ((DatePicker) dialog.findViewById(each[0])).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void travelSummaryShowsEachVehiclesTravelOfTheRange() {
        travelsummary.TravelSummaryFragment fragment = open("Travel Summary");
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 1);
        assertEquals("RJ14 GB 3310", text(list, 0, R.id.tv_vehicle));
        // About 19.5 km out through the 08:10 point plus about 18.7 km straight back gives 38.2.
        assertEquals("38.2", text(list, 0, R.id.tv_distanceValue));
        // Running is the hour out plus the half hour back.
        assertEquals("01:30", text(list, 0, R.id.tv_runningValue));
        // Idle is 10 min plus 30 min with the ignition on in place.
        assertEquals("00:40", text(list, 0, R.id.tv_idleValue));
        // Stopped is 30 min in the morning plus the hour with the ignition off.
        assertEquals("01:30", text(list, 0, R.id.tv_stopValue));

        // Three to two days back holds no readings, so the list empties and the empty label shows.
        pick(fragment.getBinding().dateRangeView, 3, 2);
        ServerRule.waitFor(() -> fragment.getBinding().tvNoData.getVisibility() == View.VISIBLE);
       
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tripSummaryShowsEachVehicleThenItsTripsWithTheirPlayback() {
        tripsummary.TripSummaryFragment fragment = open("Trip Summary");
        // Three rows: the vehicle first, then its two trips.
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 3);
        assertEquals("2", text(list, 0, R.id.tvTripCount));
        assertEquals("Suresh Meena", text(list, 0, R.id.tvDriver));
        // Row 2 is the second trip, which ends with the last reading at 10:40.
        assertEquals("Trip 2", text(list, 2, R.id.tvTripNo));
        assertEquals("10:40:00", text(list, 2, R.id.tvEndTime));

        // Row 1 is the first trip, whose playback button must start playback for vehicle 502.
        RecyclerView.ViewHolder trip = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(trip, 1);
        trip.itemView.findViewById(R.id.btnPlayback).performClick();
        assertEquals(502, ServerRule.next(main).getIntExtra("vehicleId", 0));
    }

    @Test
    public void dailyTravelShowsTheDaysOfTheVehiclePicked() {
        report.DailyTravelDetailFragment fragment = open("Daily Travel Detail");
        ServerRule.waitFor(() -> fragment.getBinding().tvNoData.getVisibility() == View.VISIBLE);
        // The screen opens on the first vehicle, which has no readings, and names it in the
        // subtitle.
        assertEquals("RJ14 GA 1201", main.getSupportActionBar().getSubtitle());

        shadowOf(main).clickMenuItem(R.id.menu_vehicle_selection);
        app.ui.common.SearchableItemDialog dialog = (app.ui.common.SearchableItemDialog) ShadowDialog.getLatestDialog();
        RecyclerView vehicles = dialog.getBinding().recyclerView;
        vehicles.measure(0, 0);
        vehicles.layout(0, 0, 600, 2000);
        // Position 1 is expected to be vehicle 502, as its day then shows the seeded 38.2 km.
        vehicles.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 1);
        assertEquals(TODAY, text(list, 0, R.id.tv_DateValue));
        assertEquals("38.2", text(list, 0, R.id.tv_distanceValue));
        assertEquals(View.GONE, fragment.getBinding().tvNoData.getVisibility());
    }

    @Test
    public void stoppageSummaryShowsEachStopWithItsPlaceAndDuration() {
        stoppage.StoppageSummaryFragment fragment = open("Stoppage Summary");
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 2);
        assertEquals("Stopped for 01:00 h", text(list, 1, R.id.tvTime));
        // The stop's place is shown as latitude and longitude to four decimals.
        assertEquals("27.0500, 75.8500", text(list, 1, R.id.tvLocation));
    }

    @Test
    public void temperatureReportShowsTheReadingsOfTheVehiclesOfTheStatus() {
        temperature.TemperatureReportFragment fragment = open("Temperature Report");
        RecyclerView list = rows(fragment.getBinding().rvTemperatureSummary, 1);
        assertEquals("Last reading 9.0 °C", text(list, 0, R.id.tvRfid));
        // 60 L gives 6.0 and 95 L gives 9.5. The nine fuel readings sum to 713, so the average is
        // 79.2 L and 7.9 °C.
        assertEquals("Lowest 6.0 °C, highest 9.5 °C, average 7.9 °C", text(list, 0, R.id.tvLocation));

        android.os.Bundle idle = new android.os.Bundle();
        idle.putString("status", "IDLE");
        // Another screen is shown first, so the temperature report is then put into the container
        // again, now with the IDLE status.
        open("Travel Summary");
        main.showScreen(utils.Constants.TEMPERATURE_REPORT, idle, false);
        shadowOf(Looper.getMainLooper()).idle();
        temperature.TemperatureReportFragment ofIdle = (temperature.TemperatureReportFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // No vehicle of the IDLE status has readings, so the empty label is expected.
        ServerRule.waitFor(() -> ofIdle.getBinding().tvNoData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void railwayEmployeeReportShowsTheTripsOfEachEmployee() {
        railway.RailwayEmployeeFragment fragment = open("Railway Employee Report");
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 2);
        assertEquals("Suresh Meena", text(list, 0, R.id.tvVehicleNumber));
        // The second row is the run back, about 18.7 km straight from 27.05, 75.85 to the start.
        assertEquals("RJ14 GB 3310, 18.7 km", text(list, 1, R.id.tvTime));
    }

    @Test
    public void fuelSummaryShowsTheFuelOfEachVehicleThenOfEachDay() {
        fuel.FuelSummaryFragment fragment = open("Fuel Summary");
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 2);
        assertEquals("35.0", text(list, 0, R.id.tvRefill));
        assertEquals("15.0", text(list, 0, R.id.tvPilferage));
        // 80 to 75 L on the way out plus 95 to 90 on the way back is 10 L used.
        assertEquals("10.0", text(list, 0, R.id.tv_fuel_consumption));
        // Row 1 is the per-day line under the vehicle.
        assertEquals(TODAY, text(list, 1, R.id.tvDate));
    }

    @Test
    public void estimateFuelShowsTheFuelTheDistanceTakes() {
        fuel.EstimateFuelFragment fragment = open("Estimate Fuel");
        RecyclerView list = rows(fragment.getBinding().rvTravelSummary, 1);
        assertEquals("Estimated fuel 8.5 L", text(list, 0, R.id.tvRfid));
    }

    @Test
    public void geofenceTripShowsTheVisitsOfThePickedVehiclesToTheGeofences() {
        // Adds a visit of vehicle 501: outside at 06:00, inside at 06:10 and 06:40, outside again
        // at 07:00. These points carry no ignition or fuel.
        JsonArray points = rule.server.data().getAsJsonArray("positions");
        String[][] depotVisit = {{"06:00:00", "26.92", "75.78"}, {"06:10:00", "26.9118", "75.7894"},
                {"06:40:00", "26.9118", "75.7894"}, {"07:00:00", "26.92", "75.78"}};
        for (String[] at : depotVisit) {
            JsonObject point = new JsonObject();
            point.addProperty("vehicleId", 501);
            point.addProperty("time", TODAY + " " + at[0]);
            point.addProperty("lat", Double.parseDouble(at[1]));
            point.addProperty("lon", Double.parseDouble(at[2]));
            points.add(point);
        }
        geofence.GeofenceTripFragment fragment = open("Geofence Trip Summary");
        com.app.feng.fixtablelayout.FixTableLayout table = fragment.getBinding().fixTableLayout;
        ServerRule.waitFor(() -> table.getAdapter().getRowCount() == 1);
        assertEquals("Depot", table.getAdapter().getCell(0, 1));
        assertEquals(TODAY + " 06:10:00", table.getAdapter().getCell(0, 2));
        // Entered at 06:10 and first seen outside at 07:00, so the visit lasts 00:50.
        assertEquals("00:50", table.getAdapter().getCell(0, 4));

        shadowOf(main).clickMenuItem(R.id.menu_vehicle_selection);
        ServerRule.waitFor(() -> fragment.getBinding().lvVehicle.getAdapter() != null);
        // Checks only the vehicle at index 1, whose readings are expected to hold no visit, so the
        // table empties.
        fragment.getBinding().lvVehicle.setItemChecked(1, true);
        fragment.getBinding().btnFilterApply.performClick();
        ServerRule.waitFor(() -> main.findViewById(R.id.txtNoDataAvalable).getVisibility() == View.VISIBLE);
        // Applying the filter also closes the filter panel.
        assertEquals(View.GONE, fragment.getBinding().filterPanel.getVisibility());
        assertEquals(0, table.getAdapter().getRowCount());
    }
}
