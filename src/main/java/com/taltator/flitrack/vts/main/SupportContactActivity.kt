/*
 * Shows the stored support phone and email. A tap builds a tel: or mailto: URI from the value
 * stored at that moment; ACTION_DIAL only fills in the dialler, so no call permission is needed,
 * and ACTION_SENDTO with mailto limits the choice to mail apps.
 */
package com.taltator.flitrack.vts.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import databinding.ActivitySupportBinding

/** The support contact that login saved: the number opens the dialler, the address the mail app. */
open class SupportContactActivity : BaseActivity<ActivitySupportBinding>(ActivitySupportBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.SUPPORT)
        binding.tvMobile.text = prefs.supportMobile
        binding.tvEmail.text = prefs.supportEmail
        binding.tvMobile.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + prefs.supportMobile)))
        }
        binding.tvEmail.setOnClickListener {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + prefs.supportEmail)))
        }
    }
}
