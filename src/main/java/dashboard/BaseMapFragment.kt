/*
 * Puts the account's vehicles on the map as markers. Once the map loads, loadVehicles fetches live
 * positions off the main thread and showVehicles picks each marker's title. draw then replaces the
 * markers and fits the camera around them the first time. Subclasses change the screen title
 * through titleId and the order and text of the markers through showVehicles.
 */
package dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import api.ApiResponse
import app.ui.binding.LayBaseGoogleMapBinding
import app.ui.common.MapFragmentBase
import callback.ApiCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The reports map: the account's vehicles on the map, each with its number; the camera shows
 * them all when they first arrive. The base of the other vehicle maps of the main screen.
 */
open class BaseMapFragment : MapFragmentBase() {
    private var binding: LayBaseGoogleMapBinding? = null
    /**
     * Set by the first draw that has at least one vehicle, so later refreshes keep the camera
     * where the user left it.
     */
    private var cameraSet = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayBaseGoogleMapBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(titleId())
    }

    override fun getContainerId(): Int = R.id.baseMapContainer

    open fun titleId(): Int = R.string.reports

    override fun onMapLoaded() {
        googleMap.setOnCameraIdleListener {
            // The scale bar needs the latitude as well as the zoom, since map scale at a given
            // zoom changes with latitude.
            binding?.mapScaleView?.update(googleMap.cameraPosition.zoom, googleMap.cameraPosition.target.latitude)
        }
        loadVehicles()
    }

    /** Asks the server for the account's vehicles; those with a known place are shown. */
    fun loadVehicles() {
        vtsService.request("getLiveTrackingData", helper.userId, null, null, null, null, null, null, null, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    if (googleMap != null && isAdded) {
                        // Draws only if the fragment is still attached when the reply arrives. A
                        // null list draws an empty map, and items at exactly 0.0, 0.0 count as
                        // unplaced, while an item at 0.0, 12.5 stays.
                        showVehicles(response.data.orEmpty().filter { it.lat != 0.0 || it.lon != 0.0 })
                    }
                }
            })
    }

    open fun showVehicles(vehicles: List<LiveTrackingItem>) = draw(vehicles) { it.vehicleNumber }

    /** One marker a vehicle, in the list's order, with this title. */
    fun draw(vehicles: List<LiveTrackingItem>, title: (LiveTrackingItem) -> String) {
        // Clears the whole map first, so each call shows only this list.
        googleMap.clear()
        for (vehicle in vehicles) {
            googleMap.addMarker(MarkerOptions().position(vehicle.position).title(title(vehicle))).tag = vehicle
        }
        if (!cameraSet && vehicles.isNotEmpty()) {
            cameraSet = true
            val bounds = LatLngBounds.builder().also { b -> vehicles.forEach { b.include(it.position) } }.build()
            // The padding is 48 dp in pixels: at density 2.0 that is 96 px around the bounds.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (48 * resources.displayMetrics.density).toInt()))
        }
    }
}
