package com.taltator.flitrack.vts.main

import app.report.MachineReportFragment
import com.taltator.crystalgps.vts.R

/**
 * Hosts the machine summary of every machine on the distance summary's range bar. The summary
 * adds each answer to its rows, so each range gets a new summary.
 */
class MachineSummary : DistanceSummary() {

    override val titleId = R.string.MACHINE_SUMMARY

    override fun load() {
        val fragment = MachineReportFragment.create()
        // A new fragment each time, because it adds each answer to its rows. commitNow attaches it
        // before it is loaded.
        supportFragmentManager.beginTransaction().replace(R.id.distanceContainer, fragment).commitNow()
        fragment.loadVehicleReport(from, to, null)
    }
}
