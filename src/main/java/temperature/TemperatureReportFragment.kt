package temperature

import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.binding.TemperatureSummaryBinding
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R

/**
 * The temperatures that the user's vehicles (of the status in the arguments, if one is) read over
 * the range: the last reading, the lowest, highest and average.
 */
class TemperatureReportFragment : RangeReportFragment<TemperatureSummaryBinding>(
    TemperatureSummaryBinding::inflate, "getTemperatureReport", R.string.TEMPERATURE_REPORT
) {
    override val rangeView get() = binding.dateRangeView
    override val list get() = binding.rvTemperatureSummary
    override val noData get() = binding.tvNoData
    /**
     * Read from the arguments on every access; null when they carry no status.
     */
    override val status get() = arguments?.getString("status")

    override fun rows(row: JsonObject) = listOf(Pair(kind, row))

    /**
     * Four lines; the last joins min, max and average into one string.
     */
    private val kind = lines { row ->
        listOf(
            text(row, "vehicleNumber"),
            text(row, "time"),
            getString(R.string.temperature_reading, text(row, "temperature")),
            getString(R.string.temperature_range, text(row, "minTemperature"), text(row, "maxTemperature"),
                text(row, "avgTemperature"))
        )
    }
}
