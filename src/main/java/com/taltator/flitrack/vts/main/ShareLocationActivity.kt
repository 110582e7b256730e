/*
 * Shows the account's vehicles from one unfiltered live-tracking request and closes on the first
 * tap. The share flag is a one-shot value in ExtraKeys: it is read and reset at start. In share
 * mode the tapped vehicle's coordinates go out as a map link through the share chooser before the
 * screen finishes.
 */
package com.taltator.flitrack.vts.main

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResponse
import app.adapter.VehicleListAdapter
import app.prefs.ExtraKeys
import base.BaseActivity
import callback.ApiCallback
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.BottomSheetVehicleBinding
import com.taltator.flitrack.vts.models.LiveTrackingItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Picks one of the account's vehicles; opened to share a location (ExtraKeys' share flag), it
 * hands a link to the vehicle's current position to the share sheet.
 */
class ShareLocationActivity : BaseActivity<BottomSheetVehicleBinding>(BottomSheetVehicleBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val share = ExtraKeys.isShareLocation()
        // Reset at once, so a later opening of this screen without setting the flag again acts as
        // plain vehicle selection.
        ExtraKeys.setShareLocation(false)
        binding.tvTotal.setText(if (share) R.string.share_location else R.string.select_vehicle)
        binding.btnCloseSheet.setOnClickListener { finish() }
        val adapter = VehicleListAdapter(this)
        binding.rvVehicles.layoutManager = LinearLayoutManager(this)
        binding.rvVehicles.adapter = adapter
        adapter.setOnItemClickListener { vehicle ->
            if (share) shareLocation(vehicle)
            finish()
        }
        // Offline, no request is made; the list stays empty but the close button already works.
        if (!isNetworkAvailable()) return showNoInternet()
        showLoading(true)
        // All filter arguments are null; the vehicle and parking screens filter this same call by
        // a field name in the third argument and its value in the sixth.
        apiService.request("getLiveTrackingData", prefs.userId, null, null, null, null, null, null, null, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    showLoading(false)
                    adapter.setItems(response.data ?: ArrayList())
                }

                override fun onError(e: Throwable) {
                    showLoading(false)
                    super.onError(e)
                }
            })
    }

    private fun shareLocation(vehicle: LiveTrackingItem) {
        // Latitude and longitude go into the query as their string forms.
        val link = "https://maps.google.com/maps?q=${vehicle.lat},${vehicle.lon}"
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_location_of, vehicle.vehicleNumber, link))
        startActivity(Intent.createChooser(send, getString(R.string.share_location)))
    }
}
