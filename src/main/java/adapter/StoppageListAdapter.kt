/*
 * Shows each stoppage value as a radio button labelled through the minutes_value string resource,
 * checked when it equals selectedValue. A tap only passes the value, not the position, to the
 * listener. setSelectedValue stores the new value without notifying, so the check moves only once
 * the host makes the list rebind.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R

/** The minimum stoppages in minutes to filter by; the chosen one is checked. */
class StoppageListAdapter(
    private val context: Context,
    private val values: Array<String>,
    private val listener: OnStoppageClickListener
) : RecyclerView.Adapter<StoppageListAdapter.ViewHolder>() {

    fun interface OnStoppageClickListener {
        fun onStoppageClick(stoppageValue: Int)
    }

    /**
     * -1 equals no parsed minute value shown here, so nothing is checked at first.
     */
    private var selectedValue = -1

    fun setSelectedValue(value: Int) {
        selectedValue = value
    }

    override fun getItemCount(): Int = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each string must be a plain integer such as "15"; toInt throws NumberFormatException
        // otherwise.
        val value = values[position].toInt()
        holder.choice.text = context.getString(R.string.minutes_value, value)
        holder.choice.isChecked = value == selectedValue
        holder.choice.setOnClickListener { listener.onStoppageClick(value) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val choice: RadioButton = view.findViewById(R.id.rbChoice)
    }
}
