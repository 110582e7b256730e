package app.prefs

import utils.Constants

/**
 * Keys of the extras and arguments that screens hand each other, and the account's granted
 * screen ids.
 */
object ExtraKeys {
    /** The account's granted screen ids. */
    val allowedCodes: List<String>
        get() = Constants.ids()

    /** The granted screen ids, as the settings read and fill them. */
    var screenIds: ArrayList<String>
        get() = ArrayList(Constants.ids())
        set(value) = Constants.saveIds(value)

    /** Extras of the start and the end of a report's range, in milliseconds. */
    val fromDateKey: String = "fromDate"
    /**
     * Pairs with fromDateKey; both are in milliseconds.
     */
    val toDateKey: String = "toDate"

    /** Extra of the support screen: whether it is the reseller's contact. */
    const val supportTypeKey = "supportType"

    /** The vehicle picker was opened to share a vehicle's place. */
    private var shareLocation = false

    /**
     * Held only in memory: it stays until set again and is lost with the process.
     */
    fun setShareLocation(share: Boolean) {
        shareLocation = share
    }

    fun isShareLocation(): Boolean = shareLocation

    /** The parking screen was opened from the settings. */
    var parkingFromSetting = false

    /** Argument flag: the screen was opened from a dashboard tile. */
    val statusKey: String = "fromDashboard"

    /** The screen a dashboard tile opens: the vehicle status list. */
    val dashboardTarget: String = Constants.VEHICLE_STATUS
}
