/*
 * Activates the app against a server name and then hands over to LoginActivity. onCreate goes
 * straight to LoginActivity when an activation key is stored, or else may start a login itself;
 * otherwise the Activate button reads a name and starts one. Every login goes through
 * LoginViewModel, and its observed result is handled in handleLoginResult. A failure that is not a
 * JSONException or IllegalStateException retries the same name against each URL of
 * BuildConfig.SERVER_URL_ARRAY in turn, tracked by counterServerUrls, before the error is shown.
 */
package com.taltator.flitrack.vts.main

import analytics.AnalyticsInitializer
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.bumptech.glide.Glide
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.ActivationPageBinding
import config.BuildConfig
import errors.ErrorHandler
import api.RetrofitClient
import org.json.JSONException
import resource.Resource
import app.prefs.AppUtils
import utils.LocaleHelper
import viewmodel.LoginViewModel

class Activation : BaseActivity<ActivationPageBinding>(ActivationPageBinding::inflate), View.OnClickListener {

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Index of the next fallback URL to try; it goes back to 0 once every URL has failed, so a
     * later activation walks the list from the start again.
     */
    private var counterServerUrls = 0
    /**
     * Name resent on every retry; onClick or the automatic login in onCreate sets it before login
     * reads it.
     */
    private var serverName: String? = null


    private fun launchActivation() {
        try {
            // A click handler already runs on the UI thread, so runOnUiThread executes
            // performActivation at once and the catch also covers exceptions thrown inside it.
            runOnUiThread { performActivation() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun performActivation() {
        AppUtils.hideKeyboard(this, binding.edServerName)

        // Checked before the spinner is shown, so an offline tap leaves no loading state behind.
        if (!isNetworkAvailable()) {
            showNoInternet()
            return
        }

        showLoading(true)
        login(serverName)
    }

    private fun getSelectedServerName(): String {
        return binding.rgServer.run {
            val selectedIndex = indexOfChild(this@Activation.findViewById(checkedRadioButtonId))
            // The checked button's position in the group picks the name, so the group's child
            // order must match this array: the second button sends heritage.
            arrayOf("Sahaj", "heritage", "SahajPolice")[selectedIndex]
        }
    }

    private fun getSelectedRadioText(): String =
            (findViewById<View>(binding.rgServer.checkedRadioButtonId) as RadioButton).text.toString()

    private fun login(serverName: String?) {
        // Throws if serverName is null, so each caller sets it first; the spinner is set again
        // here because retries from handleLoginResult call this directly.
        loginViewModel.login(serverName!!)
        showLoading(true)
    }

    private fun observeLoginResult() {
        loginViewModel.loginResult.observe(this) { result ->
            handleLoginResult(result)
        }
    }

    private fun handleLoginResult(result: Resource<*>) {
        when (result) {
            is Resource.Success<*> -> {
                showLoading(false)
                if ("com.taltator.crystalgps.vts".equals("com.taltator.sahaj.vts", true)) {
                    appPrefs.setServerName(getSelectedRadioText())
                }
                openActivity(LoginActivity::class.java)
                finish()
            }
            is Resource.Error -> {

                // Either type means the server did not know the name; any other error falls
                // through to the URL retry.
                val msg: String = if (result.exception is JSONException || result.exception is IllegalStateException) {
                    showLoading(false)
                    RetrofitClient.reset()
                    getString(R.string.invalid_server_name)
                } else {
                    // Example with three fallback URLs: the first failure stores URL 0 as base URL
                    // and retries, then URL 1, then URL 2, and the fourth failure reaches the else
                    // branch, so one name gets four attempts in all. The return skips showMessage
                    // so no error appears between retries.
                    if (counterServerUrls < BuildConfig.SERVER_URL_ARRAY.size) {
                        appPrefs.setBaseUrl(BuildConfig.SERVER_URL_ARRAY[counterServerUrls])
                        counterServerUrls++
                        login(serverName)
                        return
                    } else {
                        showLoading(false)
                        counterServerUrls = 0
                        RetrofitClient.reset()
                        ErrorHandler.handle(result, this@Activation)
                        result.message
                    }
                }
                showMessage(msg)
            }
        }
    }

    override fun onClick(v: View) {

        if ("crystalgps" == "ans") {
            serverName = (binding.rgServer.findViewById<View>(binding.rgServer.checkedRadioButtonId) as RadioButton)
                    .text
                    .toString()
                    .trim { it <= ' ' }
        } else if ("crystalgps" == "sahaj") {
            serverName = getSelectedServerName()
        } else {
            // Trimming every char up to ' ' strips spaces and control characters at both ends, so
            // a name of only blanks becomes empty and is rejected below.
            serverName = binding.edServerName.text.toString().trim { it <= ' ' }
        }

        if (TextUtils.isEmpty(serverName)) {
            showMessage(getString(R.string.please_enter_server_name))
            return
        }

        launchActivation()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtained before any login call, since both the automatic login below and onClick go
        // through it.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        val packageName = this.packageName
        if ("com.taltator.crystalgps.vts" == "com.gpsdeskmycab.vts") {
            setStatusBarColor("#000000")
        }
        if ("com.taltator.crystalgps.vts" == "com.taltator.strax.vts") {
            binding.ivLogo.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(this).load(R.raw.strax_logo).into(binding.ivLogo)
        }

        if (!"gpsraja".equals("--", ignoreCase = true)) {
            binding.llServerName.visibility = View.GONE
        }

        try {
            // Follows the device's system language rather than the app's current one; a failure
            // here is only logged.
            val lang = Resources.getSystem().configuration.locale.language
            LocaleHelper().setLocale(this, lang)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        appPrefs.setPackageName(packageName)

        binding.btnActivate.setOnClickListener(this)

        if (isNetworkAvailable()) {
            when {
                // A stored activation key skips this screen entirely.
                appPrefs.hasActivationKey() -> {
                    finish()
                    openActivity(LoginActivity::class.java)
                }

                !"gpsraja".equals("--", ignoreCase = true) -> {
                    binding.edServerName.setText("gpsraja")
                    // Set alongside the field so that retries in handleLoginResult resend the same
                    // name.
                    serverName = "gpsraja"
                    login("gpsraja")
                }
            }
        } else {
            // Without network the screen closes after the message and no login is started.
            showMessage(getString(R.string.please_turn_on_internet))
            finish()
        }

        if (this.packageName == "com.taltator.flitrack.vts") {
            AnalyticsInitializer.init(this)
        }


        observeLoginResult()

    }
}
