package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltator.flitrack.vts.models.DefaultItem
import config.BuildConfig

/**
 * The app's stored settings and the signed-in account, in one SharedPreferences file.
 */
class AppPreferences(context: Context) {
    /**
     * Every value lives in this one private file, so resetSession wipes all of them at once, while
     * clear() removes only the keys in ACCOUNT_KEYS.
     */
    private val sp: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * apply() writes to disk in the background, but the next read already sees the new value.
     * Putting a null string removes the key, so the getter's default comes back.
     */
    private fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /** The server's address: the one last set, else the first of the build's list. */
    val baseUrl: String
        get() = sp.getString(KEY_BASE_URL, null) ?: BuildConfig.SERVER_URL_ARRAY[0]

    /**
     * The base URL is not in ACCOUNT_KEYS, so it outlives logout. Only after resetSession does
     * baseUrl fall back to the build's first server.
     */
    fun setBaseUrl(url: String) = put(KEY_BASE_URL, url)

    /**
     * Kept through logout, like the base URL.
     */
    fun setServerName(name: String) = put(KEY_SERVER_NAME, name)

    /**
     * Null until setPackageName is called. Logout keeps it.
     */
    val packageName: String?
        get() = sp.getString(KEY_PACKAGE_NAME, null)

    fun setPackageName(name: String) = put(KEY_PACKAGE_NAME, name)

    /**
     * "" means not activated. clear() keeps the key and resetSession drops it.
     */
    var activationKey: String
        get() = sp.getString(KEY_ACTIVATION, null) ?: ""
        set(value) = put(KEY_ACTIVATION, value)

    /**
     * Any non-empty stored value counts as activated.
     */
    fun hasActivationKey(): Boolean = activationKey.isNotEmpty()

    /**
     * "0" stands for no signed-in user. It returns after clear().
     */
    var userId: String
        get() = sp.getString(KEY_USER_ID, null) ?: "0"
        set(value) = put(KEY_USER_ID, value)

    /**
     * Reads the same key as the userId property.
     */
    fun userId(): String = userId

    /**
     * Assigning null removes the key.
     */
    var userName: String?
        get() = sp.getString(KEY_USER_NAME, null)
        set(value) = put(KEY_USER_NAME, value)

    var accountId: String
        get() = sp.getString(KEY_ACCOUNT_ID, null) ?: ""
        set(value) = put(KEY_ACCOUNT_ID, value)

    var sessionUserId: String
        get() = sp.getString(KEY_SESSION_USER_ID, null) ?: ""
        set(value) = put(KEY_SESSION_USER_ID, value)

    /**
     * This one key backs authToken, getSessionToken, apiKey and getAuthKey. After clear() all four
     * give "".
     */
    var deviceToken: String
        get() = sp.getString(KEY_DEVICE_TOKEN, null) ?: ""
        set(value) = put(KEY_DEVICE_TOKEN, value)

    /** The session's token, as the screens name it. */
    val authToken: String
        get() = deviceToken

    /**
     * Same value as authToken. apiKey and getAuthKey below are the same too.
     */
    fun getSessionToken(): String = deviceToken

    fun apiKey(): String = deviceToken

    fun getAuthKey(): String = deviceToken

    /** The user's company in the account. */
    fun getCompanyId(): String = sp.getString(KEY_COMPANY_ID, null) ?: "0"

    /**
     * getCompanyId gives "0" until this is called, and again after logout.
     */
    fun setCompanyId(id: String) = put(KEY_COMPANY_ID, id)

    /** How the user reads dates and times: a date pattern, and a time pattern to append. */
    var dateFormat: String
        get() = sp.getString(KEY_DATE_FORMAT, null) ?: "dd-MM-yyyy"
        set(value) = put(KEY_DATE_FORMAT, value)

    /**
     * The default starts with a space so that dateFormat + timeFormat reads "dd-MM-yyyy HH:mm". A
     * stored time pattern needs that leading space too. Neither key is in ACCOUNT_KEYS.
     */
    var timeFormat: String
        get() = sp.getString(KEY_TIME_FORMAT, null) ?: " HH:mm"
        set(value) = put(KEY_TIME_FORMAT, value)

    /**
     * Same key as dateFormat, as is getDateFormatPattern.
     */
    fun datePattern(): String = dateFormat

    fun getDateFormatPattern(): String = dateFormat

    /** The time pattern on its own. */
    fun timePattern(): String = timeFormat.trim()
    /** The reseller of the user's account, when it has one. */
    var reSellerId: String?
        get() = sp.getString(KEY_RESELLER_ID, null)
        set(value) = put(KEY_RESELLER_ID, value)

