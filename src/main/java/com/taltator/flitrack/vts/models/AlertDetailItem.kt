package com.taltator.flitrack.vts.models

import java.io.Serializable

/** An alert of a vehicle: what happened, with the ignition state, when and where. */
@Suppress("PropertyName")
class AlertDetailItem : Serializable {
    /**
     * Serializable so AlertReport can hand a whole alert to AlertMap as the "data" extra.
     */
    var vehicle_number: String? = null
    var connected_entity: String? = null
    var ignition_type: String? = null
    var alert_datetime: String? = null
    var location: String? = null
    var LAT: Double = 0.0
    var LON: Double = 0.0
}
