package utils

/**
 * Screen ids: each is the fragment tag of its screen and equals its drawer title (the English
 * string of the same name), and the table gives each granted numeric id its screen.
 */
object Constants {
    /**
     * Each value is both a fragment tag and a drawer title, so changing one changes both.
     */
    const val DASHBOARD = "Dashboard"
    const val LIVE_TRACKING = "Live Tracking"
    const val VEHICLE_STATUS = "Vehicle Status"
    const val ALERT = "Alert"
    const val TRAVEL_SUMMARY = "Travel Summary"
    const val TRIP_SUMMARY = "Trip Summary"
    const val DAILY_TRAVEL_DETAIL = "Daily Travel Detail"
    const val STOPPAGE_SUMMARY = "Stoppage Summary"
    const val DISTANCE_SUMMARY = "Distance Summary"
    const val DIGITAL_PORT_SUMMARY = "Digital Port Summary"
    const val FUEL_GRAPH = "Fuel Graph"
    const val FUEL_SUMMARY = "Fuel Summary"
    const val ESTIMATE_FUEL = "Estimate Fuel"
    const val TEMPERATURE_REPORT = "Temperature Report"
    const val RF_ID_REPORT = "RF-ID Report"
    const val MACHINE_SUMMARY = "Machine Summary"
    const val GEOFENCE_TRIP_SUMMARY = "Geofence Trip Summary"
    const val PATROL_MAN_REPORT = "Patrol Man Report"
    const val RAILWAY_EMPLOYEE_REPORT = "Railway Employee Report"
    const val WEAPON_TRACKING = "Weapon Tracking"
    const val GPS_DEVICE = "GPS Device"
    const val SUPPORT = "Support"
    const val SYSTEM_LOG = "System Log"
    const val VEHICLE_EXPIRY = "Vehicle Expiry"
    /**
     * DISTANCE_SUMMARY, VEHICLE_EXPIRY and ANNOUNCEMENT_DETAIL have no numeric id in the table
     * below.
     */
    const val ANNOUNCEMENT_DETAIL = "Announcements"

    /**
     * Intent extra keys, not screen ids.
     */
    const val IS_OPEN_ANNOUNCEMENT = "isOpenAnnouncement"
    const val KEY_VEHICLE_ID = "vehicleId"

    /** Numeric screen id to screen, in drawer order. */
    val ALL_SCREEN_IDS_HASHTABLE: Map<String, String> = linkedMapOf(
        "1258" to DASHBOARD,
        "1475" to LIVE_TRACKING,
        "1243" to VEHICLE_STATUS,
        "1212" to ALERT,
        "1230" to TRAVEL_SUMMARY,
        "1231" to TRIP_SUMMARY,
        "1232" to DAILY_TRAVEL_DETAIL,
        "1233" to STOPPAGE_SUMMARY,
        "1285" to DIGITAL_PORT_SUMMARY,
        "1453" to FUEL_GRAPH,
        "1237" to FUEL_SUMMARY,
        "1236" to ESTIMATE_FUEL,
        "1611" to TEMPERATURE_REPORT,
        "1785" to RF_ID_REPORT,
        "1234" to MACHINE_SUMMARY,
        "1235" to GEOFENCE_TRIP_SUMMARY,
        "1238" to PATROL_MAN_REPORT,
        "1239" to RAILWAY_EMPLOYEE_REPORT,
        "1240" to WEAPON_TRACKING,
        "1137" to GPS_DEVICE,
        "1241" to SUPPORT,
        "1242" to SYSTEM_LOG
    )

    /**
     * Held in memory only: empty until saveIds runs, and lost with the process.
     */
    private var grantedIds: List<String> = emptyList()

    /** The numeric screen ids the signed-in account is granted. */
    fun ids(): List<String> = grantedIds

    fun saveIds(ids: ArrayList<String>) {
        // Keeps the caller's list itself, not a copy, so later changes to it show through.
        grantedIds = ids
    }
}
