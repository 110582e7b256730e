/*
 * Lays out the travel summary report on the shared range-report base, which supplies the screen
 * while this class names its views and turns each server row into one list item. Each row's fields
 * are copied as text into a travel card, and the start and end odometer readings go to digits
 * together with seven views each.
 */
package travelsummary

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.digits
import app.report.RangeReportFragment.Companion.text
import app.ui.adapter.ReportAdapter
import app.ui.binding.TravelSummaryBinding
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/** Per vehicle over the range: distance, running, idle, stop and inactive time, speeds, alerts. */
class TravelSummaryFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getTravelSummary", R.string.TRAVEL_SUMMARY
) {
    /**
     * These are getters rather than stored values, so each read goes through the binding that is
     * current at that moment.
     */
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    /**
     * Each server row becomes one list item drawn by kind, so a reply of five rows shows five
     * cards.
     */
    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    private val kind = ReportAdapter.Kind(TravelSummaryBinding::inflate) { b, row ->
        b.tvVehicle.text = text(row, "vehicleNumber")
        b.tvCompany.text = text(row, "company")
        b.tvAlertValue.text = text(row, "alerts")
        b.tvDistanceValue.text = text(row, "distance")
        b.tvAvgValue.text = text(row, "avgSpeed")
        b.tvMaxValue.text = text(row, "maxSpeed")
        b.tvRunningValue.text = text(row, "running")
        b.tvIdleValue.text = text(row, "idle")
        b.tvStopValue.text = text(row, "stop")
        b.tvInactiveValue.text = text(row, "inactive")
        b.tvStartLocation.text = text(row, "startLocation")
        b.tvEndLocation.text = text(row, "endLocation")
        digits(text(row, "startOdometer"), b.tvStartValueOne, b.tvStartValueTwo, b.tvStartValueThree,
            b.tvStartValueFour, b.tvStartValueFive, b.tvStartValueSix, b.tvStartValueSeven)
        digits(text(row, "endOdometer"), b.tvEndValueOne, b.tvEndValueTwo, b.tvEndValueThree,
            b.tvEndValueFour, b.tvEndValueFive, b.tvEndValueSix, b.tvEndValueSeven)
    }
}
