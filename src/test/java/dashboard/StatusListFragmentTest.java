/*
 * Tests StatusListFragment as reached from the tiles of DashboardFragment5, the fragment the main
 * screen shows after login in this setup. openFromTile logs in, waits for the dashboard's counts,
 * clicks the given tile and waits until the list has finished loading. The tests cover the rows
 * and action bar for one status, search by number or place with a no-match message, and what a row
 * tap does: a toast for a vehicle without data, or the single-vehicle screen with the tapped
 * vehicle's details.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DashboardDetailBinding;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.SingleVehicleActivity;
import com.taltator.flitrack.vts.models.LiveTrackingItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StatusListFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;

    /**
     * Also stores main, which the tests use afterwards for resources, the action bar and started
     * intents.
     */
    private DashboardDetailBinding openFromTile(int tile) {
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while DashboardFragment5 is the fragment shown at login.
        DashboardFragment5 dashboard = (DashboardFragment5) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // A non-empty total shows the dashboard's request has finished before the tile is clicked.
        ServerRule.waitFor(() -> dashboard.getBinding().txtTotal.getText().length() > 0);
        // The tile is found by id from the binding's root, so any tile id from the layout can be
        // passed in.
        dashboard.getBinding().getRoot().findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StatusListFragment list = (StatusListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        DashboardDetailBinding binding = list.getBinding();
        // Both parts must hold: the progress bar GONE and at least one row.
        ServerRule.waitFor(() -> binding.pbDD.getVisibility() == View.GONE
                && binding.rvDashboardDetail.getAdapter().getItemCount() > 0);
        return binding;
    }

    /**
     * Lays the list out 4000 pixels tall, so every row has a bound holder, and returns the vehicle
     * numbers in adapter order.
     */
    private static List<String> numbers(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            numbers.add(((android.widget.TextView) row.findViewById(R.id.tvVehicleNumber)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void aTileOpensTheVehiclesOfItsStatus() {
        DashboardDetailBinding binding = openFromTile(R.id.layRunning);

        // No status is changed in this test, and vehicle 504 is idle, so three vehicles are
        // running.
        assertEquals(List.of("RJ14 GA 1201", "RJ14 GB 3310", "RJ01 CA 7788"), numbers(binding.rvDashboardDetail));
        assertEquals("Vehicle Status", main.getSupportActionBar().getTitle().toString());
        // Opened from the dashboard: the back arrow mode hides the action bar.
        assertFalse(main.getSupportActionBar().isShowing());
    }

    @Test
    public void theSearchFiltersByNumberOrPlaceAndSaysWhenNothingMatches() {
        DashboardDetailBinding binding = openFromTile(R.id.layTotal);
        // The total tile lists all 8 vehicles.
        assertEquals(8, binding.rvDashboardDetail.getAdapter().getItemCount());

        // The lower-case query matches the place text of five vehicles, so the match does not
        // depend on letter case.
        binding.searchLayout.edSearch.setText("jaipur");
        ServerRule.waitFor(() -> binding.rvDashboardDetail.getAdapter().getItemCount() == 5);

        binding.searchLayout.edSearch.setText("zz9");
        ServerRule.waitFor(() -> binding.txtNoDataAvailable.getVisibility() == View.VISIBLE);
        assertEquals(0, binding.rvDashboardDetail.getAdapter().getItemCount());
        // The message repeats the query that found nothing.
        assertEquals("No match found for zz9", binding.txtNoDataAvailable.getText().toString());
    }

    @Test
    public void aVehicleOpensItsOwnScreenUnlessItHasNoData() {
        DashboardDetailBinding binding = openFromTile(R.id.layTotal);
        LocationManager location = main.getSystemService(LocationManager.class);
        // GPS is enabled before any row is tapped.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecyclerView rv = binding.rvDashboardDetail;
        List<String> numbers = numbers(rv);

        // Rows are found by vehicle number with indexOf, so the test does not depend on row order.
        rv.findViewHolderForAdapterPosition(numbers.indexOf("RJ14 GD 7000")).itemView.performClick();
        // A vehicle without data shows a toast instead of opening its screen.
        assertEquals(main.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        rv.findViewHolderForAdapterPosition(numbers.indexOf("RJ14 TC 0042")).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleVehicleActivity.class.getName(), intent.getComponent().getClassName());
        LiveTrackingItem item = (LiveTrackingItem) intent.getSerializableExtra("openTooltipModel");
        // The extra carries vehicle 504's own data: its id, exact latitude and idle status.
        assertEquals(504, item.getVehicleId());
        assertEquals(26.9260, item.getLat(), 1e-9);
        assertEquals("IDLE", item.getVehicleStatus());
        // Only the date part of the inserted time is checked.
        assertTrue(item.getInsertedTime().startsWith("12-12-2026"));

        // The single-vehicle screen shows it, with its place from the server and its status colour.
        SingleVehicleActivity single = Robolectric.buildActivity(SingleVehicleActivity.class, intent).setup().get();
        // The place text arrives from the server after the activity starts, so the test waits for
        // it.
        ServerRule.waitFor(() -> "Sindhi Camp, Jaipur".equals(single.getBinding().vehicleDetail.txtLocation.getText().toString()));
        // The status border is a plain ColorDrawable in the idle colour.
        assertEquals(main.getColor(R.color.idle),
                ((android.graphics.drawable.ColorDrawable) single.getBinding().vehicleDetail.vehicleStatusBorder.getBackground()).getColor());
    }
}
