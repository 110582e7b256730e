package com.taltator.flitrack.vts.models

/** One vehicle of the status list: where it is, its status and when it last reported. */
class ObjectStatusItem {
    var vehicleId: Int = 0
    var vehicleNumber: String = ""
    var vehicleType: String = ""
    var vehicleStatus: String = ""
    var location: String = ""
    /**
     * The coordinates come as text, defaulting to "0", and must be parsed before use on a map.
     */
    var lat: String = "0"
    var lon: String = "0"
    var dataReceiveTime: String = ""
}