    /** The kinds of document a vehicle carries, as the server last listed them. */
    var documentTypes: ArrayList<DefaultItem>
        get() = Gson().fromJson(sp.getString(KEY_DOCUMENT_TYPES, null) ?: "[]", object : TypeToken<ArrayList<DefaultItem>>() {}.type)
        set(value) = put(KEY_DOCUMENT_TYPES, Gson().toJson(value))

    /** The user's role in the account, such as "company admin". */
    fun getUserRole(): String = sp.getString(KEY_USER_ROLE, null) ?: ""

    fun setUserRole(role: String) = put(KEY_USER_ROLE, role)

    /** Per screen id, what the user may do there: JSON of models.ScreenRightsItem by id. */
    var screenRights: String
        get() = sp.getString(KEY_SCREEN_RIGHTS, null) ?: "{}"
        set(value) = put(KEY_SCREEN_RIGHTS, value)

    /** The project that the device screens show. */
    fun setSelectedProjectId(id: String) {
        // This writes the same key as projectId, whose getter gives "0" when unset.
        projectId = id
    }

    /** The device being edited, "" for a new one, and the new device's unsaved form. */
    fun setEditDeviceId(id: String) = put(KEY_EDIT_DEVICE, id)

    /**
     * Only the draft goes; the edit device id stays. Logout removes both.
     */
    fun clearDeviceDraft() = sp.edit().remove(KEY_DEVICE_DRAFT).apply()

    /** The list filter a screen left for the next one; "" when none. */
    fun setFilter(filter: String) = put(KEY_FILTER, filter)

    /**
     * Shares KEY_FILTER with setFilter, setLastSearch and setLastFilter, so whichever is written
     * last is what filterString returns.
     */
    fun setPendingRequest(request: String) = setFilter(request)

    fun setLastSearch(search: String) = setFilter(search)

    /** The device slots the lists are narrowed to; null for all. */
    fun trackingDeviceSlots(): String? = sp.getString(KEY_DEVICE_SLOTS, null)

    /** Drops the vehicles picked on the map screens. */
    fun resetSelection() = sp.edit().remove(KEY_SELECTED_VEHICLES).apply()

    /** The vehicles picked on the report screens; "" for all. */
    fun setSelectedVehicles(vehicles: String) = put(KEY_SELECTED_VEHICLES, vehicles)

    /**
     * This and setVehicleSelection share one key with setSelectedVehicles. resetSelection removes
     * that same key, so map and report picks are one value. The key is not in ACCOUNT_KEYS.
     */
    fun setSelectedVehicle(vehicles: String) = setSelectedVehicles(vehicles)

    fun setVehicleSelection(vehicles: String) = setSelectedVehicles(vehicles)

    /** The user's time zone, which the reports are sent in. */
    var timeZone: String
        get() = sp.getString(KEY_TIME_ZONE, null) ?: java.util.TimeZone.getDefault().id
        set(value) = put(KEY_TIME_ZONE, value)

    /**
     * Same value as timeZone. It falls back to the device's zone id whenever nothing is stored,
     * and logout keeps a stored zone.
     */
    val timezone: String
        get() = timeZone

    /**
     * "0" when unset. Removed at logout.
     */
    var projectId: String
        get() = sp.getString(KEY_PROJECT_ID, null) ?: "0"
        set(value) = put(KEY_PROJECT_ID, value)

    /**
     * language is in ACCOUNT_KEYS, so logout turns it back to "en".
     */
    var language: String
        get() = sp.getString(KEY_LANGUAGE, null) ?: "en"
        set(value) = put(KEY_LANGUAGE, value)

    /** The user's vehicle group, as the dashboards send it. */
    fun getGroupId(): String = userGroupId.toString()

    /** The account's vehicle count that the dashboard showed last. */
    var totalVehicles: Int
        get() = sp.getInt(KEY_TOTAL_VEHICLES, 0)
        set(value) = sp.edit().putInt(KEY_TOTAL_VEHICLES, value).apply()

    /** The ids of the screens the account is granted, in the server's order. */
    var userIds: List<String>
        get() = sp.getString(KEY_USER_IDS, null)?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        set(value) = put(KEY_USER_IDS, value.joinToString(","))

    /**
     * False when unset, and again after logout.
     */
    fun isAdmin(): Boolean = sp.getBoolean(KEY_ADMIN, false)

    fun setAdmin(admin: Boolean) = sp.edit().putBoolean(KEY_ADMIN, admin).apply()

    /** Whether the account is a special group (100) or a plain user. */
    var userType: Int
        get() = sp.getInt(KEY_USER_TYPE, 0)
        set(value) = sp.edit().putInt(KEY_USER_TYPE, value).apply()

