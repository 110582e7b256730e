/*
 * Binds a list of vehicle expiry records to rows, each showing the vehicle number, the expiry date
 * and the expiry status text. setItems replaces the whole list and redraws every row. Two status
 * icons share one drawable and differ only by tint: one follows the expiry status, the other the
 * vehicle's running state.
 */
package expiry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayVehicleExpiryBinding
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.VehicleExpiryItem

/** A row per vehicle: its number and status, its expiry date and whether it has expired. */
class VehicleExpiryAdapter : RecyclerView.Adapter<VehicleExpiryAdapter.ViewHolder>() {

    private val items = ArrayList<VehicleExpiryItem>()

    /**
     * Copies into its own list, so later changes to the caller's list do not reach the rows until
     * setItems is called again.
     */
    fun setItems(list: List<VehicleExpiryItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayVehicleExpiryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.binding.vehicleText.text = item.vehicleNumber
        holder.binding.expireDateText.text = item.expireDate
        holder.binding.expiryStatusText.text = item.expiryStatus
        // Matching is on exact text: "Expired" gives the stop colour, "Expiring soon" gives the
        // idle colour, and any other value gives the running colour. The text and the icon share
        // the colour.
        val expiryColor = ContextCompat.getColor(context, when (item.expiryStatus) {
            "Expired" -> R.color.stop
            "Expiring soon" -> R.color.idle
            else -> R.color.running
        })
        holder.binding.expiryStatusText.setTextColor(expiryColor)
        holder.binding.statusIcon.setImageResource(R.drawable.status)
        holder.binding.statusIcon.setColorFilter(expiryColor)
        // Matching is case sensitive, so a state such as "Running" or any unknown value falls to
        // the no-data colour.
        val vehicleColor = ContextCompat.getColor(context, when (item.vehicleStatus) {
            "RUNNING" -> R.color.running
            "IDLE" -> R.color.idle
            "STOP" -> R.color.stop
            "INACTIVE" -> R.color.inactive
            else -> R.color.nodata
        })
        holder.binding.vehicleStatusIcon.setImageResource(R.drawable.status)
        holder.binding.vehicleStatusIcon.setColorFilter(vehicleColor)
    }

    class ViewHolder(val binding: LayVehicleExpiryBinding) : RecyclerView.ViewHolder(binding.root)
}
