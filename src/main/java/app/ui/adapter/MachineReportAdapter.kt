/*
 * Lists MachineItems in a RecyclerView through BaseAdapter, reusing the item_vehicle_status row
 * layout. addAll appends each batch to this class's own list, allItems, and hands the whole
 * accumulated list to setItems. getItem reads back from the items list that BaseAdapter exposes.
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
import com.taltator.flitrack.vts.models.MachineItems

/** A row per machine and day with its working and idle time; the search looks in the numbers. */
class MachineReportAdapter(private val context: Context) :
    BaseAdapter<MachineItems, MachineReportAdapter.ViewHolder>() {

    /**
     * Grows with every addAll; no code in this class removes from it.
     */
    private val allItems = ArrayList<MachineItems>()

    init {
        setLabels(object : ItemLabel<MachineItems> {
            override fun getLabel(item: MachineItems) = item.vehicleNumber
        })
    }

    /** Adds the rows after those already held. */
    fun addAll(list: ArrayList<MachineItems>) {
        allItems.addAll(list)
        // Batches of 10 and then 5 rows give setItems all 15 rows, not just the latest 5.
        setItems(allItems)
    }

    fun getItem(position: Int): MachineItems = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.vehicleNumber
        // working_hours and idle_time are format strings. The raw value from the item is their
        // argument, with no unit conversion here.
        holder.working.text = context.getString(R.string.working_hours, item.workingHours)
        holder.idle.text = context.getString(R.string.idle_time, item.idleTime)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvVehicleNumber)
        val working: TextView = view.findViewById(R.id.tvStatus)
        val idle: TextView = view.findViewById(R.id.tvLocation)
    }
}
