package app.ui.common

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import api.ApiService
import api.RetrofitClient
import app.prefs.AppPreferences
import base.BaseActivity
import com.taltator.crystalgps.vts.R

/**
 * Base of the screens shown in the main screen: inflates the binding as the view, and reaches
 * the prefs, the network check and the messages of the activity.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException. It
     * is not cleared in onDestroyView.
     */
    lateinit var binding: VB
        private set

    /**
     * Looked up on every read. requireContext throws IllegalStateException while the fragment is
     * not attached.
     */
    val session: AppPreferences
        get() = AppPreferences.getInstance(requireContext())

    val preferences: AppPreferences
        get() = session

    val helper: AppPreferences
        get() = session

    val prefs: AppPreferences
        get() = session

    val apiService: ApiService
        get() = RetrofitClient.service(session)

    fun getApi(): ApiService = apiService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attach false, because the fragment manager adds the returned view to the
        // container.
        binding = inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This is null when the fragment is detached or its activity is not a BaseActivity. Then the
     * network checks return false, and the messages and progress are dropped.
     */
    private val host: BaseActivity<*>?
        get() = activity as? BaseActivity<*>

    fun isNetworkAvailable(): Boolean = host?.isNetworkAvailable() == true

    val isConnected: Boolean
        get() = isNetworkAvailable()

    fun isInternetAvailable(): Boolean = isNetworkAvailable()

    fun isSessionValid(): Boolean = isNetworkAvailable()

    fun handleSessionExpired() = showNoNetwork()

    fun showNoNetwork() {
        host?.showNoInternet()
    }

    fun showNoInternet() = showNoNetwork()

    fun showNoNetworkError() = showNoNetwork()

    fun showNoInternetMessage() = showNoNetwork()

    fun showMessage(message: String?) = showError(message)

    fun showError(message: String?) {
        host?.showMessage(message)
    }

    fun showError() = showError(getString(R.string.oops_something_wrong_server))

    fun setToolbarTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun setTitle(title: String) = setToolbarTitle(title)

    /** The subtitle this screen set; it goes with the screen. */
    private var subtitle: String? = null

    fun setToolbarSubtitle(subtitle: String) {
        // Remembered so that onDestroyView clears only the subtitle this screen set.
        this.subtitle = subtitle
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = subtitle
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val bar = (activity as? AppCompatActivity)?.supportActionBar
        // The subtitle is left alone if another screen has set its own since then.
        if (subtitle != null && bar?.subtitle == subtitle) bar?.subtitle = null
    }

    /** Whether the binding is made and the view is still there. */
    fun isBindingReady(): Boolean = this::binding.isInitialized && view != null

    /** A tap that came while the view was not there: it is dropped. */
    fun handleNotReady() {
        Log.w(javaClass.simpleName, "tap ignored: the view is not ready")
    }
    /** The range a report shows, under its title. */
    fun setDateRangeText(text: String) = setToolbarSubtitle(text)

    fun showErrorMessage() = showError()

    fun showServerError() = showError()

    fun showDefaultError() = showError()

    fun makeToast(message: String?) = showError(message)

    /** The host's progress dialog, shown while a request runs. */
    fun showProgressDialog(show: Boolean) {
        host?.showProgress(show)
    }

    fun showLoading(show: Boolean) = showProgressDialog(show)

    fun setLoading(loading: Boolean) = showProgressDialog(loading)

    fun showLoadError() = showError()

    /** The screen's reload; screens that reload on a pull override it. */
    open fun onRefresh() {}
}
