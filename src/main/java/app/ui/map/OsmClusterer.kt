package app.ui.map

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker

/**
 * The vehicle markers of the OpenStreetMap provider: while enabled, four or more markers within
 * 100 dp of each other at the map's zoom show as one marker titled with their count.
 */
class OsmClusterer(
    private val onClusterClick: (List<Marker>) -> Unit,
    private val onMarkerClick: (Marker) -> Unit
) : FolderOverlay() {
    var clustering = true
    private val markers = ArrayList<Marker>()

    fun addMarker(marker: Marker) {
        markers.add(marker)
    }

    fun clearItems() = markers.clear()

    /** Regroups the markers for the map's zoom. */
    fun invalidateClusters(mapView: MapView?) {
        val map = mapView ?: return
        items.clear()
        val reach = 100 * map.resources.displayMetrics.density
        val left = ArrayList(markers)
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val at = map.projection.toPixels(first.position, null)
            val group = arrayListOf(first)
            left.removeAll { other ->
                val xy = map.projection.toPixels(other.position, null)
                (Math.abs(xy.x - at.x) <= reach && Math.abs(xy.y - at.y) <= reach).also { if (it) group.add(other) }
            }
            if (clustering && group.size >= 4) {
                val cluster = Marker(map)
                cluster.position = GeoPoint(group.map { it.position.latitude }.average(), group.map { it.position.longitude }.average())
                cluster.title = group.size.toString()
                cluster.setOnMarkerClickListener { _, _ -> onClusterClick(group); true }
                items.add(cluster)
            } else {
                group.forEach { marker ->
                    marker.setOnMarkerClickListener { _, _ -> onMarkerClick(marker); true }
                    items.add(marker)
                }
            }
        }
        map.invalidate()
    }
}
