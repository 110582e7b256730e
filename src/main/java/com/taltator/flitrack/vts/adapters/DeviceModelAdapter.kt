package com.taltator.flitrack.vts.adapters

import android.content.Context

/** The device models that the model field suggests, filtered by the typed name. */
class DeviceModelAdapter(context: Context) :
    AddDeviceSpinnerAdapter(context, android.R.layout.simple_dropdown_item_1line)