    /** The numeric id of the screen to start on. */
    val defaultScreenId: String
        get() = sp.getString(KEY_START_SCREEN, null) ?: ""

    /**
     * Stored as text. startUpPosition parses it: "12" gives 12, while "" or a non-number gives 1.
     */
    fun saveDefaultScreenId(id: String) = put(KEY_START_SCREEN, id)

    /** The start-up screen as the settings show it: its id, or 1 when none is chosen. */
    val startUpPosition: Int
        get() = defaultScreenId.toIntOrNull() ?: 1

    /**
     * Same key as saveDefaultScreenId.
     */
    fun saveStartUpPosition(id: String) = saveDefaultScreenId(id)

    /**
     * After removal, defaultScreenId is "" and startUpPosition is 1.
     */
    fun clearStartUpPosition() = sp.edit().remove(KEY_START_SCREEN).apply()

    /** The granted screen ids, as the settings name them. */
    val screenInfo: List<String>
        get() = userIds

    /** The level of the user in the account's company tree. */
    var userStructureLevel: String
        get() = sp.getString(KEY_STRUCTURE_LEVEL, null) ?: ""
        set(value) = put(KEY_STRUCTURE_LEVEL, value)

    /**
     * 0 when unset, so getGroupId then gives "0".
     */
    var userGroupId: Int
        get() = sp.getInt(KEY_USER_GROUP, 0)
        set(value) = sp.edit().putInt(KEY_USER_GROUP, value).apply()

    /** 2: may contact support; higher levels are the resellers'. */
    var userLevelRights: Int
        get() = sp.getInt(KEY_USER_LEVEL, 0)
        set(value) = sp.edit().putInt(KEY_USER_LEVEL, value).apply()

    /**
     * The support email, mobile and show flag are all in ACCOUNT_KEYS and go at logout.
     */
    var supportEmail: String
        get() = sp.getString(KEY_SUPPORT_EMAIL, null) ?: ""
        set(value) = put(KEY_SUPPORT_EMAIL, value)

    var supportMobile: String
        get() = sp.getString(KEY_SUPPORT_MOBILE, null) ?: ""
        set(value) = put(KEY_SUPPORT_MOBILE, value)

    var isShowSupportDetail: Boolean
        get() = sp.getBoolean(KEY_SHOW_SUPPORT, false)
        set(value) = sp.edit().putBoolean(KEY_SHOW_SUPPORT, value).apply()

    /** Admins change no password here. */
    val isShowChangePassword: Boolean
        get() = !isAdmin()

    /** The ports shown for each vehicle (see adapters.PortAdapter). */
    val portInfo: String?
        get() = sp.getString(KEY_PORT_INFO, null)

    /**
     * Port info is read back as null once logout removes it.
     */
    fun savePortInfo(info: String) = put(KEY_PORT_INFO, info)

    /** Alert notifications: on at all, with sound, vibration, and a sound of the user's own. */
    var swState: Boolean
        get() = sp.getBoolean(KEY_NOTIFY, true)
        set(value) = sp.edit().putBoolean(KEY_NOTIFY, value).apply()

    /**
     * Sound and vibration default to on and the custom sound to off. No notification key is in
     * ACCOUNT_KEYS, so these outlive logout.
     */
    var isSound: Boolean
        get() = sp.getBoolean(KEY_SOUND, true)
        set(value) = sp.edit().putBoolean(KEY_SOUND, value).apply()

    var isVibrate: Boolean
        get() = sp.getBoolean(KEY_VIBRATE, true)
        set(value) = sp.edit().putBoolean(KEY_VIBRATE, value).apply()

    var isCustomSound: Boolean
        get() = sp.getBoolean(KEY_CUSTOM_SOUND, false)
        set(value) = sp.edit().putBoolean(KEY_CUSTOM_SOUND, value).apply()

    /**
     * Without a stored URI, this is the system's default notification sound.
     */
    var customSound: String
        get() = sp.getString(KEY_SOUND_URI, null) ?: Settings.System.DEFAULT_NOTIFICATION_URI.toString()
        set(value) = put(KEY_SOUND_URI, value)

    /**
     * Off by default. Logout keeps it.
     */
    var isTrafficLayer: Boolean
        get() = sp.getBoolean(KEY_TRAFFIC, false)
        set(value) = sp.edit().putBoolean(KEY_TRAFFIC, value).apply()

    /** The account's map providers, a JSON list (see models.MapTypeBean). */
    var mapProviderData: String?
        get() = sp.getString(KEY_MAP_PROVIDERS, null)
        set(value) = put(KEY_MAP_PROVIDERS, value)

