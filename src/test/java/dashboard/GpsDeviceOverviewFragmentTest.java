/*
 * Reaches the GPS device list through the drawer and checks it against the rule's test server.
 * openDevices waits until the first rows arrive. vehicles() lays out the list and reads each row's
 * vehicle number in adapter order. menu and tap reach the main activity's toolbar items. The tests
 * cover the project filter, the search and the reload after a device is added.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;

import binding.FragmentGpsDeviceBinding;

import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.gpsdevice.AddDeviceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class GpsDeviceOverviewFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The app's shared preferences; the filter test reads the project id that picking a project
     * writes here.
     */
    private final AppPreferences prefs =
            AppPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());
    private MainActivity main;
    private FragmentGpsDeviceBinding binding;

    @Before
    public void openDevices() {
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "GPS Device");
        // The drawer tap replaced the container, so the fragment is found by the container id.
        GpsDeviceOverviewFragment fragment = (GpsDeviceOverviewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        binding = fragment.getBinding();
        // Waits for at least one row, so each test starts with the first load finished.
        ServerRule.waitFor(() -> binding.deviceList.getAdapter().getItemCount() > 0);
    }

    /**
     * The 3000-pixel height lets every row get a view holder; a row left unbound would make the
     * cast line below fail on null.
     */
    private List<String> vehicles() {
        RecyclerView rv = binding.deviceList;
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tvVehicleNumber)).getText().toString());
        }
        return numbers;
    }

    private MenuItem menu(int id) {
        return main.getBinding().appBar.toolbar.getMenu().findItem(id);
    }

    /**
     * performIdentifierAction triggers the item as if the user chose it, through the activity's
     * menu handling.
     */
    private void tap(int id) {
        main.getBinding().appBar.toolbar.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void listsTheDevicesOfTheProjectAndAProjectPickedInTheFilter() {
        assertEquals(List.of("RJ14 GA 1201", "RJ14 GB 3310", "RJ14 PA 1100"), vehicles());
        assertTrue(menu(R.id.menu_filter).isVisible());

        tap(R.id.menu_filter);
        assertEquals(View.VISIBLE, binding.filterPanel.getVisibility());
        RecyclerView projects = binding.projectList;
        projects.measure(0, 0);
        projects.layout(0, 0, 720, 1000);
        // Position 1 is the second project in the list; the asserts below show its id is "21".
        projects.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Picking a project closes the filter panel.
        assertEquals(View.INVISIBLE, binding.filterPanel.getVisibility());
        assertEquals("21", prefs.getProjectId());
        ServerRule.waitFor(() -> vehicles().equals(List.of("RJ14 TC 0042")));
    }

    @Test
    public void theSearchLooksInVehicleNamesAndNumbers() {
        // This query appears in one vehicle's name and not in any number, so it tests the name
        // match; "1100" below tests the number match.
        binding.searchBar.searchInput.setText("eicher");
        ServerRule.waitFor(() -> vehicles().equals(List.of("RJ14 GB 3310")));

        binding.searchBar.searchInput.setText("1100");
        ServerRule.waitFor(() -> vehicles().equals(List.of("RJ14 PA 1100")));

        binding.searchBar.searchInput.setText("no such");
        ServerRule.waitFor(() -> binding.emptyHint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void addingADeviceReloadsTheListOnce() {
        assertTrue(menu(R.id.menu_add).isVisible());
        tap(R.id.menu_add);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), add.getComponent().getClassName());

        // A deep copy of the second device, so changing it leaves the original entry untouched.
        JsonObject added = rule.server.data().getAsJsonArray("devices").get(1).getAsJsonObject().deepCopy();
        added.addProperty("GPSDEVICEID", "705");
        added.addProperty("VEHICLENUMBER", "RJ14 GX 0505");
        // Its vehicle has no id or name yet.
        added.remove("VEHICLEID");
        added.remove("VEHICLENAME");
        rule.server.data().getAsJsonArray("devices").add(added);
        // Delivers RESULT_OK for the add intent, as if AddDeviceActivity had finished; idling runs
        // the result handling.
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ServerRule.waitFor(() -> vehicles().size() == 4);
        // Exactly four rows, with the new device last, shows that the list reloaded once and did
        // not add its rows twice.
        assertEquals(List.of("RJ14 GA 1201", "RJ14 GB 3310", "RJ14 PA 1100", "RJ14 GX 0505"), vehicles());
    }
}
