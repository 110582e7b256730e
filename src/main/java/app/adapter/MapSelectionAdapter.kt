/*
 * Shows map types as radio rows and keeps one selected index. setItems replaces the list, select
 * sets the index without redrawing, and selected reads the item at that index. A tap on a row or
 * on its radio button moves the index, redraws every row so only one button stays checked, then
 * tells the listener the new index and item.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMapProviderBinding
import com.taltator.flitrack.vts.models.MapTypeBean

/** The map types of the provider in use, one of them selected. */
class MapSelectionAdapter : RecyclerView.Adapter<MapSelectionAdapter.ViewHolder>() {
    private val items = ArrayList<MapTypeBean.TypesEntity>()
    /**
     * -1 means nothing is selected; selected() then returns null through getOrNull, as it does for
     * any index past the end of the list.
     */
    private var selectedIndex = -1
    private var listener: ((Int, MapTypeBean.TypesEntity) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (Int, MapTypeBean.TypesEntity) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<MapTypeBean.TypesEntity>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun items(): List<MapTypeBean.TypesEntity> = items

    fun select(index: Int) {
        // Nothing is redrawn here, so the check only shows on rows bound after this call, such as
        // after a later setItems.
        selectedIndex = index
    }

    fun selected(): MapTypeBean.TypesEntity? = items.getOrNull(selectedIndex)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMapProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.typeName
        holder.binding.rbName.isChecked = position == selectedIndex
        // Reads the holder's position at tap time, not the position it was bound at, so the stored
        // index matches the row that was actually tapped.
        val choose = {
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener?.invoke(selectedIndex, item)
        }
        holder.binding.root.setOnClickListener { choose() }
        holder.binding.rbName.setOnClickListener { choose() }
    }

    class ViewHolder(val binding: ItemMapProviderBinding) : RecyclerView.ViewHolder(binding.root)
}
