/*
 * Runs getDailyTravelDetail for one vehicle at a time. start loads the user's vehicles and reports
 * on the first of them. The pick action opens a searchable dialog, and any choice goes through
 * choose, which sets vehicleId and the toolbar subtitle and then reloads. Each answered day
 * becomes one row of travel details.
 */
package report

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.digits
import app.report.RangeReportFragment.Companion.text
import app.ui.adapter.ReportAdapter
import app.ui.binding.TravelDetailBinding
import app.ui.binding.TripSummaryFragmentBinding
import app.ui.common.SearchableItemDialog
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DefaultItem

/** A vehicle's travel on each day of the range; the vehicle is picked from the user's vehicles. */
class DailyTravelDetailFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getDailyTravelDetail", R.string.DAILY_TRAVEL_DETAIL
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    private var vehicles = listOf<DefaultItem>()

    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    /** The user's vehicles first; the report starts on the first of them. */
    override fun start() = loadVehicles { list ->
        vehicles = list
        // With no vehicles, nothing is chosen and no report is requested.
        list.firstOrNull()?.let { choose(it.id, it.name) }
    }

    private fun choose(id: Int, name: String) {
        // vehicleId holds the id as text, and the picker reads it back with toInt to mark the
        // current vehicle.
        vehicleId = id.toString()
        setToolbarSubtitle(name)
        load()
    }

    override val pickVehicle: () -> Unit = {
        SearchableItemDialog(requireContext(), R.style.FullScreenDialogSideAnimation).apply {
            setDialogTitle(getString(R.string.select_vehicle))
            // Before any choice vehicleId is null, so 0 is passed as the current selection.
            setItems(ArrayList(vehicles), vehicleId?.toInt() ?: 0)
            setOnItemSelected { id, name -> choose(id, name) }
            show()
        }
    }

    private val kind = ReportAdapter.Kind(TravelDetailBinding::inflate) { b, row ->
        b.tvDateValue.text = text(row, "date")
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
        // Each odometer reading is passed as text together with seven views, the same for the
        // start and the end.
        digits(text(row, "startOdometer"), b.tvStartValueOne, b.tvStartValueTwo, b.tvStartValueThree,
            b.tvStartValueFour, b.tvStartValueFive, b.tvStartValueSix, b.tvStartValueSeven)
        digits(text(row, "endOdometer"), b.tvEndValueOne, b.tvEndValueTwo, b.tvEndValueThree,
            b.tvEndValueFour, b.tvEndValueFive, b.tvEndValueSix, b.tvEndValueSeven)
    }
}
