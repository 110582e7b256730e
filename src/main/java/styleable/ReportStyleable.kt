package styleable

import com.taltator.crystalgps.vts.R

/** The XML attributes of the report widgets. */
object ReportStyleable {
    val baseRecyclerViewAttrs: IntArray = R.styleable.BaseRecyclerView
    /**
     * Index of the emptyView attribute in baseRecyclerViewAttrs, for reading it from a TypedArray.
     */
    val baseRecyclerViewEmptyView: Int = R.styleable.BaseRecyclerView_emptyView
}
