/*
 * Seeds timed positions into the rule's server data, opens Distance Summary from the drawer and
 * checks the single row it shows for the signed-in account. The from date is moved back a day
 * through the date picker. Apply is then pressed twice in a row to check that only one result set
 * remains. Finally the server is stopped to check that a failed load hides its progress and shows
 * the app's error toast.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DistanceSummaryTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Adds a point for the vehicle, stamped minutesAgo before now in the dd-MM-yyyy HH:mm:ss form,
     * to the positions array, which must already exist.
     */
    private void position(int vehicleId, int minutesAgo, double lat, double lon) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -minutesAgo);
        JsonObject point = new JsonObject();
        point.addProperty("vehicleId", vehicleId);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        point.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(at.getTime()));
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        rule.server.data().getAsJsonArray("positions").add(point);
    }

    @Test
    public void theDrawerOpensTheDistanceEachVehicleRanInTheRange() {
        // Positions start empty, so only the four points below count.
        rule.server.data().add("positions", new JsonArray());
        position(501, 90, 26.9124, 75.7873);
        position(501, 60, 26.8500, 75.8000);
        position(501, 30, 26.8000, 75.8100);
        // Only one row is expected, so this point for 601 adds none.
        position(601, 30, 18.5204, 73.8567);
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "Distance Summary");
        DistanceSummary summary = Robolectric.buildActivity(DistanceSummary.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // From the day before, so the positions are in the range whatever the time of day.
        summary.getBinding().layoutDate.btnFromDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The from-date button opens a DatePickerDialog, read here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Applied twice at once: the second load replaces the first.
        summary.getBinding().layoutDate.btnApply.performClick();
        summary.getBinding().layoutDate.btnApply.performClick();

        RecyclerView rv = summary.findViewById(R.id.rvDistanceSummary);
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        SystemClock.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // After the sleep and the idle the count is still 1, so the first Apply added no rows.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        TextView distance = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus);
        // The result matches 501's two legs, about 7.05 km and 5.65 km, which sum to 12.7 km.
        assertEquals("12.7 km", distance.getText().toString());

        // A load that fails ends its progress and says so.
        rule.server.stop();
        summary.getBinding().layoutDate.btnApply.performClick();
        View progress = summary.findViewById(R.id.pbDistance);
        // Progress shows straight after the click, before the failure comes back.
        assertEquals(View.VISIBLE, progress.getVisibility());
        ServerRule.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(summary.getString(R.string.oops_something_wrong_server), ShadowToast.getTextOfLatestToast());
    }
}
