/*
 * Shows the privacy policy page in a WebView, loaded from the stored server base URL with the page
 * path appended as is; when offline it shows the no-internet state instead and loads nothing.
 */
package com.taltator.flitrack.vts.main

import android.os.Bundle
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import databinding.ActivityPrivacyPolicyBinding

/** The tracking server's privacy policy page. */
class PrivacyPolicy : BaseActivity<ActivityPrivacyPolicyBinding>(ActivityPrivacyPolicyBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.PRIVACY_POLICY)
        if (isNetworkAvailable()) {
            binding.webView.loadUrl(prefs.baseUrl + PAGE)
        } else {
            showNoInternet()
        }
    }

    private companion object {
        const val PAGE = "privacy-policy"
    }
}
