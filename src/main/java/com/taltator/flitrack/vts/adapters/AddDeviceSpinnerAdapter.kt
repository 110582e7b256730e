package com.taltator.flitrack.vts.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem

/** The choices of one list of the add-device form, by name. */
open class AddDeviceSpinnerAdapter(context: Context, layout: Int = android.R.layout.simple_spinner_item) :
    ArrayAdapter<AddDeviceSpinnerItem>(context, layout) {

    /**
     * The closed spinner uses layout; the open list always uses the platform's drop-down row.
     */
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * A copy built through getItem. Changing it does not change the adapter.
     */
    val items: List<AddDeviceSpinnerItem>
        get() = (0 until count).map { getItem(it) }

    /** An empty list has no selection (position -1): that reads as no choice, id 0, no name. */
    override fun getItem(position: Int): AddDeviceSpinnerItem =
        if (position in 0 until count) super.getItem(position)!! else AddDeviceSpinnerItem(0, "")

    /**
     * Notifying is turned off so clear and addAll do not each redraw. The single
     * notifyDataSetChanged turns it back on.
     */
    fun submitList(list: ArrayList<AddDeviceSpinnerItem>) {
        setNotifyOnChange(false)
        clear()
        addAll(list)
        notifyDataSetChanged()
    }

    /** Back to the leading placeholders ("Select", "Add new"): the loaded choices go. */
    fun clearSelection() = submitList(ArrayList(items.takeWhile { it.id == 0 }))

    /**
     * Same as clearSelection.
     */
    fun reset() = clearSelection()
}
