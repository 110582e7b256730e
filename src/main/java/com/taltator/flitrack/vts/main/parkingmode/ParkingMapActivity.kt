/*
 * Hosts a map through BaseMapActivity and, in setupContent, asks the live-tracking endpoint for
 * the account's vehicles filtered to status STOP. Each response sets the subtitle to their count
 * and drops one marker per vehicle, labelled with its number. All markers share one dot bitmap
 * drawn once per response, and the camera is then fitted to all their positions.
 */
package com.taltator.flitrack.vts.main.parkingmode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import androidx.core.content.ContextCompat
import api.ApiResponse
import app.ui.binding.ActivityParkingMapBinding
import callback.ApiCallback
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.LiveTrackingItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import map.BaseMapActivity

/** The account's parked (stopped) vehicles on the map, each with its number. */
class ParkingMapActivity : BaseMapActivity<ActivityParkingMapBinding>(ActivityParkingMapBinding::inflate) {

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun getToolbarLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setToolbarTitle(getString(R.string.parking_mode))
        setupMapFragment()
        initMapSettings()
    }

    override fun setupContent() {
        // The third argument names the filtered field and the sixth gives its value.
        apiService.request("getLiveTrackingData", prefs.userId, "status", null, null, "STOP", null, null, null, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    val parked = response.data ?: ArrayList()
                    supportActionBar?.subtitle = getString(R.string.parked_vehicles, parked.size)
                    val icon = parkedIcon()
                    parked.forEach { addMarker(it.position, icon, 0.5f, 0.5f, 0f, it.vehicleNumber) }
                    showAll(parked.map { it.position })
                }
            })
    }

    /** A dot of the stopped status colour. */
    private fun parkedIcon(): Bitmap {
        // 20 dp in pixels: at density 2.0 the bitmap is 40 by 40, and a radius of half the size
        // fills it edge to edge.
        val size = (20 * resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(this, R.color.stop)
        Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }
}
