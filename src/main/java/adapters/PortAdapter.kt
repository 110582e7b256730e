/*
 * Turns the port info string into an ordered list of ports that the user can reorder and switch on
 * or off, and getPortInfo writes it back in the same format. Pressing a row's handle starts a drag
 * through OnStartDragListener, and moveItem swaps two entries and reports the move. A check box
 * toggle writes straight into its Port, so getPortInfo needs no refresh.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayPortBinding
import com.taltator.crystalgps.vts.R
import helper.OnStartDragListener
import java.util.Collections

/**
 * The ports shown for each vehicle, in order, each on or off. The port info is their names in
 * that order, each with ":1" (shown) or ":0", joined by commas.
 */
class PortAdapter(private val context: Context, private val dragListener: OnStartDragListener) :
    RecyclerView.Adapter<PortAdapter.ViewHolder>() {

    private class Port(val name: String, var shown: Boolean)

    private val ports = ArrayList<Port>()

    fun setPortInfo(info: String?) {
        ports.clear()
        /**
         * Null or empty info gives all seven default ports, each on.
         */
        val text = if (info.isNullOrEmpty()) DEFAULT_PORTS else info
        for (entry in text.split(",")) {
            // Example: "fuel:0" is off; "door" with no colon, or any flag but "0" such as
            // "door:2", is on.
            val parts = entry.split(":")
            ports.add(Port(parts[0], parts.getOrNull(1) != "0"))
        }
        notifyDataSetChanged()
    }

    fun getPortInfo(): String = ports.joinToString(",") { it.name + ":" + if (it.shown) "1" else "0" }

    fun moveItem(from: Int, to: Int) {
        // A swap places a port correctly only between neighbours; for a longer jump it exchanges
        // the two ends.
        Collections.swap(ports, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount(): Int = ports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayPortBinding.inflate(LayoutInflater.from(context), parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val port = ports[position]
        holder.binding.portName.text = port.name
        // The old listener goes first; otherwise setting isChecked on a recycled box would write
        // into the port this holder showed before.
        holder.binding.checkbox.setOnCheckedChangeListener(null)
        holder.binding.checkbox.isChecked = port.shown
        holder.binding.checkbox.setOnCheckedChangeListener { _, checked -> port.shown = checked }
        holder.binding.root.findViewById<View>(R.id.handleView).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) dragListener.onStartDrag(holder)
            // Returning false leaves the touch to the view's other handling.
            false
        }
    }

    class ViewHolder(val binding: LayPortBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val DEFAULT_PORTS = "fuel:1,ac:1,power:1,gps:1,ignition:1,door:1,seatbelt:1"
    }
}
