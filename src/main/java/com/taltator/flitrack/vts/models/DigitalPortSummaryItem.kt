package com.taltator.flitrack.vts.models

/** A vehicle's digital ports over a time range: how often and how long each was open or closed. */
class DigitalPortSummaryItem {
    var vehicleId: Int = 0
    var vehicleNo: String = ""
    var ports: ArrayList<Ports> = ArrayList()

    class Ports {
        var port: String = ""
        var portNo: String = ""
        // The counts come as text and read "0" until set. The durations start empty.
        var noOfOpen: String = "0"
        var noOfClose: String = "0"
        var openDuration: String = ""
        var closeDuration: String = ""
        // This port's changes, of the element type the port detail screen reads.
        var events: ArrayList<DigitalPortDetailItemNew.Events> = ArrayList()
    }
}
