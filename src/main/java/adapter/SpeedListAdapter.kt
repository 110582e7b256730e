/*
 * Shows one radio button per speed string with the unit appended, and keeps the index of the
 * checked one in selectedIndex. A tap first stores the new index and redraws every row, so the
 * previous choice unchecks, and only then tells the listener the index. The host may also preset
 * the choice through setSelectedIndex.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R

/** The speeds to filter by, each with its unit; the chosen one is checked. */
class SpeedListAdapter(
    private val context: Context,
    private val speeds: Array<String>,
    private val speedUnit: String,
    private val listener: OnSpeedSelectedListener
) : RecyclerView.Adapter<SpeedListAdapter.ViewHolder>() {

    fun interface OnSpeedSelectedListener {
        fun onSpeedSelected(selectedIndex: Int)
    }

    /**
     * -1 matches no position, so no button is checked until a choice is made.
     */
    private var selectedIndex = -1

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = speeds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Example: "60" with unit "km/h" reads "60 km/h".
        holder.choice.text = speeds[position] + " " + speedUnit
        holder.choice.isChecked = position == selectedIndex
        holder.choice.setOnClickListener {
            val index = holder.bindingAdapterPosition
            setSelectedIndex(index)
            listener.onSpeedSelected(index)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val choice: RadioButton = view.findViewById(R.id.rbChoice)
    }
}
