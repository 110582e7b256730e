package com.taltator.flitrack.vts.models

/** A driver of the company: name, phone, licence and the vehicle driven. */
class DriverBean {
    /**
     * Every field defaults to an empty string rather than null.
     */
    var driverName: String = ""
    var contactNo1: String = ""
    var licenceNo: String = ""
    var vehicleNumber: String = ""
}
