package com.taltator.flitrack.vts.models

/**
 * A geofence of the account: its name, type, region and outline; empty colours mean the
 * defaults of its type.
 */
class GeofenceDataBean {
    var geoname: String = ""
    var geotype: Int = 0
    var region: String = ""
    var fillColor: String = ""
    var strokeColor: String = ""
    /**
     * The outline's points as latitude/longitude pairs. The list starts empty rather than null.
     */
    var geopoint: ArrayList<GeoPoint> = ArrayList()

    class GeoPoint {
        var lat: Double = 0.0
        var lon: Double = 0.0
    }
}
