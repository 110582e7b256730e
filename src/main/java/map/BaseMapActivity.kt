package map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.extra.VTSApplication
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import osm.OsmPulseOverlay
import pulse.PulseOverlay

/**
 * Base of the screens that are a map of their own: puts the map of the provider the settings
 * choose (Google or OpenStreetMap) in the screen's map container, and calls setupContent once
 * the map is there to draw on.
 */
abstract class BaseMapActivity<VB : ViewBinding>(inflate: (LayoutInflater) -> VB) : BaseActivity<VB>(inflate) {

    /**
     * At most one of the two maps is set: setupMapFragment builds only the chosen provider's map.
     */
    var googleMap: GoogleMap? = null
        private set
    var mapView: MapView? = null
        private set
    /**
     * Keeps setupContent to a single call even if initMapSettings runs again.
     */
    private var contentShown = false

    /**
     * Never null: the activity is its own context.
     */
    val context: Context?
        get() = this

    abstract fun getMapContainerId(): Int

    /** A toolbar layout put at the top of the screen; -1: the screen's layout holds its toolbar. */
    abstract fun getToolbarLayoutId(): Int

    /** The map is there: the screen draws on it. */
    abstract fun setupContent()

    fun setupViews() {
        if (getToolbarLayoutId() != -1) {
            val root = binding.root as ViewGroup
            // Index 0 makes the toolbar the root's first child; it is not attached here because
            // addView adds it.
            root.addView(layoutInflater.inflate(getToolbarLayoutId(), root, false), 0)
        }
        setupBase()
    }

    fun setupMapFragment() {
        if (VTSApplication.instance.getMapProvider() == MapProvider.MAP_PROVIDER_GOOGLE) {
            val fragment = SupportMapFragment.newInstance()
            // commitNow puts the fragment in the container before this method returns.
            supportFragmentManager.beginTransaction().replace(getMapContainerId(), fragment).commitNow()
            // The Google map arrives later, on the main thread; only then are settings and content
            // applied.
            fragment.getMapAsync {
                googleMap = it
                initMapSettings()
            }
        } else {
            // osmdroid sends this user agent with its tile requests.
            Configuration.getInstance().userAgentValue = packageName
            // The OpenStreetMap view exists at once; no callback is awaited.
            mapView = MapView(this).also {
                it.setMultiTouchControls(true)
                findViewById<ViewGroup>(getMapContainerId()).addView(it)
            }
        }
    }

    /** The map type of the settings; the first time a map is there, the screen's content. */
    fun initMapSettings() {
        // Google's map-type constants also choose the OpenStreetMap tiles below.
        val type = prefs.mapType()
        googleMap?.mapType = type
        mapView?.setTileSource(
            when (type) {
                // Satellite and hybrid share one tile source.
                GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID -> TileSourceFactory.USGS_SAT
                GoogleMap.MAP_TYPE_TERRAIN -> TileSourceFactory.OpenTopo
                else -> TileSourceFactory.MAPNIK
            }
        )
        // Before any map exists this sets no content, so an early call is harmless to retry.
        if (!contentShown && (googleMap != null || mapView != null)) {
            contentShown = true
            setupContent()
        }
    }

    /** A marker with this icon; the anchor is the icon's point (0..1) that sits on the position. */
    fun addMarker(pos: LatLng, icon: Bitmap, anchorU: Float, anchorV: Float, rotation: Float, title: String? = null): Any? {
        googleMap?.let {
            return it.addMarker(
                MarkerOptions().position(pos).icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .anchor(anchorU, anchorV).rotation(rotation).title(title)
            )
        }
        val osm = mapView ?: return null
        val marker = Marker(osm)
        marker.position = GeoPoint(pos.latitude, pos.longitude)
        marker.icon = BitmapDrawable(resources, icon)
        marker.setAnchor(anchorU, anchorV)
        marker.rotation = rotation
        marker.title = title
        osm.overlays.add(marker)
        // osmdroid redraws only when invalidated.
        osm.invalidate()
        return marker
    }

    fun moveCamera(pos: LatLng) {
        // Google takes a Float zoom, osmdroid a Double; both use 15.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, FOCUS_ZOOM))
        mapView?.controller?.setZoom(FOCUS_ZOOM.toDouble())
        mapView?.controller?.setCenter(GeoPoint(pos.latitude, pos.longitude))
    }

    /** Shows all the points; one point at the focus zoom. */
    fun showAll(positions: List<LatLng>) {
        // Bounds need two points (an empty builder throws on build); one point is centred at zoom
        // 15, none does nothing.
        if (positions.size < 2) return positions.firstOrNull()?.let { moveCamera(it) } ?: Unit
        val bounds = LatLngBounds.builder().also { b -> positions.forEach { b.include(it) } }.build()
        // A 48 dp margin in pixels, e.g. 144 px at density 3.
        val padding = (48 * resources.displayMetrics.density).toInt()
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
        // osmdroid's box order is north, east, south, west; false means no animation.
        mapView?.zoomToBoundingBox(
            BoundingBox(bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude),
            false, padding
        )
    }

    /**
     * A ring of this radius (metres) around the center: outlined in the stroke colour, filled
     * with the fill colour at this opacity (0..1). A PulseOverlay on Google's map, an
     * OsmPulseOverlay on OpenStreetMap.
     */
    fun addPulse(radius: Float, center: LatLng, strokeColorRes: Int, fillColorRes: Int, fillAlpha: Float): Any {
        val stroke = ContextCompat.getColor(this, strokeColorRes)
        val fill = ContextCompat.getColor(this, fillColorRes).let {
            // Only the alpha is scaled: an opaque colour (255) at 0.3 gets alpha 76; the colour
            // channels stay.
            Color.argb((Color.alpha(it) * fillAlpha).toInt(), Color.red(it), Color.green(it), Color.blue(it))
        }
        googleMap?.let {
            // Google's ring is a polygon through the circle points, wrapped so it can be moved or
            // resized later.
            val ring = it.addPolygon(PolygonOptions().addAll(PulseOverlay.circle(center, radius)).strokeColor(stroke).fillColor(fill))
            return PulseOverlay(ring, center, radius)
        }
        // Throws if neither map exists; call only once a map is there.
        val osm = mapView!!
        val ring = OsmPulseOverlay(osm, center, radius)
        ring.outlinePaint.color = stroke
        ring.fillPaint.color = fill
        osm.overlays.add(ring)
        osm.invalidate()
        return ring
    }

    /**
     * Removes only OpenStreetMap rings.
     */
    fun removePulse(overlay: OsmPulseOverlay) {
        mapView?.overlays?.remove(overlay)
        mapView?.invalidate()
    }

    companion object {
        private const val FOCUS_ZOOM = 15f
    }
}
