package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RetrofitClient
import app.data.StatusResult
import app.prefs.AppPreferences
import com.taltator.flitrack.vts.extra.VTSApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the account's vehicles of one status ("TOTAL": all of them).
 */
class StatusViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val result = MutableLiveData<StatusResult>()

    val statusData: LiveData<StatusResult> = result

    fun fetchStatus(
        status: String, tempReport: Boolean, sortTag: String, sort: String?, reportCode: String?,
        tab: String?, openListSize: Int, trackingDeviceSlots: String?
    ) {
        val prefs = AppPreferences.getInstance(VTSApplication.instance)
        val service = RetrofitClient.service(prefs)
        disposables.add(
            service.getStatusList(
                "getDashboardData", prefs.userId, status, tempReport, sortTag, sort, reportCode, tab,
                openListSize, trackingDeviceSlots, prefs.authToken
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    result.value = if (response.status == "SUCCESS") {
                        StatusResult.Success(response.data ?: ArrayList())
                    } else {
                        StatusResult.Error(IllegalStateException(response.message))
                    }
                }, { e -> result.value = StatusResult.Error(e) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
