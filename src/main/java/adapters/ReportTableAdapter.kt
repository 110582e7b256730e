package adapters

import android.widget.Filter
import android.widget.Filterable
import com.app.feng.fixtablelayout.FixTableLayout
import java.util.Locale

/**
 * The rows of a report table under their titles (the first column stays in place): a search
 * narrows them, a title tap sorts them, a tap on a row's first cell plays the row.
 */
open class ReportTableAdapter<T : ReportTableAdapter.Row>(
    private val table: FixTableLayout,
    private val titles: List<String>,
    private val noDataText: String
) : FixTableLayout.DataAdapter, Filterable {

    /** A row's cells, in the order of the titles. */
    interface Row {
        fun getCells(): List<String>
    }

    /** Whether a row matches the search (lowercase): by default when one of its cells holds it. */
    interface FilterCallback<T : Row> {
        /**
         * Cells are lowercased with a fixed locale, so matching doesn't change with the device's
         * language. The query is used as it stands.
         */
        fun matches(item: T, query: String): Boolean =
            item.getCells().any { it.lowercase(Locale.ENGLISH).contains(query) }
    }

    /**
     * All rows in sort order; the search never removes any.
     */
    private val rows = ArrayList<T>()
    /**
     * The rows the table draws. Row numbers in the callbacks index this list, not rows.
     */
    private var shown: List<T> = emptyList()
    private var query = ""
    /**
     * False until setData, so a table that is still empty before loading shows no "no data" text.
     */
    private var loaded = false
    /**
     * -1 means no column is sorted, so no title carries an arrow.
     */
    private var sortColumn = -1
    private var ascending = true
    private var filterCallback: FilterCallback<T> = object : FilterCallback<T> {}
    private var sortListener: ((Int?, String, Boolean) -> Unit)? = null
    private var playListener: ((Int?, T) -> Unit)? = null

    fun setFilterCallback(callback: FilterCallback<T>) {
        filterCallback = callback
    }

    /** Told of a title tap: the column, its title and whether it is to sort upwards. */
    fun setOnSortListener(listener: (Int?, String, Boolean) -> Unit) {
        sortListener = listener
    }

    fun setOnPlayListener(listener: (Int?, T) -> Unit) {
        playListener = listener
    }

    /** Shows all these rows, with no search. */
    fun setData(list: List<T>) {
        rows.clear()
        rows.addAll(list)
        // New data drops any earlier search.
        query = ""
        loaded = true
        show()
    }

    /** Empties the table, with no message until rows are set again. */
    fun clearData() {
        rows.clear()
        loaded = false
        show()
    }

    /** Sorts upwards by the column, or downwards when it was sorted upwards by it last. */
    fun sortBy(column: Int, comparator: (T, T) -> Int) {
        // Same column tapped again flips the direction; a new column starts upwards. Column 2 goes
        // up, then down, then up; moving to column 3 goes up.
        ascending = column != sortColumn || !ascending
        sortColumn = column
        // Sorts all rows, not only the shown ones, so the order holds when the search changes.
        rows.sortWith { a, b -> if (ascending) comparator(a, b) else comparator(b, a) }
        show()
    }

    private fun show() {
        // An empty query shows every row.
        shown = rows.filter { query.isEmpty() || filterCallback.matches(it, query) }
        // Null removes the message. It shows only when data came and nothing is left.
        table.setNoDataText(if (loaded && shown.isEmpty()) noDataText else null)
        table.notifyDataChanged()
    }

    override fun getColumnCount(): Int = titles.size

    /**
     * Only the sorted column gets an arrow: ▲ upwards, ▼ downwards.
     */
    override fun getTitle(column: Int): String =
        titles[column] + if (column == sortColumn) (if (ascending) " \u25B2" else " \u25BC") else ""

    override fun getRowCount(): Int = shown.size

    /**
     * The first cell starts with "▶ " as the play mark. Each row needs a cell for every title, or
     * this throws.
     */
    override fun getCell(row: Int, column: Int): String =
        (if (column == 0) "\u25B6 " else "") + shown[row].getCells()[column]

    override fun onTitleClick(column: Int) {
        // Passes the direction the next sortBy on this column would pick, by the same rule.
        // Nothing is sorted until sortBy is called.
        sortListener?.invoke(column, titles[column], column != sortColumn || !ascending)
    }

    override fun onCellClick(row: Int, column: Int) {
        if (column == 0) {
            // The row is looked up in the shown rows, so it is the one on screen under the search.
            playListener?.invoke(row, shown[row])
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        // Does no work in the background: it only passes the text on, with null as "". The
        // narrowing happens in show.
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply { values = constraint?.toString().orEmpty() }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            query = results.values as String
            show()
        }
    }
}
