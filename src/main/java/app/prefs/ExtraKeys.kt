package app.prefs

import utils.Constants

/**
 * Keys of the extras and arguments that screens hand each other, and the account's granted
 * screen ids.
 */
object ExtraKeys {
    @JvmField
    val instance: ExtraKeys = this

    /** The account's granted screen ids. */
    val allowedCodes: List<String>
        get() = Constants.ids()

    fun rights(): List<String> = allowedCodes

    /** Argument flag: the screen was opened from a dashboard tile. */
    val statusKey: String = "fromDashboard"

    fun backArrowKey(): String = statusKey

    /** The screen a dashboard tile opens: the vehicle status list. */
    val dashboardTarget: String = Constants.VEHICLE_STATUS
}
