package app.data

import androidx.lifecycle.ViewModel
import api.ApiService
import api.RetrofitClient
import app.prefs.AppPreferences
import com.taltator.flitrack.vts.extra.VTSApplication

/** A screen's view model: the signed-in session and the service for its account. */
open class BaseViewModel : ViewModel() {
    val session: AppPreferences = AppPreferences.getInstance(VTSApplication.instance)

    /**
     * Read on each access, so it follows the stored server and account. RetrofitClient reuses its
     * client while those stay the same.
     */
    val apiService: ApiService
        get() = RetrofitClient.service(session)
}
