package com.taltator.flitrack.vts.models

import adapters.ReportTableAdapter
import android.content.Context
import com.taltator.crystalgps.vts.R

/**
 * A patrol man's duty of the day: the route, times, trips and km he was given and those he made,
 * his speeds and stops, and the vehicle with the times to play back.
 */
class JalbeRixReportItem(
    val employeeName: String,
    val deviceName: String,
    val routeName: String,
    val allocatedStartTime: String,
    val actualStartTime: String,
    val allocatedEndTime: String,
    val actualEndTime: String,
    val startPoint: String,
    val endPoint: String,
    val allocatedKm: Double,
    val actualTotalKm: Double,
    val allocatedTrip: Int,
    val actualTrip: Int,
    val maxSpeed: Double,
    val avgSpeed: Double,
    val stoppageGreaterThen: Int,
    val lastLocation: String,
    val vehicleId: Int,
    val startTimeMillis: Long,
    val endTimeMillis: Long
) : ReportTableAdapter.Row {

    /** The columns in the order of the titles, the employee first. */
    override fun getCells(): List<String> = listOf(
        employeeName, deviceName, routeName, allocatedStartTime, actualStartTime, allocatedEndTime,
        actualEndTime, startPoint, endPoint, allocatedKm.toString(), actualTotalKm.toString(),
        allocatedTrip.toString(), actualTrip.toString(), maxSpeed.toString(), avgSpeed.toString(),
        stoppageGreaterThen.toString(), lastLocation
    )

    /**
     * getCells yields 17 cells, and these titles cover the 16 after the employee, so
     * jalberix_titles must keep getCells' order. vehicleId and the two millisecond times are not
     * cells; they serve the playback. Each call returns a new list.
     */
    companion object {
        /** The titles of the columns after the employee's. */
        fun getTitleItems(context: Context): ArrayList<String> =
            ArrayList(context.resources.getStringArray(R.array.jalberix_titles).toList())
    }
}
