/*
 * Lists project names in the platform's one-line list item, from a copy of the list the host
 * passes to setItems; a null list leaves it empty. A tap only reports the row's position, read at
 * tap time, and the host fetches the chosen ProjectFilterItem by passing that position to getItem.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.ProjectFilterItem

/** The projects to narrow the device list to; a tap picks one. */
class ProjectFilterAdapter(private val listener: Listener, private val activity: Activity) :
    RecyclerView.Adapter<ProjectFilterAdapter.ViewHolder>() {

    interface Listener {
        fun onProjectSelected(position: Int)
    }

    private val items = ArrayList<ProjectFilterItem>()

    fun setItems(list: ArrayList<ProjectFilterItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProjectFilterItem = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = items[position].projectName
        // The listener gets a position, not an item, so any lookup must use this adapter's current
        // list.
        holder.itemView.setOnClickListener { listener.onProjectSelected(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
