/*
 * Shows vehicles as one-line rows, using the platform's multiple-choice item (which has a check
 * mark) when built checkable and the plain item otherwise. One Extractor both names each row and,
 * passed to BaseAdapter's setLabels, serves as the search label; before setNameExtractor is called
 * the rows show no text. A tap hands the bound item, not its position, to the listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.flitrack.vts.models.VehicleItem

/**
 * The vehicles to pick from, named by the extractor; the search looks in the names. Checkable
 * rows show a check box.
 */
class VehicleListAdapter(private val checkable: Boolean) :
    BaseAdapter<VehicleItem, VehicleListAdapter.ViewHolder>() {

    private var onItemClick: ((VehicleItem) -> Unit)? = null
    private var extractor: Extractor<VehicleItem>? = null

    fun setNameExtractor(extractor: Extractor<VehicleItem>) {
        this.extractor = extractor
        setLabels(extractor)
    }

    fun setOnItemClickListener(listener: (VehicleItem) -> Unit) {
        onItemClick = listener
    }

    fun clear() = clearItems()

    /**
     * The layout is chosen once per adapter from checkable, not per row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (checkable) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1,
            parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = extractor?.getLabel(item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
