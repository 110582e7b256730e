package base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import api.ApiService
import api.RetrofitClient
import app.prefs.AppPreferences
import app.ui.common.ProgressDialog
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
        get() = RetrofitClient.create(
            prefs.baseUrl, prefs.userId.toIntOrNull() ?: 0, prefs.projectId.toIntOrNull() ?: 0
        ).createService(ApiService::class.java)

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

    fun showMessage(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun showNoInternet() = showMessage(getString(R.string.no_internet))

    fun showLoading(show: Boolean) {
        if (show) {
            val dialog = progressDialog ?: ProgressDialog(this, R.style.CustomDialogTheme)
            progressDialog = dialog
            if (!dialog.isShowing && !isFinishing) dialog.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    fun openActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    fun setStatusBarColor(color: String) {
        window.statusBarColor = Color.parseColor(color)
    }
}
