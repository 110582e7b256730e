package helper

import androidx.recyclerview.widget.RecyclerView

/** Told when the user grabs a row's handle, to start dragging it. */
interface OnStartDragListener {
    /**
     * Needed because long-press dragging is off, so each drag must be started through this.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
