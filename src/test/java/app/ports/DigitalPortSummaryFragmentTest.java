/*
 * Drives the digital port summary screen through the real activity against the ServerRule server.
 * Setup seeds door changes, logs in, opens the screen from the drawer, then applies a range from
 * two days back to now. It then waits until the list holds exactly one row, and every test starts
 * from that row. The tests check the per-port counts and durations, the detail screen a tapped
 * port opens, the search and no-network paths, and that the action-bar subtitle is gone once
 * another drawer screen is shown.
 */
package app.ports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DigitalPortSummaryFragmentBinding;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.flitrack.vts.reports.digitalport.DigitalPortDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DigitalPortSummaryFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;
    private DigitalPortSummaryFragmentBinding binding;

    /**
     * Appends one port change to the server's portEvents array, stamped hoursAgo hours before now
     * with seconds zeroed, in dd-MM-yyyy HH:mm:ss form. The array must already exist, which setup
     * ensures before the first call.
     */
    private void event(int vehicleId, String status, int hoursAgo) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        at.set(Calendar.SECOND, 0);
        JsonObject event = new JsonObject();
        event.addProperty("vehicleId", vehicleId);
        event.addProperty("port", "Door");
        event.addProperty("portNo", "3");
        event.addProperty("status", status);
        event.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(at.getTime()));
        rule.server.data().getAsJsonArray("portEvents").add(event);
    }

    /** Door changes of a day and more ago, then the summary from two days back to now. */
    @Before
    public void openSummary() {
        // A fresh array, so only the three changes below are served.
        rule.server.data().add("portEvents", new JsonArray());
        // Vehicle 501 opens 30 h ago and closes 29 h ago: one open, one close and one hour open.
        event(501, "OPEN", 30);
        event(501, "CLOSE", 29);
        // Setup waits for a single row, so this change of vehicle 601 is expected not to appear in
        // the summary.
        event(601, "OPEN", 30);
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "Digital Port Summary");
        binding = ((DigitalPortSummaryFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container)).getBinding();
        // Lets the first load's progress dialog close before the date controls are touched.
        ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        binding.layoutDate.btnFromDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The from button is expected to open a DatePickerDialog, which the latest-dialog lookup
        // finds once the looper has idled.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Applying reloads the summary. The wait ends when the adapter holds the one vehicle row.
        binding.layoutDate.btnApply.performClick();
        ServerRule.waitFor(() -> binding.rvDigitalPortSummary.getAdapter().getItemCount() == 1);
    }

    private View row() {
        RecyclerView rv = binding.rvDigitalPortSummary;
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null because
        // no holder is bound yet.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void sumsEachPortsOpensClosesAndTimesOverTheRange() {
        View row = row();
        assertEquals("RJ14 GA 1201", text(row, R.id.tvVehicleNumber));
        assertEquals("Door", text(row, R.id.tvPortName));
        assertEquals("1", text(row, R.id.tvOpenCount));
        assertEquals("1", text(row, R.id.tvCloseCount));
        // Open from 30 h ago until the close at 29 h ago gives 1:00.
        assertEquals("1:00 h", text(row, R.id.tvOpenDuration));
        // Until the end of the range, which is the minute the screen opened in.
        assertTrue(text(row, R.id.tvCloseDuration).matches("29:0[01] h"));
    }

    @Test
    public void aPortOpensItsDetailWithTheRangeAndTheChanges() {
        ((ViewGroup) row().findViewById(R.id.layPorts)).getChildAt(0).performClick();

        // A port tap is expected to start DigitalPortDetailActivity with the vehicle, the port
        // number, the range and the list of changes as extras.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DigitalPortDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RJ14 GA 1201", detail.getStringExtra("vehicleNo"));
        assertEquals("3", detail.getStringExtra("portNo"));
        @SuppressWarnings("unchecked")
        ArrayList<DigitalPortDetailItemNew.Events> events =
                (ArrayList<DigitalPortDetailItemNew.Events>) detail.getSerializableExtra("events");
        // The close, 29 h ago, comes second after the open.
        assertFalse(events.get(1).getIsOpen());
        // Integer division of the millisecond span. Any span from two whole days up to just under
        // three gives 2.
        long days = (detail.getLongExtra("toDate", 0) - detail.getLongExtra("fromDate", 0)) / 86_400_000L;
        assertEquals(2, days);

        // The detail screen counts the changes and lists them.
        DigitalPortDetailActivity screen = Robolectric.buildActivity(DigitalPortDetailActivity.class, detail).setup().get();
        assertEquals("Open - 1", text(screen.getWindow().getDecorView(), R.id.tvOpen));
        assertEquals("Close - 1", text(screen.getWindow().getDecorView(), R.id.tvClose));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // A new batch replaces the old one.
        ((PortDetailFragment) screen.getSupportFragmentManager().getFragments().get(0)).updateEventCounts(events);
        // Still 2 rather than 4, so the adapter's list was replaced, not appended to.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theSearchSaysWhenNoVehicleMatches() {
        // No vehicle number contains "zz", so the empty label shows with the search text in it.
        binding.layoutSearch.edSearch.setText("zz");
        ServerRule.waitFor(() -> binding.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals("No match found for zz", binding.tvNoData.getText().toString());

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // A null active network makes the screen see no connection. Reopening it must then show
        // the no-internet toast and leave the progress dialog closed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServerRule.tapDrawer(main, "Digital Port Summary");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itsSubtitleGoesWithIt() {
        assertNotNull(main.getSupportActionBar().getSubtitle());
        // Switching to another drawer screen must clear the subtitle this screen set.
        ServerRule.tapDrawer(main, "GPS Device");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportActionBar().getSubtitle());
    }
}
