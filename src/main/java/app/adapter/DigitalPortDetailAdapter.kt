/*
 * Lists a port's events in a RecyclerView, one row per event, each with a state label and its
 * time. addItems appends to the held list and clearItems empties it, and each then redraws every
 * row. Binding picks both the label and its colour from the event's isOpen flag. Rows reuse the
 * item_vehicle_status layout, so the state text goes into that layout's vehicle-number view.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew

/** The changes of a port, each opened or closed at its time. */
class DigitalPortDetailAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<DigitalPortDetailAdapter.ViewHolder>() {

    private val events = ArrayList<DigitalPortDetailItemNew.Events>()

    /**
     * Appends rather than replaces, so passing the same list twice shows each event twice; call
     * clearItems first to start over.
     */
    fun addItems(list: List<DigitalPortDetailItemNew.Events>) {
        events.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        events.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = events.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]
        // For example, isOpen true gives the open string in the running colour, and false gives
        // the close string in the stop colour.
        holder.state.setText(if (event.isOpen) R.string.open else R.string.close)
        holder.state.setTextColor(ContextCompat.getColor(activity, if (event.isOpen) R.color.running else R.color.stop))
        holder.time.text = event.time
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val state: TextView = view.findViewById(R.id.tvVehicleNumber)
        val time: TextView = view.findViewById(R.id.tvTime)
    }
}
