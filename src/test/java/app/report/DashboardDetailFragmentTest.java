/*
 * Puts DashboardDetailFragment straight into the main container with a status argument, first STOP
 * and then NODATA. For STOP it waits for two rows and checks that tapping the first starts
 * PlaybackActivity for vehicle 505. For NODATA it waits for one row and checks that a tap shows
 * the no-data toast.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.playback.PlaybackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DashboardDetailFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void listsTheVehiclesOfTheStatusItIsGivenAndOpensTheirPlayback() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The GPS provider is switched on in the shadow location manager before any row is tapped.
        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashboardDetailFragment fragment = new DashboardDetailFragment();
        Bundle args = new Bundle();
        args.putString("status", "STOP");
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        RecyclerView rv = fragment.getBinding().rvDashboardDetail;
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // A manual measure and layout binds the rows, so the first one has a view holder to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent playback = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(505, playback.getIntExtra("vehicleId", 0));

        // Reuses the bundle with the new status for a new fragment. commitNow swaps it in at once,
        // so the binding read next belongs to it.
        args.putString("status", "NODATA");
        DashboardDetailFragment noData = new DashboardDetailFragment();
        noData.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, noData).commitNow();
        RecyclerView list = noData.getBinding().rvDashboardDetail;
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(main.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }
}
