/*
 * Puts DriverInfoFragment in the main screen's container and takes one test through it: the
 * server's two drivers load, tapping a row calls that driver, a search that matches nothing says
 * so, a pull reloads the shortened list, and a pull against a stopped server shows the
 * server-error toast.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import databinding.DriverInfoFragmentBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DriverInfoFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void listsTheCompanysDriversCallsOneAndReloadsOnAPull() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The permission is granted first, so the tap below starts the call instead of asking for
        // it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DriverInfoFragment fragment = new DriverInfoFragment();
        // commitNow runs the transaction at once, so the binding exists on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        DriverInfoFragmentBinding binding = fragment.getBinding();
        RecyclerView list = binding.driverList;
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // A RecyclerView binds no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null until then.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:9829000001", call.getData().toString());
        // The second driver has no number, so the tap shows a toast and starts no call.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(main.getString(R.string.no_number_found), ShadowToast.getTextOfLatestToast());

        binding.searchBar.searchInput.setText("nobody");
        ServerRule.waitFor(() -> binding.noMatchText.getVisibility() == View.VISIBLE);

        // Removes the second driver from the server, so the reload must end with one row.
        rule.server.data().getAsJsonArray("drivers").remove(1);
        // Shows the spinner as a pull would, so the wait also proves the reload turns it off.
        binding.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1 && !binding.refreshLayout.isRefreshing());
        // After the reload the no-match text is INVISIBLE, although the search input still holds
        // the earlier query.
        assertEquals(View.INVISIBLE, binding.noMatchText.getVisibility());

        // A pull that fails says so.
        rule.server.stop();
        fragment.onRefresh();
        ServerRule.waitFor(() -> main.getString(R.string.oops_something_wrong_server)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
