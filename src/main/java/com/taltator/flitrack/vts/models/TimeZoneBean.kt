package com.taltator.flitrack.vts.models

/** A time zone the server knows: its id and name. */
class TimeZoneBean(val timezoneValue: Int = 0, val timezoneName: String = "")
