/*
 * Shows vehicle service rows in item_vehicle_status: number, device model, name, and IMEI with SIM
 * through a string resource. The adapter keeps its own running list, shown. addData appends to it
 * and hands BaseAdapter a fresh copy of the whole list, and clearData empties both. Vehicle number
 * and name are registered as the two search labels at construction.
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
import com.taltator.flitrack.vts.models.VehicleServiceBean

/** A row per vehicle: number and name, device model, IMEI and SIM; the search looks in both names. */
class VehicleServiceAdapter(private val context: Context) :
    BaseAdapter<VehicleServiceBean, VehicleServiceAdapter.ViewHolder>() {

    init {
        setLabels(object : ItemLabel<VehicleServiceBean> {
            override fun getLabel(item: VehicleServiceBean) = item.vehicleNumber
        }, object : ItemLabel<VehicleServiceBean> {
            override fun getLabel(item: VehicleServiceBean) = item.vehicleName
        })
    }

    /**
     * Declared after the init block; Kotlin runs initializers in textual order, so that block must
     * not use this list.
     */
    private val shown = ArrayList<VehicleServiceBean>()

    fun addData(list: ArrayList<VehicleServiceBean>) {
        shown.addAll(list)
        // A copy, so later appends to shown leave the list BaseAdapter holds untouched until the
        // next setItems.
        setItems(ArrayList(shown))
    }

    fun clearData() {
        shown.clear()
        clearItems()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.vehicleNumber
        holder.model.text = item.deviceModel
        holder.name.text = item.vehicleName
        holder.ids.text = context.getString(R.string.imei_and_sim, item.imeiNumber, item.simNumber)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvVehicleNumber)
        val model: TextView = view.findViewById(R.id.tvStatus)
        val name: TextView = view.findViewById(R.id.tvLocation)
        val ids: TextView = view.findViewById(R.id.tvTime)
    }
}
