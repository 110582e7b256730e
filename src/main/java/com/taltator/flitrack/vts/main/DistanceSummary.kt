/*
 * Picks a date-time range and shows a distance summary for it in a child fragment. The from and to
 * calendars are the shared state: the picker writes into them, showRange shows them in the user's
 * format, and load sends them to the fragment in a fixed day-month-year format. The fragment is
 * added on the first load and reused after that.
 */
package com.taltator.flitrack.vts.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.prefs.AppUtils
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import dashboard.DistanceSummaryFragment
import databinding.ActivityDistanceSummaryBinding
import datepicker.DatePickerBuilder
import datepicker.DatePickerCallback
import java.util.Calendar
import java.util.Date

/**
 * Hosts the distance summary: the range (today until now at first) is picked above it, and each
 * applied range is loaded into it.
 */
open class DistanceSummary : BaseActivity<ActivityDistanceSummaryBinding>(ActivityDistanceSummaryBinding::inflate),
    View.OnClickListener {

    /**
     * Midnight of the current day, taken when the screen is created.
     */
    protected val from: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    /**
     * The moment the screen is created. It does not move on by itself, so a later start loads the
     * same end time.
     */
    protected val to: Calendar = Calendar.getInstance()
    private lateinit var fragment: DistanceSummaryFragment

    /** The screen's title. */
    protected open val titleId = R.string.DISTANCE_SUMMARY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(titleId)
        binding.layoutDate.btnFromDate.setOnClickListener(this)
        binding.layoutDate.btnToDate.setOnClickListener(this)
        binding.layoutDate.btnApply.setOnClickListener(this)
        showRange()
    }

    /** The summary stops its request when the screen stops, so the range is loaded on each start. */
    override fun onStart() {
        super.onStart()
        load()
    }

    private fun showRange() {
        // The user's date pattern and time pattern from preferences are joined into one pattern.
        val format = AppUtils.getSimpleDateFormat(this, prefs.dateFormat + prefs.timeFormat)
        binding.layoutDate.btnFromDate.text = format.format(from.time)
        binding.layoutDate.btnToDate.text = format.format(to.time)
    }

    protected open fun load() {
        if (!::fragment.isInitialized) {
            fragment = DistanceSummaryFragment.newInstance()
            // commitNow attaches the fragment at once, so loadSummary below reaches a fragment
            // that is already added.
            supportFragmentManager.beginTransaction().replace(R.id.distanceContainer, fragment).commitNow()
        }
        // Requests use this fixed pattern whatever the shown format is; midnight gives a time part
        // of 00:00:00.
        val format = AppUtils.getSimpleDateFormat(this, "dd-MM-yyyy HH:mm:ss")
        fragment.loadSummary(format.format(from.time), format.format(to.time), TYPE_ALL)
    }

    override fun onClick(v: View) {
        // The from or to button picks which calendar the picker edits; any other click is the
        // apply button's, which loads only a range AppUtils accepts.
        val calendar = when (v.id) {
            R.id.btnFromDate -> from
            R.id.btnToDate -> to
            else -> {
                if (AppUtils.isValidDateRange(to, from, this)) load()
                return
            }
        }
        DatePickerBuilder.Builder(supportFragmentManager)
            .setListener(object : DatePickerCallback {
                override fun onDateSelected(date: Date) {
                    // The picked date replaces the calendar's whole time; the range is shown again
                    // but not loaded until apply.
                    calendar.time = date
                    showRange()
                }
            })
            .setSelectedDate(calendar.time)
            .setViewMode(1)
            .setMinDate(AppUtils.getMinDate(this))
            .setMaxDate(AppUtils.getCalendar(this).time)
            .setAccentColor(Color.parseColor("#1B9FCF"))
            .build()
            .show()
    }

    private companion object {
        /** Every vehicle type. */
        const val TYPE_ALL = "All"
    }
}
