package com.taltator.flitrack.vts.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.prefs.AppUtils
import app.report.MachineReportFragment
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import databinding.ActivityDistanceSummaryBinding
import datepicker.DatePickerBuilder
import datepicker.DatePickerCallback
import java.util.Calendar
import java.util.Date

/**
 * Hosts the machine summary of every machine: the range (today until now at first) is picked
 * above it. The summary adds each answer to its rows, so each range gets a new summary.
 */
class MachineSummary : BaseActivity<ActivityDistanceSummaryBinding>(ActivityDistanceSummaryBinding::inflate),
    View.OnClickListener {

    private val from: Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    private val to: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.MACHINE_SUMMARY)
        binding.layoutDate.btnFromDate.setOnClickListener(this)
        binding.layoutDate.btnToDate.setOnClickListener(this)
        binding.layoutDate.btnApply.setOnClickListener(this)
        showRange()
    }

    override fun onStart() {
        super.onStart()
        load()
    }

    private fun showRange() {
        val format = AppUtils.getSimpleDateFormat(this, prefs.dateFormat + prefs.timeFormat)
        binding.layoutDate.btnFromDate.text = format.format(from.time)
        binding.layoutDate.btnToDate.text = format.format(to.time)
    }

    private fun load() {
        val fragment = MachineReportFragment.create()
        supportFragmentManager.beginTransaction().replace(R.id.distanceContainer, fragment).commitNow()
        fragment.loadVehicleReport(from, to, null)
    }

    override fun onClick(v: View) {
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
}
