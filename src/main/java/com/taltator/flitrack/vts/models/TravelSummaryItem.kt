package com.taltator.flitrack.vts.models

/** The server's travel summary of a vehicle: how far it ran, and the unit of its speeds. */
class TravelSummaryItem {
    var vehicleId: String = ""
    var vehicleNumber: String = ""
    var vehicleType: String = ""
    /**
     * The distance is text and reads "0" until set. Speeds default to km/h.
     */
    var runningDistance: String = "0"
    var speedUnit: String = "km/h"
}
