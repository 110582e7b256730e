/*
 * Fetches the dashboard's items on an IO thread and publishes the outcome as a Resource in
 * LiveData on the main thread. The outcome stays there for later observers while the view model
 * lives.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RetrofitClient
import app.prefs.AppPreferences
import com.taltator.flitrack.vts.extra.VTSApplication
import com.taltator.flitrack.vts.models.DashboardItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import resource.Resource

/**
 * Loads the dashboard's counts; the result stays for the next view of the dashboard.
 */
class DashboardViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val result = MutableLiveData<Resource<ArrayList<DashboardItem>>>()

    fun getResultLiveData(): LiveData<Resource<ArrayList<DashboardItem>>> = result

    /**
     * A SUCCESS status gives Success with the data, or an empty list when the data is null. Any
     * other status becomes Error with the server's message, and a failed request becomes Error
     * with its own exception.
     */
    fun fetchData(action: String, userId: String, screen: String, index: Int, authToken: String) {
        val prefs = AppPreferences.getInstance(VTSApplication.instance)
        val service = RetrofitClient.service(prefs)
        disposables.add(
            service.getDashboardData("getDashboardData", userId, action, screen, index, authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    result.value = if (response.status == "SUCCESS") {
                        Resource.Success(response.data ?: ArrayList())
                    } else {
                        Resource.Error(IllegalStateException(response.message))
                    }
                }, { e -> result.value = Resource.Error(e) })
        )
    }

    /**
     * Clearing disposes pending requests, so none of them writes to result after the view model
     * ends.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
