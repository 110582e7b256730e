package com.taltator.flitrack.vts.models

/** A port property of a device model and the ports it may be allocated to ("Select" first). */
class PortAllocationItem(
    val portId: Int,
    val propertyName: String,
    val propertyCategory: String,
    val items: ArrayList<AddDeviceSpinnerItem>
) {
    /** Whether the property is used, and the position of its port among the items. */
    var isChecked = false
    /**
     * An index into items. 0 is the leading "Select" entry, meaning no port is chosen.
     */
    var selectedPosition = 0
}
