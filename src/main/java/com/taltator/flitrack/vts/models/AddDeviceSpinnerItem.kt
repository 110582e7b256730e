package com.taltator.flitrack.vts.models

/** A choice of the add-device form: its id on the server (0 for "Select" or "Add new") and name. */
class AddDeviceSpinnerItem(val id: Int, val name: String) {
    /** The name, which the device-model field shows and filters on. */
    override fun toString() = name
}
