/*
 * Shows DefaultItem names as radio rows, one of them checked, in a list the base class filters by
 * the name provider's labels. The selection is held as an item id rather than a row index, so it
 * survives filtering. A full copy of the list is kept here, so the selected name can be found even
 * while the search hides it.
 */
package app.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DefaultItem

/**
 * A list of named items to pick one from; the pick is kept as the item's id (the "position" of
 * the callers).
 */
class ItemListAdapter : BaseAdapter<DefaultItem, ItemListAdapter.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Starts at -1, which matches no item unless one has that id.
     */
    private var selectedId = -1
    private var listener: OnItemClickListener? = null
    private var allItems: List<DefaultItem> = emptyList()

    fun setItemNameProvider(provider: ItemNameProvider<DefaultItem>) = setLabels(provider)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setItems(list: ArrayList<DefaultItem>, selectedId: Int) {
        allItems = ArrayList(list)
        this.selectedId = selectedId
        setItems(list)
    }

    fun setSelectedPosition(id: Int) {
        selectedId = id
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedId

    fun getSelectedName(): String = allItems.firstOrNull { it.id == selectedId }?.name ?: ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.choice.text = item.name
        holder.choice.isChecked = item.id == selectedId
        holder.choice.setOnClickListener {
            // index is the row's place in the filtered list, while selectedId is the item's id.
            // notifyDataSetChanged rebinds every row, so the previously checked row clears.
            val index = holder.bindingAdapterPosition
            selectedId = item.id
            notifyDataSetChanged()
            listener?.onItemClick(index)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val choice: RadioButton = view.findViewById(R.id.rbChoice)
    }
}
