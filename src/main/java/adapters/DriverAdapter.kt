/*
 * Shows drivers in the item_vehicle_status layout: name, first contact number, vehicle number and
 * licence number go in its vehicle-number, status, location and time views. At construction it
 * registers driver name and vehicle number as BaseAdapter's two labels. A tap on a row passes the
 * whole DriverBean to OnDriverCallListener, which is left to place the call.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DriverBean

/** The company's drivers; a tap calls the driver. The search looks in names and vehicles. */
class DriverAdapter(private val context: Context, private val listener: OnDriverCallListener) :
    BaseAdapter<DriverBean, DriverAdapter.ViewHolder>() {

    /**
     * A fun interface, so the host can pass a lambda.
     */
    fun interface OnDriverCallListener {
        fun callDriver(item: DriverBean)
    }

    init {
        setLabels(object : ItemLabel<DriverBean> {
            override fun getLabel(item: DriverBean) = item.driverName
        }, object : ItemLabel<DriverBean> {
            override fun getLabel(item: DriverBean) = item.vehicleNumber
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.driverName
        holder.phone.text = item.contactNo1
        holder.vehicle.text = item.vehicleNumber
        holder.licence.text = item.licenceNo
        holder.itemView.setOnClickListener { listener.callDriver(item) }
    }

    /**
     * The view ids come from the shared vehicle-status layout; the field names say what each view
     * shows here.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvVehicleNumber)
        val phone: TextView = view.findViewById(R.id.tvStatus)
        val vehicle: TextView = view.findViewById(R.id.tvLocation)
        val licence: TextView = view.findViewById(R.id.tvTime)
    }
}
