/*
 * Shows one row per port item, each with a checkbox and a spinner of that item's port choices, and
 * writes every tick and selection straight back into the item. submitList replaces the rows, and
 * portCount reads the edits from the same objects the caller submitted.
 */
package com.taltator.flitrack.vts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PortAllocationBinding
import com.taltator.flitrack.vts.models.PortAllocationItem

/**
 * The port properties of a device model: each is ticked to be used and given one of its ports.
 * readOnly shows them without letting them change.
 */
class PortAllocationAdapter(private val context: Context, private val readOnly: Boolean) :
    RecyclerView.Adapter<PortAllocationAdapter.ViewHolder>() {

    /**
     * Holds the caller's item objects, not copies, so row edits change them in place.
     */
    private val ports = ArrayList<PortAllocationItem>()

    /** The properties ticked and given a port. */
    val portCount: Int
        get() = ports.count { it.isChecked && it.selectedPosition > 0 }

    /**
     * Replaces all rows. For example, items checked at spinner position 2, checked at position 0,
     * and unchecked at position 3 give a portCount of 1, since position 0 never counts.
     */
    fun submitList(list: ArrayList<PortAllocationItem>) {
        ports.clear()
        ports.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        ports.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = ports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(PortAllocationBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val port = ports[position]
        val row = holder.binding
        // Cleared before isChecked is set, so a recycled row's old listener does not write this
        // item's state into the item that row showed before.
        row.chPropertyName.setOnCheckedChangeListener(null)
        row.chPropertyName.text = port.propertyName
        row.chPropertyName.isChecked = port.isChecked
        row.chPropertyName.isEnabled = !readOnly
        row.chPropertyName.setOnCheckedChangeListener { _, checked -> port.isChecked = checked }
        // A fresh spinner adapter per bind, holding only this item's choices.
        val choices = AddDeviceSpinnerAdapter(context)
        choices.submitList(port.items)
        row.spPort.adapter = choices
        row.spPort.setSelection(port.selectedPosition)
        row.spPort.isEnabled = !readOnly
        row.spPort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                port.selectedPosition = pos
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    class ViewHolder(val binding: PortAllocationBinding) : RecyclerView.ViewHolder(binding.root)
}
