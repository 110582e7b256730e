/*
 * Lists ObjectStatusItem rows in the item_vehicle_status layout through BaseAdapter and takes new
 * data through updateItems, which passes the list to setItems. Each bind fills the four text views
 * and colours the status through colorOf. A tap calls the listener set by setOnItemClickListener
 * with the row's position and item.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.ObjectStatusItem

/**
 * Rows of the vehicle status list: number, status in its colour, place and last report time.
 */
class StatusAdapter(private val context: Context, tempReport: Boolean) :
    BaseAdapter<ObjectStatusItem, StatusAdapter.ViewHolder>() {

    private var onItemClick: ((Int, ObjectStatusItem) -> Unit)? = null

    fun updateItems(list: ArrayList<ObjectStatusItem>) = setItems(list)

    fun setOnItemClickListener(listener: (Int, ObjectStatusItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.vehicleNumber
        holder.status.text = item.vehicleStatus
        // colorOf yields a resource id, and ContextCompat.getColor turns it into the colour value
        // for the current context.
        holder.status.setTextColor(ContextCompat.getColor(context, colorOf(item.vehicleStatus)))
        holder.location.text = item.location
        holder.time.text = item.dataReceiveTime
        // The position is read when the row is tapped, so it can be RecyclerView.NO_POSITION (-1)
        // for a row already removed.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(holder.bindingAdapterPosition, item)
        }
    }

    /**
     * uppercase() uses the root locale, so "Running" and "running" both give R.color.running
     * whatever the device language. Empty or other text, such as "Towing", gets R.color.nodata.
     */
    private fun colorOf(status: String): Int = when (status.uppercase()) {
        "RUNNING" -> R.color.running
        "IDLE" -> R.color.idle
        "STOP" -> R.color.stop
        "INACTIVE" -> R.color.inactive
        else -> R.color.nodata
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvVehicleNumber)
        val status: TextView = view.findViewById(R.id.tvStatus)
        val location: TextView = view.findViewById(R.id.tvLocation)
        val time: TextView = view.findViewById(R.id.tvTime)
    }
}
