/*
 * Fills the shared add-device layout with a device's current vehicle number, name, SIM and IMEI,
 * hides its new-device part, and saves through the menu's save item. Saving validates the four
 * fields in order and posts them with the device id in one form map. On a SUCCESS status it
 * finishes with RESULT_OK; otherwise it stays open showing the server's message or a generic
 * error.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.prefs.ViewUtils
import app.ui.binding.ActivityAddDeviceBinding
import app.ui.common.BaseActivity
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.GpsDeviceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Edits a device of the list (the extra "GpsDeviceItem") on the add-device form's first fields:
 * its vehicle's number and name, its SIM and IMEI. Once the server has saved them, the screen
 * returns RESULT_OK.
 */
class EditGpsDeviceOverview : BaseActivity<ActivityAddDeviceBinding>(ActivityAddDeviceBinding::inflate) {

    private lateinit var device: GpsDeviceItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.edit_device))
        // Throws if the extra is missing or not a GpsDeviceItem.
        device = intent.getSerializableExtra("GpsDeviceItem") as GpsDeviceItem
        findViewById<View>(R.id.llNewDevice).visibility = View.GONE
        binding.edVehicleNumber.setText(device.vehicleNo)
        binding.edVehicleName.setText(device.vehicleName)
        binding.edSimNumber.setText(device.simNumber)
        binding.edImeiNumber.setText(device.imeiNumber)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_save) {
            return super.onOptionsItemSelected(item)
        }
        val fields = listOf(
            binding.edVehicleNumber to R.string.enter_vehicle_number,
            binding.edVehicleName to R.string.enter_vehicle_name,
            binding.edSimNumber to R.string.enter_valid_sim_number,
            binding.edImeiNumber to R.string.enter_imei_number
        )
        // any stops at the first field that fails, so only that field's message shows; the order
        // of the list is the order of checks.
        if (fields.any { (field, message) -> !ViewUtils.validate(field, getString(message), binding.root) }) {
            return true
        }
        val form = hashMapOf(
            "action" to "saveGpsDevice", "userId" to prefs.userId, "gpsDeviceId" to device.gpsDeviceId,
            "vehicleNumber" to binding.edVehicleNumber.text.toString().trim(),
            "vehicleName" to binding.edVehicleName.text.toString().trim(),
            "simNumber" to binding.edSimNumber.text.toString().trim(),
            "imeiNumber" to binding.edImeiNumber.text.toString().trim()
        )
        setLoading(true)
        CoroutineScope(Dispatchers.Main).launch {
            // Any exception becomes a null result, so a failed request and a non-SUCCESS answer
            // both reach the error branch.
            val result = try {
                apiService.saveGpsDevice(form)
            } catch (e: Exception) {
                null
            }
            setLoading(false)
            if (result?.status == "SUCCESS") {
                setResult(RESULT_OK)
                finish()
            } else {
                showError(result?.message ?: getString(R.string.oops_something_wrong_server))
            }
        }
        // The event is consumed at once; a second tap while the request runs sends another save.
        return true
    }
}