    /** The provider in use, JSON of one MapTypeBean. */
    var mapProvider: String
        get() = sp.getString(KEY_MAP_PROVIDER, null) ?: ""
        set(value) = put(KEY_MAP_PROVIDER, value)

    /** The map engine in use (extra.MapProvider). */
    var mapProviderType: Int
        get() = sp.getInt(KEY_MAP_ENGINE, com.taltator.flitrack.vts.extra.MapProvider.MAP_PROVIDER_GOOGLE)
        set(value) = sp.edit().putInt(KEY_MAP_ENGINE, value).apply()

    /**
     * Shares its key with mapType and setMapType, and defaults to 1. Logout keeps it, as it does
     * mapProviderType.
     */
    var mapTypePosition: Int
        get() = sp.getInt(KEY_MAP_TYPE_POSITION, 1)
        set(value) = sp.edit().putInt(KEY_MAP_TYPE_POSITION, value).apply()

    /** The map type (GoogleMap.MAP_TYPE_* ids) chosen on the live map. */
    fun mapType(): Int = mapTypePosition

    /**
     * Same key as mapTypePosition.
     */
    fun setMapType(type: Int) {
        mapTypePosition = type
    }

    /** The provider in use with its map types, JSON of one MapTypeBean: the chosen one, else the account's default. */
    fun mapTypesJson(): String = mapProvider.ifEmpty {
        // The stored list must be a JSON array of objects, or parsing throws. The first entry with
        // defaultMap true wins, and "" comes back when none has it.
        com.google.gson.JsonParser.parseString(mapProviderData ?: "[]").asJsonArray
            .firstOrNull { it.asJsonObject.get("defaultMap")?.asBoolean == true }?.toString() ?: ""
    }

    /** The live map's settings: geofences shown (option 1) and vehicle tooltips (option 2). */
    fun option1(): Boolean = sp.getBoolean(KEY_OPTION_GEOFENCE, true)

    /**
     * Geofences are shown by default and tooltips hidden. Neither key goes at logout.
     */
    fun setOption1(show: Boolean) = sp.edit().putBoolean(KEY_OPTION_GEOFENCE, show).apply()

    fun option2(): Boolean = sp.getBoolean(KEY_OPTION_TOOLTIP, false)

    fun setOption2(show: Boolean) = sp.edit().putBoolean(KEY_OPTION_TOOLTIP, show).apply()

    /** The speed (km/h) above which a vehicle is over speed. */
    var overSpeed: Int
        get() = sp.getInt(KEY_OVER_SPEED, 0)
        set(value) = sp.edit().putInt(KEY_OVER_SPEED, value).apply()

    /** The list filter that setFilter left, "" when none. */
    fun filterString(): String = sp.getString(KEY_FILTER, null) ?: ""

    /**
     * Same key as setFilter.
     */
    fun setLastFilter(filter: String) = setFilter(filter)

    /** The users picked on the live-tracking screen, "" for all. */
    fun overviewString(): String = sp.getString(KEY_SELECTED_USER_IDS, null) ?: ""

    /** Drops the cached geofences, so they are fetched again. */
    fun clearCache() = sp.edit().remove(KEY_GEOFENCES).apply()

    /** A value the settings' requests send; the screen clears it when it opens. */
    var subAction: String
        get() = sp.getString(KEY_SUB_ACTION, null) ?: ""
        set(value) = put(KEY_SUB_ACTION, value)

    /** After a password change: the session ends, as at logout. */
    fun resetServerSettings() = clear()

    /** Deactivation: everything goes, the activation too. */
    fun resetSession() = sp.edit().clear().apply()

    val deviceType: String
        get() = sp.getString(KEY_DEVICE_TYPE, null) ?: ""

    /**
     * Kept through logout.
     */
    fun saveDeviceType(type: String) = put(KEY_DEVICE_TYPE, type)

    /** Whether a screen was opened from the drawer ("From Tree") or from another screen (""). */
    fun saveFromTree(from: String) = put(KEY_FROM_TREE, from)

    /** Drops the users picked on the live-tracking screen. */
    fun resetUserIds() = sp.edit().remove(KEY_SELECTED_USER_IDS).apply()

    /**
     * clearCache and logout remove this key. geofenceJson then gives "[]".
     */
    fun saveGeofenceData(json: String) = put(KEY_GEOFENCES, json)

    /** The cached geofence list: "[]" until the account's geofences are fetched. */
    fun geofenceJson(): String = sp.getString(KEY_GEOFENCES, null) ?: "[]"

