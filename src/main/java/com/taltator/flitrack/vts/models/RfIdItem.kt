package com.taltator.flitrack.vts.models

/** One read of an RF-ID tag: the vehicle, the tag, the weapon it marks, where and when. */
class RfIdItem(
    val vehicleNo: String,
    val rfidNo: String,
    val weapon: String,
    val company: String,
    val branchName: String,
    val date: String
)
