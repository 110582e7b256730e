package com.taltator.flitrack.vts.models

/** The exceptions the patrol-man report can be narrowed to: by speed, by trips and by km. */
class JalbeRixReportExceptionFilterItem(
    val speed: List<Option>,
    val noOfTrips: List<Option>,
    val actualKm: List<Option>
) {
    /** One choice: its name, and the value sent for it. */
    class Option(val name: String, val value: String)
}
