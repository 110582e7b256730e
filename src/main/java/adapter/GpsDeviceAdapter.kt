/*
 * Shows GPS devices in the item_vehicle_status layout and reuses its fields. The vehicle number
 * goes in the vehicle-number view, device name and model in the location view, the IMEI in the
 * time view and the status in the status view. The rows and search labels live in BaseAdapter;
 * setLabelers wraps two plain lambdas as ItemLabel objects, so a caller can pass functions instead
 * of interfaces. A tap hands the listener the row's current position and the item bound to it.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.GpsDeviceItem

/** The GPS devices: vehicle, device and model, IMEI and status; the search looks in two texts. */
class GpsDeviceAdapter : BaseAdapter<GpsDeviceItem, GpsDeviceAdapter.ViewHolder>() {

    private var onItemClick: ((Int, GpsDeviceItem) -> Unit)? = null

    fun clear() = clearItems()

    fun setLabelers(first: (GpsDeviceItem) -> String, second: (GpsDeviceItem) -> String) {
        setLabels(object : ItemLabel<GpsDeviceItem> {
            override fun getLabel(item: GpsDeviceItem) = first(item)
        }, object : ItemLabel<GpsDeviceItem> {
            override fun getLabel(item: GpsDeviceItem) = second(item)
        })
    }

    fun setOnItemClickListener(listener: (Int, GpsDeviceItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.vehicle.text = item.vehicleNo
        // Example: name "A1" and model "B2" show as "A1 · B2".
        holder.device.text = item.deviceName + " · " + item.deviceModel
        holder.imei.text = item.imeiNumber
        holder.status.text = item.status
        // The item is the one captured at bind time while the position is read at tap time; with
        // no listener set a tap does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicle: TextView = view.findViewById(R.id.tvVehicleNumber)
        val device: TextView = view.findViewById(R.id.tvLocation)
        val imei: TextView = view.findViewById(R.id.tvTime)
        val status: TextView = view.findViewById(R.id.tvStatus)
    }
}
