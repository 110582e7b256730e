/*
 * Runs the main signed-in screen: a sliding side drawer whose entries depend on the build's
 * application id and the user's permitted screen ids, and a single container where screens are
 * swapped in as fragments or handed off to other activities. onCreate stores the activity in the
 * companion's instance, then setupViews wires the drawer, reads the launch intent, builds the menu
 * and shows the first screen. If the preferred language is not installed, its split is requested
 * afterwards, and a failed or cancelled request runs setupViews again. showScreen routes every
 * screen id, records the last one in pendingScreenId and is also reached from the Settings result
 * and from outside through instance. Password change and logout both clear the stored prefs and
 * restart at LoginActivity, and app updates use the flexible Play flow with this activity as the
 * install state listener.
 */
package com.taltator.flitrack.vts.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder
import com.taltator.crystalgps.vts.BuildConfig
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.reports.AlertReport
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import adapter.DrawerAdapter
import app.announcement.AnnouncementFragment
import api.RetrofitClient
import api.ApiResponse
import api.ApiResult
import base.BaseActivity
import callback.ApiCallback
import dashboard.BaseMapFragment
import dashboard.DashboardFragment
import dashboard.DashboardFragment10
import dashboard.DashboardFragment11
import dashboard.DashboardFragment12
import dashboard.DashboardFragment13
import dashboard.DashboardFragment2
import dashboard.DashboardFragment3
import dashboard.DashboardFragment4
import dashboard.DashboardFragment5
import dashboard.DashboardFragment6
import dashboard.DashboardFragment7
import dashboard.DashboardFragment8
import dashboard.DashboardFragment9
import dashboard.GpsDeviceOverviewFragment
import dashboard.LiveTrackingFragment
import dashboard.NearbyVehiclesFragment
import dashboard.StatusListFragment
import dashboard.WeaponTrackingFragment
import databinding.ActivityMainBinding
import databinding.DialogChangePasswordBinding
import expiry.VehicleExpiryFragment
import fuel.EstimateFuelFragment
import fuel.FuelSummaryFragment
import geofence.GeofenceTripFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jalberix.JalbeRixOverviewFragment
import app.ports.DigitalPortSummaryFragment
import railway.RailwayEmployeeFragment
import report.DailyTravelDetailFragment
import app.report.FuelGraphFragment
import app.report.RfIdReportFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import stoppage.StoppageSummaryFragment
import temperature.TemperatureReportFragment
import travelsummary.TravelSummaryFragment
import tripsummary.TripSummaryFragment
import app.prefs.AppUtils
import utils.Constants
import app.prefs.LocateMeViewModel
import utils.LocaleHelper
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * Acts as click listener for the logout, change-password and overlay views, as the drawer
 * adapter's item listener, and as the install state listener that shows the install snackbar once
 * a flexible update has downloaded.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    View.OnClickListener, DrawerAdapter.DrawerItemListener, InstallStateUpdatedListener {
    /**
     * Starts as "en" and is overwritten only by a non-null language in a password-change response;
     * it is read only to decide whether the server's errorMessage replaces its plain message.
     */
    private var language: String = "en"
    /**
     * Assigned supportFragmentManager in setupViews; every container transaction and the
     * back-stack count in onBackPressed go through it, so nothing may touch it before setupViews
     * has run.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * The fragment most recently created for the container; it is lateinit and is reassigned by
     * each branch that builds a screen, so it is only meaningful right after such a branch.
     */
    private lateinit var fragment: Fragment
    /**
     * Read from the launch intent in handleIntent; when true the activity opens AlertReport if
     * online and finishes itself if offline.
     */
    private var openFromNotificationBar: Boolean = false
    /**
     * Filled only by onDialPhoneClicked just before the dial intent is started; nothing else reads
     * it.
     */
    private var phoneNumber: String? = null
    private var dialIntent: Intent? = null
    /**
     * Read from the Constants.IS_OPEN_ANNOUNCEMENT extra; it only takes effect when the
     * notification-bar flag is false.
     */
    private var openAnnouncement: Boolean = false
    /**
     * Holds the screen id chosen at start-up, either a value from ALL_SCREEN_IDS_HASHTABLE or
     * Constants.VEHICLE_EXPIRY; null after the lookup means the welcome background is shown
     * instead of a screen.
     */
    private var currentScreenId: String? = null
    /**
     * Created in setupViews with this activity as its item listener; onDrawerItemClick
     * dereferences it with !!, so a click before setupViews would throw.
     */
    private var drawerAdapter: DrawerAdapter? = null
    /**
     * Rebuilt by every setupViews call; the drawer state checks in onNewIntent,
     * onNavigationClicked and onBackPressed read it, so it must be set before any of them can run.
     */
    private lateinit var slidingRootNav: SlidingRootNav
    /**
     * Set only through setHomeUpEnabled; when true the toolbar navigation button acts as back
     * instead of toggling the drawer.
     */
    private var showingBackArrow: Boolean = false
    /**
     * Arms the press-back-twice exit: set by the first back press and cleared 2000 ms later by
     * resetBackPressFlag.
     */
    private var exitPending = false
    /**
     * Read from the "isOpenExpiryLogReport" extra; at start-up it makes showInitialFragment open
     * the expiry screen with vehicle id "0" unless the temperature report is chosen first.
     */
    private var openExpiryLogReport: Boolean = false
    /**
     * Inflated anew each time the change-password dialog is built; validateAndChangePassword reads
     * its fields, so it must not run before showChangePasswordDialog.
     */
    private lateinit var changePasswordBinding: DialogChangePasswordBinding
    private var changePasswordDialog: AppCompatDialog? = null
    /**
     * The logout confirmation dialog; logoutLocally dismisses it before clearing the session.
     */
    private var disconnectDialog: AppCompatDialog? = null
    /**
     * Disposed in onDestroy when set.
     */
    private var disposable: Disposable? = null
    /**
     * Created only by checkAppUpdate when online, so when offline at start-up it stays null and
     * the update checks in onResume and the snackbar action do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * True only while a language split requested from onCreate is outstanding; the first failure
     * or cancel clears it so setupViews is rerun once.
     */
    private var languageDownloadPending = false
    /**
     * Settings is started through this launcher; on RESULT_OK, when the last routed screen was
     * live tracking, that screen is shown again, which through showScreen resets the user ids and
     * builds a fresh LiveTrackingFragment.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (pendingScreenId != null && pendingScreenId.equals(
                        Constants.LIVE_TRACKING,
                        ignoreCase = true
                    )
                ) {
                    showScreen(Constants.LIVE_TRACKING, null, false)
                }
            }
        }
    /**
     * Obtained from ViewModelProvider scoped to this activity, so every caller of getViewModel
     * shares one instance for the activity's lifetime.
     */
    private var locateMeViewModel: LocateMeViewModel? = null
    /**
     * Created in onCreate before setupViews; onDestroy unregisters the listener through it, so it
     * must be set before the activity can be destroyed.
     */
    private lateinit var splitInstallManager: SplitInstallManager
    /**
     * Registered by installLanguageSplit and unregistered in onDestroy; statuses other than
     * failure, cancel and installed, such as downloading, are ignored.
     */
    private val splitInstallListener =
        SplitInstallStateUpdatedListener { state ->
            when (state.status()) {
                // Any of the three ending or failing states hides the progress view; only the
                // first of them reruns setupViews.
                SplitInstallSessionStatus.FAILED,
                SplitInstallSessionStatus.CANCELED,
                SplitInstallSessionStatus.CANCELING -> {
                    hideSplitProgress()
                    if (languageDownloadPending) {
                        // Only once: a cancel reports canceling, then canceled.
                        languageDownloadPending = false
                        // Rebuilds the drawer and the first screen, so the UI is redone in the
                        // language resources already present.
                        setupViews()
                    }
                }

                // The new language only applies after the activity is recreated, so the snackbar
                // offers recreate() instead of doing it at once.
                SplitInstallSessionStatus.INSTALLED -> {
                    hideSplitProgress()
                    Snackbar.make(
                        binding.root,
                        getString(R.string.language_installed_message), Snackbar.LENGTH_LONG
                    )
                        .setAction(getString(R.string.apply)) { recreate() }
                        .show()
                }
            }
        }
    /**
     * Written at the start of every showScreen call, even for ids that open an activity or match
     * no screen, so it tracks the last request rather than what is on screen.
     */
    private var pendingScreenId: String? = null

    companion object {
        /**
         * Reassigned in every onCreate, so it points at the most recently created MainActivity;
         * reading it before any onCreate throws because it is lateinit.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity

        /** The latest main screen, for the Java screens' two ways of asking. */
        @JvmField
        val instanceHolder = InstanceHolder()
    }

    /**
     * Both methods return the same companion instance and differ only in name.
     */
    class InstanceHolder {
        fun get(): MainActivity = instance
        fun getInstance(): MainActivity = instance
    }

    /**
     * instance is set first so code reached from setupViews can already use it. The language check
     * runs after the UI is up: if prefs.language, for example "hi", is not in installedLanguages,
     * the pending flag is set and the split request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        splitInstallManager = SplitInstallManagerFactory.create(this)
        setupViews()
        if (!splitInstallManager.installedLanguages.contains(prefs.language)) {
            languageDownloadPending = true
            installLanguageSplit()
        }
    }

    /**
     * Unregistering both listeners stops the split manager and the update manager from calling
     * back into a destroyed activity; the update manager call is skipped when it was never
     * created.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        splitInstallManager.unregisterListener(splitInstallListener)
        appUpdateManager?.unregisterListener(this)
    }

    /**
     * A new intent reuses this activity, so its flags are read again by handleIntent and any open
     * drawer is closed to reveal the screen it leads to.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        if (slidingRootNav.isMenuOpened) {
            closeDrawer()
        }
    }

    /**
     * Deleting the instance id drops the current messaging token; logoutLocally runs this on
     * Schedulers.io() and an IOException is only logged.
     */
    private fun refreshFirebaseToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The overlay is hidden together with the menu because its click handler exists only to close
     * the drawer.
     */
    private fun closeDrawer() {
        slidingRootNav.closeMenu()
        binding.viewDashboardOverlay.visibility = View.GONE
    }

    /**
     * Covers an update that finished downloading while the activity was in the background, so the
     * install snackbar appears again on return.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
    }

    /**
     * The overlay is made visible with the menu so that a tap on the content reaches onClick and
     * closes the drawer.
     */
    private fun openDrawer() {
        slidingRootNav.openMenu()
        binding.viewDashboardOverlay.visibility = View.VISIBLE
    }

    /**
     * Compares the drawer title with localized strings, so titles must come from getString in the
     * same locale to match. Any title matching none, such as the version line of one drawer
     * variant, gets the dashboard icon, and a null title that matches none raises
     * NullPointerException at the !!.
     */
    private fun getDrawerIcon(item: String?) = when (item) {
        getString(R.string.LIVE_TRACKING) -> {
            R.drawable.live_tracking
        }

        getString(R.string.VEHICLE_STATUS) -> {
            R.drawable.status
        }

        getString(R.string.TRAVEL_SUMMARY) -> {
            R.drawable.travel_summary
        }

        getString(R.string.TRIP_SUMMARY) -> {
            R.drawable.tripl_summary
        }

        getString(R.string.DAILY_TRAVEL_DETAIL) -> {
            R.drawable.daily_travel_detail
        }

        getString(R.string.STOPPAGE_SUMMARY) -> {
            R.drawable.stopage_summary
        }

        getString(R.string.ALERT) -> {
            R.drawable.drawer_alert
        }

        getString(R.string.DISTANCE_SUMMARY) -> {
            R.drawable.distance_summary
        }

        getString(R.string.SUPPORT) -> {
            R.drawable.support
        }

        getString(R.string.GPS_DEVICE) -> {
            R.drawable.gps_device
        }

        getString(R.string.SYSTEM_LOG) -> {
            R.drawable.system_log
        }

        getString(R.string.SETTINGS) -> {
            R.drawable.setting_drawer
        }

        // Device settings shares the GPS device icon.
        getString(R.string.DEVICE_SETTINGS) -> {
            R.drawable.gps_device
        }

        getString(R.string.PRIVACY_POLICY) -> {
            R.drawable.privacy_policy
        }

        getString(R.string.FUEL_GRAPH) -> {
            R.drawable.fuel_drawer
        }

        // Weapon tracking shares the live tracking icon.
        getString(R.string.WEAPON_TRACKING) -> {
            R.drawable.live_tracking
        }

        getString(R.string.RF_ID_REPORT) -> {
            R.drawable.rfid_report
        }

        getString(R.string.TEMPERATURE_REPORT) -> {
            R.drawable.temprature_report
        }

        getString(R.string.log_out) -> {
            R.drawable.logout
        }

        getString(R.string.near_by_vehicle) -> {
            R.drawable.nearby_vehicles
        }

        getString(R.string.reports) -> {
            R.drawable.reports
        }

        getString(R.string.DIGITAL_PORT_SUMMARY) -> {
            R.drawable.digital_port
        }

        getString(R.string.PATROL_MAN_REPORT) -> {
            R.drawable.drawer_petrolman
        }

        getString(R.string.RAILWAY_EMPLOYEE_REPORT) -> {
            R.drawable.drawer_rail_employee
        }

        getString(R.string.GEOFENCE_TRIP_SUMMARY) -> {
            R.drawable.drawer_geofence_trip
        }
        getString(R.string.vehicle_expiry) -> {
            R.drawable.ic_vehicle_expiry
        }
        getString(R.string.ESTIMATE_FUEL) -> {
            R.drawable.ic_estimate_fuel
        }
        getString(R.string.DASHBOARD) -> {
            R.drawable.dashboard
        }

        getString(R.string.FUEL_SUMMARY) -> {
            R.drawable.fuel_summary
        }

        // Machine summary shares the daily travel detail icon.
        getString(R.string.MACHINE_SUMMARY) -> {
            R.drawable.daily_travel_detail
        }

        else -> if (item!!.contains("2.8.1")) {
            R.drawable.dashboard
        } else {
            R.drawable.dashboard
        }
    }


    /**
     * Requests every geofence for the user with empty filters and index 0, then stores the whole
     * list in prefs as JSON; setupViews calls this only when the stored list is empty, and when
     * offline the no-internet message is shown instead.
     */
    private fun fetchGeofenceData() {
        if (isOnline()) {
            apiService.getGeofenceData(
                "getGeofenceData", prefs.userId,
                "", "", "", 0, ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ApiResponse<ArrayList<GeofenceDataBean>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceDataBean>>) {
                        // serializeNulls keeps null fields as explicit null keys in the stored
                        // JSON instead of dropping them.
                        val gson = GsonBuilder().serializeNulls().create()
                        val geofenceData = gson.toJson(response.data)
                        prefs.saveGeofenceData(geofenceData)
                    }
                })
        } else {
            showNoInternetMessage()
        }
    }

    /**
     * The when picks the message of the first failing check in order; only the success branch
     * returns early, so showMessage runs only for a validation error. Example: old password "  "
     * trims to empty and gives please_enter_old_password, while new "abc " against retype "abc"
     * passes the match check after trimming.
     */
    private fun validateAndChangePassword() {
        val message = when {
            changePasswordBinding.txtOldPass.text.toString().trim() == "" -> {
                R.string.please_enter_old_password
            }

            changePasswordBinding.txtNewPass.text.toString() == "" -> {
                R.string.please_enter_new_password
            }

            changePasswordBinding.reyTypeNewPass.text.toString() == "" -> {
                R.string.please_retype_new_password
            }

            // trim with it <= ' ' strips spaces and control characters from both ends before
            // comparing, so trailing spaces alone never cause a mismatch.
            changePasswordBinding.txtNewPass.text.toString().trim { it <= ' ' } !=
                    changePasswordBinding.reyTypeNewPass.text.toString().trim { it <= ' ' } -> {
                R.string.retype_password_doesn_match
            }

            // Runs only after both entries matched, and AppUtils decides what counts as invalid in
            // each field.
            AppUtils.isPasswordInvalid(changePasswordBinding.txtNewPass) ||
                    AppUtils.isPasswordInvalid(changePasswordBinding.reyTypeNewPass) -> {
                R.string.space_not_allowed_in_password
            }

            else -> {
                // An exception from AppUtils.clearField is logged so it cannot stop the submission
                // below.
                try {
                    AppUtils.clearField(applicationContext, changePasswordBinding.txtOldPass)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isOnline()) {
                    // The retyped password is sent as the new one; after the earlier check it
                    // equals the new password once trimmed.
                    submitPasswordChange(
                        changePasswordBinding.txtOldPass.text.toString().trim(),
                        changePasswordBinding.reyTypeNewPass.text.toString().trim()
                    )
                    return
                } else {
                    showNoInternetMessage()
                    return
                }
            }
        }
        showMessage(getString(message))
    }

    /**
     * Builds a new dialog and binding on each call, so earlier input is not kept. It is not
     * cancelable, which leaves Cancel and a successful change as the only ways to close it.
     */
    private fun showChangePasswordDialog() {
        try {
            changePasswordDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)
            changePasswordDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            changePasswordBinding = DialogChangePasswordBinding.inflate(LayoutInflater.from(this))
            changePasswordDialog?.setContentView(changePasswordBinding.root)
            changePasswordDialog?.setCancelable(false)
            if (changePasswordBinding.txtOldPass.length() > 0 || changePasswordBinding.txtNewPass.length() > 0 || changePasswordBinding.reyTypeNewPass.length() > 0) {
                changePasswordBinding.txtOldPass.isCursorVisible = true
                changePasswordBinding.txtOldPass.setText("")
                changePasswordBinding.txtNewPass.setText("")
                changePasswordBinding.reyTypeNewPass.setText("")
            }
            // Cancel clears the old-password field through AppUtils before dismissing.
            changePasswordBinding.btnCancel.setOnClickListener {
                AppUtils.clearField(
                    applicationContext,
                    changePasswordBinding.txtOldPass
                )
                changePasswordDialog?.dismiss()
            }
            changePasswordBinding.btnSubmit.setOnClickListener {
                validateAndChangePassword()
            }

            changePasswordDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the change asynchronously with fixed command, unique id, index and tag values and the
     * user id passed twice. On SUCCESS the session is cleared and the app restarts at
     * LoginActivity; any other status shows the server's text, a null body or a failed call shows
     * the generic server error, and progress is hidden in both callbacks.
     */
    private fun submitPasswordChange(oldPassword: String, newPassword: String) {
        try {
            showProgress(true)
            val command = "changePassword"
            val uniqueId = "Update"
            val index = "0"
            val tagName = "Detail"
            apiService.changePassword(
                command,
                prefs.userId,
                prefs.userName,
                oldPassword,
                newPassword,
                uniqueId,
                index,
                tagName,
                prefs.userId,
                prefs.deviceToken
            ).enqueue(object : Callback<ApiResult> {
                override fun onResponse(
                    call: Call<ApiResult>,
                    response: Response<ApiResult>
                ) {
                    showProgress(false)
                    try {
                        val result = response.body()
                        if (result != null) {
                            // The response's language is stored before the status is checked so
                            // the error text choice below uses it.
                            if (result.language != null) {
                                language = result.language!!
                            }

                            if (result.status == "SUCCESS") {
                                if (changePasswordDialog != null) {
                                    if (changePasswordDialog?.isShowing!!) {
                                        changePasswordDialog?.dismiss()
                                    }
                                }
                                try {
                                    // Resources.getSystem() gives the device locale rather than
                                    // the app's override, so the login screen comes back in the
                                    // system language.
                                    val defaultLang: String =
                                        Resources.getSystem().configuration.locale.language
                                    LocaleHelper().setLocale(applicationContext, defaultLang)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // prefs are cleared before finish and the login screen opens, so
                                // LoginActivity starts with no saved session.
                                prefs.clear()
                                finish()
                                openActivity(LoginActivity::class.java)
                                showMessage(getString(R.string.password_change_successfully))
                            } else {
                                var message = result.message
                                // errorMessage replaces message only when AppUtils considers the
                                // language set and errorMessage is present; otherwise message is
                                // shown as returned, which may be null.
                                if (AppUtils.isLanguageSet(language) && result.errorMessage != null) {
                                    message = result.errorMessage
                                }
                                showMessage(message)
                            }
                        } else {
                            showMessage(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the response shows the literal text "error".
                        showMessage("error")
                        e.printStackTrace()
                    }
                }

                override fun onFailure(
                    call: Call<ApiResult>,
                    t: Throwable
                ) {
                    showProgress(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the logout request and ignores its result, since both callbacks are empty. The prefs
     * values are read when the call is built, so logoutLocally clearing prefs right afterwards
     * does not change what is sent.
     */
    private fun callLogoutApi() {
        try {
            apiService.logout(
                "doLogout",
                prefs.accountId,
                "VTS",
                prefs.sessionUserId,
                "Logout",
                "0",
                "Overview",
                0,
                prefs.deviceToken
            ).enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only runs online; an update is offered only when one is available and the flexible type is
     * allowed, otherwise nothing is shown.
     */
    private fun checkAppUpdate() {
        if (isOnline()) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                Log.e("kp", appUpdateInfo.updateAvailability().toString() + "")
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                ) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        showUpdateDialog(appUpdateInfo)
                    }
                }
            }
        }
    }

    /**
     * Each flag defaults to false when its extra is missing. The notification flag wins: online,
     * AlertReport opens only if the user ids contain "1212"; offline, the activity shows a message
     * and finishes. The announcement screen is considered only when the notification flag is
     * false.
     */
    private fun handleIntent(intent: Intent) {
        openFromNotificationBar = intent.getBooleanExtra("openFromNotificationBar", false)
        openExpiryLogReport = intent.getBooleanExtra("isOpenExpiryLogReport", false)
        openAnnouncement = intent.getBooleanExtra(Constants.IS_OPEN_ANNOUNCEMENT, false)
        if (openFromNotificationBar) {
            if (isOnline()) {
                if (prefs.userIds.contains("1212")) {
                    openActivity(AlertReport::class.java)
                }
            } else {
                showMessage(getString(R.string.no_internet))
                finish()
            }
        } else if (openAnnouncement) {
            showScreen(Constants.ANNOUNCEMENT_DETAIL, null, false)
        }

    }

    /**
     * Pairs each title with its icon and replaces the adapter's list; nothing happens while the
     * adapter is null.
     */
    private fun populateDrawer(items: Array<out String?>) {
        // Convert String[] to List<DrawerItem>
        val drawerList = ArrayList<DrawerItem>()
        for (item in items) {
            drawerList.add(DrawerItem(item, getDrawerIcon(item)))
        }
        drawerAdapter?.setItems(drawerList)
    }

    /**
     * LinkedHashSet keeps insertion order and drops repeats, so a fixed title that equals one
     * already taken from ALL_SCREEN_IDS_HASHTABLE keeps its first position. Screen titles follow
     * that map's key iteration order, filtered by Constants.ids(); an exception is logged and the
     * titles gathered so far are returned.
     */
    private fun buildDefaultDrawerItems(): Array<String?> {
        val titles = LinkedHashSet<String?>()
        try {
            val set = Constants.ALL_SCREEN_IDS_HASHTABLE.keys
            for (key in set) {
                if (Constants.ids().contains(key)) {
                    titles.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                }
            }
            if (Constants.ids().contains("1228")) {
                titles.add(getString(R.string.DISTANCE_SUMMARY))
            }
            titles.add(getString(R.string.ANNOUNCEMENT_DETAIL))
            titles.add(getString(R.string.vehicle_expiry))
            titles.add(getString(R.string.SETTINGS))
            titles.add(getString(R.string.PRIVACY_POLICY))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return titles.toTypedArray()
    }

    /**
     * Uses an ArrayList, so unlike the other builders repeated titles are kept. The reports entry
     * is added when any of five screen ids is present, nearby vehicles depends on "1292", and the
     * list always ends with settings, privacy policy and log out.
     */
    private fun buildRouteInfotechDrawerItems(): Array<String?> {
        val titles = ArrayList<String?>()
        try {
            val set = Constants.ALL_SCREEN_IDS_HASHTABLE.keys
            var stickyIndex = -1
            for (key in set) {
                if (Constants.ids().contains(key)) {
                    titles.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                    if (
                        key == "1780"
                    ) {
                        stickyIndex = titles.size
                    }
                }
            }
            if (Constants.ids().contains("1228")
                || Constants.ids().contains("1217")
                || Constants.ids().contains("1475")
                || Constants.ids().contains("1212")
                || Constants.ids().contains("1243")
            ) {
                titles.add(getString(R.string.reports))
            }
            if (stickyIndex != -1 && stickyIndex < titles.size) {
                // stickyIndex holds the position just after the sticky entry, so this swap moves
                // the entry that follows it, usually the reports item, in front of it. Example:
                // [A, S] with S sticky gives stickyIndex 2; after reports is added the list is [A,
                // S, R], and swap(2, 1) gives [A, R, S]. With nothing after it, it stays.
                Collections.swap(titles, stickyIndex, stickyIndex - 1)
            }
            if (Constants.ids().contains("1292")) {
                titles.add(getString(R.string.near_by_vehicle))
            }
            titles.add(getString(R.string.SETTINGS))
            titles.add(getString(R.string.PRIVACY_POLICY))
            titles.add(getString(R.string.log_out))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return titles.toTypedArray()
    }

    /**
     * The last entry is a text line "V" plus the version name and today's date in dd.MM.yyyy form
     * using the default locale. It matches no case in onDrawerItemClick, so tapping it only saves
     * the tree flag and closes the drawer.
     */
    private fun buildTrackNsyncDrawerItems(): Array<String?> {
        val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val dateTime = System.currentTimeMillis()
        val dateStr = formatter.format(dateTime)
        val titles = LinkedHashSet<String?>()
        try {
            val set = Constants.ALL_SCREEN_IDS_HASHTABLE.keys
            for (key in set) {
                if (Constants.ids().contains(key)) {
                    titles.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                }
            }
            if (Constants.ids().contains("1228")) {
                titles.add(getString(R.string.DISTANCE_SUMMARY))
            }
            titles.add(getString(R.string.vehicle_expiry))
            titles.add(getString(R.string.SETTINGS))
            titles.add(getString(R.string.PRIVACY_POLICY))
            titles.add(getString(R.string.log_out))
            titles.add("V ${BuildConfig.VERSION_NAME} | $dateStr")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return titles.toTypedArray()

    }

    /**
     * Hides the soft keyboard only when some view has focus; otherwise there is no window token to
     * hide it from.
     */
    private fun hideKeyboard() {
        val inputMethodManager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * The order is dismiss dialog, clear prefs, cancel every notification, reset the locale to the
     * system one, drop the messaging token on an io thread, then finish and start LoginActivity.
     * The token work runs in the background, so finish does not wait for it.
     */
    private fun logoutLocally() {
        disconnectDialog?.dismiss()
        prefs.clear()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        try {
            val defaultLang: String =
                Resources.getSystem().configuration.locale.language
            LocaleHelper().setLocale(applicationContext, defaultLang)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            Completable.fromAction {
                refreshFirebaseToken()
            }.subscribeOn(Schedulers.io()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
        val loginIntent = Intent(applicationContext, LoginActivity::class.java)
        startActivity(loginIntent)
    }

    /**
     * Drag progress runs from 0 to 1 and is scaled to a corner radius, so half open gives 0.5 ×
     * 100 = 50 and fully open gives 100.
     */
    private fun setDrawerRadius(progress: Float) {
        binding.cardDrawer.radius = progress * 100
    }

    /**
     * Uses the dial action, which only opens the dialer with the number filled in, so no call
     * permission is needed.
     */
    private fun onDialPhoneClicked(activity: MainActivity, view: View) {
        activity.phoneNumber = "+91-0000000000"
        activity.dialIntent = Intent("android.intent.action.DIAL")
        activity.dialIntent!!.data = Uri.parse("tel:" + activity.phoneNumber)
        activity.startActivity(activity.dialIntent)
    }

    /**
     * With the back arrow shown the button acts as back; otherwise it toggles the drawer. The
     * keyboard is hidden in every case so it does not cover the drawer.
     */
    private fun onNavigationClicked(activity: MainActivity, view: View) {
        if (activity.showingBackArrow) {
            activity.onBackPressed()
        } else if (activity.slidingRootNav.isMenuClosed) {
            activity.openDrawer()
        } else {
            activity.closeDrawer()
        }
        activity.hideKeyboard()
    }

    /**
     * Builds the confirmation dialog anew on each call. Apply logs out only when online; offline
     * it shows a message and leaves the dialog open.
     */
    private fun showLogoutDialog() {
        disconnectDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)
        disconnectDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutDisconnect = View.inflate(this, R.layout.dialog_disconnect, null)
        disconnectDialog?.setContentView(layoutDisconnect)
        disconnectDialog?.setCancelable(false)
        val btnCancel = layoutDisconnect.findViewById<AppCompatTextView>(R.id.btnCancel)
        val btnApply = layoutDisconnect.findViewById<AppCompatTextView>(R.id.btnApply)
        val tvTitle = layoutDisconnect.findViewById<AppCompatTextView>(R.id.tvTitle)
        val tvSubTitle = layoutDisconnect.findViewById<AppCompatTextView>(R.id.tvSubTitle)
        val ivIcon = layoutDisconnect.findViewById<AppCompatImageView>(R.id.ivIcon)
        ivIcon.setImageResource(R.drawable.ic_logout)
        tvTitle.text = getString(R.string.log_out)
        tvSubTitle.text = getString(R.string.are_you_sure_want_to_log_out)
        btnCancel.setOnClickListener {
            disconnectDialog?.dismiss()
        }
        btnApply.setOnClickListener {
            if (isOnline()) {
                // The server call is built first so it captures the session values before
                // logoutLocally clears them.
                callLogoutApi()
                logoutLocally()
            } else {
                showMessage(getString(R.string.no_internet))
            }
        }
        disconnectDialog?.show()
    }

    /**
     * Logout is ignored when offline without any message, while the change-password and overlay
     * actions always run.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.txtLogout -> {
                if (isOnline()) {
                    showLogoutDialog()
                }
            }

            R.id.tvChangePass -> {
                showChangePasswordDialog()
            }

            R.id.viewDashboardOverlay -> {
                closeDrawer()

            }
        }

    }

    /**
     * Posted 2000 ms after the first back press, ending the window in which a second press exits.
     */
    private fun resetBackPressFlag(activity: MainActivity) {
        activity.exitPending = false
    }

    /**
     * Can run more than once, from onCreate and after a failed language download, and each run
     * rebuilds the drawer, adapter and first screen. Constants.saveIds must come before
     * populateDrawerMenu and showInitialFragment because both read Constants.ids(), and
     * handleIntent must come before showInitialFragment so the expiry flag is known.
     */
    private fun setupViews() {
        fragmentManager = supportFragmentManager
        locateMeViewModel = ViewModelProvider(this)[LocateMeViewModel::class.java]
        val activity: MainActivity = this
        // inject() adds the lay_drawer menu around the content, so the drawer views looked up
        // below only exist after this call.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withToolbarMenuToggle(binding.appBar.toolbar)
            .withMenuOpened(false)
            .withMenuLayout(R.layout.lay_drawer)
            .addDragListener { progress -> setDrawerRadius(progress) }
            .inject()
        val locale = resources.configuration.locale

        // Right-to-left languages open the drawer from the right side
        if (
            locale == Locale("ar")
            || locale == Locale("iw")
            || locale == Locale("fa")
        ) {
            slidingRootNav.layout.setGravity(SlideGravity.RIGHT)
        } else {
            slidingRootNav.layout.setGravity(SlideGravity.LEFT)
        }
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        val txtLogout = findViewById<TextView>(R.id.txtLogout)
        tvUserName.text = prefs.userName
        txtLogout.setOnClickListener(this)
        val tvChangePassword: TextView = findViewById(R.id.tvChangePass)
        val groupChangePass: Group = findViewById(R.id.groupChangePass)
        tvChangePassword.setOnClickListener(this)
        binding.viewDashboardOverlay.setOnClickListener(this)
        // Admin users never see the change-password option in the drawer.
        if (prefs.isAdmin())
            groupChangePass.visibility = View.GONE
        else
            groupChangePass.visibility = View.VISIBLE


        val rvDrawer = findViewById<RecyclerView>(R.id.rv_drawer)
        // Builds whose application id contains a given name lay the drawer out as a three-column
        // grid; every other build uses a vertical list.
        if (BuildConfig.APPLICATION_ID.contains("eyesline"))
            rvDrawer.layoutManager = GridLayoutManager(this, 3)
        else
            rvDrawer.layoutManager = LinearLayoutManager(this)
        drawerAdapter = DrawerAdapter(prefs.userName, this, this)
        rvDrawer.adapter = drawerAdapter
        val tvTollFree = findViewById<TextView>(R.id.txttollfree)
        // The contact label is colored over its full length. Two flavors append a phone number and
        // make it tappable below, two others replace the text with their own strings, and any
        // other flavor leaves the view as the layout defines it.
        tvTollFree.apply {
            val callUs = SpannableStringBuilder()
            val contactSupport =
                SpannableString(getString(R.string.contact_support)).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.colorFlitrackBlue
                            )
                        ),
                        0,
                        this.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

            callUs.append(contactSupport)

            if (BuildConfig.FLAVOR == "trackindia" || BuildConfig.FLAVOR == "trackindiagps") {
                callUs.append(" : +91-0000000000 ")
                text = callUs
                visibility = View.VISIBLE

            } else if (BuildConfig.FLAVOR == "avtrackpro") {
                text = getString(R.string.avtrackpro_contact)
                visibility = View.VISIBLE

            } else if (BuildConfig.FLAVOR == "ttrack") {
                text = getString(R.string.hl_ttrack_1) + "\n" + getString(R.string.hl_ttrack_2)
                visibility = View.VISIBLE

            }
        }
        // Copies the stored user ids into Constants so later Constants.ids() lookups in this
        // activity read this list.
        Constants.saveIds(ArrayList(prefs.userIds))
        initDefaults()
        setHomeUpEnabled(false)
        binding.appBar.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorEditText
            )
        )
        // The dial click is wired only for the two flavors that show the phone number.
        if (BuildConfig.FLAVOR == "trackindia" || BuildConfig.FLAVOR == "trackindiagps") {
            tvTollFree.setOnClickListener {
                onDialPhoneClicked(activity, it)
            }
        }
        // The navigation button's listener replaces the toggle set by the drawer builder, so
        // onNavigationClicked decides between back and the drawer.
        binding.appBar.toolbar.setNavigationOnClickListener {
            onNavigationClicked(
                activity,
                it
            )
        }
        handleIntent(intent)
        initFirebase()
        initServices()
        populateDrawerMenu()
        showInitialFragment()
        // Geofence data is fetched only when the stored geofence list is the literal empty JSON
        // array "[]".
        if (prefs.geofenceJson() == "[]")
            fetchGeofenceData()
        checkAppUpdate()
        AppUtils(this).initSplash()
        // The rating prompt appears once the login count reaches 10; a count of 9 shows nothing.
        if (prefs.loginCount >= 10) {
            AppUtils.showRatingDialog(this)
        }

    }


    /**
     * Some builds show a fixed fragment without a tag, so showScreen's tag lookup will not find it
     * later. The others use the saved default screen when the user may see it, else the first
     * permitted key in the map's iteration order. Temperature is checked before the expiry flag,
     * and a value that matches none of showScreen's ids leaves the container empty.
     */
    private fun showInitialFragment() {
        when {
            BuildConfig.APPLICATION_ID == "com.taltator.gpsdeskretail.vts" -> {
                fragment = LiveTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                    .commit()
            }

            BuildConfig.APPLICATION_ID.equals("com.taltator.weapon.vts", ignoreCase = true) -> {
                fragment = WeaponTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                    .commit()
            }

            BuildConfig.APPLICATION_ID.contains("findme") -> {
                fragment = LiveTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                    .commit()
            }
            // For this build, having "1475" means the saved default screen is used when permitted;
            // otherwise "1475" is saved as the new default and live tracking is shown. Without
            // "1475" it follows the same rules as the general branch.
            BuildConfig.APPLICATION_ID.equals("com.taltator.findlotracker.vts", ignoreCase = true) -> {
                if (Constants.ids().contains("1475")) {
                    if (Constants.ids()
                            .contains("" + prefs.defaultScreenId)
                    ) {
                        // The default screen id is a number turned into a string key by
                        // concatenating it with "".
                        currentScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE["" + prefs.defaultScreenId]
                        showScreen(currentScreenId, null, false)
                    } else {
                        prefs.saveDefaultScreenId("1475")
                        fragment = LiveTrackingFragment()
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                            .commit()
                    }
                } else {
                    val set = Constants.ALL_SCREEN_IDS_HASHTABLE.keys
                    if (Constants.ids().contains("" + prefs.defaultScreenId)) {
                        currentScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE["" + prefs.defaultScreenId]
                    } else {
                        for (key in set) {
                            if (Constants.ids().contains(key)) {
                                currentScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE[key]
                                break
                            }
                        }
                    }
                    if (currentScreenId == null) {
                        binding.tvWelcome.text = getString(R.string.welcome)
                        binding.frameContainer.setBackgroundResource(R.drawable.background)
                        binding.tvWelcome.visibility = View.VISIBLE
                    } else if (currentScreenId == getString(R.string.TEMPERATURE_REPORT)) {
                        val bundle = Bundle()
                        bundle.putBoolean("isTempReport", true)
                        bundle.putString("status", "TOTAL")
                        showScreen(Constants.TEMPERATURE_REPORT, bundle, false)
                    } else if (openExpiryLogReport) {
                        currentScreenId = Constants.VEHICLE_EXPIRY
                        val bundle = Bundle()
                        bundle.putString(Constants.KEY_VEHICLE_ID, "0")
                        showScreen(currentScreenId, bundle, false)
                    } else
                        showScreen(currentScreenId, null, false)
                }

            }
            else -> {
                val set = Constants.ALL_SCREEN_IDS_HASHTABLE.keys
                if (Constants.ids().contains("" + prefs.defaultScreenId)) {
                    currentScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE["" + prefs.defaultScreenId]
                } else {
                    for (key in set) {
                        if (Constants.ids().contains(key)) {
                            currentScreenId = Constants.ALL_SCREEN_IDS_HASHTABLE[key]
                            break
                        }
                    }
                }
                if (currentScreenId == null) {
                    binding.tvWelcome.text = getString(R.string.welcome)
                    binding.frameContainer.setBackgroundResource(R.drawable.background)
                    binding.tvWelcome.visibility = View.VISIBLE
                } else if (currentScreenId == getString(R.string.TEMPERATURE_REPORT)) {
                    val bundle = Bundle()
                    bundle.putBoolean("isTempReport", true)
                    bundle.putString("status", "TOTAL")
                    showScreen(Constants.TEMPERATURE_REPORT, bundle, false)
                } else if (openExpiryLogReport) {
                    currentScreenId = Constants.VEHICLE_EXPIRY
                    val bundle = Bundle()
                    bundle.putString(Constants.KEY_VEHICLE_ID, "0")
                    showScreen(currentScreenId, bundle, false)
                } else
                    showScreen(currentScreenId, null, false)
            }
        }
    }

    /**
     * The snackbar stays until acted on. Install completes the downloaded update, which restarts
     * the app, and unregisters this listener.
     */
    private fun showUpdateSnackbar() {
        val snackbar = Snackbar
            .make(binding.coordinatorLayout, getString(R.string.update_app_download), Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(getString(R.string.install)) {
            appUpdateManager?.completeUpdate()
            appUpdateManager?.unregisterListener(this)
        }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.ActionBar))
        snackbar.show()

    }

    /**
     * The language tag in prefs becomes a Locale for the request. The listener is registered right
     * after startInstall; state updates arrive later through the listener.
     */
    private fun installLanguageSplit() {
        Log.e("app bundle", "app bundle: requestOnDemandLanguage ")
        val request: SplitInstallRequest =
            SplitInstallRequest.newBuilder()
                .addLanguage(Locale.forLanguageTag(prefs.language))
                .build()
        splitInstallManager.startInstall(request)
        splitInstallManager.registerListener(splitInstallListener)
    }

    /**
     * The menu is picked by exact application id: three builds use fixed string arrays, one uses a
     * special array for user type 100, two use their own builders, and all others use the default
     * builder. The chosen titles then fill the adapter.
     */
    private fun populateDrawerMenu() {
        val drawerMenu = when (BuildConfig.APPLICATION_ID) {
            "com.taltator.findme.vts" -> {
                resources.getStringArray(R.array.drawer_findme)
            }

            "com.taltator.gpsdeskretail.vts" -> {
                resources.getStringArray(R.array.drawer_gps_desk_retail)
            }

            "com.taltator.weapon.vts" -> {
                resources.getStringArray(R.array.drawer_weapon)
            }

            "com.taltator.tracknovate.vts" -> {
                if (prefs.userType == 100) {
                    resources.getStringArray(R.array.drawer_vender_special_group)
                } else {
                    buildDefaultDrawerItems()
                }
            }

            "com.taltator.routeinfotechtrackingsolution.vts" -> {
                buildRouteInfotechDrawerItems()

            }

            "com.taltator.tracknsync.vts" -> {
                buildTrackNsyncDrawerItems()
            }

            else -> {
                val items = buildDefaultDrawerItems()
                populateDrawer(items)
                items
            }
        }
        populateDrawer(drawerMenu)
    }

    /**
     * OK starts the flexible update flow with request code 1001 and registers this activity for
     * install progress; if starting throws, the listener is removed again. Cancel only closes the
     * dialog.
     */
    private fun showUpdateDialog(appUpdateInfo: AppUpdateInfo?) {
        val builder = AlertDialog.Builder(
            this,
            R.style.MyDialogStyle
        )
        builder.setTitle(getString(R.string.new_version_title))
        builder.setMessage(getString(R.string.new_version_message))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            if (appUpdateInfo != null) {
                try {
                    appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 1001)
                    appUpdateManager?.registerListener(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    appUpdateManager?.unregisterListener(this)
                }
                dialog.dismiss()
            }
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        val alertPrompt = builder.create()
        alertPrompt.show()


    }

    /**
     * Besides swapping the icon, this decides whether the navigation button means back or drawer
     * toggle in onNavigationClicked.
     */
    fun setHomeUpEnabled(enabled: Boolean) {
        showingBackArrow = enabled
        binding.appBar.toolbar.setNavigationIcon(
            if (enabled) R.drawable.ic_arrow_back else R.drawable.ic_navigation
        )
    }

    /**
     * Returns null until setupViews has created the view model.
     */
    fun getViewModel(): LocateMeViewModel? {
        return locateMeViewModel
    }

    /**
     * True hides the action bar and false shows it.
     */
    fun setActionBarHidden(hidden: Boolean) {
        if (hidden)
            supportActionBar?.hide()
        else
            supportActionBar?.show()
    }

    /**
     * Back first closes an open drawer, then pops the fragment back stack, and only with an empty
     * stack does exiting take two presses. Example: a press at 0 ms arms exit and shows the toast,
     * a second press before 2000 ms exits, and after 2000 ms the flag resets. Exceptions are
     * logged.
     */
    override fun onBackPressed() {
        try {
            if (slidingRootNav.isMenuOpened) {
                closeDrawer()
            } else if (fragmentManager.backStackEntryCount > 0) {
                super.onBackPressed()
            } else if (exitPending) {
                super.onBackPressed()
            } else {
                exitPending = true
                Toast.makeText(
                    this,
                    getString(R.string.back_again_exit),
                    Toast.LENGTH_SHORT
                ).show()
                val activity: MainActivity = this
                Handler(Looper.getMainLooper()).postDelayed({
                    resetBackPressFlag(activity)
                }, 2000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Looks up the tapped title and matches it against localized strings, so titles and these
     * cases must come from the same resources. Offline, only the no-internet message is shown.
     * Reports, nearby vehicles, weapon tracking and RF ID screens are put in the container
     * directly without a tag, bypassing showScreen, and the drawer closes after every tap.
     */
    override fun onDrawerItemClick(position: Int) {
        val item = drawerAdapter!!.getItem(position)
        if (isOnline()) {
            // Forces the stored device type to "16" before any screen opens, resetting the client
            // only when the value actually changes.
            if (prefs.deviceType != "16") {
                prefs.saveDeviceType("16")
                // The client is reset here so that any previously built client tied to the old
                // device type is discarded.
                RetrofitClient.reset()
            }
            when (item) {
                getString(R.string.DASHBOARD) -> {
                    showScreen(Constants.DASHBOARD, null, false)
                }

                getString(R.string.LIVE_TRACKING) -> {
                    showScreen(Constants.LIVE_TRACKING, null, false)
                }

                getString(R.string.VEHICLE_STATUS) -> {
                    showScreen(Constants.VEHICLE_STATUS, null, false)
                }

                getString(R.string.TRAVEL_SUMMARY) -> {
                    showScreen(Constants.TRAVEL_SUMMARY, null, false)
                }

                getString(R.string.TRIP_SUMMARY) -> {
                    showScreen(Constants.TRIP_SUMMARY, null, false)
                }

                getString(R.string.DIGITAL_PORT_SUMMARY) -> {
                    showScreen(Constants.DIGITAL_PORT_SUMMARY, null, false)
                }

                getString(R.string.DAILY_TRAVEL_DETAIL) -> {
                    showScreen(Constants.DAILY_TRAVEL_DETAIL, null, false)
                }

                getString(R.string.STOPPAGE_SUMMARY) -> {
                    showScreen(Constants.STOPPAGE_SUMMARY, null, false)
                }

                getString(R.string.DISTANCE_SUMMARY) -> {
                    showScreen(Constants.DISTANCE_SUMMARY, null, false)
                }

                getString(R.string.ALERT) -> {
                    openActivity(AlertReport::class.java)
                }

                getString(R.string.SUPPORT) -> {
                    showScreen(Constants.SUPPORT, null, false)
                }

                getString(R.string.SYSTEM_LOG) -> {
                    showScreen(Constants.SYSTEM_LOG, null, false)
                }

                getString(R.string.GPS_DEVICE) -> {
                    showScreen(Constants.GPS_DEVICE, null, false)
                }
                getString(R.string.PATROL_MAN_REPORT) -> {
                    showScreen(Constants.PATROL_MAN_REPORT, null, false)
                }
                getString(R.string.RAILWAY_EMPLOYEE_REPORT) -> {
                    showScreen(Constants.RAILWAY_EMPLOYEE_REPORT, null, false)
                }
                getString(R.string.GEOFENCE_TRIP_SUMMARY) ->
                    showScreen(Constants.GEOFENCE_TRIP_SUMMARY, null, false)
                getString(R.string.vehicle_expiry) ->
                    showScreen(
                        Constants.VEHICLE_EXPIRY,
                        null,
                        false
                    )

                getString(R.string.ESTIMATE_FUEL) ->
                    showScreen(
                        Constants.ESTIMATE_FUEL,
                        null,
                        false
                    )

                getString(R.string.FUEL_SUMMARY) ->
                    showScreen(
                        Constants.FUEL_SUMMARY,
                        null,
                        false
                    )

                getString(R.string.ANNOUNCEMENT_DETAIL) ->
                    showScreen(
                        Constants.ANNOUNCEMENT_DETAIL,
                        null,
                        false
                    )

                // Settings goes through the result launcher so a RESULT_OK return can rebuild live
                // tracking.
                getString(R.string.SETTINGS) -> {
                    val intent = Intent(applicationContext, SettingActivity::class.java)
                    activityResultLauncher.launch(intent)
                }

                getString(R.string.reports) ->
                    fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, BaseMapFragment()).commit()

                getString(R.string.MACHINE_SUMMARY) -> {
                    openActivity(MachineSummary::class.java)
                }

                getString(R.string.near_by_vehicle) ->
                    fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, NearbyVehiclesFragment()).commit()

                getString(R.string.PRIVACY_POLICY) -> {
                    startActivity(Intent(applicationContext, PrivacyPolicy::class.java))
                }

                getString(R.string.FUEL_GRAPH) -> {
                    showScreen(Constants.FUEL_GRAPH, null, false)
                }

                getString(R.string.WEAPON_TRACKING) -> {
                    fragment = WeaponTrackingFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                        .commit()
                }
                getString(R.string.RF_ID_REPORT) -> {
                    fragment = RfIdReportFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                        .commit()
                }

                getString(R.string.TEMPERATURE_REPORT) -> {
                    showScreen(Constants.TEMPERATURE_REPORT, null, false)
                }
                getString(R.string.log_out) -> showLogoutDialog()
                else -> {}
            }
            // Saved after routing, so it overwrites the empty value that showScreen stores for the
            // vehicle status screen.
            prefs.saveFromTree("From Tree")
        } else {
            showNoInternetMessage()
        }
        closeDrawer()
    }

    /**
     * Install progress reaches this listener only after showUpdateDialog has registered it; a
     * finished download shows the install snackbar.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Fragments are tagged with their screen id so a repeat request can find them. A visible match
     * is rebuilt for vehicle status and live tracking and refreshed in place for others. Otherwise
     * any stale instance is removed and a new fragment replaces the container, while ids handled
     * by activities return early without closing the drawer. The commits on the visible path use
     * commit(), so they need the activity state not yet saved.
     */
    fun showScreen(screenId: String?, bundle: Bundle?, addToBackStack: Boolean) {
        val existing = fragmentManager.findFragmentByTag(screenId)
        pendingScreenId = screenId
        if (existing != null && existing.isVisible) {
            // Repeating live tracking while it is visible clears the stored user ids before the
            // screen is rebuilt below.
            if (screenId == Constants.LIVE_TRACKING) {
                prefs.resetUserIds()
            }
            if (screenId == Constants.VEHICLE_STATUS) {
                this.fragment = StatusListFragment()
                prefs.saveFromTree("")
                // On the visible path only vehicle status honors addToBackStack; live tracking and
                // the re-attach never add a back stack entry.
                if (addToBackStack) {
                    fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, this.fragment, screenId).addToBackStack(null).commit()
                } else {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, this.fragment, screenId)
                        .commit()
                }
            } else if (screenId == Constants.LIVE_TRACKING) {
                this.fragment = LiveTrackingFragment()
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
                fragmentManager.beginTransaction().replace(R.id.frame_container, this.fragment, screenId)
                    .commit()
            } else {
                // Re-attach the visible fragment so it refreshes its view
                fragmentManager.beginTransaction().detach(existing).attach(existing).commit()
            }
        } else {
            // An instance that is added but not visible is removed first, so two fragments with
            // the same tag never share the container.
            if (existing != null && existing.isAdded) {
                fragmentManager.beginTransaction().remove(existing).commit()
            }
            if (screenId == Constants.DASHBOARD) {
                this.fragment = resolveDashboardFragment()
            } else if (screenId == Constants.LIVE_TRACKING) {
                prefs.resetUserIds()
                this.fragment = LiveTrackingFragment()
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
            } else if (screenId == Constants.VEHICLE_STATUS) {
                this.fragment = StatusListFragment()
                prefs.saveFromTree("")
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
            } else if (screenId == Constants.TRAVEL_SUMMARY) {
                this.fragment = TravelSummaryFragment()
            } else if (screenId == Constants.DAILY_TRAVEL_DETAIL) {
                this.fragment = DailyTravelDetailFragment()
            } else if (screenId == Constants.STOPPAGE_SUMMARY) {
                this.fragment = StoppageSummaryFragment()
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
            } else if (screenId == Constants.WEAPON_TRACKING) {
                this.fragment = WeaponTrackingFragment()
            } else if (screenId == Constants.DISTANCE_SUMMARY) {
                // Distance summary, alert and machine summary open their own activities and
                // return, leaving the container and the drawer as they were.
                openActivity(DistanceSummary::class.java)
                return
            } else if (screenId == Constants.ALERT) {
                openActivity(AlertReport::class.java)
                return
            } else if (screenId == Constants.RF_ID_REPORT) {
                this.fragment = RfIdReportFragment()
            } else if (screenId == Constants.GPS_DEVICE) {
                this.fragment = GpsDeviceOverviewFragment()
            } else if (screenId == Constants.FUEL_GRAPH) {
                this.fragment = FuelGraphFragment()
            } else if (screenId == Constants.TEMPERATURE_REPORT) {
                this.fragment = TemperatureReportFragment()
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
            } else if (screenId == Constants.MACHINE_SUMMARY) {
                openActivity(MachineSummary::class.java)
                return
            } else if (screenId == Constants.DIGITAL_PORT_SUMMARY) {
                this.fragment = DigitalPortSummaryFragment()
            } else if (screenId == Constants.RAILWAY_EMPLOYEE_REPORT) {
                this.fragment = RailwayEmployeeFragment()
            } else if (screenId == Constants.PATROL_MAN_REPORT) {
                this.fragment = JalbeRixOverviewFragment()
            } else if (screenId == Constants.ESTIMATE_FUEL) {
                this.fragment = EstimateFuelFragment()
            } else if (screenId == Constants.GEOFENCE_TRIP_SUMMARY) {
                this.fragment = GeofenceTripFragment()
            } else if (screenId == Constants.VEHICLE_EXPIRY) {
                this.fragment = VehicleExpiryFragment()
                if (bundle != null) {
                    this.fragment.arguments = bundle
                }
            } else if (screenId == Constants.ANNOUNCEMENT_DETAIL) {
                this.fragment = AnnouncementFragment()
            } else if (screenId == Constants.FUEL_SUMMARY) {
                this.fragment = FuelSummaryFragment()
            } else if (screenId == Constants.TRIP_SUMMARY) {
                this.fragment = TripSummaryFragment()
            } else {
                // An id with no screen here (support, system log) leaves the shown one.
                return
            }
            // commitAllowingStateLoss lets the swap go through even after the state is saved, at
            // the cost of that change not being restored.
            if (addToBackStack) {
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, this.fragment, screenId).addToBackStack(null)
                    .commitAllowingStateLoss()
            } else {
                fragmentManager.beginTransaction().replace(R.id.frame_container, this.fragment, screenId)
                    .commitAllowingStateLoss()
            }
        }
        // Reached after every fragment change, so choosing a screen also closes the drawer.
        closeDrawer()
    }

    /**
     * Each dashboard layout is tied to exact application ids and the first matching branch wins;
     * any build not listed gets DashboardFragment5.
     */
    private fun resolveDashboardFragment(): Fragment {
        return when {
            BuildConfig.APPLICATION_ID == "com.taltator.fleetsecurenew.vts" -> DashboardFragment()
            BuildConfig.APPLICATION_ID == "com.taltator.aditi.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.uctracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.demyto1.vts" -> DashboardFragment2()
            BuildConfig.APPLICATION_ID == "com.taltator.indiantrucker.vts" -> DashboardFragment6()
            BuildConfig.APPLICATION_ID == "com.taltator.ambica.vts" -> DashboardFragment7()
            BuildConfig.APPLICATION_ID == "com.taltator.rychletracking.vts" -> DashboardFragment3()
            BuildConfig.APPLICATION_ID == "com.taltator.eyesline.vts" -> DashboardFragment4()
            BuildConfig.APPLICATION_ID == "com.taltator.maruti.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.roadgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.meeragps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.avtrack1.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sunrisetrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.jvntrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.evttrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.narigpstrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.jiatrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.jyvefleet.vts" -> DashboardFragment8()
            BuildConfig.APPLICATION_ID == "com.taltator.ans.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.godeye.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sarvam.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.afh.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.roadtrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.gandhi.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.marveltechsoft.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.iot.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.shivgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.mappingvts.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.nexusa.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sktracker.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.libigpspro.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.consistrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.luomeravts.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.navicon.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.gomygps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.iwaytrackgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.assiantrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.actrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.dynamictrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.ensgpstracker.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.nactracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.hbgadget.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.prioschautomation.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.mtrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sevendztrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.autokraft.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.grishaenterprises.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.mtrackers.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.anupamsecurity.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.dsntracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.globalgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.thetelephonegps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.kwicktrackingsolutions.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.yantrickgpssolutions.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.avtrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sanagpsplus.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.rcpl.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.fastlivegps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.ogatracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.trackmatrixgpssolution.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.skybluegps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.zivotrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.secretvisiongps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.vtteamgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sigmatrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.gaddisafetypro.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.dynamicsgps.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.bridgewaytracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.noblegpstrackers.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.optimizertrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.marutiautotracking.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.tukitracknepal.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.trackmyvehicle.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.tracklive.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.volca.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.navictrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.tracbull.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.gaditrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.gttrack.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.thirdeyetracker.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.ensiscoseals.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.trackvts.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.freebird.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.sapastelematics.vts" ||
                    BuildConfig.APPLICATION_ID == "com.taltator.goicar.vts" -> DashboardFragment9()
            BuildConfig.APPLICATION_ID == "com.taltator.routeinfotechtrackingsolution.vts" -> DashboardFragment10()
            BuildConfig.APPLICATION_ID == "com.taltator.easysecuregpsindia.vts" -> DashboardFragment11()
            BuildConfig.APPLICATION_ID == "com.taltator.tracknsync.vts" -> DashboardFragment12()
            BuildConfig.APPLICATION_ID == "com.tracker.samtracker" -> DashboardFragment13()
            else -> DashboardFragment5()
        }
    }
}
