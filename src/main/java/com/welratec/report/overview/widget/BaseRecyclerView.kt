package com.welratec.report.overview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import observer.BaseRecyclerViewObserver
import styleable.ReportStyleable

class BaseRecyclerView : RecyclerView {

    /**
     * Stays null until set explicitly or resolved from emptyViewId on attach; while null,
     * visibility is never toggled.
     */
    private var emptyView: ViewGroup? = null
    /**
     * Zero means no empty view id was given in XML, so nothing is looked up on attach.
     */
    private var emptyViewId: Int = 0
    internal val observer: AdapterDataObserver = BaseRecyclerViewObserver(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (emptyViewId != 0) {
            // Looked up among siblings in the parent, not in this view's own children, so the
            // empty view must share a parent with the list.
            emptyView = (parent as ViewGroup).findViewById(emptyViewId)
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        // The observer moves only after the swap; a null adapter on either side simply skips that
        // step.
        super.setAdapter(adapter)
        oldAdapter?.unregisterAdapterDataObserver(observer)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyViewVisibility()
    }

    /**
     * Set the view to show when this view's adapter's contents are empty
     *
     * @param view the view to be shown
     */
    fun setEmptyView(view: ViewGroup) {
        emptyView = view
        // Applied at once so a view set after data has loaded still shows the correct state.
        updateEmptyViewVisibility()
    }

    /**
     * Reads the empty view id from [attrs] and applies the default list setup
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, ReportStyleable.baseRecyclerViewAttrs, 0, 0)
            try {
                emptyViewId = typedArray.getResourceId(ReportStyleable.baseRecyclerViewEmptyView, 0)
            } finally {
                typedArray.recycle()
            }
        }

        // Runs even without attributes, so every instance gets a vertical linear list that never
        // shows the overscroll glow.
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * Shows the empty view and hides the list when there is no adapter or it has no items,
     * otherwise the other way round.
     */
    private fun updateEmptyViewVisibility() {
        emptyView?.let {
            // Both the list and the empty view change together, so exactly one of them is visible;
            // a null adapter counts as empty.
            if (adapter != null && adapter?.itemCount != 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            if (adapter != null && adapter?.itemCount != 0) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Called by the adapter observer when the adapter's data changes.
         */
        fun onDataChanged(view: BaseRecyclerView) {
            view.updateEmptyViewVisibility()
        }
    }

}
