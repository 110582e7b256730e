/*
 * Lists status filters, each row with a tinted dot, a label and the number of vehicles in that
 * status. setItems fills the statuses and setCounts swaps in a new counts object, and each of them
 * redraws every row. A tap hands the row's current position and its status string to the listener.
 * statusColor and labelFor match the same five lowercase status names, and any other string gets
 * the primary colour and the all label.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingObjectStatusFilterItem

/** The vehicle statuses to narrow the live map to, each with its colour and count. */
class ObjectStatusFilterAdapter(private val context: Context) : RecyclerView.Adapter<ObjectStatusFilterAdapter.ViewHolder>() {
    private val items = ArrayList<String>()
    /**
     * Starts as an empty counts object, so rows can bind before setCounts has been called.
     */
    private var counts = LiveTrackingObjectStatusFilterItem()
    private var listener: ((Int, String) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (Int, String) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCounts(counts: LiveTrackingObjectStatusFilterItem) {
        this.counts = counts
        notifyDataSetChanged()
    }

    fun colorFor(status: String): Int = statusColor(status)

    /**
     * Matching ignores case, so "Running" and "RUNNING" both give the running label; an unknown or
     * empty status gives the all label.
     */
    fun labelFor(status: String): CharSequence = context.getString(
        when (status.lowercase()) {
            "running" -> R.string.running
            "idle" -> R.string.idle
            "stop" -> R.string.stop
            "inactive" -> R.string.inactive
            "nodata" -> R.string.no_data
            else -> R.string.all
        }
    )

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_object_status_filter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = items[position]
        // mutate() gives this row's background its own drawable state, so tinting one dot does not
        // recolour other rows that share the same drawable.
        holder.dot.background.mutate().setTint(ContextCompat.getColor(context, colorFor(status)))
        holder.name.text = labelFor(status)
        holder.count.text = counts.getVehicleCountByStatus(status)
        holder.itemView.setOnClickListener { listener?.invoke(holder.bindingAdapterPosition, status) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dot: View = view.findViewById(R.id.ivStatus)
        val name: TextView = view.findViewById(R.id.tvName)
        val count: TextView = view.findViewById(R.id.tvCount)
    }

    /**
     * The colour mapping sits in the companion so it can be used without an adapter instance;
     * VehicleListAdapter uses it for each row's border colour.
     */
    companion object {
        /** The colour of a vehicle status, as the dashboards show it. */
        fun statusColor(status: String): Int = when (status.lowercase()) {
            "running" -> R.color.running
            "idle" -> R.color.idle
            "stop" -> R.color.stop
            "inactive" -> R.color.inactive
            "nodata" -> R.color.nodata
            else -> R.color.colorPrimary
        }
    }
}
