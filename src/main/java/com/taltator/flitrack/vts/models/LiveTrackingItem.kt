package com.taltator.flitrack.vts.models

import java.io.Serializable

/** A vehicle on the live map, handed to the single-vehicle screen. */
class LiveTrackingItem : Serializable {
    var vehicleId: Int = 0
    var vehicleNumber: String = ""
    var vehicletype: String = ""
    var vehiclestatus: String = ""
    var lat: Double = 0.0
    var lon: Double = 0.0
    var insertedTime: String = ""
}
