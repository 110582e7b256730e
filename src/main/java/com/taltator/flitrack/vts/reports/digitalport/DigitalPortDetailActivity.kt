/*
 * Sets the title from the "vehicleNo" and "name" extras and places a PortDetailFragment in the
 * container during onCreate. Then, in onPostCreate, it hands that fragment the "events" list from
 * the intent.
 */
package com.taltator.flitrack.vts.reports.digitalport

import android.os.Bundle
import app.ports.PortDetailFragment
import base.BaseActivity
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew
import databinding.ActivityDigitalPortDetailBinding

/** The changes of one port of one vehicle over the summary's range. */
class DigitalPortDetailActivity :
    BaseActivity<ActivityDigitalPortDetailBinding>(ActivityDigitalPortDetailBinding::inflate) {

    private lateinit var fragment: PortDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        title = intent.getStringExtra("vehicleNo") + " - " + intent.getStringExtra("name")
        fragment = PortDetailFragment.companion.newInstance()
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }

    /**
     * onPostCreate runs after onCreate, so the fragment field is already set here. A missing
     * "events" extra, or one of another type, becomes an empty list.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val events = intent.getSerializableExtra("events") as? ArrayList<DigitalPortDetailItemNew.Events>
        fragment.updateEventCounts(events ?: ArrayList())
    }
}
