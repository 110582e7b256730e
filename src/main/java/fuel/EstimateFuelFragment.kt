/*
 * Fills the range report's list with one row of four lines for each vehicle returned by
 * getEstimateFuel, using the range view, list and no-data text of the trip summary layout.
 */
package fuel

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/** Per vehicle over the range: the fuel that the km it ran take at its rated mileage. */
class EstimateFuelFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getEstimateFuel", R.string.ESTIMATE_FUEL
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    /**
     * The lines give the vehicle number, an empty second line, then the estimated fuel, and then
     * the distance with the mileage, each formatted through a string resource.
     */
    private val kind = lines { row ->
        listOf(
            text(row, "vehicleNumber"),
            "",
            getString(R.string.estimated_fuel, text(row, "estimatedFuel")),
            getString(R.string.distance_at_mileage, text(row, "distance"), text(row, "mileage"))
        )
    }
}
