/*
 * Ranks the account's vehicles by distance from the device. The base map load runs only after the
 * location permission is granted, GPS is on and a last known fix exists. Then showVehicles sorts
 * the vehicles nearest first and numbers the markers from 1.
 */
package dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.geo.GeoUtils
import app.prefs.GpsUtils
import com.google.android.gms.maps.model.LatLng
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * The account's vehicles nearest the device first, once the location permission is given: each
 * marker tells its rank and distance.
 */
class NearbyVehiclesFragment : BaseMapFragment() {
    private var here: LatLng? = null

    override fun titleId(): Int = R.string.near_by_vehicle

    @SuppressLint("CheckResult", "MissingPermission")
    override fun onMapLoaded() {
        RxPermissions(requireActivity()).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { permission ->
            if (!isAdded) return@subscribe
            when {
                !permission.granted -> showToast(getString(R.string.you_must_enable_current_location_permission))
                !isGpsEnabled -> GpsUtils.promptEnable(requireActivity())
                else -> lastLocation()?.let {
                    here = LatLng(it.latitude, it.longitude)
                    googleMap.isMyLocationEnabled = true
                    super.onMapLoaded()
                } ?: showToast(getString(R.string.location_unknown))
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation(): Location? {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Uses the last GPS fix, else the last network fix, and returns null if neither is known;
        // no new fix is requested.
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    override fun showVehicles(vehicles: List<LiveTrackingItem>) {
        val from = here ?: return
        val nearest = vehicles.map { it to GeoUtils.distanceMeters(from, it.position) }.sortedBy { it.second }
        var rank = 0
        val distances = nearest.toMap()
        // draw calls the title lambda once per vehicle in list order, so the counter gives 1 to
        // the nearest. It restarts at 0 on each call, and metres are divided by 1000 for the text.
        draw(nearest.map { it.first }) { getString(R.string.nearby_vehicle_title, ++rank, it.vehicleNumber, distances.getValue(it) / 1000) }
    }
}
