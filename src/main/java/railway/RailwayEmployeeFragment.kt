/*
 * Lists the getRailwayEmployeeReport answer in the range report's list, one row of four lines for
 * each entry.
 */
package railway

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/** The trips of the company's employees (the drivers) over the range, by employee. */
class RailwayEmployeeFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getRailwayEmployeeReport", R.string.RAILWAY_EMPLOYEE_REPORT
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    /**
     * The lines are the employee name, the vehicle with its distance, the start and end times, and
     * the start and end locations. Both pairs go through the time range string, so they share one
     * format.
     */
    private val kind = lines { row ->
        listOf(
            text(row, "employeeName"),
            getString(R.string.vehicle_and_distance, text(row, "vehicleNumber"), text(row, "distance")),
            getString(R.string.time_range, text(row, "startTime"), text(row, "endTime")),
            getString(R.string.time_range, text(row, "startLocation"), text(row, "endLocation"))
        )
    }
}
