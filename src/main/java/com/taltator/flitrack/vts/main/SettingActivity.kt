/*
 * Drives the settings screen. It shows or hides each row based on the build id, the user's rights
 * and the granted screen-id list, and it opens full-screen dialogs for alerts, start-up screen,
 * ports, map type, password change and deactivation. The alert, start-up, port and map dialogs are
 * built once in onCreate and reused, while the password and deactivation dialogs are rebuilt on
 * every open. Switch and radio changes are written straight into prefs. The start-up screen and
 * port list are instead sent through updateMobileSetting and saved locally only after a SUCCESS
 * reply. Password change and deactivation both clear stored state and finish MainActivity before
 * moving on.
 */
package com.taltator.flitrack.vts.main

import adapters.MapAdapter
import adapters.PortAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiResult
import api.RetrofitClient
import base.BaseActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltator.crystalgps.vts.BuildConfig
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity
import com.taltator.flitrack.vts.models.MapTypeBean
import com.taltator.flitrack.vts.widgets.MyRadioGroup
import app.ui.binding.ActivitySettingBinding
import databinding.DialogAlertBinding
import databinding.DialogChangePasswordBinding
import databinding.DialogDisconnectBinding
import databinding.DialogMapBinding
import app.ui.binding.DialogSettingBinding
import databinding.DialogStartUpBinding
import dialog.SettingDialog
import helper.OnStartDragListener
import helper.SwipeCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.prefs.AppUtils
import app.prefs.ExtraKeys
import utils.LocaleHelper
import java.io.IOException
import java.util.ArrayList

