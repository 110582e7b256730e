/*
 * Lays out the trip summary report on the shared range-report base: each server row for a vehicle
 * becomes a summary card followed by one card per entry of its trips array. Summary and trip cards
 * use separate layouts, each filled field by field from the JSON through text. Every trip card
 * carries a button that opens playback for that row's vehicle.
 */
package tripsummary

import android.content.Intent
import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.digits
import app.report.RangeReportFragment.Companion.text
import app.ui.adapter.ReportAdapter
import app.ui.binding.TripDetailBinding
import app.ui.binding.TripSummaryBinding
import app.ui.binding.TripSummaryFragmentBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.main.playback.PlaybackActivity

/**
 * Per vehicle over the range: its trips counted and summed, then each trip, with a way to play
 * the vehicle's route back.
 */
class TripSummaryFragment : RangeReportFragment<TripSummaryFragmentBinding>(
    TripSummaryFragmentBinding::inflate, "getTripSummary", R.string.TRIP_SUMMARY
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTravelSummary
    override val noData get() = binding.tvNoData

    /**
     * A vehicle row with three trips becomes four items: its summary, then the trips in array
     * order. An empty trips array leaves only the summary, but the row must carry a trips array.
     */
    override fun rows(row: JsonObject) =
        listOf(Pair(summary, row)) + row.getAsJsonArray("trips").map { Pair(trip, it.asJsonObject) }

    private val summary = ReportAdapter.Kind(TripSummaryBinding::inflate) { b, row ->
        b.tvVehicle.text = text(row, "vehicleNumber")
        b.tvDriver.text = text(row, "driver")
        b.tvTripCount.text = text(row, "tripCount")
        b.tvDistanceValue.text = text(row, "distance")
        b.tvAvgValue.text = text(row, "avgSpeed")
        b.tvMaxValue.text = text(row, "maxSpeed")
        b.tvOverSpeedValue.text = text(row, "overSpeed")
        b.tvAlertValue.text = text(row, "alerts")
        b.tvRunningValue.text = text(row, "running")
        b.tvIdleValue.text = text(row, "idle")
        b.tvStopValue.text = text(row, "stop")
    }

    private val trip = ReportAdapter.Kind(TripDetailBinding::inflate) { b, row ->
        b.tvTripNo.text = getString(R.string.trip_number, text(row, "tripNo"))
        // startTime splits at its first space: the part before goes to the date view and the part
        // after to the start time. Without a space, substringBefore and substringAfter both return
        // the whole text.
        b.tvDateValue.text = text(row, "startTime").substringBefore(' ')
        b.tvStartTime.text = text(row, "startTime").substringAfter(' ')
        b.tvEndTime.text = text(row, "endTime").substringAfter(' ')
        b.tvStartLocation.text = text(row, "startLocation")
        b.tvEndLocation.text = text(row, "endLocation")
        b.tvDistance.text = text(row, "distance")
        b.tvDistanceValue.text = text(row, "distance")
        b.tvDriver.text = text(row, "driver")
        b.tvAvgValue.text = text(row, "avgSpeed")
        b.tvMaxValue.text = text(row, "maxSpeed")
        b.tvOverSpeedValue.text = text(row, "overSpeed")
        b.tvAlertValue.text = text(row, "alerts")
        b.tvRunningValue.text = text(row, "running")
        b.tvIdleValue.text = text(row, "idle")
        b.tvStopValue.text = text(row, "stop")
        digits(text(row, "startOdometer"), b.tvStartValueOne, b.tvStartValueTwo, b.tvStartValueThree,
            b.tvStartValueFour, b.tvStartValueFive, b.tvStartValueSix, b.tvStartValueSeven)
        digits(text(row, "endOdometer"), b.tvEndValueOne, b.tvEndValueTwo, b.tvEndValueThree,
            b.tvEndValueFour, b.tvEndValueFive, b.tvEndValueSix, b.tvEndValueSeven)
        // The listener captures this trip's row, so each button opens playback with its own
        // vehicle type and id. vehicleId must be a JSON number readable as an int, and
        // requireContext throws if the fragment is not attached when the button is tapped.
        b.btnPlayback.setOnClickListener {
            startActivity(Intent(requireContext(), PlaybackActivity::class.java)
                .putExtra("vehicletype", text(row, "vehicleType"))
                .putExtra("vehicleId", row.get("vehicleId").asInt))
        }
    }
}
