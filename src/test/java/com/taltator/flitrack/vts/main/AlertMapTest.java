/*
 * Follows an alert from the drawer's alert report to its map screen and checks what the map shows,
 * once with Google Maps and once with OpenStreetMap, chosen through the stored map provider.
 * openNewestAlert signs in and opens the alert report with the intent the drawer started. It then
 * waits for rows, taps the first, and builds AlertMap from the intent that tap started. radius
 * takes the distance from ALERT to a ring's first vertex, which equals the ring's radius for a
 * circle centred there.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.geo.GeoUtils;
import app.prefs.AppPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.extra.MapProvider;
import com.taltator.flitrack.vts.reports.AlertReport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import osm.OsmPulseOverlay;
import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlertMapTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The alert's point; the marker, camera and rings are all measured against it.
     */
    private static final LatLng ALERT = new LatLng(26.9, 75.79);

    /** From the drawer's alerts, the newest alert opens on its map. */
    private static AlertMap openNewestAlert(int mapProvider) {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The provider is stored before AlertMap is created, and it decides which map the screen
        // shows.
        AppPreferences.Companion.getInstance(main).setMapProviderType(mapProvider);
        ServerRule.tapDrawer(main, main.getString(R.string.ALERT));
        AlertReport report = Robolectric.buildActivity(AlertReport.class, ServerRule.next(main)).setup().get();
        RecyclerView rv = report.getBinding().rvAlerts;
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Laying out the list creates the holder for position 0, so that row can be tapped.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(AlertMap.class, ServerRule.next(report)).setup().get();
    }

    private static double radius(List<LatLng> ring) {
        return GeoUtils.distanceMeters(ALERT, ring.get(0));
    }

    @Test
    public void anAlertShowsItsVehicleTimeAndPlaceWithPulsingRings() {
        AlertMap map = openNewestAlert(MapProvider.MAP_PROVIDER_GOOGLE);
        // Three polygons mean all the pulse rings are on the map.
        ServerRule.waitFor(() -> map.getGoogleMap() != null && map.getGoogleMap().getPolygons().size() == 3);
        assertEquals("RJ14 GA 1201", map.getSupportActionBar().getTitle());
        assertEquals("Overspeed\t-\tIgnition ON", map.getBinding().tvTitle.getText().toString());
        assertEquals("12-12-2026 09:12:40", map.getBinding().tvDateTime.getText().toString());
        assertEquals("Tonk Road, Jaipur", map.getBinding().tvLocation.getText().toString());
        // The marker and the camera sit on the alert's point to within 1 cm.
        assertEquals(0, GeoUtils.distanceMeters(ALERT, map.getGoogleMap().getMarkers().get(0).getPosition()), 0.01);
        assertEquals(0, GeoUtils.distanceMeters(ALERT, map.getGoogleMap().getCameraPosition().target), 0.01);

        List<Polygon> rings = map.getGoogleMap().getPolygons();
        // Robolectric runs the frames at once and an endless pulse only twice: the rings, made at
        // radius 0, end at 270, 180 and 90 metres.
        assertEquals(270, radius(rings.get(0).getPoints()), 1);
        assertEquals(180, radius(rings.get(1).getPoints()), 1);
        assertEquals(90, radius(rings.get(2).getPoints()), 1);
    }

    @Test
    public void onOpenStreetMapEachRingIsReplacedFrameByFrame() {
        AlertMap map = openNewestAlert(MapProvider.MAP_PROVIDER_OSM);
        // The idle runs the queued pulse frames on the osmdroid map.
        shadowOf(Looper.getMainLooper()).idle();
        // The marker is the first overlay, added before any ring.
        assertTrue(map.getMapView().getOverlays().get(0) instanceof Marker);
        // Each frame took the ring of the frame before off the map: three rings are left.
        List<Double> rings = new ArrayList<>();
        for (Object overlay : map.getMapView().getOverlays()) {
            if (overlay instanceof OsmPulseOverlay) {
                rings.add(radius(((OsmPulseOverlay) overlay).getActualPoints().stream()
                        .map(p -> new LatLng(p.getLatitude(), p.getLongitude())).toList()));
            }
        }
        // Three rings remain, and the first ends at 270 m, as it does on Google Maps.
        assertEquals(3, rings.size());
        assertEquals(270, rings.get(0), 1);
    }
}
