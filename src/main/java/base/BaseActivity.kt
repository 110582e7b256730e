package base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import api.ApiService
import api.RetrofitClient
import app.prefs.AppPreferences
import app.ui.common.ProgressDialog
import com.google.firebase.iid.FirebaseInstanceId
import com.taltator.crystalgps.vts.R

/**
 * Base of the app's screens: inflates the binding as the content view and holds the prefs, the
 * API service, the network check, messages and the progress dialog.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    lateinit var binding: VB
        private set

    val prefs: AppPreferences by lazy { AppPreferences.getInstance(this) }

    val appPrefs: AppPreferences
        get() = prefs

    /** The service for the stored server address and account. */
    val apiService: ApiService
        get() = RetrofitClient.service(prefs)

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isOnline(): Boolean = isNetworkAvailable()

    val isInternetAvailable: Boolean
        get() = isNetworkAvailable()

    fun showMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun showToast(msg: String?) = showMessage(msg)

    fun showNoInternet() = showMessage(getString(R.string.no_internet))

    fun showNoInternetMessage() = showNoInternet()

    fun showLoading(show: Boolean) {
        if (show) {
            val dialog = progressDialog ?: ProgressDialog(this, R.style.CustomDialogTheme)
            progressDialog = dialog
            if (!dialog.isShowing && !isFinishing) dialog.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    fun showProgress(show: Boolean) = showLoading(show)

    fun setLoading(show: Boolean) = showLoading(show)

    /** Shows the progress until the request's callback (callback.ApiCallback) ends it. */
    fun showLoading() = showLoading(true)

    fun showError(msg: String?) = showMessage(msg)

    fun showDefaultError() = showMessage(getString(R.string.oops_something_wrong_server))

    fun showNetworkError() = showDefaultError()

    fun hideSplitProgress() = showLoading(false)

    fun openActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    fun navigateTo(cls: Class<*>) = openActivity(cls)

    fun setStatusBarColor(color: String) {
        window.statusBarColor = Color.parseColor(color)
    }

    /** The screen's own toolbar becomes its action bar. */
    fun initDefaults() {
        findViewById<Toolbar>(R.id.appBar)?.let { setSupportActionBar(it) }
    }

    /** A screen of its own: its toolbar is the action bar, whose arrow goes back. */
    fun setupBase() {
        initDefaults()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.appBar)?.setNavigationOnClickListener { onBackPressed() }
    }

    /** A screen of its own with this title. */
    fun setToolbarTitle(title: String?) {
        setupBase()
        supportActionBar?.title = title
    }

    /** Hooks of a screen's set-up, run by the screens that have them. */
    open fun initViews() {}

    open fun initListeners() {}

    /** Keeps this install's push id for the server's logout. */
    fun initFirebase() {
        prefs.fcmToken = FirebaseInstanceId.getInstance().id
    }

    /** The channel that the server's alerts are shown in. */
    fun initServices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(ALERT_CHANNEL, getString(R.string.ALERT), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    companion object {
        const val ALERT_CHANNEL = "alerts"
    }
}
