/*
 * Tests the main dashboard's status tiles for the fleet account. One test checks the status counts
 * and that tapping a tile replaces the dashboard with a filtered vehicle list. The others change
 * the server fixture before a refresh, check that a zero tile stays put and that refreshing
 * offline shows a toast, and check that the alert icon needs GPS on. The main field is set by
 * openDashboard, so every test calls it first.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import binding.DashboardBinding;

import com.google.gson.JsonElement;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragment5Test {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set by openDashboard; shown() and the offline and location checks read it, so they need
     * openDashboard to run first.
     */
    private MainActivity main;

    private DashboardBinding openDashboard() {
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        DashboardFragment5 dashboard = (DashboardFragment5) shown();
        // Waits until the total tile has text, as a sign the counts from the server have been
        // applied.
        ServerRule.waitFor(() -> dashboard.getBinding().txtTotal.getText().length() > 0);
        return dashboard.getBinding();
    }

    private Fragment shown() {
        // Idles the main looper so that a pending fragment transaction has been applied before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Changes the fixture's vehicle data in place, so later server responses carry the new status;
     * an ID with no match leaves the data unchanged.
     */
    private void setStatus(int vehicleId, String status) {
        for (JsonElement vehicle : rule.server.data().getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) {
                vehicle.getAsJsonObject().addProperty("status", status);
            }
        }
    }

    @Test
    public void countsTheAccountsVehiclesByStatusAndATileOpensTheFilteredList() {
        DashboardBinding binding = openDashboard();

        // The status counts add up to the total: 3 running, 1 idle, 2 stopped, 1 inactive and 1
        // without data make 8.
        assertEquals("8", binding.txtTotal.getText().toString());
        assertEquals("3", binding.txtRunning.getText().toString());
        assertEquals("1", binding.txtIdle.getText().toString());
        assertEquals("2", binding.txtStop.getText().toString());
        assertEquals("1", binding.txtInactive.getText().toString());
        assertEquals("1", binding.txtNoData.getText().toString());
        assertEquals("3", binding.txtDasAlert.getText().toString());

        binding.layRunning.performClick();

        Fragment list = shown();
        assertEquals("Vehicle Status", list.getTag());
        Bundle args = list.getArguments();
        assertEquals("RUNNING", args.getString("status"));
        // The list gets the tile's status and a flag that it was opened from the dashboard.
        assertTrue(args.getBoolean("fromDashboard"));
    }

    @Test
    public void refreshReloadsTheCountsAndAZeroTileStays() {
        DashboardBinding binding = openDashboard();
        // Vehicle 504 is expected to be the idle one, so making it RUNNING should turn the counts
        // into 4 running and 0 idle.
        setStatus(504, "RUNNING");

        binding.swipeRefresh.setRefreshing(true);
        ((DashboardFragment5) shown()).onRefresh();
        // The refresh is called directly on the fragment, and the new counts arrive only after the
        // server answers.
        ServerRule.waitFor(() -> binding.txtRunning.getText().toString().equals("4"));
        assertEquals("0", binding.txtIdle.getText().toString());

        binding.layIdle.performClick();
        // A tile with a count of 0 opens nothing, so the dashboard stays in the container.
        assertTrue(shown() instanceof DashboardFragment5);

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // With no active network, the refresh shows the no-internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((DashboardFragment5) shown()).onRefresh();
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlertIconNeedsLocationOn() {
        DashboardBinding binding = openDashboard();
        LocationManager location = main.getSystemService(LocationManager.class);
        // GPS is turned off first, so the alert icon shows the GPS-off dialog and starts no
        // activity.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        binding.imgAlert.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.gps_off_message), message.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once GPS is on again, the same click starts AlertReport.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        binding.imgAlert.performClick();
        assertEquals(AlertReport.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
