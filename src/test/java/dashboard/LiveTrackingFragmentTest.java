package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.LiveTrackingItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTrackingFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    public static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static LiveTrackingFragment open(MainActivity main) {
        ServerRule.tapDrawer(main, main.getString(R.string.LIVE_TRACKING));
        LiveTrackingFragment fragment = (LiveTrackingFragment) main.getSupportFragmentManager().findFragmentByTag("Live Tracking");
        ServerRule.waitFor(() -> fragment.getGoogleMap() != null && !fragment.getGoogleMap().getMarkers().isEmpty());
        return fragment;
    }

    /** The vehicle ids the map shows, a cluster standing for each of its vehicles. */
    private static Set<Integer> shownVehicles(GoogleMap map) {
        Set<Integer> ids = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof Cluster) {
                for (Object item : ((Cluster<?>) marker.getTag()).getItems()) {
                    ids.add(((LiveTrackingItem) item).getVehicleId());
                }
            } else {
                ids.add(((LiveTrackingItem) marker.getTag()).getVehicleId());
            }
        }
        return ids;
    }

    @Test
    public void showsTheAccountsVehiclesAndAFilterNarrowsThem() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        LiveTrackingFragment fragment = open(main);
        GoogleMap map = fragment.getGoogleMap();
        assertEquals(Set.of(501, 502, 503, 504, 505, 506, 507, 508), shownVehicles(map));
        assertEquals("8", fragment.getBinding().tvCount.getText().toString());
        shot(main.getWindow().getDecorView(), "live-1");

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(R.id.rbVehicleType)).setChecked(true);
        ((android.widget.EditText) dialog.findViewById(R.id.etFilterValue)).setText("truck");
        dialog.findViewById(R.id.btnFilterApply).performClick();
        ServerRule.waitFor(() -> shownVehicles(map).equals(Set.of(501, 502, 505, 508)));
        shot(main.getWindow().getDecorView(), "live-2");
    }

    private static Marker markerOf(GoogleMap map, int vehicleId) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof LiveTrackingItem && ((LiveTrackingItem) marker.getTag()).getVehicleId() == vehicleId) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void theTimerMovesAVehicleWhosePositionChanged() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        LiveTrackingFragment fragment = open(main);
        GoogleMap map = fragment.getGoogleMap();
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                new com.google.android.gms.maps.model.LatLng(26.9, 75.8), 12));
        ServerRule.waitFor(() -> markerOf(map, 501) != null);
        com.google.gson.JsonObject vehicle = rule.server.data().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        vehicle.addProperty("lon", 75.8);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        ServerRule.waitFor(() -> markerOf(map, 501) != null && markerOf(map, 501).getPosition().longitude == 75.8);
        assertEquals(26.9124, markerOf(map, 501).getPosition().latitude, 0);
        // It moved due east: its heading is 90 degrees.
        assertEquals(90, markerOf(map, 501).getRotation(), 1);
        shot(main.getWindow().getDecorView(), "live-3");
    }

    @Test
    public void theMapTypeAndTheTrackingSettingsApply() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        LiveTrackingFragment fragment = open(main);
        GoogleMap map = fragment.getGoogleMap();
        fragment.getBinding().btnMapType.performClick();
        RecyclerView types = fragment.getBinding().mapFilterBinding.rvMapTypes;
        types.measure(0, 0);
        types.layout(0, 0, 400, 1000);
        assertEquals(4, types.getAdapter().getItemCount());
        shot(main.getWindow().getDecorView(), "live-4");
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        fragment.getBinding().mapFilterBinding.btnApply.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(View.GONE, fragment.getBinding().mapFilterBinding.getRoot().getVisibility());

        ServerRule.waitFor(() -> map.getPolygons().size() == 2 && map.getPolygons().get(0).isVisible());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        shot(dialog.getWindow().getDecorView(), "live-5");
        View b = dialog.findViewById(R.id.btnApplySetting);
        System.out.println("BTN " + b.getWidth() + "x" + b.getHeight() + " at " + b.getLeft() + "," + b.getTop() + " vis " + b.isShown() + " parent " + ((View) b.getParent()).getTop()+ " h " + ((View) b.getParent()).getHeight());
        fragment.getBinding().btnMapType.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(main.getWindow().getDecorView(), "live-4b");
        dialog.findViewById(R.id.rowOption1).performClick();
        dialog.findViewById(R.id.rowOption2).performClick();
        dialog.findViewById(R.id.btnApplySetting).performClick();
        com.google.gson.JsonObject account = rule.server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        ServerRule.waitFor(() -> account.has("showTooltip"));
        assertTrue(account.get("showTooltip").getAsBoolean());
        assertEquals(false, account.get("showGeofence").getAsBoolean());
        // With tooltips on, each vehicle's number shows beside it.
        ServerRule.waitFor(() -> "RJ14 GD 7000".equals(markerOf(map, 508).getTitle()));
        shot(main.getWindow().getDecorView(), "live-6");
    }
}