    /**
     * Not in ACCOUNT_KEYS, so the push token outlives logout.
     */
    var fcmToken: String
        get() = sp.getString(KEY_FCM_TOKEN, null) ?: ""
        set(value) = put(KEY_FCM_TOKEN, value)

    /**
     * Kept through logout, as it counts across accounts.
     */
    var loginCount: Int
        get() = sp.getInt(KEY_LOGIN_COUNT, 0)
        set(value) = sp.edit().putInt(KEY_LOGIN_COUNT, value).apply()

    /** Ends the signed-in session: the account's values go, the activation stays. */
    fun clear() {
        // One editor carries every removal, so they are applied together in a single write.
        val editor = sp.edit()
        ACCOUNT_KEYS.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        /**
         * Renaming the file leaves every stored value behind in the old file.
         */
        private const val PREFS_NAME = "vts_prefs"
        /**
         * These strings are the stored keys. Changing one loses the value saved under the old
         * name.
         */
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
        private const val KEY_USER_GROUP = "user_group"
        private const val KEY_USER_ROLE = "user_role"
        private const val KEY_RESELLER_ID = "reseller_id"
        private const val KEY_DOCUMENT_TYPES = "document_types"
        private const val KEY_COMPANY_ID = "company_id"
        private const val KEY_DATE_FORMAT = "date_format"
        private const val KEY_TIME_ZONE = "time_zone"
        private const val KEY_TIME_FORMAT = "time_format"
        private const val KEY_SCREEN_RIGHTS = "screen_rights"
        private const val KEY_EDIT_DEVICE = "edit_device"
        private const val KEY_DEVICE_DRAFT = "device_draft"
        private const val KEY_STRUCTURE_LEVEL = "user_structure_level"
        private const val KEY_USER_LEVEL = "user_level_rights"
        private const val KEY_SUPPORT_EMAIL = "support_email"
        private const val KEY_SUPPORT_MOBILE = "support_mobile"
        private const val KEY_SHOW_SUPPORT = "show_support"
        private const val KEY_PORT_INFO = "port_info"
        private const val KEY_NOTIFY = "notify"
        private const val KEY_SOUND = "sound"
        private const val KEY_VIBRATE = "vibrate"
        private const val KEY_CUSTOM_SOUND = "custom_sound"
        private const val KEY_SOUND_URI = "sound_uri"
        private const val KEY_TRAFFIC = "traffic"
        private const val KEY_MAP_PROVIDERS = "map_providers"
        private const val KEY_MAP_PROVIDER = "map_provider"
        private const val KEY_MAP_ENGINE = "map_engine"
        private const val KEY_MAP_TYPE_POSITION = "map_type_position"
        private const val KEY_SUB_ACTION = "sub_action"
        private const val KEY_OPTION_GEOFENCE = "option_geofence"
        private const val KEY_OPTION_TOOLTIP = "option_tooltip"
        private const val KEY_OVER_SPEED = "over_speed"
        private const val KEY_DEVICE_SLOTS = "tracking_device_slots"
        private const val KEY_SELECTED_VEHICLES = "selected_vehicles"
        private const val KEY_TOTAL_VEHICLES = "total_vehicles"

        /**
         * Exactly the keys clear() drops. An account-specific key missing from this list survives
         * logout into the next account.
         */
        private val ACCOUNT_KEYS = listOf(
            KEY_USER_ID, KEY_USER_NAME, KEY_ACCOUNT_ID, KEY_SESSION_USER_ID, KEY_DEVICE_TOKEN,
            KEY_PROJECT_ID, KEY_LANGUAGE, KEY_USER_IDS, KEY_ADMIN, KEY_USER_TYPE, KEY_FROM_TREE,
            KEY_SELECTED_USER_IDS, KEY_GEOFENCES, KEY_FILTER, KEY_START_SCREEN, KEY_USER_GROUP, KEY_STRUCTURE_LEVEL, KEY_USER_ROLE, KEY_SCREEN_RIGHTS,
            KEY_EDIT_DEVICE, KEY_DEVICE_DRAFT, KEY_COMPANY_ID, KEY_RESELLER_ID, KEY_DOCUMENT_TYPES,
            KEY_USER_LEVEL, KEY_SUPPORT_EMAIL, KEY_SUPPORT_MOBILE, KEY_SHOW_SUPPORT, KEY_PORT_INFO,
            KEY_MAP_PROVIDERS, KEY_MAP_PROVIDER, KEY_SUB_ACTION
        )

        /**
         * Each call makes a new wrapper. The application context keeps no Activity alive, and
         * every wrapper reads the same file.
         */
        fun getInstance(context: Context): AppPreferences =
            AppPreferences(context.applicationContext)
    }
}
