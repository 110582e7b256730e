/*
 * Shows the getFuelSummary answer in the range report list with two kinds of row: a vehicle
 * summary and a detail for each day. rows flattens each vehicle object into its summary followed
 * by its days, and each kind binds the same fuel, distance and time fields into its own layout.
 */
package fuel

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.adapter.ReportAdapter
import app.ui.binding.FuelSummaryDetailBinding
import app.ui.binding.LayFuelSummaryBinding
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/**
 * Per vehicle with a fuel tank over the range: its fuel at the start and end, filled, taken out
 * and burnt, the km run and the mileage; then the same for each day.
 */
class FuelSummaryFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getFuelSummary", R.string.FUEL_SUMMARY
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    /**
     * Order is kept: a vehicle with three entries under days gives four rows, the summary first
     * and then the days in array order. Each day element is read as a JSON object.
     */
    override fun rows(row: JsonObject) =
        listOf(Pair(summary, row)) + row.getAsJsonArray("days").map { Pair(day, it.asJsonObject) }

    private val summary = ReportAdapter.Kind(LayFuelSummaryBinding::inflate) { b, row ->
        b.tvVehicle.text = text(row, "vehicleNumber")
        b.tvTankNo.text = text(row, "tankNo")
        b.tvCapacity.text = text(row, "capacity")
        b.tvStartFuel.text = text(row, "startFuel")
        b.tvEndFuel.text = text(row, "endFuel")
        b.tvRefill.text = text(row, "refill")
        b.tvPilferage.text = text(row, "pilferage")
        b.tvFuelConsumption.text = text(row, "consumption")
        b.tvDistance.text = text(row, "distance")
        b.tvMileage.text = text(row, "mileage")
        b.tvRunning.text = text(row, "running")
        b.tvIdle.text = text(row, "idle")
    }

    /**
     * Day rows show the date where summary rows show the vehicle number. The other eleven fields
     * are read under the same keys, so each day row lines up with its summary.
     */
    private val day = ReportAdapter.Kind(FuelSummaryDetailBinding::inflate) { b, row ->
        b.tvDate.text = text(row, "date")
        b.tvTankNo.text = text(row, "tankNo")
        b.tvCapacity.text = text(row, "capacity")
        b.tvStartFuel.text = text(row, "startFuel")
        b.tvEndFuel.text = text(row, "endFuel")
        b.tvRefill.text = text(row, "refill")
        b.tvPilferage.text = text(row, "pilferage")
        b.tvFuelConsumption.text = text(row, "consumption")
        b.tvDistance.text = text(row, "distance")
        b.tvMileage.text = text(row, "mileage")
        b.tvRunning.text = text(row, "running")
        b.tvIdle.text = text(row, "idle")
    }
}
