package com.taltator.flitrack.vts.models

/**
 * A vehicle's playback over a range: its logged positions, its trips with their totals and its
 * stoppages, as the server computed them.
 */
class PlaybackData {
    var positions: ArrayList<Position> = ArrayList()
    var trips: ArrayList<Trip> = ArrayList()
    /**
     * Stoppages share the Trip type. For them, lat/lon mark the place and distance does not apply.
     */
    var stoppages: ArrayList<Trip> = ArrayList()
    var totalTrips: Int = 0
    /**
     * The totals are the server's text and are not summed from the trips here.
     */
    var totalDistance: String = ""
    var totalDuration: String = ""
    var totalAlerts: Int = 0

    /** A logged position and the speed the vehicle reached it at. */
    class Position {
        var time: String = ""
        var lat: Double = 0.0
        var lon: Double = 0.0
        var speed: Int = 0
    }

    /** A trip or a stoppage: from when to when, how long (hh:mm); a trip's km, a stoppage's place. */
    class Trip {
        var tripNo: Int = 0
        var startTime: String = ""
        var endTime: String = ""
        var duration: String = ""
        var distance: String = ""
        var lat: Double = 0.0
        var lon: Double = 0.0
    }
}
