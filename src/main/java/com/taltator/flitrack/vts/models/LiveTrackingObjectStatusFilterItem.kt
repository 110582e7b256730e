package com.taltator.flitrack.vts.models

/** How many of the live map's vehicles have each status. */
class LiveTrackingObjectStatusFilterItem {
    var running: Int = 0
    var stop: Int = 0
    var idle: Int = 0
    var inactive: Int = 0
    var nodata: Int = 0
    /**
     * This count is returned for any status not matched after lowercasing, so "All", "ALL" or an
     * unknown name all read the total.
     */
    var total: Int = 0

    /** The count of a status as the filter names it; "All" is the total. */
    fun getVehicleCountByStatus(status: String): CharSequence = when (status.lowercase()) {
        "running" -> running
        "stop" -> stop
        "idle" -> idle
        "inactive" -> inactive
        "nodata" -> nodata
        else -> total
    }.toString()
}
