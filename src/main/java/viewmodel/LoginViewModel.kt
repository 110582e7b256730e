/*
 * Sends a server name for activation, reads data.activationKey from the raw JSON reply, stores the
 * key in preferences and then publishes Success with it. Any failure is published as Error,
 * carrying the exception and a fixed localized message.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.RetrofitClient
import app.prefs.AppPreferences
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.extra.VTSApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import resource.Resource

/**
 * Activates a server name: the server at the current base URL answers with the activation key,
 * which is stored; an answer without one fails with a JSONException.
 */
class LoginViewModel : ViewModel() {
    private val app = VTSApplication.instance
    private val prefs = AppPreferences.getInstance(app)
    private val disposables = CompositeDisposable()
    private val result = MutableLiveData<Resource<*>>()

    val loginResult: LiveData<Resource<*>> = result

    fun login(serverName: String) {
        val service = RetrofitClient.service(prefs)
        disposables.add(
            service.activate("activateServer", serverName)
                .map { body ->
                    JSONObject(body.string()).getJSONObject("data").getString("activationKey")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ key ->
                    prefs.activationKey = key
                    // The key is stored before Success is posted, so observers find it already
                    // saved.
                    result.value = Resource.Success(key)
                }, { e ->
                    result.value = Resource.Error(e, app.getString(R.string.oops_something_wrong_server))
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
