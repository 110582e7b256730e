package app.prefs

import android.content.Context
import android.content.SharedPreferences
import config.BuildConfig

/**
 * The app's stored settings and the signed-in account, in one SharedPreferences file.
 */
class AppPreferences(context: Context) {
    private val sp: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /** The server's address: the one last set, else the first of the build's list. */
    val baseUrl: String
        get() = sp.getString(KEY_BASE_URL, null) ?: BuildConfig.SERVER_URL_ARRAY[0]

    fun setBaseUrl(url: String) = put(KEY_BASE_URL, url)

    fun setServerName(name: String) = put(KEY_SERVER_NAME, name)

    val packageName: String?
        get() = sp.getString(KEY_PACKAGE_NAME, null)

    fun setPackageName(name: String) = put(KEY_PACKAGE_NAME, name)

    var activationKey: String
        get() = sp.getString(KEY_ACTIVATION, null) ?: ""
        set(value) = put(KEY_ACTIVATION, value)

    fun hasActivationKey(): Boolean = activationKey.isNotEmpty()

    var userId: String
        get() = sp.getString(KEY_USER_ID, null) ?: "0"
        set(value) = put(KEY_USER_ID, value)

    var userName: String?
        get() = sp.getString(KEY_USER_NAME, null)
        set(value) = put(KEY_USER_NAME, value)

    var accountId: String
        get() = sp.getString(KEY_ACCOUNT_ID, null) ?: ""
        set(value) = put(KEY_ACCOUNT_ID, value)

    var sessionUserId: String
        get() = sp.getString(KEY_SESSION_USER_ID, null) ?: ""
        set(value) = put(KEY_SESSION_USER_ID, value)

    var deviceToken: String
        get() = sp.getString(KEY_DEVICE_TOKEN, null) ?: ""
        set(value) = put(KEY_DEVICE_TOKEN, value)

    /** The session's token, as the screens name it. */
    val authToken: String
        get() = deviceToken

    /** The list filter a screen left for the next one; "" when none. */
    fun setFilter(filter: String) = put(KEY_FILTER, filter)

    fun setPendingRequest(request: String) = setFilter(request)

    /** The device slots the lists are narrowed to; null for all. */
    fun trackingDeviceSlots(): String? = sp.getString(KEY_DEVICE_SLOTS, null)

    /** Drops the vehicles picked on the map screens. */
    fun resetSelection() = sp.edit().remove(KEY_SELECTED_VEHICLES).apply()

    var projectId: String
        get() = sp.getString(KEY_PROJECT_ID, null) ?: "0"
        set(value) = put(KEY_PROJECT_ID, value)

    var language: String
        get() = sp.getString(KEY_LANGUAGE, null) ?: "en"
        set(value) = put(KEY_LANGUAGE, value)

    /** The ids of the screens the account is granted, in the server's order. */
    var userIds: List<String>
        get() = sp.getString(KEY_USER_IDS, null)?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        set(value) = put(KEY_USER_IDS, value.joinToString(","))

    fun isAdmin(): Boolean = sp.getBoolean(KEY_ADMIN, false)

    fun setAdmin(admin: Boolean) = sp.edit().putBoolean(KEY_ADMIN, admin).apply()

    /** Whether the account is a special group (100) or a plain user. */
    var userType: Int
        get() = sp.getInt(KEY_USER_TYPE, 0)
        set(value) = sp.edit().putInt(KEY_USER_TYPE, value).apply()

    /** The numeric id of the screen to start on. */
    val defaultScreenId: String
        get() = sp.getString(KEY_START_SCREEN, null) ?: ""

    fun saveDefaultScreenId(id: String) = put(KEY_START_SCREEN, id)

    val deviceType: String
        get() = sp.getString(KEY_DEVICE_TYPE, null) ?: ""

    fun saveDeviceType(type: String) = put(KEY_DEVICE_TYPE, type)

    /** Whether a screen was opened from the drawer ("From Tree") or from another screen (""). */
    fun saveFromTree(from: String) = put(KEY_FROM_TREE, from)

    /** Drops the users picked on the live-tracking screen. */
    fun resetUserIds() = sp.edit().remove(KEY_SELECTED_USER_IDS).apply()

    fun saveGeofenceData(json: String) = put(KEY_GEOFENCES, json)

    fun geofenceJson(): String = sp.getString(KEY_GEOFENCES, null) ?: "[]"

    /** The cached geofence list: "[]" until the account's geofences are fetched. */
    val userTokenList: String
        get() = geofenceJson()

    var fcmToken: String
        get() = sp.getString(KEY_FCM_TOKEN, null) ?: ""
        set(value) = put(KEY_FCM_TOKEN, value)

    var loginCount: Int
        get() = sp.getInt(KEY_LOGIN_COUNT, 0)
        set(value) = sp.edit().putInt(KEY_LOGIN_COUNT, value).apply()

    /** Ends the signed-in session: the account's values go, the activation stays. */
    fun clear() {
        val editor = sp.edit()
        ACCOUNT_KEYS.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        private const val PREFS_NAME = "vts_prefs"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_SERVER_NAME = "server_name"
        private const val KEY_PACKAGE_NAME = "package_name"
        private const val KEY_ACTIVATION = "activation_key"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_ACCOUNT_ID = "account_id"
        private const val KEY_SESSION_USER_ID = "session_user_id"
        private const val KEY_DEVICE_TOKEN = "device_token"
        private const val KEY_PROJECT_ID = "project_id"
        private const val KEY_LANGUAGE = "language"
        private const val KEY_USER_IDS = "user_ids"
        private const val KEY_ADMIN = "admin"
        private const val KEY_LOGIN_COUNT = "login_count"
        private const val KEY_USER_TYPE = "user_type"
        private const val KEY_START_SCREEN = "start_screen"
        private const val KEY_DEVICE_TYPE = "device_type"
        private const val KEY_FROM_TREE = "from_tree"
        private const val KEY_SELECTED_USER_IDS = "selected_user_ids"
        private const val KEY_GEOFENCES = "geofences"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_FILTER = "filter"
        private const val KEY_DEVICE_SLOTS = "tracking_device_slots"
        private const val KEY_SELECTED_VEHICLES = "selected_vehicles"

        private val ACCOUNT_KEYS = listOf(
            KEY_USER_ID, KEY_USER_NAME, KEY_ACCOUNT_ID, KEY_SESSION_USER_ID, KEY_DEVICE_TOKEN,
            KEY_PROJECT_ID, KEY_LANGUAGE, KEY_USER_IDS, KEY_ADMIN, KEY_USER_TYPE, KEY_FROM_TREE,
            KEY_SELECTED_USER_IDS, KEY_GEOFENCES, KEY_FILTER
        )

        fun getInstance(context: Context): AppPreferences =
            AppPreferences(context.applicationContext)
    }
}
