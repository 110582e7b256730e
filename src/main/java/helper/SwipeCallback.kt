/*
 * Lets an ItemTouchHelper reorder the rows of a PortAdapter vertically, passing each move to
 * moveItem with the two adapter positions.
 */
package helper

import adapters.PortAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Lets the port rows be dragged up and down to reorder them. */
class SwipeCallback(private val adapter: PortAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * With long press off, a drag starts only when startDrag is called on the helper.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells the helper that the move took place, so it keeps tracking the
        // dragged row from its new position.
        adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