/**
 * The activity is its own listener for switches, clicks, radio group changes and port-list drag
 * starts, so each handler dispatches on the view or radio id.
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate),
    CompoundButton.OnCheckedChangeListener,
    View.OnClickListener, OnStartDragListener, MyRadioGroup.OnCheckedChangeListener {

    /**
     * Replaced with a new instance each time the deactivation switch is turned on.
     */
    private var disconnectDialog: SettingDialog? = null
    private var changePasswordDialog: SettingDialog? = null
    private var portDialog: SettingDialog? = null
    private lateinit var portAdapter: PortAdapter
    private var alertDialog: SettingDialog? = null
    private var startUpDialog: SettingDialog? = null
    private var mapDialog: SettingDialog? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private lateinit var mapAdapter: MapAdapter
    private lateinit var startUpBinding: DialogStartUpBinding
    private lateinit var changePasswordBinding: DialogChangePasswordBinding
    private lateinit var disconnectBinding: DialogDisconnectBinding
    private lateinit var alertBinding: DialogAlertBinding
    private lateinit var mapBinding: DialogMapBinding
    private lateinit var portBinding: DialogSettingBinding
    /**
     * Language code taken from the last change-password reply that carried one; it decides whether
     * the regional failure message is shown.
     */
    private var language = "en"
    /**
     * Start-up screen id chosen in the radio group and sent on save; it stays "0" until a radio
     * whose ids are granted is chosen.
     */
    private var startUpValue = "0"

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * which the Activity Result API requires. A cancelled pick or a null URI leaves
     * prefs.customSound unchanged.
     */
    private val ringtoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri: Uri? = data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

            if (uri != null) {
                val uriString = uri.toString()
                // The URI is kept as text; updateAlertViews and pickRingtone turn it back into a
                // Uri with Uri.parse.
                prefs.customSound = uriString

                val ringtone = RingtoneManager.getRingtone(this, uri)
                val title = ringtone.getTitle(this)
                alertBinding.tvRingtone.text = title

                Log.e("ringtone", uriString + "\t" + title)

            }
        }
    }

    /**
     * Queues the logout request with enqueue and returns at once; neither callback acts on the
     * reply, so the caller carries on whatever the server answers.
     */
    private fun logout() {
        try {
            apiService.doLogout(
                "doLogout", prefs.accountId, "VTS", prefs.fcmToken,
                "Logout", "0", "Overview", 0, prefs.subAction
            )
                .enqueue(object : retrofit2.Callback<ApiResult?> {
                    override fun onResponse(
                        call: Call<ApiResult?>,
                        response: Response<ApiResult?>
                    ) {

                    }

                    override fun onFailure(call: Call<ApiResult?>, t: Throwable) {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The loading indicator stays up until either callback runs. On SUCCESS the dialog closes, the
     * locale returns to the device language, server settings are reset, and both this activity and
     * MainActivity finish before LoginActivity opens. Any other status keeps the user on this
     * screen and only shows the server's message.
     */
    private fun changePassword(oldPass: String, newPass: String) {
        try {
            showLoading(true)
            apiService.changePassword("changePassword", prefs.userId, prefs.userName, oldPass, newPass,
                "Update", "0", "Detail",
                prefs.userId, prefs.subAction
            ).enqueue(object : Callback<ApiResult?> {
                override fun onFailure(call: Call<ApiResult?>, t: Throwable) {
                    showLoading(false)
                    showToast(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<ApiResult?>,
                    response: Response<ApiResult?>
                ) {
                    showLoading(false)
                    try {
                        var message: String?
                        val result = response.body()
                        if (result != null) {
                            // The field is updated only when the reply carries a language, so the
                            // regional-message check below uses the newest known value.
                            result.language?.let { language = it }
                            if (result.status == "SUCCESS") {
                                // The dialog is closed only if it is still showing, since the
                                // reply can arrive after the user has already closed it.
                                if (changePasswordDialog != null && changePasswordDialog!!.isShowing) {
                                    changePasswordDialog!!.dismiss()
                                }
                                try {
                                    // This local shadows the field and holds the device's system
                                    // language, so the app locale is reset to the phone's language
                                    // rather than to the one from the reply.
                                    val language = Resources.getSystem().configuration.locale.language
                                    LocaleHelper().setLocale(applicationContext, language)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                prefs.resetServerSettings()
                                finish()
                                MainActivity.instance.finish()
                                navigateTo(LoginActivity::class.java)
                                message = getString(R.string.password_change_successfully)
                            } else {
                                message = result.message

                                // When AppUtils.isHindi accepts the stored language and the reply
                                // has a regional message, that text replaces result.message.
                                if (AppUtils.isHindi(language) && result.regionalMessage != null) {
                                    message = result.regionalMessage
                                }
                            }
                        } else {
                            message = getString(R.string.oops_something_wrong_server)
                        }
                        showToast(message)
                    } catch (e: Exception) {
                        // Any exception while handling the reply ends in a plain "error" toast
                        // instead of a crash.
                        showToast("error")
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Forwards a drag start to itemTouchHelper, which initPortDialog creates and attaches to the
     * port list during onCreate.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper!!.startDrag(viewHolder)
    }

    /**
     * Each back press closes only the first open dialog it finds, checked in the order start-up,
     * alert, password, map, port. The activity itself goes back only when none of these is
     * showing.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onBackPressed() {

        if (startUpDialog != null && startUpDialog!!.isShowing) {
            startUpDialog!!.dismiss()
            return
        }

        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
            return
        }

        if (changePasswordDialog != null && changePasswordDialog!!.isShowing) {
            changePasswordDialog!!.dismiss()
            return
        }

        if (mapDialog != null && mapDialog!!.isShowing) {
            mapDialog!!.dismiss()
            return
        }

        if (portDialog != null && portDialog!!.isShowing) {
            portDialog!!.dismiss()
            return
        }
        super.onBackPressed()
    }


    /**
     * Shared by the alert switches, the traffic checkbox and the deactivation switch; most cases
     * write the new state straight into prefs.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.swSound -> prefs.isSound = isChecked
            R.id.swVibrate -> prefs.isVibrate = isChecked
            R.id.chk_traffic -> prefs.isTrafficLayer = isChecked
            // Besides saving the flag, this shows or hides the row that opens the ringtone picker.
            R.id.swCustomNotification -> {
                prefs.isCustomSound = isChecked
                if (isChecked) alertBinding.layChangeNotification.visibility = View.VISIBLE
                else alertBinding.layChangeNotification.visibility = View.GONE
            }

            // Only turning the switch on opens the dialog. The dialog's buttons switch it back
            // off, and that off event does nothing here.
            R.id.swDeactivate -> {
                if (isChecked) showDisconnectDialog()
            }

            // The master switch enables or disables the other alert switches and sets sound and
            // vibration to match. Because their listener is this same method, any setChecked that
            // actually changes a switch's state comes back here. That callback writes
            // prefs.isSound or prefs.isVibrate, or, for the custom switch, sets
            // prefs.isCustomSound false and hides the ringtone row.
            R.id.swNotification -> {
                if (isChecked) {
                    alertBinding.swSound.setEnabled(true)
                    alertBinding.swVibrate.setEnabled(true)
                    alertBinding.swCustomNotification.setEnabled(true)
                    alertBinding.swSound.setChecked(true)
                    alertBinding.swVibrate.setChecked(true)
                } else {
                    alertBinding.swSound.setEnabled(false)
                    alertBinding.swVibrate.setEnabled(false)
                    alertBinding.swCustomNotification.setEnabled(false)
                    alertBinding.swSound.setChecked(false)
                    alertBinding.swVibrate.setChecked(false)
                }

                // Custom sound is switched off on every master-switch change, whichever way the
                // master switch went.
                alertBinding.swCustomNotification.setChecked(false)
                prefs.swState = isChecked
            }
        }
    }

    /**
     * Rows that need the network check connectivity first and show the no-internet notice instead
     * of opening their screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.panelSupportContact -> {
                if (!isInternetAvailable) {
                    showNoInternet()
                    return
                }

                val intent: Intent
                val flag: Boolean
                // Rights level 2 opens the support contact screen with the flag false. When the
                // first two branches don't apply, the normal-user support screen opens only if
                // prefs.isShowSupportDetail is set; otherwise the click does nothing.
                if (prefs.userLevelRights == 2) {
                    intent = Intent(this, SupportContactActivity::class.java)
                    flag = false
                } else if (prefs.userLevelRights > 2 && BuildConfig.APPLICATION_ID === "com.taltator.aditi.vts") {
                    intent = Intent(this, SupportContactActivity::class.java)
                    flag = true
                } else if (prefs.isShowSupportDetail) {
                    navigateTo(SupportNormalUserActivity::class.java)
                    return
                } else return
                startActivity(intent.putExtra(ExtraKeys.supportTypeKey, flag))
            }

            R.id.panelPermission -> navigateTo(PermissionActivity::class.java)
            R.id.lay_change_notification -> {
                pickRingtone()
            }

            // The radio group is rebuilt from the saved position before showing, so an unsaved
            // pick from an earlier visit is not kept.
            R.id.tvStartUp -> {
                updateStartUpRadio()
                startUpDialog!!.show()
            }


            // Listeners are removed while updateAlertViews copies prefs into the switches, so
            // those programmatic changes neither write back nor cascade through onCheckedChanged.
            // They are attached again afterwards, together with the ringtone row's click listener.
            R.id.tvAlert -> {
                alertBinding.swSound.setOnCheckedChangeListener(null)
                alertBinding.swVibrate.setOnCheckedChangeListener(null)
                alertBinding.swNotification.setOnCheckedChangeListener(null)
                alertBinding.swCustomNotification.setOnCheckedChangeListener(null)
                alertDialog!!.show()
                updateAlertViews()
                alertBinding.swSound.setOnCheckedChangeListener(this)
                alertBinding.swVibrate.setOnCheckedChangeListener(this)
                alertBinding.swNotification.setOnCheckedChangeListener(this)
                alertBinding.swCustomNotification.setOnCheckedChangeListener(this)
                alertBinding.layChangeNotification.setOnClickListener(this)
            }

            R.id.tvChangePass -> showChangePasswordDialog()
            R.id.tvPort -> {
                // The adapter is given prefs.portInfo on every open, before the dialog shows.
                portAdapter.setPortInfo(prefs.portInfo)
                portDialog!!.show()
            }

            R.id.vg_map_Setting -> mapDialog!!.show()
            R.id.panel_parking -> {
                if (!isInternetAvailable) {
                    showNoInternet()
                    return
                }
                ExtraKeys.parkingFromSetting = true
                navigateTo(ParkingMapActivity::class.java)
            }

            else -> {}
        }
    }

    /**
     * Order matters in setup. portAdapter must exist before initPortDialog attaches it.
     * ExtraKeys.screenIds must be filled before the dialogs and visibility checks read it.
     * initStartUpDialog must run before anything touches startUpBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.settings)
        portAdapter = PortAdapter(this, this)
        binding.swDeactivate.setOnCheckedChangeListener(this)
        binding.tvChangePass.setOnClickListener(this)
        binding.tvStartUp.setOnClickListener(this)
        binding.tvPort.setOnClickListener(this)
        binding.tvAlert.setOnClickListener(this)
        binding.panelPermission.setOnClickListener(this)
        // The permission row is shown only on API 23 and later, where runtime permissions exist.
        if (Build.VERSION.SDK_INT < 23) {
            binding.panelPermission.visibility = View.GONE
        } else {
            binding.panelPermission.visibility = View.VISIBLE
        }

        if ((BuildConfig.APPLICATION_ID == "com.taltator.libigpspro.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.dynamictrack.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.assiantrack.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.gomygps.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.zivotrack.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.fastlivegps.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.sanagpsplus.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.gaddisafetypro.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.skybluegps.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.gowtracker.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.sigmatrack.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.hallowedgps.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.biratgps.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.tukitracknepal.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.trackmyvehicle.vts"
                    || BuildConfig.APPLICATION_ID == "com.taltator.tracklive.vts") || !(prefs.userLevelRights == 2
                    || BuildConfig.APPLICATION_ID === "com.taltator.aditi.vts"
                    || (prefs.isShowSupportDetail && (prefs.supportEmail.length > 1 || prefs.supportMobile.length > 1)
                    ))
        ) {
            binding.panelSupportContact.visibility = View.GONE
            binding.lineSupport.visibility = View.GONE
        } else {
            binding.panelSupportContact.visibility = View.VISIBLE
            binding.lineSupport.visibility = View.VISIBLE
        }
        // Change password is first gated by the pref, then hidden again below if screen id "1824"
        // is not granted.
        binding.tvChangePass.visibility = if (prefs.isShowChangePassword) View.VISIBLE else View.GONE
        binding.viewDivider.visibility = View.GONE

        binding.panelSupportContact.setOnClickListener(this)
        binding.panelParking.setOnClickListener(this)
        try {
            // A copy of prefs.screenInfo is held in the shared ExtraKeys.screenIds, which the
            // radio handler, the dialogs and the visibility checks read afterwards.
            ExtraKeys.screenIds = ArrayList<String>(prefs.screenInfo)
            findViewById<View>(R.id.vg_map_Setting).setOnClickListener(this)

            // The dialogs are built once here and reused; later show calls rely on these fields
            // being non-null.
            initPortDialog()
            initAlertDialog()
            initStartUpDialog()
            initMapDialog()
            if (prefs.packageName.equals(
                    "com.taltator.tracknovate.vts",
                    true
                ) && prefs.userGroupId == 100
            ) {
                // After initStartUpDialog, which assigns startUpBinding.
                startUpBinding.rbStatus.visibility = View.GONE
            }
            if (!ExtraKeys.screenIds.contains("1824")) {
                binding.tvChangePass.visibility = View.GONE
            }
            // The start-up row and its divider appear when at least one of the listed screen ids
            // is granted.
            if (ExtraKeys.screenIds.contains("1258") || ExtraKeys.screenIds.contains("1694")
                || ExtraKeys.screenIds.contains("1697") || ExtraKeys.screenIds.contains("1749") || ExtraKeys.screenIds.contains("1475") || ExtraKeys.screenIds.contains(
                    "1243"
                )
            ) {
                binding.tvStartUp.visibility = View.VISIBLE
                binding.lineStartUp.visibility = View.VISIBLE
            } else {
                binding.tvStartUp.visibility = View.GONE
                binding.lineStartUp.visibility = View.GONE
            }

            // Runs after the row rules above and can still hide the port row, the alert divider
            // and the map settings row.
            updateViewVisibility()
            // These role checks come last, so they override the earlier rules and hide the
            // start-up and port rows.
            if (AppUtils.isClient("com.taltator.crystalgps.vts") || AppUtils.isClientAdmin("com.taltator.crystalgps.vts")) {
                binding.tvStartUp.visibility = View.GONE
                findViewById<View>(R.id.line_start_up).visibility = View.GONE
                findViewById<View>(R.id.view_port).visibility = View.GONE
                findViewById<View>(R.id.tvPort).visibility = View.GONE
            }

            //visibility for super-admin
            if (AppUtils.isClientSAdmin("com.taltator.crystalgps.vts")) {
                findViewById<View>(R.id.tvPort).visibility = View.GONE
                findViewById<View>(R.id.tvStartUp).visibility = View.GONE
                findViewById<View>(R.id.tvStartUp).visibility = View.GONE
                findViewById<View>(R.id.view_port).visibility = View.GONE
                findViewById<View>(R.id.view_change_pwd).visibility = View.GONE
            }

            if (!"gpsraja".equals("--", ignoreCase = true)) {
                findViewById<View>(R.id.tvDeactivation).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setVersionText()
        Log.e(
            "setting",
            ("  " + savedInstanceState + "size=" + ExtraKeys.screenIds.size + " ").trimIndent())
        // Cleared after setup, so later requests from this screen send an empty subAction.
        prefs.subAction = ""

        val ringtoneUri: Uri? = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)

    }

    override fun onDestroy() {
        super.onDestroy()
        ringtoneLauncher.unregister()
    }

    /**
     * Maps the chosen radio to a screen id, taking the first granted id in the listed order.
     * Example: with screenIds ["1697", "1749"], choosing dashboard sets startUpValue to "1697". If
     * none of a radio's ids is granted, startUpValue keeps its previous value.
     */
    override fun onRadioChanged(checkedId: Int) {
        when (checkedId) {
            R.id.rbDashboard -> {
                if (ExtraKeys.screenIds.contains("1258")) {
                    startUpValue = "1258"
                } else if (ExtraKeys.screenIds.contains("1694")) {
                    startUpValue = "1694"
                } else if (ExtraKeys.screenIds.contains("1697")) {
                    startUpValue = "1697"
                } else if (ExtraKeys.screenIds.contains("1749")) {
                    startUpValue = "1749"
                }
            }

            R.id.rbLiveTracking -> if (ExtraKeys.screenIds.contains("2032")) {
                startUpValue = "2032"
            } else if (ExtraKeys.screenIds.contains("1475")) {
                startUpValue = "1475"
            }

            // The status radio always sets 1243, without checking screenIds.
            R.id.rbStatus -> startUpValue = "1243"

            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setVersionText() {
        binding.tvAppVersion.text = "V 2.8.1"
    }

    /**
     * Clears local state in this order: the dialog, posted notifications, session prefs, the
     * Retrofit client, and the app locale, which goes back to the device language. The Firebase id
     * is then deleted without waiting, MainActivity and this activity close, and Activation opens.
     */
    private fun resetAndExit() {
        if (disconnectDialog != null && disconnectDialog!!.isShowing) {
            disconnectDialog!!.dismiss()
        }

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager!!.cancelAll()
        prefs.resetSession()
        RetrofitClient.reset()
        try {
            val language = Resources.getSystem().configuration.locale.language
            LocaleHelper().setLocale(this, language)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // deleteInstanceId blocks on network I/O, so it runs on an io-scheduler thread instead
            // of the main thread.
            Completable.fromAction {
                deleteFirebaseToken()
            }.subscribeOn(Schedulers.io())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MainActivity.instance.finish()
        startActivity(Intent(this, Activation::class.java))
        finish()
    }

    /**
     * Only IOException is caught here; Completable.fromAction hands any other error to its
     * subscriber.
     */
    private fun deleteFirebaseToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the radio selection from prefs.startUpPosition, first clearing a saved position
     * whose id is not granted. Position 1 picks the first available group in the order dashboard,
     * status, live tracking. Any other position checks the radio whose id list contains it; for
     * example, 2032 checks live tracking.
     */
    private fun updateStartUpRadio() {
        startUpBinding.rgStartUp.clearCheck()
        // "" + Int turns the stored number into text so it can be matched against the string ids.
        if (!ExtraKeys.screenIds.contains("" + prefs.startUpPosition)) {
            prefs.clearStartUpPosition()
        }
        if (prefs.startUpPosition == 1) {
            if (ExtraKeys.screenIds.contains("1258")
                || ExtraKeys.screenIds.contains("1694")
                || ExtraKeys.screenIds.contains("1697")
                || ExtraKeys.screenIds.contains("1749")
            ) {
                startUpBinding.rbDashboard.isChecked = true
            } else if (ExtraKeys.screenIds.contains("1243")) {
                startUpBinding.rbStatus.isChecked = true
            } else if (ExtraKeys.screenIds.contains("1475") || ExtraKeys.screenIds.contains("2032")) {
                startUpBinding.rbLiveTracking.isChecked = true
            }
            return
        }
        when ("" + prefs.startUpPosition) {
            "1258", "1694", "1697", "1749" -> startUpBinding.rbDashboard.isChecked = true
            "1475", "2032" -> startUpBinding.rbLiveTracking.isChecked = true
            "1243" -> startUpBinding.rbStatus.isChecked = true
        }
    }

    /**
     * Only builds the dialog; switch states and listeners are set each time the alert row is
     * clicked.
     */
    private fun initAlertDialog() {
        alertDialog = SettingDialog(this, R.style.FullScreenDialogSideAnimation)
        alertBinding = DialogAlertBinding.inflate(LayoutInflater.from(this))
        alertDialog!!.setContentView(alertBinding.root)
        alertBinding.toolbar.setNavigationOnClickListener { alertDialog!!.dismiss() }
    }

    /**
     * The traffic state is applied before the listener is attached, so restoring it does not fire
     * onCheckedChanged.
     */
    private fun initMapDialog() {
        val trafficEnabled = prefs.isTrafficLayer
        mapDialog = SettingDialog(this, R.style.FullScreenDialogSideAnimation)
        mapBinding = DialogMapBinding.inflate(LayoutInflater.from(this))
        mapDialog!!.setContentView(mapBinding.root)
        mapBinding.rvMapType.layoutManager = LinearLayoutManager(this)
        mapAdapter = MapAdapter()
        mapBinding.rvMapType.adapter = mapAdapter
        mapBinding.chkTraffic.isChecked = trafficEnabled
        mapBinding.chkTraffic.setOnCheckedChangeListener(this)
        mapBinding.toolbar.setNavigationOnClickListener { mapDialog!!.dismiss() }
        //set items to recycler view
        if (prefs.mapProviderData != null && !prefs.mapProviderData.equals("", ignoreCase = true)) {
            val listType = object : TypeToken<ArrayList<MapTypeBean>>() {}.type
            val list =
                Gson().fromJson<ArrayList<MapTypeBean>>(prefs.mapProviderData, listType)
            mapAdapter.setItems(list)
        }

        // A click makes that entry the default. mapId 1 or -1 selects MAP_PROVIDER_GOOGLE and any
        // other id MAP_PROVIDER_OSM. The item is stored as JSON, defaultMap ends up true only on
        // entries with the same mapId, and the whole list is written back to
        // prefs.mapProviderData.
        mapAdapter.setOnItemClick { _, item ->
            var provider = MapProvider.MAP_PROVIDER_OSM
            if (item.mapId == 1 || item.mapId == -1) {
                provider = MapProvider.MAP_PROVIDER_GOOGLE
            }
            prefs.mapProviderType = provider
            val jsonMap = Gson().toJson(item)
            prefs.mapProvider = jsonMap
            prefs.mapTypePosition = 1
            val mapItems: ArrayList<MapTypeBean> =
                mapAdapter.getItems() as ArrayList<MapTypeBean>
            for (mapTypeBean in mapItems) {
                mapTypeBean.defaultMap = mapTypeBean.mapId == item.mapId
            }

            prefs.mapProviderData = Gson().toJson(
                mapAdapter.getItems()
            )
            // RESULT_OK is handed back to the caller when this activity finishes, so the caller
            // can tell the map provider changed.
            setResult(RESULT_OK)
            mapAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Copies prefs into the alert dialog while its listeners are detached. When swState is off,
     * every sub-switch is unchecked and disabled and the ringtone row is hidden. The stored
     * isSound and isVibrate values are left as they are in that case.
     */
    private fun updateAlertViews() {

        val ringtoneUri = Uri.parse(prefs.customSound)
        val ringtone = RingtoneManager.getRingtone(this, ringtoneUri)
        alertBinding.tvRingtone.text = ringtone.getTitle(this)

        if (prefs.isCustomSound){
            alertBinding.swCustomNotification.isChecked = true
            alertBinding.layChangeNotification.visibility = View.VISIBLE
        }
        else {
            alertBinding.swCustomNotification.isChecked = false
            alertBinding.layChangeNotification.visibility = View.GONE
        }

        alertBinding.swSound.isChecked = prefs.isSound
        alertBinding.swVibrate.isChecked = prefs.isVibrate
        if (prefs.swState) {
            alertBinding.swNotification.isChecked = true
        } else {
            alertBinding.swSound.isEnabled = false
            alertBinding.swVibrate.isEnabled = false
            alertBinding.swSound.isChecked = false
            alertBinding.swVibrate.isChecked = false
            alertBinding.swNotification.isChecked = false
            alertBinding.swCustomNotification.isChecked = false
            alertBinding.swCustomNotification.setEnabled(false)
            alertBinding.layChangeNotification.visibility = View.GONE
        }
    }

    /**
     * Save sends startUpValue as the "startupscreen" setting, and the dialog stays open until a
     * SUCCESS reply closes it. Returning false leaves the menu event unconsumed.
     */
    private fun initStartUpDialog() {
        startUpDialog = SettingDialog(this, R.style.FullScreenDialogSideAnimation)
        startUpBinding = DialogStartUpBinding.inflate(LayoutInflater.from(this))
        startUpBinding.rgStartUp.setOnCheckedChangeListener(this)
        startUpBinding.toolbar.setNavigationOnClickListener { startUpDialog!!.dismiss() }
        startUpBinding.toolbar.inflateMenu(R.menu.menu_save)
        startUpBinding.toolbar.setOnMenuItemClickListener { item ->
            val id = item.itemId
            if (id == R.id.menu_save) {
                updateMobileSetting("startupscreen", startUpValue)
            }
            false
        }

        startUpDialog!!.setContentView(startUpBinding.root)

    }

    /**
     * Hides start-up radios and settings rows for screens that are not granted. It uses
     * startUpBinding, so it must run after initStartUpDialog; any exception is only logged.
     */
    private fun updateViewVisibility() {
        try {
            if (ExtraKeys.screenIds.contains("1258") ||
                ExtraKeys.screenIds.contains("1694") ||
                ExtraKeys.screenIds.contains("1697") ||
                ExtraKeys.screenIds.contains("1749")
            ) {
                startUpBinding.rbDashboard.visibility = View.VISIBLE
            } else {
                startUpBinding.rbDashboard.visibility = View.GONE
            }

            // With neither 1243 nor 1475 granted, the status radio, the port row and the alert
            // divider are hidden.
            if (!ExtraKeys.screenIds.contains("1243") && !ExtraKeys.screenIds.contains("1475")) {
                startUpBinding.rbStatus.visibility = View.GONE
                findViewById<View>(R.id.tvPort).visibility = View.GONE
                findViewById<View>(R.id.view_alert).visibility = View.GONE
            }

            if (!ExtraKeys.screenIds.contains("1475")) {
                startUpBinding.rbLiveTracking.visibility = View.GONE
                binding.vgMapSetting.visibility = View.GONE
            }

            if (BuildConfig.APPLICATION_ID.equals("com.taltator.findlotracker.vts", ignoreCase = true)) {
                startUpBinding.rbDashboard.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The port list supports drag and swipe through an ItemTouchHelper built on SwipeCallback
     * around the same adapter. Apply sends the adapter's port info as "port_info" only when
     * online; offline, the click has no effect.
     */
    private fun initPortDialog() {
        try {
            portDialog = SettingDialog(this, R.style.FullScreenDialogSideAnimation)
            portBinding = DialogSettingBinding.inflate(LayoutInflater.from(this))
            portDialog!!.setContentView(portBinding.root)
            portBinding.toolbar.title = getString(R.string.port)
            portBinding.portList.setHasFixedSize(true)
            portBinding.portList.adapter = portAdapter
            portBinding.portList.layoutManager = LinearLayoutManager(this)
            val callback: ItemTouchHelper.Callback =
                SwipeCallback(portAdapter)
            itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper!!.attachToRecyclerView(portBinding.portList)
            // The port note is shown only when screen id 1243 is granted.
            if (!ExtraKeys.screenIds.contains("1243")) {
                portBinding.portNote.visibility = View.GONE
            }
            portBinding.toolbar.setNavigationOnClickListener { portDialog!!.dismiss() }
            portBinding.toolbar.inflateMenu(R.menu.menu_apply)
            portBinding.toolbar.setOnMenuItemClickListener { item ->
                val id = item.itemId
                if (id == R.id.menu_apply) {
                    Log.e("CHECKDE_ITEM", portAdapter.getPortInfo())
                    if (isInternetAvailable) updateMobileSetting(
                        "port_info", portAdapter.getPortInfo()
                    )
                }
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for a notification sound, hides the silent choice, offers the default, and preselects
     * the saved sound; ringtoneLauncher handles the result.
     */
    private fun pickRingtone() {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone")
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(prefs.customSound))
        }
        ringtoneLauncher.launch(intent)
    }

    /**
     * Posts one setting to the server. On SUCCESS, type "port_info" saves the adapter's port info
     * and closes the port dialog; any other type is treated as the start-up screen, saving
     * startUpValue and closing that dialog. Another status or an empty body only shows the
     * server-error toast and changes nothing locally.
     */
    private fun updateMobileSetting(type: String, value: String) {
        try {
            showLoading(true)
            apiService.setMobileSetting("setMobilesetting", prefs.userId, type, value,
                "Update", "0", "Detail",
                prefs.userId, prefs.subAction
            )
                .enqueue(object : Callback<ApiResult?> {
                    override fun onFailure(call: Call<ApiResult?>, t: Throwable) {
                        showLoading(false)
                        showToast(getString(R.string.oops_something_wrong_server))
                    }

                    override fun onResponse(
                        call: Call<ApiResult?>,
                        response: Response<ApiResult?>
                    ) {
                        showLoading(false)
                        try {
                            var message: String
                            val result = response.body()
                            if (result != null) {
                                if (result.status == "SUCCESS") {
                                    Log.e("Success : ", "Success port update")

                                    if (type.equals("port_info", ignoreCase = true)) {
                                        // The adapter's port info is read again when the reply
                                        // arrives, and that is what gets saved.
                                        prefs.savePortInfo(portAdapter.getPortInfo())
                                        portDialog!!.dismiss()
                                        message = getString(R.string.port_save_successfully)
                                    } else {
                                        prefs.saveStartUpPosition(startUpValue)
                                        startUpDialog!!.dismiss()
                                        message =
                                            getString(R.string.startup_screen_changed_successfully)
                                    }
                                } else {
                                    message = getString(R.string.oops_something_wrong_server)
                                }
                            } else {
                                message = getString(R.string.oops_something_wrong_server)
                            }
                            showToast(message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a new dialog and binding on each call. It cannot be cancelled by back or outside
     * taps, so only the two buttons close it.
     */
    @SuppressLint("InflateParams", "RestrictedApi")
    private fun showDisconnectDialog() {
        disconnectDialog = SettingDialog(this, R.style.FullScreenDialogUpDownAnimation)
        disconnectDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        disconnectBinding = DialogDisconnectBinding.inflate(LayoutInflater.from(this))
        disconnectDialog!!.setContentView(disconnectBinding.root)
        disconnectDialog!!.setCancelable(false)
        disconnectBinding.btnCancel.setOnClickListener {
            disconnectDialog!!.dismiss()
            // Unchecking the switch here does not reopen the dialog, since onCheckedChanged reacts
            // only to the checked state.
            binding.swDeactivate.setChecked(false)
        }
        // The logout request is sent before local state is reset, so it still carries the
        // account's values.
        disconnectBinding.btnApply.setOnClickListener {
            if (isInternetAvailable) {
                logout()
                resetAndExit()
            } else {
                showNoInternet()
                // Without a network the dialog stays open and the switch is turned back off.
                binding.swDeactivate.setChecked(false)
            }
        }
        disconnectDialog!!.show()
    }

    /**
     * Checks in order that the old password is present, the new one is present, the retype is
     * present, the trimmed new and retype match, and AppUtils.containsSpace finds no space. The
     * first failing check shows its message and stops. Example: new "abc " and retype "abc" pass
     * the match check because both are trimmed first.
     */
    fun submitChangePassword() {
        val oldPass = changePasswordBinding.txtOldPass.text.toString().trim { it <= ' ' }
        if (oldPass == "") {
            showToast(getString(R.string.please_enter_old_password))
            return
        }

        val password = changePasswordBinding.txtNewPass.text.toString()

        if (password == "") {
            showToast(getString(R.string.please_enter_new_password))
            return
        }

        val repass = changePasswordBinding.reyTypeNewPass.text.toString()
        if (repass == "") {
            showToast(getString(R.string.please_retype_new_password))
            return
        }

        if (password.trim { it <= ' ' } != repass.trim { it <= ' ' }) {
            showToast(getString(R.string.retype_password_doesn_match))
            return
        }

        if (AppUtils.containsSpace(changePasswordBinding.txtNewPass) || AppUtils.containsSpace(
                changePasswordBinding.reyTypeNewPass
            )
        ) {
            showToast(getString(R.string.space_not_allowed_in_password))
            return
        }

        try {
            AppUtils.hideKeyboard(this, changePasswordBinding.txtOldPass)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both the old and new passwords are sent trimmed.
        if (isInternetAvailable) {
            changePassword(
                changePasswordBinding.txtOldPass.text.toString().trim { it <= ' ' }, password.trim { it <= ' ' })
        } else showNoInternet()
    }

    /**
     * Builds a fresh dialog and binding on every call. Cancel hides the keyboard and closes the
     * dialog. Submit runs submitChangePassword and leaves the dialog open, since only a SUCCESS
     * reply closes it.
     */
    @SuppressLint("InflateParams", "RestrictedApi")
    fun showChangePasswordDialog() {
        try {
            changePasswordDialog = SettingDialog(this, R.style.FullScreenDialogUpDownAnimation)
            changePasswordDialog!!.window
                ?.setBackgroundDrawableResource(android.R.color.transparent)
            changePasswordBinding = DialogChangePasswordBinding.inflate(LayoutInflater.from(this))
            changePasswordDialog!!.setContentView(changePasswordBinding.root)
            changePasswordDialog!!.setCancelable(false)

            if (changePasswordBinding.txtOldPass.length() > 0 || changePasswordBinding.txtNewPass.length() > 0 || changePasswordBinding.reyTypeNewPass.length() > 0) {
                changePasswordBinding.txtOldPass.setCursorVisible(true)
                changePasswordBinding.txtOldPass.setText("")
                changePasswordBinding.txtNewPass.setText("")
                changePasswordBinding.reyTypeNewPass.setText("")
            }
            changePasswordBinding.btnCancel.setOnClickListener {
                AppUtils.hideKeyboard(this, changePasswordBinding.txtOldPass)
                changePasswordDialog!!.dismiss()
            }
            changePasswordBinding.btnSubmit.setOnClickListener { submitChangePassword() }
            changePasswordDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
