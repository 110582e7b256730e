/*
 * Keeps a copy of the map providers and shows each, through view binding, as a name and a radio
 * button checked from the item's defaultMap flag. Taps on the row and on the button both report
 * the row's position and item to the same listener. The check comes only from defaultMap on each
 * bind, so to move it the host sets the flags and calls setItems again.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMapProviderBinding
import com.taltator.flitrack.vts.models.MapTypeBean

/** The map providers to choose from; the default one is checked. */
class MapAdapter : RecyclerView.Adapter<MapAdapter.ViewHolder>() {

    private val items = ArrayList<MapTypeBean>()
    private var onItemClick: ((Int, MapTypeBean) -> Unit)? = null

    fun setItems(list: ArrayList<MapTypeBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list instance, the one setItems refills.
     */
    fun getItems(): List<MapTypeBean> = items

    fun setOnItemClick(listener: (Int, MapTypeBean) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMapProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.mapName
        holder.binding.rbName.isChecked = item.defaultMap
        holder.binding.root.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
        holder.binding.rbName.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }

    class ViewHolder(val binding: ItemMapProviderBinding) : RecyclerView.ViewHolder(binding.root)
}
