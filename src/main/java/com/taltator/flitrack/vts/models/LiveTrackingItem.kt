package com.taltator.flitrack.vts.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import java.io.Serializable

/** A vehicle on the live map, handed to the single-vehicle screen. */
class LiveTrackingItem : Serializable, ClusterItem {
    var vehicleId: Int = 0
    var vehicleNumber: String = ""
    var vehicleType: String = ""
    var vehicleStatus: String = ""
    var lat: Double = 0.0
    var lon: Double = 0.0
    var insertedTime: String = ""
    var location: String = ""
    var speed: Int = 0

    /** The heading in degrees clockwise from north. */
    var angle: Int = 0

    /**
     * ClusterItem hooks: clustering places the marker at lat/lon, which is 0.0, 0.0 until set, and
     * titles it with vehicleNumber.
     */
    override fun getPosition(): LatLng = LatLng(lat, lon)

    override fun getTitle(): String = vehicleNumber
}
