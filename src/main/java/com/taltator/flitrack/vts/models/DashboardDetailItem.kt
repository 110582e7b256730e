package com.taltator.flitrack.vts.models

/** A vehicle of a status list: its id, number, status, place and type. */
class DashboardDetailItem(
    val vehicleId: Int,
    val vehicleNumber: String,
    val vehicleStatus: String,
    val location: String,
    val vehicleType: String
)
