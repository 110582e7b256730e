/*
 * Shows the drawer's entries, each as an icon and a title in the item_drawer layout, from a copy
 * the adapter keeps of the list it is given. The host fills it with setItems, which replaces every
 * entry and redraws all rows. A tap reports the row's position at tap time to the
 * DrawerItemListener, and the host can turn that position back into the entry's title with
 * getItem.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DrawerItem

/**
 * The drawer's entries; a tap reports the entry's position to the listener.
 */
class DrawerAdapter(
    userName: String?,
    private val context: Context,
    private val listener: DrawerItemListener
) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {

    interface DrawerItemListener {
        fun onDrawerItemClick(position: Int)
    }

    private val items = ArrayList<DrawerItem>()

    fun setItems(items: List<DrawerItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Indexes the adapter's current copy, so the position must come from the rows drawn from that
     * same list.
     */
    fun getItem(position: Int): String? = items[position].title

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.icon.setImageResource(item.icon)
        holder.itemView.setOnClickListener {
            // Read when tapped, not captured at bind, so the position stays right after moves; for
            // a row being removed it is RecyclerView.NO_POSITION (-1).
            listener.onDrawerItemClick(holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivIcon)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }
}
