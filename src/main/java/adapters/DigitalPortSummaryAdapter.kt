/*
 * Shows one row per vehicle: its number and, beneath it, a PortSummaryView for each of the
 * vehicle's ports, stacked in a LinearLayout. At construction it registers the vehicle number as
 * the only BaseAdapter label. A tap on a port view reports the row's position at tap time and that
 * port to the OnPortClickListener, if one is set by then.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ports.PortSummaryView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem
import listeners.OnPortClickListener

/** A row per vehicle with a line per port; the search looks in the vehicle numbers. */
class DigitalPortSummaryAdapter(private val context: Context) :
    BaseAdapter<DigitalPortSummaryItem, DigitalPortSummaryAdapter.ViewHolder>() {

    private var listener: OnPortClickListener? = null

    init {
        setLabels(object : ItemLabel<DigitalPortSummaryItem> {
            override fun getLabel(item: DigitalPortSummaryItem) = item.vehicleNo
        })
    }

    fun setOnPortClickListener(listener: OnPortClickListener) {
        this.listener = listener
    }

    fun getItem(position: Int): DigitalPortSummaryItem = items[position]

    fun clear() = clearItems()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_port_vehicle, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.vehicle.text = item.vehicleNo
        // Holders are recycled, so the previous vehicle's port views must go first; otherwise they
        // would stay above this vehicle's.
        holder.ports.removeAllViews()
        for (port in item.ports) {
            val view = PortSummaryView(context)
            view.setTripData(port)
            // The listener field is read at tap time, so a listener set after binding still
            // applies.
            view.setOnClickListener { listener?.onPortClick(holder.bindingAdapterPosition, port) }
            holder.ports.addView(view)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicle: TextView = view.findViewById(R.id.tvVehicleNumber)
        val ports: LinearLayout = view.findViewById(R.id.layPorts)
    }
}
