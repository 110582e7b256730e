/*
 * Drives the vehicle information screen inside the main activity against the rule's server data.
 * The list first fills to four rows, the search box narrows it, and a refresh after the server
 * data changes reloads it. Each check polls through waitFor because loads finish after the call
 * that starts them. The last steps stop the server and check that a failed load hides its progress
 * bar.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.ui.binding.VehicleServiceInfoBinding;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class VehicleServiceFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void listsTheVehiclesWithTheirDevicesSearchesAndReloads() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        VehicleServiceFragment fragment = new VehicleServiceFragment();
        // commitNow runs the transaction at once, so the fragment's view exists before getBinding
        // is called.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        VehicleServiceInfoBinding binding = fragment.getBinding();
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("Vehicle info", main.getSupportActionBar().getTitle().toString());

        binding.searchLayout.edSearch.setText("bus");
        // "bus" matches one of the four rows; the count is polled because the filter may apply
        // after setText returns.
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 1);
        binding.searchLayout.edSearch.setText("no such");
        // A query with no match is checked through the empty-state text, not through the count.
        ServerRule.waitFor(() -> binding.noDataText.getVisibility() == View.VISIBLE);

        // Dropping the first device from the server data leaves three rows after the reload, and
        // the refresh also clears the search text.
        rule.server.data().getAsJsonArray("devices").remove(0);
        fragment.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("", binding.searchLayout.edSearch.getText().toString());

        // Two pulls at once: the first load gives way to the second, so no row comes twice.
        fragment.onRefresh();
        fragment.onRefresh();
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        // Sleeping and then draining the main looper gives a superseded first load time to
        // deliver; the count staying at 3 shows it added nothing.
        SystemClock.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, binding.recyclerView.getAdapter().getItemCount());

        // A load that fails ends its progress.
        rule.server.stop();
        fragment.onRefresh();
        // Progress shows as soon as onRefresh returns, before the failure arrives.
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        ServerRule.waitFor(() -> binding.progressBar.getVisibility() != View.VISIBLE);
    }
}
