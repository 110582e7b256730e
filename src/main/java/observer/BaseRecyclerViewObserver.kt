package observer

import androidx.recyclerview.widget.RecyclerView
import com.welratec.report.overview.widget.BaseRecyclerView

/** Tells the list each time its adapter's data changes, so it can show its empty view. */
class BaseRecyclerViewObserver(private val view: BaseRecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * Every change re-checks emptiness; moves aren't overridden because they never change the
     * count.
     */
    override fun onChanged() = BaseRecyclerView.onDataChanged(view)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = BaseRecyclerView.onDataChanged(view)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = BaseRecyclerView.onDataChanged(view)

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = BaseRecyclerView.onDataChanged(view)
}
