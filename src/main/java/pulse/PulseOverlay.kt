package pulse

import app.geo.GeoUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon

/** A pulse ring on Google's map: a circle of a radius (metres) around a center, redrawn as either changes. */
class PulseOverlay(private val ring: Polygon, private var center: LatLng, private var radius: Float) {

    fun setCenter(latLng: LatLng) {
        center = latLng
        // Both setters rebuild the whole outline from center and radius, so their order doesn't
        // matter.
        ring.points = circle(center, radius)
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        ring.points = circle(center, radius)
    }

    companion object {
        /** The circle's outline, a point every 10 degrees. */
        fun circle(center: LatLng, radius: Float): List<LatLng> =
            (0 until 360 step 10).map { GeoUtils.destination(center, radius.toDouble(), it.toDouble()) }
    }
}
