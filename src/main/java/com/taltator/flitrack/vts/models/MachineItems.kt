package com.taltator.flitrack.vts.models

/** A machine's day in the machine summary: how long it worked and how long it stood idle. */
class MachineItems(
    val vehicleNumber: String,
    val dateMillies: Long,
    val workingHours: String,
    val idleTime: String
)
