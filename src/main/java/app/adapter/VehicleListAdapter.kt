/*
 * Lists vehicles in rows that are filled by the companion's bind function, which takes the context
 * and the binding directly and so needs no adapter instance. setItems replaces the list, while
 * updateItems only refreshes rows already listed, matched by vehicleId. A tap hands the vehicle at
 * the row's current position to the listener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VehicleDetailBinding
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingItem

/** Vehicles with their place, time and status colour; a tap hands on the vehicle. */
class VehicleListAdapter(private val context: Context) : RecyclerView.Adapter<VehicleListAdapter.ViewHolder>() {
    private val items = ArrayList<LiveTrackingItem>()
    private var listener: ((LiveTrackingItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (LiveTrackingItem) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<LiveTrackingItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** New data of the listed vehicles: each row takes its vehicle's latest. */
    fun updateItems(list: ArrayList<LiveTrackingItem>) {
        // Each row takes the first match by vehicleId in the new list. Vehicles that are not
        // already listed are ignored, and rows with no match keep their old data. For example,
        // rows A and B with a list of B' and C: only row B is replaced and notified.
        for (i in items.indices) {
            list.firstOrNull { it.vehicleId == items[i].vehicleId }?.let {
                items[i] = it
                notifyItemChanged(i)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(VehicleDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bind(context, holder.binding, items[position])
        // Reads the position at tap time, so the vehicle handed on is the one now in that row,
        // even after updateItems.
        holder.binding.root.setOnClickListener { listener?.invoke(items[holder.bindingAdapterPosition]) }
    }

    class ViewHolder(val binding: VehicleDetailBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /** Shows the vehicle's number, place, time, speed and status colour. */
        fun bind(context: Context, binding: VehicleDetailBinding, vehicle: LiveTrackingItem) {
            binding.txtVNo.text = vehicle.vehicleNumber
            binding.txtLocation.text = vehicle.location
            binding.tvDateTime.text = vehicle.insertedTime
            binding.tvspeed.text = context.getString(R.string.speed_kmh, vehicle.speed)
            // The colour comes from ObjectStatusFilterAdapter's status mapping, so an unknown
            // status shows the primary colour.
            binding.vehicleStatusBorder.setBackgroundColor(
                ContextCompat.getColor(context, ObjectStatusFilterAdapter.statusColor(vehicle.vehicleStatus))
            )
        }
    }
}
