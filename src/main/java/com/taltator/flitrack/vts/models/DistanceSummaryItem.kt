package com.taltator.flitrack.vts.models

/** A row of the distance summary: a vehicle and the distance it ran, in its unit. */
class DistanceSummaryItem(
    val vehicleId: String,
    val vehicleNumber: String,
    val vehicleType: String,
    val runningDistance: String,
    val distanceUnit: String
)
