/*
 * Lists DashboardDetailItem rows in item_vehicle_status through BaseAdapter, inflated with the
 * constructor's context. addAll passes a list to setItems and clear calls clearItems. The init
 * block registers vehicle number and location as the item labels, and taps go to the listener set
 * through setOnItemClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DashboardDetailItem

/** The vehicles of a status: number, status, place; the search looks in numbers and places. */
class DashboardDetailAdapter(private val context: Context) :
    BaseAdapter<DashboardDetailItem, DashboardDetailAdapter.ViewHolder>() {

    private var onItemClick: ((Int, DashboardDetailItem) -> Unit)? = null

    init {
        setLabels(object : ItemLabel<DashboardDetailItem> {
            override fun getLabel(item: DashboardDetailItem) = item.vehicleNumber
        }, object : ItemLabel<DashboardDetailItem> {
            override fun getLabel(item: DashboardDetailItem) = item.location
        })
    }

    fun clear() = clearItems()

    /**
     * Hands the list on unchanged; unlike MachineReportAdapter.addAll, it keeps no list of its own
     * to append to.
     */
    fun addAll(list: ArrayList<DashboardDetailItem>) = setItems(list)

    fun setOnItemClickListener(listener: (Int, DashboardDetailItem) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.vehicleNumber
        holder.status.text = item.vehicleStatus
        holder.location.text = item.location
        holder.type.text = item.vehicleType
        // The item is captured at bind time, but the position is read at tap time and can be -1
        // (NO_POSITION) if the row has gone.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }

    /**
     * Reuses the shared row ids: the view at tvTime shows the vehicle type here.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvVehicleNumber)
        val status: TextView = view.findViewById(R.id.tvStatus)
        val location: TextView = view.findViewById(R.id.tvLocation)
        val type: TextView = view.findViewById(R.id.tvTime)
    }
}
