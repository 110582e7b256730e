/*
 * Signs in. login checks the two fields and the network, then sends the request on an I/O thread
 * and handles the answer on the main thread. A SUCCESS status with at least one account object
 * stores that first object's fields in preferences and replaces this screen with the main one; any
 * other answer or error shows a message. The pending request is kept so it can be dropped when the
 * screen is destroyed.
 */
package com.taltator.flitrack.vts.main

import android.os.Bundle
import app.prefs.AppUtils
import app.ui.binding.ActivityLoginBinding
import base.BaseActivity
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Sign-in: user name and password are checked by the server of the activated name; on success
 * the account is stored and the main screen opens.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // Only the user name is trimmed; the password is sent as typed.
        val userName = binding.edUsername.text.toString().trim()
        val password = binding.edPassword.text.toString()
        // Checks run in order and stop at the first failure, so an empty name is reported even
        // when the password is also empty.
        when {
            userName.isEmpty() -> return showMessage(getString(R.string.please_enter_user_name))
            password.isEmpty() -> return showMessage(getString(R.string.please_enter_password))
            !isNetworkAvailable() -> return showNoInternet()
        }
        AppUtils.hideKeyboard(this, binding.edPassword)
        showLoading(true)
        // The activation key stored earlier is sent along with the credentials.
        disposable = apiService.login("login", userName, password, prefs.activationKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                showLoading(false)
                val account = result.data?.firstOrNull()
                if (result.status == "SUCCESS" && account != null) {
                    saveAccount(account)
                    openActivity(MainActivity::class.java)
                    finish()
                } else {
                    // The server's own message is preferred; without one, the generic server error
                    // is shown.
                    showMessage(result.message ?: getString(R.string.oops_something_wrong_server))
                }
            }, {
                showLoading(false)
                showMessage(getString(R.string.oops_something_wrong_server))
            })
    }

    /**
     * Keys read without ?. must be present in the account object. The optional ones are written
     * only when present, so a value stored earlier stays when its key is absent.
     */
    private fun saveAccount(account: JsonObject) {
        prefs.userId = account.get("userId").asString
        prefs.userName = account.get("userName").asString
        prefs.accountId = account.get("accountId").asString
        prefs.sessionUserId = account.get("sessionUserId").asString
        prefs.deviceToken = account.get("token").asString
        prefs.projectId = account.get("projectId").asString
        prefs.language = account.get("language").asString
        prefs.userIds = account.getAsJsonArray("screenIds").map { it.asString }
        prefs.setAdmin(account.get("admin").asBoolean)
        account.get("companyId")?.let { prefs.setCompanyId(it.asString) }
        account.get("userRole")?.let { prefs.setUserRole(it.asString) }
        account.get("resellerId")?.let { prefs.reSellerId = it.asString }
        // Stored as the JSON text of the element, not as a string value.
        account.get("screenRights")?.let { prefs.screenRights = it.toString() }
        account.get("userStructureLevel")?.let { prefs.userStructureLevel = it.asString }
        account.get("startupScreen")?.let { prefs.saveDefaultScreenId(it.asString) }
        account.get("portInfo")?.let { prefs.savePortInfo(it.asString) }
        account.get("mapProviders")?.let { prefs.mapProviderData = it.toString() }
        account.get("showGeofence")?.let { prefs.setOption1(it.asBoolean) }
        account.get("showTooltip")?.let { prefs.setOption2(it.asBoolean) }
        account.get("userLevelRights")?.let { prefs.userLevelRights = it.asInt }
        account.get("supportEmail")?.let { prefs.supportEmail = it.asString }
        account.get("supportMobile")?.let { prefs.supportMobile = it.asString }
        account.get("showSupportDetail")?.let { prefs.isShowSupportDetail = it.asBoolean }
        // Incremented once per successful sign-in.
        prefs.loginCount = prefs.loginCount + 1
    }

    override fun onDestroy() {
        // Disposing drops a pending answer, so no handler touches this screen after it is gone.
        disposable?.dispose()
        super.onDestroy()
    }
}
