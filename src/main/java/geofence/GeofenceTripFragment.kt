/*
 * Shows the getGeofenceTrip answer as a fixed table whose five columns each pair a title resource
 * with a JSON key. All fetched visits are kept in trips and the visible subset in shown. narrow
 * rebuilds shown from the search text and refreshes the table, both when the text changes and when
 * new data arrives. The filter panel lists the user's vehicles for multiple choice, and applying
 * it sets vehicleId to the checked ids and reloads.
 */
package geofence

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import app.report.RangeReportFragment
import app.report.RangeReportFragment.Companion.text
import app.ui.binding.GeofenceTripSummaryBinding
import com.app.feng.fixtablelayout.FixTableLayout
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DefaultItem

/**
 * The visits of the user's vehicles (those picked in the filter panel) to the account's
 * geofences over the range, as a table the search narrows.
 */
class GeofenceTripFragment : RangeReportFragment<GeofenceTripSummaryBinding>(
    GeofenceTripSummaryBinding::inflate, "getGeofenceTrip", R.string.GEOFENCE_TRIP_SUMMARY
), FixTableLayout.DataAdapter {
    override val rangeView get() = binding.dateLayout.dateRangeView
    override val noData: View get() = binding.root.findViewById(R.id.txtNoDataAvalable)

    private val columns = listOf(
        R.string.vehicle to "vehicleNumber", R.string.geofence to "geofenceName",
        R.string.entry_time to "entryTime", R.string.exit_time to "exitTime", R.string.duration to "duration"
    )
    /**
     * trips holds the last answer and shown holds the rows the table reads. Every table callback
     * indexes shown.
     */
    private var trips = listOf<JsonObject>()
    private var shown = listOf<JsonObject>()
    private var vehicles = listOf<DefaultItem>()

    override fun start() {
        binding.fixTableLayout.setAdapter(this)
        binding.searchLayout.etSearch.doAfterTextChanged { narrow() }
        binding.lvVehicle.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        binding.btnVehicle.setOnClickListener {
            binding.lvVehicle.visibility = if (binding.lvVehicle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.ivOverlay.setOnClickListener { showFilter(false) }
        binding.btnFilterApply.setOnClickListener {
            val checked = binding.lvVehicle.checkedItemPositions
            // Positions in the list view match indexes in vehicles because the list's adapter is
            // built from the same list. For example, checking positions 0 and 2, whose ids are 5
            // and 9, gives "5,9".
            vehicleId = vehicles.filterIndexed { i, _ -> checked[i] }.joinToString(",") { it.id.toString() }
            showFilter(false)
            load()
        }
        // load is not called from this callback, so the first report does not depend on the
        // vehicle list.
        loadVehicles { list ->
            vehicles = list
            binding.lvVehicle.adapter = ArrayAdapter(requireContext(),
                android.R.layout.simple_list_item_multiple_choice, list.map { it.name })
        }
        load()
    }

    override val pickVehicle: () -> Unit = { showFilter(true) }

    private fun showFilter(show: Boolean) {
        binding.filterPanel.visibility = if (show) View.VISIBLE else View.GONE
        // The overlay follows the panel, so a tap outside the open panel closes it.
        binding.ivOverlay.visibility = binding.filterPanel.visibility
    }

    override fun show(data: List<JsonObject>): Boolean {
        trips = data
        narrow()
        return data.isNotEmpty()
    }

    /** Keeps the visits with a column that holds the search text. */
    private fun narrow() {
        val query = binding.searchLayout.etSearch.text.toString().trim()
        // A row stays when any of the five columns contains the trimmed query, ignoring case. For
        // example, "gate" keeps a visit to "North Gate".
        shown = trips.filter { row -> columns.any { text(row, it.second).contains(query, ignoreCase = true) } }
        binding.fixTableLayout.notifyDataChanged()
    }

    override fun getColumnCount() = columns.size

    override fun getTitle(column: Int) = getString(columns[column].first)

    override fun getRowCount() = shown.size

    /**
     * row indexes shown, so the cells follow the current search and not the full answer.
     */
    override fun getCell(row: Int, column: Int) = text(shown[row], columns[column].second)
}
