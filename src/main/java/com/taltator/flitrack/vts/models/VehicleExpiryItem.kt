package com.taltator.flitrack.vts.models

/** When a vehicle's tracking subscription ends, and whether it has ended or soon will. */
class VehicleExpiryItem {
    var vehicleId: Int = 0
    var vehicleNumber: String = ""
    var vehicleStatus: String = ""
    /**
     * The end date as the server's text, empty until set.
     */
    var expireDate: String = ""
    /** "Expired", "Expiring soon" or "Active". */
    var expiryStatus: String = ""
}
