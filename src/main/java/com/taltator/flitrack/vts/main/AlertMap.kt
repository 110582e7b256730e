/*
 * Shows one alert on a map: the AlertDetailItem passed under the intent key "data" supplies the
 * title, the texts and one point used for the marker, the camera and three pulsing rings.
 * togglePulse starts three repeating animators that grow from 0 to 90, 180 and 270 over the same
 * 2000 ms, each driving one ring through its own update method. Under the Google provider a ring
 * overlay is created on its first frame and then only resized; under OSM the previous overlay is
 * removed and a new one added on every frame. The animators are cancelled in onDestroy.
 */
package com.taltator.flitrack.vts.main

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.StooppageMapBinding
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.extra.VTSApplication
import com.taltator.flitrack.vts.models.AlertDetailItem
import map.BaseMapActivity
import osm.OsmPulseOverlay
import pulse.PulseOverlay

class AlertMap : BaseMapActivity<StooppageMapBinding>(StooppageMapBinding::inflate) {

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun getToolbarLayoutId(): Int = -1

    /**
     * Named by end radius; togglePulse treats any non-null one as running, and onDestroy cancels
     * all three.
     */
    private var animator270: ValueAnimator? = null
    private var animator180: ValueAnimator? = null
    private var animator90: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupMapFragment()
        initMapSettings()
    }

    override fun onDestroy() {
        // Cancelled before the base class tears down, so no update callback adds or resizes an
        // overlay afterwards.
        animator270?.cancel()
        animator180?.cancel()
        animator90?.cancel()
        super.onDestroy()
    }

    override fun setupContent() {
        // Throws if the extra is missing or of another type.
        val data = intent.getSerializableExtra("data") as AlertDetailItem

        setToolbarTitle(data.vehicle_number)

        val subtitle = "${data.connected_entity}\t-\t${data.ignition_type}"

        val drawable = ContextCompat.getDrawable(context!!, R.drawable.alert_location)!!
        // The drawable is drawn into a bitmap of its own intrinsic size; setBounds to the full
        // canvas makes it fill that bitmap exactly.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        // Marker, camera and pulses all use the same LAT/LON, so the rings stay centred on the
        // marker.
        addMarker(
            LatLng(data.LAT, data.LON),
            bitmap,
            0.5f,
            0.5f,
            0f
        )

        moveCamera(LatLng(data.LAT, data.LON))

        binding.tvTitle.text = subtitle
        binding.tvDateTime.text = data.alert_datetime
        binding.tvLocation.text = data.location

        togglePulse(LatLng(data.LAT, data.LON))
    }

    /**
     * Cancels the first running pulse animator, or, when none exists yet,
     * starts the three pulse animators for the current map provider.
     */
    private fun togglePulse(latLng: LatLng) {
        when {
            animator270 != null -> {
                animator270?.cancel()
            }

            animator180 != null -> {
                animator180?.cancel()
            }

            animator90 != null -> {
                animator90?.cancel()
            }

            else -> {
                // The when yields the listener for the 90 ring; each branch starts the 270 and 180
                // animators itself, and an unknown provider returns before any animator starts.
                val listener = when (VTSApplication.instance.getMapProvider()) {
                    MapProvider.MAP_PROVIDER_GOOGLE -> {
                        // On a first start these pulses are still null, so nothing moves; the
                        // overlays are created by the update methods on the first animation frame.
                        pulseThree?.setCenter(latLng)
                        pulseTwo?.setCenter(latLng)
                        pulseOne?.setCenter(latLng)

                        animator270 = startAnimator(270F) { animator ->
                            updateGooglePulseThree(latLng, animator)
                        }
                        animator180 = startAnimator(180F) { animator ->
                            updateGooglePulseTwo(latLng, animator)
                        }

                        ValueAnimator.AnimatorUpdateListener { animator ->
                            updateGooglePulseOne(latLng, animator)
                        }
                    }
                    MapProvider.MAP_PROVIDER_OSM -> {
                        animator270 = startAnimator(270F) { animator ->
                            updateOsmPulseThree(latLng, animator)
                        }
                        animator180 = startAnimator(180F) { animator ->
                            updateOsmPulseTwo(latLng, animator)
                        }

                        ValueAnimator.AnimatorUpdateListener { animator ->
                            updateOsmPulseOne(latLng, animator)
                        }
                    }
                    else -> return
                }

                // Started last in the same call, so the three rings stay in step: at any animated
                // fraction f the radii are 90f, 180f and 270f, for example 45, 90 and 135 at f =
                // 0.5.
                animator90 = startAnimator(90F, listener)
            }
        }
    }

    /**
     * Google overlays, created once by their update method and then resized each frame.
     */
    private var pulseThree: PulseOverlay? = null
    private var pulseTwo: PulseOverlay? = null
    private var pulseOne: PulseOverlay? = null

    /**
     * OSM overlays, replaced on every frame by the matching OSM update method.
     */
    private var osmPulseThree: OsmPulseOverlay? = null
    private var osmPulseTwo: OsmPulseOverlay? = null
    private var osmPulseOne: OsmPulseOverlay? = null


    private fun updateGooglePulseThree(latLng: LatLng, animator: ValueAnimator) {
        val value = animator.animatedValue as Float

        // The first frame creates the overlay at the current radius; later frames only resize it.
        // The cast requires addPulse to return a PulseOverlay under the Google provider.
        pulseThree?.let {
            it.setRadius(value)
        } ?: run {
            pulseThree = addPulse(
                value,
                latLng,
                R.color.colorThreeMapPulseEffect,
                R.color.colorThreeMapPulseEffect,
                0.5f
            ) as PulseOverlay
        }
    }

    /**
     * Same pattern as updateGooglePulseThree, for the middle ring with its own colour.
     */
    private fun updateGooglePulseTwo(latLng: LatLng, animator: ValueAnimator) {
        val value = animator.animatedValue as Float

        pulseTwo?.let {
            it.setRadius(value)
        } ?: run {
            pulseTwo = addPulse(
                value,
                latLng,
                R.color.colorTwoMapPulseEffect,
                R.color.colorTwoMapPulseEffect,
                0.5f
            ) as PulseOverlay
        }
    }


    /**
     * Same pattern again, for the smallest ring driven by the 90 animator.
     */
    private fun updateGooglePulseOne(latLng: LatLng, animator: ValueAnimator) {
        val value = animator.animatedValue as Float

        pulseOne?.let {
            it.setRadius(value)
        } ?: run {
            pulseOne = addPulse(
                value,
                latLng,
                R.color.colorOneMapPulseEffect,
                R.color.colorOneMapPulseEffect,
                0.5f
            ) as PulseOverlay
        }
    }

    private fun updateOsmPulseThree(latLng: LatLng, animator: ValueAnimator) {
        // The previous frame's overlay is removed before the new one is added, so at most one
        // overlay per ring is on the map; the cast requires addPulse to return an OsmPulseOverlay
        // here.
        if (osmPulseThree != null) {
            removePulse(osmPulseThree!!)
        }

        val value = animator.animatedValue as Float
        osmPulseThree = addPulse(
            value,
            latLng,
            R.color.colorThreeMapPulseEffect,
            R.color.colorThreeMapPulseEffect,
            0.5f
        ) as OsmPulseOverlay
    }

    /**
     * Same remove-then-add pattern as updateOsmPulseThree, for the middle ring.
     */
    private fun updateOsmPulseTwo(latLng: LatLng, animator: ValueAnimator) {
        if (osmPulseTwo != null) {
            removePulse(osmPulseTwo!!)
        }

        val value = animator.animatedValue as Float
        osmPulseTwo = addPulse(
            value,
            latLng,
            R.color.colorTwoMapPulseEffect,
            R.color.colorTwoMapPulseEffect,
            0.5f
        ) as OsmPulseOverlay
    }

    /**
     * Same remove-then-add pattern, for the smallest ring.
     */
    private fun updateOsmPulseOne(latLng: LatLng, animator: ValueAnimator) {
        if (osmPulseOne != null) {
            removePulse(osmPulseOne!!)
        }

        val value = animator.animatedValue as Float

        osmPulseOne = addPulse(
            value,
            latLng,
            R.color.colorOneMapPulseEffect,
            R.color.colorOneMapPulseEffect,
            0.5f
        ) as OsmPulseOverlay
    }

    private fun startAnimator(
        endRadius: Float,
        listener: ValueAnimator.AnimatorUpdateListener
    ): ValueAnimator {
        val valueAnimator = ValueAnimator.ofFloat(0F, endRadius)
        valueAnimator.addUpdateListener(listener)
        // With infinite repeats in RESTART mode each ring jumps back to radius 0 after reaching
        // endRadius, so it pulses every 2000 ms until cancelled.
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.duration = 2000
        // Started here, so callers store an already running animator; its first update frame
        // creates the ring's overlay.
        valueAnimator.start()
        return valueAnimator
    }
}
