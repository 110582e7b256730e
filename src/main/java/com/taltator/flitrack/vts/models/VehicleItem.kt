package com.taltator.flitrack.vts.models

/** A vehicle to pick: its id and number. */
class VehicleItem {
    var vehicelId: Int = 0
    /**
     * Holds the vehicle's number, despite the field's name.
     */
    var vehicleName: String = ""
}
