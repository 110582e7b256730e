/*
 * Opens the live tracking screen from the drawer and drives it against the rule's test server,
 * whose JSON the tests edit before a refresh. Advancing the main looper by 30 seconds runs the
 * screen's periodic reload, so marker moves and removals appear without user input. Markers either
 * carry a LiveTrackingItem or a Cluster as their tag, and shownVehicles and markerOf read those
 * tags to find vehicles. The tests cover the vehicle list and its filter, a marker's move and
 * heading, the cluster layer on the OpenStreetMap provider, map type and tracking settings, the
 * cluster sheet leading to the single-vehicle screen, the location permission flow, and sharing a
 * position.
 */
package dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.clustering.Cluster;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.extra.MapProvider;
import com.taltator.flitrack.vts.main.ShareLocationActivity;
import com.taltator.flitrack.vts.main.SingleVehicleActivity;
import com.taltator.flitrack.vts.models.LiveTrackingItem;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveTrackingFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The drawer label comes from the same string resource the drawer uses, and the fragment is
     * looked up by its tag.
     */
    private static LiveTrackingFragment open(MainActivity main) {
        ServerRule.tapDrawer(main, main.getString(R.string.LIVE_TRACKING));
        LiveTrackingFragment fragment = (LiveTrackingFragment) main.getSupportFragmentManager().findFragmentByTag("Live Tracking");
        // Waits for both the map and at least one marker, so callers can read markers at once.
        ServerRule.waitFor(() -> fragment.getGoogleMap() != null && !fragment.getGoogleMap().getMarkers().isEmpty());
        return fragment;
    }

    /** The vehicle ids the map shows, a cluster standing for each of its vehicles. */
    private static Set<Integer> shownVehicles(GoogleMap map) {
        // A TreeSet holds each id once, and comparing it with Set.of ignores order.
        Set<Integer> ids = new TreeSet<>();
        for (Marker marker : map.getMarkers()) {
            // A cluster marker counts once for every vehicle inside it; any other marker must hold
            // a LiveTrackingItem, or the cast below fails.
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
        // Every vehicle from 501 to 508 is on the map, and the count label shows the same 8.
        assertEquals(Set.of(501, 502, 503, 504, 505, 506, 507, 508), shownVehicles(map));
        assertEquals("8", fragment.getBinding().tvCount.getText().toString());

        // A RoboMenuItem with the filter id calls the fragment's handler directly, with no real
        // menu.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbVehicleType)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etFilterValue)).setText("truck");
        // Filtering by vehicle type on "truck" leaves four of the eight vehicles.
        dialog.findViewById(R.id.btnFilterApply).performClick();
        ServerRule.waitFor(() -> shownVehicles(map).equals(Set.of(501, 502, 505, 508)));
    }

    /**
     * Checks only markers that hold one vehicle, so it returns null both for a vehicle inside a
     * cluster and for one not shown at all.
     */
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
        // After the zoom, the test waits until vehicle 501 has a marker of its own rather than a
        // place in a cluster.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(26.9, 75.8), 12));
        ServerRule.waitFor(() -> markerOf(map, 501) != null);
        JsonObject vehicle = rule.server.data().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // Only the longitude changes, so the latitude asserted below stays as it was.
        vehicle.addProperty("lon", 75.8);
        // Runs the periodic reload, which fetches the changed position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ServerRule.waitFor(() -> markerOf(map, 501) != null && markerOf(map, 501).getPosition().longitude == 75.8);
        // A zero tolerance requires the latitude to stay exactly unchanged.
        assertEquals(26.9124, markerOf(map, 501).getPosition().latitude, 0);
        // It moved due east: its heading is 90 degrees.
        assertEquals(90, markerOf(map, 501).getRotation(), 1);
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi") // wider than the 200 pixels kept free on each side
    public void onOpenStreetMapARefreshKeepsOneClusterLayer() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The provider is set before the screen opens, so the fragment builds an OpenStreetMap
        // view with its clusterer overlay instead of a Google map.
        AppPreferences.Companion.getInstance(main).setMapProviderType(MapProvider.MAP_PROVIDER_OSM);
        ServerRule.tapDrawer(main, main.getString(R.string.LIVE_TRACKING));
        LiveTrackingFragment fragment = (LiveTrackingFragment) main.getSupportFragmentManager().findFragmentByTag("Live Tracking");
        // Waits until the clusterer overlay has been added, then counts the overlays as the base
        // for the check below.
        ServerRule.waitFor(() -> fragment.getMapView() != null && fragment.getMapView().getOverlays().contains(fragment.getOsmClusterer()));
        int layers = fragment.getMapView().getOverlays().size();
        // Reads the private liveTrackData list by reflection; the check below assumes the refresh
        // changes this same list object.
        List<?> shown = ReflectionHelpers.getField(fragment, "liveTrackData");
        int before = shown.size();
        // Removing the first vehicle makes the next reload return one item fewer.
        rule.server.data().getAsJsonArray("vehicles").remove(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ServerRule.waitFor(() -> shown.size() == before - 1);
        // The overlay count is unchanged, so the refresh replaced its cluster layer instead of
        // adding a second one.
        assertEquals(layers, fragment.getMapView().getOverlays().size());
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
        // Four map types are offered; the asserts show that position 1 is satellite.
        assertEquals(4, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        fragment.getBinding().mapFilterBinding.btnApply.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // Apply sets the map type and hides the panel with GONE.
        assertEquals(View.GONE, fragment.getBinding().mapFilterBinding.getRoot().getVisibility());

        // Before the settings change, both polygons are present and the first is visible.
        ServerRule.waitFor(() -> map.getPolygons().size() == 2 && map.getPolygons().get(0).isVisible());
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is idled before its rows are clicked, so its content is in place.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the two rows changes both settings: after Apply, showTooltip is true and
        // showGeofence false.
        dialog.findViewById(R.id.rowOption1).performClick();
        dialog.findViewById(R.id.rowOption2).performClick();
        dialog.findViewById(R.id.btnApplySetting).performClick();
        JsonObject account = rule.server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
        // The settings reach the first account's server record only after a request, so the test
        // waits until the key appears.
        ServerRule.waitFor(() -> account.has("showTooltip"));
        assertTrue(account.get("showTooltip").getAsBoolean());
        assertEquals(false, account.get("showGeofence").getAsBoolean());
        // With tooltips on, each vehicle's number shows beside it.
        ServerRule.waitFor(() -> "RJ14 GD 7000".equals(markerOf(map, 508).getTitle()));
    }

    @Test
    public void aVehicleOfAClusterOpensItsScreenAndLocateMeAsksForThePermission() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        LiveTrackingFragment fragment = open(main);
        GoogleMap map = fragment.getGoogleMap();
        // Keeps the last marker whose tag is a Cluster.
        Marker cluster = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof Cluster) {
                cluster = marker;
            }
        }
        map.clickMarker(cluster);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView vehicles = sheet.findViewById(R.id.rvVehicles);
        // The sheet header reads the total label, " - " and 7, the number of vehicles in the
        // clicked cluster.
        assertEquals(main.getString(R.string.total) + " - 7", ((TextView) sheet.findViewById(R.id.tvTotal)).getText().toString());
        // A refresh while the sheet is open shows its vehicles' latest.
        for (JsonElement each : rule.server.data().getAsJsonArray("vehicles")) {
            each.getAsJsonObject().addProperty("location", "Sikar Road, Jaipur");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The list is laid out again on each poll, because the refresh rebinds its rows and only
        // bound rows have view holders.
        ServerRule.waitFor(() -> {
            vehicles.measure(0, 0);
            vehicles.layout(0, 0, 720, 3000);
            return "Sikar Road, Jaipur".equals(((TextView) vehicles.findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.txtLocation)).getText().toString());
        });
        // The refresh kept all seven vehicles in the sheet.
        assertEquals(7, vehicles.getAdapter().getItemCount());
        vehicles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = ServerRule.next(main);
        // The tapped vehicle travels to the next screen as the serializable extra
        // "openTooltipModel".
        LiveTrackingItem vehicle = (LiveTrackingItem) intent.getSerializableExtra("openTooltipModel");
        assertEquals(SingleVehicleActivity.class.getName(), intent.getComponent().getClassName());

        // Builds SingleVehicleActivity from that same intent and runs it through setup, as the
        // system would start it.
        SingleVehicleActivity single =
                Robolectric.buildActivity(SingleVehicleActivity.class, intent).setup().get();
        ServerRule.waitFor(() -> single.getSupportFragmentManager().findFragmentById(R.id.vehicleMap) != null);
        SingleVehicleActivity.MapFragment singleMap =
                (SingleVehicleActivity.MapFragment) single.getSupportFragmentManager().findFragmentById(R.id.vehicleMap);
        // The single-vehicle map shows exactly one marker, for that vehicle.
        ServerRule.waitFor(() -> singleMap.getGoogleMap() != null && singleMap.getGoogleMap().getMarkers().size() == 1);
        ServerRule.waitFor(() -> !single.getBinding().vehicleDetail.txtLocation.getText().toString().isEmpty());
        assertEquals(vehicle.getVehicleNumber(), single.getBinding().vehicleDetail.txtVNo.getText().toString());

        // Locate me: asked, denied, then granted.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The simulated fix is set before the permission is granted; the camera asserts at the end
        // expect exactly these coordinates.
        here.setLatitude(26.85);
        here.setLongitude(75.76);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        // Closes the cluster sheet, so the next click goes to the fragment's locate-me button.
        sheet.dismiss();
        fragment.getBinding().btnLocateMe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the dialog shown first leads to the permission request read
        // below.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The denied result is handed straight to the activity's callback, using the request code
        // and permissions from the recorded request.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        assertEquals(main.getString(R.string.you_must_enable_current_location_permission),
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        denied.dismiss();
        // The system's delivery of an answer ends the request; calling the callback does not.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);

        fragment.getBinding().btnLocateMe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(main).getLastRequestedPermission();
        // The grant is recorded in the shadow application before the result arrives, so a later
        // permission check by the fragment passes.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // With the permission granted, the map turns on my-location and centres on the simulated
        // fix.
        assertTrue(map.isMyLocationEnabled());
        assertEquals(26.85, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(75.76, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void shareLocationSendsTheChosenVehiclesPosition() throws Exception {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        LiveTrackingFragment fragment = open(main);
        fragment.getBinding().btnShareLocation.performClick();
        // The share button starts ShareLocationActivity, which is built from the intent it
        // started.
        ShareLocationActivity share = Robolectric.buildActivity(
                ShareLocationActivity.class, ServerRule.next(main)).setup().get();
        RecyclerView vehicles = share.getBinding().rvVehicles;
        ServerRule.waitFor(() -> vehicles.getAdapter().getItemCount() == 8);
        // The header shows the share-location text, not a count.
        assertEquals(share.getString(R.string.share_location), share.getBinding().tvTotal.getText().toString());
        vehicles.measure(0, 0);
        vehicles.layout(0, 0, 720, 3000);
        vehicles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap opens a chooser; the ACTION_SEND intent it offers is inside its EXTRA_INTENT.
        Intent chooser = ServerRule.next(share);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text gives the first vehicle's number and a maps query with its latitude and
        // longitude, here the same latitude the timer test keeps.
        assertEquals("RJ14 GA 1201 is here: https://maps.google.com/maps?q=26.9124,75.7873",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // After sending, the share screen finishes.
        assertTrue(share.isFinishing());
    }
}
