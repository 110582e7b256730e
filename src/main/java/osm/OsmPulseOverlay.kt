package osm

import com.google.android.gms.maps.model.LatLng
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon

/** A pulse ring on the OpenStreetMap map: a circle of a radius (metres) around a center. */
class OsmPulseOverlay(map: MapView, center: LatLng, radius: Float) : Polygon(map) {
    init {
        // The points are built once; a new radius or center needs a new overlay.
        points = pointsAsCircle(GeoPoint(center.latitude, center.longitude), radius.toDouble())
    }
}
