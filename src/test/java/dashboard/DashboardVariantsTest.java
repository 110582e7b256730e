/*
 * Checks several dashboard variants against the test server that ServerRule runs, each placed in
 * the main screen's frame container by show and read through its view binding. The server's data
 * is a live JSON tree the app reads on each request, so setStatus changes a vehicle before the
 * first load and again before a refresh. Every helper showDashboardN swaps its fragment in, then
 * polls until that layout shows the total, because loading finishes after the transaction. Tests
 * check the counts each layout shows, where its tiles and alert icon lead, and how a refresh or a
 * failed request ends its loading state.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.binding.DashboardBinding;
import app.ui.binding.AnsDashboardBinding;
import app.ui.binding.LayDashboardBinding;

import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import databinding.EasySecureDashboardBinding;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;
import utils.Constants;

/** The dashboards of the other builds, shown in the main screen's container. */
@RunWith(RobolectricTestRunner.class)
public class DashboardVariantsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * server data.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set in openMain before each test, and used by every helper to reach the fragment manager and
     * string resources.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        // The account's counts then: 8 vehicles, 4 running, none idle, 2 stopped, 1 inactive,
        // 1 without data; 3 alerts.
        setStatus(504, "RUNNING");
        // The status is changed before the screen opens, so the first request already returns the
        // changed vehicle.
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        // Turns the GPS provider on in Robolectric's shadow LocationManager, so any check of it in
        // the screens opened below finds it enabled.
        shadowOf(main.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Changes the server's JSON in place, so the next request returns the new status. Every
     * vehicle with that id is changed; an id that matches none leaves the data as it was.
     */
    private void setStatus(int vehicleId, String status) {
        for (JsonElement vehicle : rule.server.data().getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("vehicleId").getAsInt() == vehicleId) {
                vehicle.getAsJsonObject().addProperty("status", status);
            }
        }
    }

    /**
     * commit only posts the transaction, so the main looper is idled to run it. Without that the
     * fragment would have no view yet, and its binding could not be read.
     */
    private <T extends Fragment> T show(T dashboard) {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, dashboard, Constants.DASHBOARD).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /**
     * Idles first so a transaction posted by a click has run, then returns whatever fragment now
     * fills the container.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /**
     * For example, label("4", R.string.running) gives "4", a newline, then the running text, the
     * form two of the layouts use.
     */
    private String label(String count, int name) {
        return count + "\n" + main.getString(name);
    }

    private DashboardBinding showDashboard1() {
        DashboardBinding binding = show(new DashboardFragment()).getBinding();
        // This layout shows the bare number, so the load is done once the total reads exactly "8".
        ServerRule.waitFor(() -> text(binding.tvTotal).equals("8"));
        return binding;
    }

    private AnsDashboardBinding showDashboard2() {
        AnsDashboardBinding binding = show(new DashboardFragment2()).getBinding();
        // This layout has no plain total to poll, so the wait lasts until the pie chart has been
        // given data.
        ServerRule.waitFor(() -> binding.pieChart.getData() != null);
        return binding;
    }

    private LayDashboardBinding showDashboard3() {
        LayDashboardBinding binding = show(new DashboardFragment3()).getBinding();
        // The total here is a number, a space and then a word, so only its start is checked.
        ServerRule.waitFor(() -> text(binding.totalText).startsWith("8 "));
        return binding;
    }

    private EasySecureDashboardBinding showDashboard4() {
        EasySecureDashboardBinding binding = show(new DashboardFragment4()).getBinding();
        // Matches both a bare "8" and a number followed by a label.
        ServerRule.waitFor(() -> text(binding.totalCount).startsWith("8"));
        return binding;
    }

    @Test
    public void eachDashboardShowsTheAccountsCountsInItsLayout() {
        DashboardBinding one = showDashboard1();
        assertEquals("4", text(one.tvRunning));
        assertEquals("0", text(one.tvIdle));
        assertEquals("2", text(one.tvStop));
        assertEquals("1", text(one.tvNoData));
        assertEquals("3", text(one.tvAlerts));
        // When loading ends, the progress bar is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, one.progressBar.getVisibility());

        AnsDashboardBinding two = showDashboard2();
        assertEquals(label("4", R.string.running), text(two.tvRunning));
        assertEquals(label("1", R.string.inactive), text(two.tvInactive));
        assertEquals("3", text(two.tvAlertCount));
        // The chart's centre holds the total, a newline, then the upper-cased total label.
        assertEquals("8\n" + main.getString(R.string.total).toUpperCase(),
                two.pieChart.getCenterText().toString());
        // running, stop, idle, inactive, no data: in percent of the total; idle has no slice
        PieDataSet slices = two.pieChart.getData().getDataSet();
        // Each slice is its status count over the total of 8: 4 running is 50, 2 stopped 25, 0
        // idle 0, and 1 inactive and 1 without data 12.5 each.
        float[] percents = {50f, 25f, 0f, 12.5f, 12.5f};
        for (int i = 0; i < percents.length; i++) {
            // The 0.01 tolerance allows for float rounding in the percentages.
            assertEquals(percents[i], slices.getEntryForIndex(i).getValue(), 0.01f);
        }

        LayDashboardBinding three = showDashboard3();
        assertEquals("4 " + main.getString(R.string.running), text(three.runningText));
        assertEquals("0 " + main.getString(R.string.idle), text(three.idleText));
        assertEquals("3", text(three.dasAlertText));

        EasySecureDashboardBinding four = showDashboard4();
        // The counts of this layout sit in included panel layouts, each with its own tvCount.
        assertEquals(label("4", R.string.running), text(four.panelRunning.tvCount));
        assertEquals(label("2", R.string.stop), text(four.panelStop.tvCount));
        assertEquals(label("3", R.string.alerts), text(four.alertsCount));
    }

    /**
     * Clicks the tile, then requires the container to hold a StatusListFragment. Its arguments
     * must carry the status in upper case and mark it as opened from the dashboard.
     */
    private void assertOpensStatusList(View tile, String status) {
        tile.performClick();
        Fragment list = shown();
        assertTrue(list instanceof StatusListFragment);
        assertEquals(status, list.getArguments().getString("status"));
        assertTrue(list.getArguments().getBoolean("fromDashboard"));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the activity
     * that this click started.
     */
    private void assertOpensAlertReport(View icon) {
        icon.performClick();
        assertEquals(AlertReport.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTileOpensTheStatusListOfItsStatusAndTheAlertIconTheAlertReport() {
        DashboardBinding one = showDashboard1();
        // With no idle vehicles, the idle tile opens nothing and the dashboard stays in the
        // container.
        one.vgIdle.performClick();
        assertTrue(shown() instanceof DashboardFragment);
        // Opening the alert report starts an activity and leaves the fragment in place, so the
        // stop tile below can still be clicked.
        assertOpensAlertReport(one.vgAlert);
        assertOpensStatusList(one.vgStop, "STOP");

        // Each showDashboardN replaces the status list that the step before it left in the
        // container.
        AnsDashboardBinding two = showDashboard2();
        assertOpensAlertReport(two.ivAlert);
        assertOpensStatusList(two.ivRunning, "RUNNING");

        LayDashboardBinding three = showDashboard3();
        assertOpensAlertReport(three.alertImage);
        assertOpensStatusList(three.inactiveLayout, "INACTIVE");

        EasySecureDashboardBinding four = showDashboard4();
        assertOpensAlertReport(four.ivAlert);
        assertOpensStatusList(four.panelNoData.getRoot(), "NODATA");
    }

    @Test
    public void refreshOfDashboardFragment4ShowsChangedCountsAndAFailureClearsTheLoading() {
        EasySecureDashboardBinding binding = showDashboard4();
        // shown returns the instance that show placed, so onRefresh is called on the same fragment
        // whose binding is checked.
        DashboardFragment4 dashboard = (DashboardFragment4) shown();
        // Running then goes from 4 to 5 and inactive from 1 to 0, so 507 was the one inactive
        // vehicle.
        setStatus(507, "RUNNING");

        dashboard.onRefresh();
        ServerRule.waitFor(() -> text(binding.panelRunning.tvCount).startsWith("5"));
        assertEquals(label("0", R.string.inactive), text(binding.panelInactive.tvCount));
        // The refresh also leaves a "Reset" event as the last entry of the server's activity log.
        JsonArray log = rule.server.data().getAsJsonArray("activityLog");
        assertEquals("Reset", log.get(log.size() - 1).getAsJsonObject().get("event").getAsString());

        // With the server stopped, the second refresh fails.
        rule.server.stop();
        dashboard.onRefresh();
        // onRefresh starts the loading animation on panelMain at once, and the wait below passes
        // only when the failure clears it.
        assertTrue(binding.panelMain.getAnimation() != null);
        ServerRule.waitFor(() -> binding.panelMain.getAnimation() == null);
    }

    @Test
    public void aFailedRequestOfDashboardFragmentEndsItsProgress() {
        // The server stops before the fragment is shown, so its first request fails, and the wait
        // passes only if that failure hides the progress bar.
        rule.server.stop();
        DashboardBinding one = show(new DashboardFragment()).getBinding();
        ServerRule.waitFor(() -> one.progressBar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void dashboardFragment6ShowsTheCountsOfDashboardFragment5() {
        // The name is written in full because another DashboardBinding is imported from
        // app.ui.binding.
        binding.DashboardBinding six = show(new DashboardFragment6()).getBinding();
        ServerRule.waitFor(() -> text(six.txtTotal).equals("8"));
        assertEquals("4", text(six.txtRunning));
        assertEquals("0", text(six.txtIdle));
        assertEquals("3", text(six.txtDasAlert));
    }
}
