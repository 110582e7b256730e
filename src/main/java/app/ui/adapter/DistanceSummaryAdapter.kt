/*
 * Lists DistanceSummaryItem rows in item_vehicle_status through BaseAdapter, inflated from the
 * given Activity, with the vehicle number as its one label. Rows are bound without click handling.
 */
package app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.BaseAdapter
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DistanceSummaryItem

/** A row per vehicle with the distance it ran; the search looks in the vehicle numbers. */
class DistanceSummaryAdapter(private val activity: Activity) :
    BaseAdapter<DistanceSummaryItem, DistanceSummaryAdapter.ViewHolder>() {

    init {
        setLabels(object : ItemLabel<DistanceSummaryItem> {
            override fun getLabel(item: DistanceSummaryItem) = item.vehicleNumber
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.number.text = item.vehicleNumber
        // Joined with one space and no formatting: runningDistance "12.5" and distanceUnit "km"
        // give "12.5 km".
        holder.distance.text = item.runningDistance + " " + item.distanceUnit
        holder.type.text = item.vehicleType
    }

    /**
     * Reuses the shared row ids: tvStatus shows the distance and tvLocation the type, while tvTime
     * is left as inflated.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvVehicleNumber)
        val distance: TextView = view.findViewById(R.id.tvStatus)
        val type: TextView = view.findViewById(R.id.tvLocation)
    }
}
