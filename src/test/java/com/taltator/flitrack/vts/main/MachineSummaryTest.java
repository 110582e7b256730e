/*
 * Runs the Machine Summary screen from start to finish against the ServerRule fake server. The
 * test seeds yesterday's position fixes and signs in through MainActivity. It follows the drawer's
 * intent into MachineSummary, picks yesterday as the start date and applies it, then reads each
 * row's working and idle totals. Last, it checks that the toolbar search narrows the rows and
 * shows a "no match" message when nothing is left. The shared Calendar is moved back one day
 * before any fix is added, and every later position call reuses it.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MachineSummaryTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Starts at the current moment. The test moves it back one day, and position() then changes
     * only its hour and minute, so every fix keeps yesterday's date.
     */
    private final Calendar yesterday = Calendar.getInstance();

    /**
     * Appends one fix to the server's "positions" array, which must already exist. Seconds are
     * written as a literal ":00" and Locale.US keeps the digits ASCII, so hour 8 and minute 30
     * give yesterday's date followed by "08:30:00".
     */
    private void position(int vehicleId, int hour, int minute, double lat, double lon) {
        yesterday.set(Calendar.HOUR_OF_DAY, hour);
        yesterday.set(Calendar.MINUTE, minute);
        JsonObject point = new JsonObject();
        point.addProperty("vehicleId", vehicleId);
        point.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm:00", Locale.US).format(yesterday.getTime()));
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        rule.server.data().getAsJsonArray("positions").add(point);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
     * callers measure and lay out the list before reading.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawerOpensEachMachinesWorkingAndIdleTimeAndSearchNarrowsThem() {
        // Must come before any position call, or the fixes would carry today's date and fall
        // outside the chosen day.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // JsonObject.add replaces any seeded "positions" array, so only the fixes below feed the
        // report.
        rule.server.data().add("positions", new JsonArray());
        // 501 drives for 30 minutes, then stands for 45; 505 stands; 601 is another account's.
        position(501, 8, 0, 26.9124, 75.7873);
        position(501, 8, 30, 26.8500, 75.8000);
        position(501, 9, 15, 26.8500, 75.8000);
        position(505, 10, 0, 26.9900, 75.8500);
        position(505, 11, 0, 26.9900, 75.8500);
        position(601, 8, 0, 18.5204, 73.8567);
        position(601, 9, 0, 18.6000, 73.9000);
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, main.getString(R.string.MACHINE_SUMMARY));
        // Robolectric does not start the next activity itself, so the test builds MachineSummary
        // from the intent MainActivity recorded.
        MachineSummary summary = Robolectric.buildActivity(MachineSummary.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        summary.getBinding().layoutDate.btnFromDate.performClick();
        // Idling the main looper lets the click's work run so the date picker dialog exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's date callback reach the screen before Apply reads the chosen date.
        shadowOf(Looper.getMainLooper()).idle();
        summary.getBinding().layoutDate.btnApply.performClick();

        RecyclerView rv = summary.findViewById(R.id.rvMachineReport);
        // Only two rows are expected because vehicle 601's fixes belong to another account. The
        // wait covers the background load of the report.
        ServerRule.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Lays out the list at a fixed size so that both row holders exist for text().
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        assertEquals("RJ14 GA 1201", text(rv, 0, R.id.tvVehicleNumber));
        // Trace for 501: it moves between 8:00 and 8:30, giving 0:30 working. It stays at the same
        // coordinates from 8:30 to 9:15, giving 0:45 idle.
        assertEquals("Working 0:30 h", text(rv, 0, R.id.tvStatus));
        assertEquals("Idle 0:45 h", text(rv, 0, R.id.tvLocation));
        // Vehicle 505 has the same coordinates at 10:00 and 11:00, so it has no working time and
        // 1:00 idle.
        assertEquals("Working 0:00 h", text(rv, 1, R.id.tvStatus));
        assertEquals("Idle 1:00 h", text(rv, 1, R.id.tvLocation));

        Toolbar toolbar = summary.findViewById(R.id.appBar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The query is not submitted, so the filtering comes from text-change handling. The count
        // is polled because the list updates after the call returns.
        search.setQuery("5521", false);
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        search.setQuery("nothing", false);
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        TextView noData = summary.findViewById(R.id.txtNoDataAvailable);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The message is the resource text, a space, then the query as typed.
        assertEquals(summary.getString(R.string.no_match_found_for) + " nothing", noData.getText().toString());
    }
}
