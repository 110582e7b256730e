package com.taltator.flitrack.vts.models

/** A vehicle of the account with the GPS device fitted in it. */
class VehicleServiceBean {
    var vehicleNumber: String = ""
    var vehicleName: String = ""
    /**
     * The fitted device's details, each empty until set.
     */
    var deviceModel: String = ""
    var imeiNumber: String = ""
    var simNumber: String = ""
}
