package stoppage

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/**
 * The stops of the user's vehicles over the range (of one vehicle, when the arguments name it):
 * where, when and how long.
 */
class StoppageSummaryFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getStoppageSummary", R.string.STOPPAGE_SUMMARY
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    /**
     * One row of one kind per stop record.
     */
    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    /**
     * Four lines: vehicle, how long it stopped, start and end time, location.
     */
    private val kind = lines { row ->
        listOf(
            text(row, "vehicleNumber"),
            getString(R.string.stopped_for, text(row, "duration")),
            getString(R.string.time_range, text(row, "startTime"), text(row, "endTime")),
            text(row, "location")
        )
    }
}
