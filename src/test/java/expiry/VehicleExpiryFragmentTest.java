/*
 * Checks the vehicle expiry screen against the test tracking server. Before each test, every
 * device in the server's data gets an expiry date set relative to today, and then the fleet admin
 * signs in to the main screen. rows() waits until the screen's recycler view has items, then lays
 * it out and reads each row as vehicle plus status. One test opens the screen from the drawer. The
 * other shows it directly with a vehicle id in its arguments.
 */
package expiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;
import utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class VehicleExpiryFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;

    /** Devices that expired, expire within a month, and expire later. */
    @Before
    public void expiries() {
        // Day offsets from today, given to the devices in the order of the server's array. The
        // data must hold at most four devices, or days[i++] runs past the end.
        int[] days = {-2, 10, 0, 200};
        int i = 0;
        for (JsonElement element : rule.server.data().getAsJsonArray("devices")) {
            JsonObject device = element.getAsJsonObject();
            // Day-first pattern, so an offset of -2 gives the date two days back written as
            // dd-MM-yyyy.
            device.addProperty("EXPIREDATE",
                    LocalDate.now().plusDays(days[i++]).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        }
        // Sign-in comes after the dates are set, so the screens load the changed data.
        main = ServerRule.openMain("fleetadmin", "fleet@123");
    }

    private List<String> rows() {
        VehicleExpiryFragment fragment = (VehicleExpiryFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        RecyclerView rv = fragment.getBinding().rvExpiry;
        // The list arrives from the server on another thread, so the main looper is run until the
        // adapter holds items.
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Without a measure and layout, findViewHolderForAdapterPosition returns null. The
        // 3000-pixel height leaves room for every row to be bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            android.view.View row = rv.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvVehicle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvExpiryStatus)).getText());
        }
        return rows;
    }

    @Test
    public void eachVehicleOfTheAccountSaysWhetherItsTrackingExpired() {
        ServerRule.tapDrawer(main, "Vehicle Expiry");

        // The order matches the device array: -2 days is expired, 10 and 0 days are expiring soon,
        // and 200 days is active.
        assertEquals(List.of("RJ14 GA 1201 Expired", "RJ14 GB 3310 Expiring soon",
                "RJ14 TC 0042 Expiring soon", "RJ14 PA 1100 Active"), rows());
    }

    @Test
    public void aVehicleIdNarrowsTheListToThatVehicle() {
        Bundle bundle = new Bundle();
        // The test expects the device with id 502 in the server data to be RJ14 GB 3310.
        bundle.putString(Constants.KEY_VEHICLE_ID, "502");
        main.showScreen(Constants.VEHICLE_EXPIRY, bundle, false);
        // Runs the queued fragment transaction before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("RJ14 GB 3310 Expiring soon"), rows());
    }
}
