package report

import adapters.ReportTableAdapter
import com.app.feng.fixtablelayout.FixTableLayout
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.JalbeRixReportItem

/**
 * The patrol-man report shown in the table: the first title heads the fixed column, the titles
 * the others.
 */
class FixTableReport(
    table: FixTableLayout,
    titles: List<String>,
    rows: ArrayList<JalbeRixReportItem>,
    firstTitle: String
) : ReportTableAdapter<JalbeRixReportItem>(
    table, listOf(firstTitle) + titles, table.context.getString(R.string.nodata_available)
) {

    init {
        // Attaching in init means constructing this fills the table; no further call is needed.
        table.setAdapter(this)
        setData(rows)
    }
}
