/*
 * Opens the main screen's map fragments through the drawer and reads their state from the Google
 * map each one holds. The tests cover the reports map, weapon tracking, and nearby vehicles with
 * and without location permission. Each test signs in through the rule, opens one entry, then
 * waits until markers appear. shown turns the markers back into vehicle ids through the
 * LiveTrackingItem each marker carries as its tag. The Config qualifiers fix the screen size.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DrawerAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DrawerItem;
import com.taltator.flitrack.vts.models.LiveTrackingItem;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dashboard.BaseMapFragment;
import dashboard.WeaponTrackingFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

/** The main screen's vehicle maps, each built on MapFragmentBase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapFragmentBaseTest {
    /**
     * The rule provides the server whose data the tests read and edit, and whose action log they
     * check.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Opens the entry from the drawer. This build's drawer lists neither the reports map nor
     * nearby vehicles: they are put in as the builds that list them do.
     */
    private static BaseMapFragment open(MainActivity main, String title) {
        DrawerAdapter drawer = (DrawerAdapter) ((RecyclerView) main.findViewById(R.id.rv_drawer)).getAdapter();
        // Weapon tracking is tapped from the drawer as it is; any other title replaces the whole
        // drawer list with a single entry of that title.
        if (!title.equals(main.getString(R.string.WEAPON_TRACKING))) {
            drawer.setItems(List.of(new DrawerItem(title, R.drawable.reports)));
        }
        ServerRule.tapDrawer(main, title);
        // The tapped entry replaces what the frame container holds, so the opened fragment is read
        // from there.
        return (BaseMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The vehicles on the map, in the order their markers were put on it. */
    private static List<Integer> shown(BaseMapFragment fragment) {
        List<Integer> ids = new ArrayList<>();
        GoogleMap map = fragment.getGoogleMap();
        // Before the map is ready getGoogleMap gives null; the loop then yields an empty list, so
        // waitFor keeps polling instead of failing.
        for (Marker marker : map == null ? List.<Marker>of() : map.getMarkers()) {
            ids.add(((LiveTrackingItem) marker.getTag()).getVehicleId());
        }
        return ids;
    }

    @Test
    public void theReportsMapShowsTheAccountsVehiclesWithAPlace() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        BaseMapFragment fragment = open(main, main.getString(R.string.reports));
        ServerRule.waitFor(() -> !shown(fragment).isEmpty());
        // 508 has sent no position; 601 is another account's.
        assertEquals(List.of(501, 502, 503, 504, 505, 506, 507), shown(fragment));
        assertEquals("RJ14 GA 1201", fragment.getGoogleMap().getMarkers().get(0).getTitle());
    }

    @Test
    public void weaponTrackingFollowsTheVehiclesLivePositions() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        BaseMapFragment fragment = open(main, main.getString(R.string.WEAPON_TRACKING));
        assertEquals(WeaponTrackingFragment.class, fragment.getClass());
        // Seven markers, the same seven vehicles the reports map shows, mark the first load as
        // done.
        ServerRule.waitFor(() -> shown(fragment).size() == 7);
        JsonObject vehicle = rule.server.data().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // After the first vehicle moves in the server data, advancing the main looper 30 seconds
        // lets the fragment's next refresh run, and the first marker then follows the new
        // latitude.
        vehicle.addProperty("lat", 26.95);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ServerRule.waitFor(() -> fragment.getGoogleMap().getMarkers().get(0).getPosition().latitude == 26.95);
    }

    @Test
    public void nearbyVehiclesAreOrderedByDistanceFromTheDevice() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // Granting the permission and feeding a GPS fix at 27.0, 75.85 gives the fragment a device
        // position to measure distances from.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = main.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(27.0);
        here.setLongitude(75.85);
        shadowOf(locations).simulateLocation(here);
        BaseMapFragment fragment = open(main, main.getString(R.string.near_by_vehicle));
        ServerRule.waitFor(() -> !shown(fragment).isEmpty());
        // Nearest first: 505 is 1.1 km away, and each title carries the rank, the number and the
        // distance.
        assertEquals(List.of(505, 504, 501, 502, 507, 506, 503), shown(fragment));
        assertEquals("1. RJ14 GC 5521 (1.1 km)", fragment.getGoogleMap().getMarkers().get(0).getTitle());
    }

    @Test
    public void nearbyVehiclesWithoutThePermissionTellWhyAndShowNone() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        BaseMapFragment fragment = open(main, main.getString(R.string.near_by_vehicle));
        // RxPermissions asks through a fragment tagged "RxPermissions"; once that fragment exists,
        // the request has been made.
        ServerRule.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("RxPermissions") != null);
        ((RxPermissions.RequestFragment) main.getSupportFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                        new int[] {PackageManager.PERMISSION_DENIED});
        // A denial delivered through that fragment brings the app's permission toast.
        assertEquals(main.getString(R.string.you_must_enable_current_location_permission), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), shown(fragment));
        // No markers and no live tracking request: without the permission the fragment never asks
        // the server for positions.
        assertFalse(rule.server.actions().contains("getLiveTrackingData"));
    }
}
