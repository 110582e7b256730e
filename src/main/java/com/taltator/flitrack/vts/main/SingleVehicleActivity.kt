/*
 * Shows one vehicle's details and map marker and keeps both current by reloading that vehicle on
 * each timer tick. The vehicle field is the single state: the activity replaces it with each
 * response and redraws. The map fragment reads it back when its map becomes ready, so whichever
 * comes last, the first draw or map readiness, puts the marker on the map.
 */
package com.taltator.flitrack.vts.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.adapter.VehicleListAdapter
import app.ui.binding.ActivitySingleVehicleBinding
import app.ui.binding.LayBaseGoogleMapBinding
import app.ui.map.BaseMapFragment
import app.viewmodel.TimerViewModel
import base.BaseActivity
import callback.ApiCallback
import api.ApiResponse
import com.google.android.gms.maps.model.LatLng
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One vehicle (extra "openTooltipModel", a LiveTrackingItem) on the map with its details,
 * refreshed from the server every 30 seconds as the live map is.
 */
class SingleVehicleActivity : BaseActivity<ActivitySingleVehicleBinding>(ActivitySingleVehicleBinding::inflate) {
    /**
     * Readable by MapFragment, which casts its host to this activity.
     */
    lateinit var vehicle: LiveTrackingItem
        private set
    private lateinit var map: MapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        // The cast throws if the extra is missing or of another type.
        vehicle = intent.getSerializableExtra("openTooltipModel") as LiveTrackingItem
        title = vehicle.vehicleNumber
        map = MapFragment()
        supportFragmentManager.beginTransaction().replace(R.id.vehicleMap, map).commitNow()
        showVehicle()
        val timer = ViewModelProvider(this).get(TimerViewModel::class.java)
        // Ticks that arrive while offline are skipped, not retried; the next tick tries again.
        timer.tick().observe(this) { if (it != null && isNetworkAvailable()) load() }
        timer.start(0L, 30000L)
    }

    private fun load() {
        apiService.request(
            "getLiveTrackingData", prefs.userId, "vehicleId", null, null, vehicle.vehicleId.toString(),
            null, null, null, null, null
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    // Only the first item is used; a null or empty answer keeps the vehicle last
                    // shown.
                    response.data?.firstOrNull()?.let {
                        vehicle = it
                        showVehicle()
                    }
                }
            })
    }

    private fun showVehicle() {
        VehicleListAdapter.bind(this, binding.vehicleDetail, vehicle)
        map.showVehicle(vehicle)
    }

    /** The map of the vehicle, with its scale. */
    class MapFragment : BaseMapFragment<LayBaseGoogleMapBinding>(LayBaseGoogleMapBinding::inflate) {
        private var ready = false

        override fun getMapContainerId(): Int = R.id.baseMapContainer

        override fun getMapDialogContainerId(): Int = R.id.baseMapContainer

        override fun onMapReady() {
            ready = true
            // Draws the vehicle that is current at readiness, since showVehicle calls made earlier
            // returned without drawing.
            showVehicle((requireActivity() as SingleVehicleActivity).vehicle)
        }

        /**
         * The scale needs the latitude as well as the zoom, because ground distance per pixel
         * shrinks away from the equator.
         */
        override fun onCameraMoved(target: LatLng, zoom: Float) = binding.mapScaleView.update(zoom, target.latitude)

        fun showVehicle(vehicle: LiveTrackingItem) {
            if (!ready) return
            clearMarkers()
            addVehicleMarker(vehicle)
            clusterManager?.cluster()
            osmClusterer?.let { clusterer ->
                if (mapView?.overlays?.contains(clusterer) == false) mapView?.overlays?.add(clusterer)
                clusterer.invalidateClusters(mapView)
            }
            moveCamera(vehicle.position)
        }
    }
}
