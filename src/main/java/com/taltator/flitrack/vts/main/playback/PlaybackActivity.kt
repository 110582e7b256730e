/*
 * Loads one vehicle's playback data for a from–to range and shows it three ways: totals and trips
 * in the bottom sheet, and the route, stop markers, speed-filter markers and a vehicle dot on the
 * map fragment. Playback is a self-reposting Runnable on the main handler that advances position
 * by one point per step and moves only the vehicle marker. Whenever the fragment redraws, it reads
 * playback, position, speedUnit and the speed filter back from this activity. A new range or a
 * changed minimum stop length reloads from the server; a changed speed filter only redraws.
 */
package com.taltator.flitrack.vts.main.playback

import android.app.TimePickerDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResponse
import app.adapter.MapSelectionAdapter
import app.adapter.PlaybackTripAdapter
import app.prefs.ExtraKeys
import app.ui.binding.ActivityPlaybackBinding
import app.ui.binding.LayBaseGoogleMapBinding
import app.ui.common.SpeedFilterDialog
import app.ui.common.StoppageDialog
import app.ui.map.BaseMapFragment
import base.BaseActivity
import callback.ApiCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.PlaybackData
import datepicker.DatePickerBuilder
import datepicker.DatePickerCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A vehicle's route over a time range (extra "vehicleId"; the patrol-man report also hands
 * "isFromJalbeRix" and the range's start and end in milliseconds, otherwise today so far): its
 * logged positions drawn on the map, its trips and totals in the bottom sheet, and the vehicle
 * played along the route with the time and speed of each position. The speed filter marks the
 * positions at or above (or below) a speed; the stoppage filter shows the stops of at least some
 * minutes.
 */
class PlaybackActivity : BaseActivity<ActivityPlaybackBinding>(ActivityPlaybackBinding::inflate) {
    /**
     * Null until the first load that returns data; later loads that return no data keep it.
     */
    var playback: PlaybackData? = null
        private set

    /** The position the vehicle is shown at. */
    var position = 0
        private set
    /**
     * Changed only by play and pause; the play button reads it to choose between them.
     */
    var isPlaying = false
        private set
    private var vehicleId = 0
    private var speedUnit = "km/h"
    private val from = Calendar.getInstance()
    private val to = Calendar.getInstance()
    /**
     * Sent with every load as the minimum stop length, so changing it needs a new request; it
     * starts at the first entry of the stoppage choices.
     */
    private var stoppageMinutes = 0
    /**
     * First is true for at-or-above and false for at-or-below, and second is the speed; null shows
     * no speed markers.
     */
    private var speedFilter: Pair<Boolean, Int>? = null
    private lateinit var map: MapFragment
    private val tripAdapter = PlaybackTripAdapter()
    private val mapSelectionAdapter = MapSelectionAdapter()
    /**
     * On the main looper, so each step touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shows the next point and reposts itself every STEP_MILLIS until the last point, then pauses:
     * with 5 points at position 3 it shows point 4, and the next run pauses. Without playback data
     * it stops without reposting.
     */
    private val step = object : Runnable {
        override fun run() {
            val points = playback?.positions ?: return
            if (position < points.size - 1) {
                showPosition(position + 1)
                handler.postDelayed(this, STEP_MILLIS)
            } else {
                pause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        title = getString(R.string.playback)
        vehicleId = intent.getIntExtra("vehicleId", 0)
        speedUnit = intent.getStringExtra("speedUnit") ?: speedUnit
        stoppageMinutes = resources.getStringArray(R.array.stoppage)[0].toInt()
        // Either key that is missing keeps the current time.
        if (intent.getBooleanExtra("isFromJalbeRix", false)) {
            from.timeInMillis = intent.getLongExtra(ExtraKeys.fromDateKey, from.timeInMillis)
            to.timeInMillis = intent.getLongExtra(ExtraKeys.toDateKey, to.timeInMillis)
        } else {
            // Otherwise the range runs from midnight today to the moment the calendars were built.
            from.set(Calendar.HOUR_OF_DAY, 0)
            from.set(Calendar.MINUTE, 0)
            from.set(Calendar.SECOND, 0)
        }
        map = MapFragment()
        // commitNow attaches the fragment before any load answer can reach it; showRoute then
        // waits for both the map and the data, whichever arrives last.
        supportFragmentManager.beginTransaction().replace(R.id.mapContainer, map).commitNow()

        val sheet = binding.bottomSheet
        sheet.rvPlaybackTrips.layoutManager = LinearLayoutManager(this)
        sheet.rvPlaybackTrips.adapter = tripAdapter
        sheet.playBackStartDateSelection.tvLabel.setText(R.string.from)
        sheet.playBackEndDateSelection.tvLabel.setText(R.string.to)
        showRange()
        sheet.panelStartDateAndTime.setOnClickListener { pickTime(from) }
        sheet.panelEndDateAndTime.setOnClickListener { pickTime(to) }
        sheet.btnPlayback.setOnClickListener {
            // Equal times are rejected as well as reversed ones.
            if (to.after(from)) load() else showMessage(getString(R.string.to_date_must_be_grater_then_from_date))
        }

        val controller = binding.playbackController
        controller.btnPlay.setOnClickListener { if (isPlaying) pause() else play() }
        controller.btnSpeedFilter.setOnClickListener { showSpeedFilter() }
        controller.btnStoppage.setOnClickListener { showStoppageFilter() }
        showFilters()

        binding.mapTypeButton.setOnClickListener { showMapTypes() }
        binding.mapRouteButton.setOnClickListener { map.fitRoute() }
        binding.mapFilter.rvMapTypes.adapter = mapSelectionAdapter
        binding.mapFilter.btnApply.setOnClickListener {
            // With nothing selected, apply only closes the panel.
            mapSelectionAdapter.selected()?.let {
                prefs.setMapType(it.typeId)
                map.refreshMap()
            }
            binding.mapFilter.root.visibility = View.GONE
        }
        binding.mapFilter.btnCancel.setOnClickListener { binding.mapFilter.root.visibility = View.GONE }
        load()
    }

    override fun onDestroy() {
        // Stops a pending step so it does not run against a destroyed activity's views.
        handler.removeCallbacks(step)
        super.onDestroy()
    }

    private fun showRange() {
        // Shown to the minute, 24-hour, day first; the server format adds seconds.
        val format = SimpleDateFormat(SHOWN_FORMAT, Locale.US)
        binding.bottomSheet.playBackStartDateSelection.tvDate.text = format.format(from.time)
        binding.bottomSheet.playBackEndDateSelection.tvDate.text = format.format(to.time)
    }

    /** The day, then the time of day, of one end of the range; no later than now. */
    private fun pickTime(time: Calendar) {
        DatePickerBuilder.Builder(supportFragmentManager)
            .setSelectedDate(time.time)
            .setMaxDate(Date())
            .setListener(object : DatePickerCallback {
                override fun onDateSelected(date: Date) {
                    // The picked date replaces the whole calendar first; the time dialog then sets
                    // hour and minute, and the seconds stay as the picked date had them.
                    time.time = date
                    TimePickerDialog(this@PlaybackActivity, { _, hour, minute ->
                        time.set(Calendar.HOUR_OF_DAY, hour)
                        time.set(Calendar.MINUTE, minute)
                        showRange()
                    }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show()
                }
            })
            .build()
            .show()
    }

    private fun load() {
        if (!isNetworkAvailable()) {
            showNoInternet()
            return
        }
        // Stops playback first so the step cannot advance over data about to be replaced.
        pause()
        showLoading(true)
        val format = SimpleDateFormat(SERVER_FORMAT, Locale.US)
        apiService.getPlaybackData(
            "getPlaybackData", prefs.userId, vehicleId, format.format(from.time), format.format(to.time), stoppageMinutes
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<PlaybackData>>(this) {
                override fun onSuccess(response: ApiResponse<PlaybackData>) {
                    showLoading(false)
                    val data = response.data
                    // A response without data shows its message and leaves the previous playback
                    // on screen.
                    if (data == null) showMessage(response.message) else show(data)
                }

                override fun onError(e: Throwable) {
                    showLoading(false)
                    super.onError(e)
                }
            })
    }

    private fun show(data: PlaybackData) {
        playback = data
        // A new route starts at its first point, and the tooltip stays hidden until a point is
        // shown.
        position = 0
        binding.playbackTooltip.root.visibility = View.GONE
        val sheet = binding.bottomSheet
        tripAdapter.setItems(data.trips)
        sheet.tvNotTripFound.visibility = if (data.trips.isEmpty()) View.VISIBLE else View.GONE
        sheet.rvPlaybackTrips.visibility = if (data.trips.isEmpty()) View.GONE else View.VISIBLE
        sheet.tvTotalTripValue.text = data.totalTrips.toString()
        sheet.tvTotalDistanceValue.text = "${data.totalDistance} ${getString(R.string.distance_unit)}"
        sheet.tvTotalDurationValue.text = data.totalDuration
        sheet.tvTotalAlertValue.text = data.totalAlerts.toString()
        map.showRoute()
    }

    private fun showPosition(index: Int) {
        // An index outside the positions is ignored and leaves position unchanged.
        val point = playback?.positions?.getOrNull(index) ?: return
        position = index
        binding.playbackTooltip.tvTime.text = point.time
        binding.playbackTooltip.tvSpeed.text = "${point.speed} $speedUnit"
        binding.playbackTooltip.root.visibility = View.VISIBLE
        // Only the existing vehicle marker moves; the route is not redrawn per step.
        map.moveVehicle(LatLng(point.lat, point.lon))
    }

    /** Plays from where the vehicle is, or from the start once it reached the end. */
    fun play() {
        val points = playback?.positions ?: return
        if (points.isEmpty()) return
        isPlaying = true
        binding.playbackController.btnPlay.setImageResource(R.drawable.ic_pause)
        // At or past the last point it restarts: with 10 points and position 9 it shows point 0,
        // and the first step follows one STEP_MILLIS later.
        showPosition(if (position >= points.size - 1) 0 else position)
        handler.postDelayed(step, STEP_MILLIS)
    }

    fun pause() {
        isPlaying = false
        handler.removeCallbacks(step)
        binding.playbackController.btnPlay.setImageResource(R.drawable.ic_play)
    }

    private fun showFilters() {
        val controller = binding.playbackController
        // With the filter (true, 60) the label reads the speed text, then >= 60 and the unit; with
        // no filter it is just the speed text.
        controller.btnSpeedFilter.text = speedFilter?.let {
            "${getString(R.string.speed)} ${if (it.first) ">=" else "<="} ${it.second} $speedUnit"
        } ?: getString(R.string.speed)
        controller.btnStoppage.text = "${getString(R.string.stoppage)} >= ${getString(R.string.minutes_value, stoppageMinutes)}"
    }

    private fun showSpeedFilter() {
        val dialog = SpeedFilterDialog(this, R.style.FullScreenDialogUpDownAnimation, speedUnit)
        speedFilter?.let { filter ->
            dialog.selectTab(if (filter.first) 1 else 0)
            // indexOf gives -1 when the stored speed is not one of the listed choices.
            dialog.setCheckedIndex(resources.getStringArray(R.array.speed).indexOf(filter.second.toString()))
        }
        dialog.setCheckListener { isGreaterOrEqual, speed ->
            speedFilter = Pair(isGreaterOrEqual, speed.toInt())
            showFilters()
            // Speed markers come from data already loaded, so only the map redraws.
            map.showRoute()
        }
        dialog.show()
    }

    private fun showStoppageFilter() {
        val dialog = StoppageDialog(this, R.style.FullScreenDialogUpDownAnimation, stoppageMinutes)
        dialog.setSelectedValue(stoppageMinutes)
        dialog.setListener { minutes ->
            if (minutes != stoppageMinutes) {
                stoppageMinutes = minutes
                showFilters()
                load()
            }
        }
        dialog.show()
    }

    private fun showMapTypes() {
        val types = map.mapConfig?.types.orEmpty()
        mapSelectionAdapter.setItems(types)
        // indexOfFirst gives -1 when the stored map type is not in the list.
        mapSelectionAdapter.select(types.indexOfFirst { it.typeId == prefs.mapType() })
        binding.mapFilter.tvEmpty.visibility = if (types.isEmpty()) View.VISIBLE else View.GONE
        binding.mapFilter.root.visibility = View.VISIBLE
    }

    /** The positions the speed filter keeps. */
    private fun speedMatches(): List<PlaybackData.Position> {
        val filter = speedFilter ?: return emptyList()
        // Both bounds are inclusive: with (true, 60), speeds 55, 60 and 72 keep 60 and 72.
        return playback?.positions.orEmpty().filter { if (filter.first) it.speed >= filter.second else it.speed <= filter.second }
    }

    /** The route on the map, with the stoppages, the positions of the speed filter and the vehicle. */
    class MapFragment : BaseMapFragment<LayBaseGoogleMapBinding>(LayBaseGoogleMapBinding::inflate) {
        private var ready = false
        private var vehicle: Marker? = null
        private var osmVehicle: org.osmdroid.views.overlay.Marker? = null
        /**
         * Every osmdroid overlay this fragment creates, so a redraw removes exactly those from the
         * map view and nothing else.
         */
        private val osmOverlays = ArrayList<Overlay>()
        /**
         * Built from the positions in order, so the activity's position indexes it directly.
         */
        private val route = ArrayList<LatLng>()

        /**
         * Assumes the fragment is hosted by PlaybackActivity; the cast throws otherwise.
         */
        private val screen: PlaybackActivity
            get() = requireActivity() as PlaybackActivity

        override fun getMapContainerId(): Int = R.id.baseMapContainer

        override fun getMapDialogContainerId(): Int = R.id.baseMapContainer

        override fun onMapReady() {
            ready = true
            showRoute()
        }

        override fun onCameraMoved(target: LatLng, zoom: Float) = binding.mapScaleView.update(zoom, target.latitude)

        fun showRoute() {
            val data = screen.playback
            if (!ready || data == null) return
            // Clearing the Google map also removes the old vehicle marker, which is why both
            // vehicle references are reset and rebuilt below.
            googleMap?.clear()
            mapView?.overlays?.removeAll(osmOverlays)
            osmOverlays.clear()
            route.clear()
            data.positions.mapTo(route) { LatLng(it.lat, it.lon) }
            googleMap?.addPolyline(PolylineOptions().addAll(route).color(ROUTE_COLOR).width(8f))
            // The osmdroid line is only collected here; it joins the map view with the markers at
            // the end.
            mapView?.let { osm ->
                val line = Polyline(osm)
                line.setPoints(route.map { GeoPoint(it.latitude, it.longitude) })
                line.outlinePaint.color = ROUTE_COLOR
                osmOverlays.add(line)
            }
            for (stop in data.stoppages) {
                // Labels use the text after the first space of startTime, so a date-then-time
                // value shows only its time; with no space the whole value stays.
                addMarker(LatLng(stop.lat, stop.lon), "${stop.startTime.substringAfter(' ')} (${stop.duration})", STOPPAGE_COLOR)
            }
            for (point in screen.speedMatches()) {
                addMarker(LatLng(point.lat, point.lon), "${point.speed} ${screen.speedUnit}", SPEED_COLOR)
            }
            vehicle = null
            osmVehicle = null
            // The vehicle dot starts at the current position; an empty route gets no dot.
            route.getOrNull(screen.position)?.let { start ->
                vehicle = googleMap?.addMarker(MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromBitmap(dot(VEHICLE_COLOR))))
                osmVehicle = mapView?.let { osmMarker(it, start, null, VEHICLE_COLOR) }
            }
            // osmdroid draws overlays in list order, so the route line, added first, lies under
            // the markers.
            mapView?.overlays?.addAll(osmOverlays)
            mapView?.invalidate()
            // The camera refits on every redraw, including a speed filter change.
            fitRoute()
        }

        fun fitRoute() {
            if (ready) fitBounds(PADDING, route, false)
        }

        fun moveVehicle(position: LatLng) {
            // Does nothing to a marker that was never created.
            vehicle?.position = position
            osmVehicle?.position = GeoPoint(position.latitude, position.longitude)
            mapView?.invalidate()
            view?.invalidate()
        }

        private fun addMarker(position: LatLng, title: String, color: Int) {
            googleMap?.addMarker(MarkerOptions().position(position).title(title).icon(BitmapDescriptorFactory.fromBitmap(dot(color))))
            mapView?.let { osmMarker(it, position, title, color) }
        }

        /**
         * Only records the marker in osmOverlays; showRoute adds it to the map view.
         */
        private fun osmMarker(osm: org.osmdroid.views.MapView, position: LatLng, title: String?, color: Int) =
            org.osmdroid.views.overlay.Marker(osm).also {
                it.position = GeoPoint(position.latitude, position.longitude)
                it.title = title
                it.icon = BitmapDrawable(resources, dot(color))
                osmOverlays.add(it)
            }

        private fun dot(color: Int): Bitmap {
            // 16 dp in pixels: at density 3.0 this gives a 48 by 48 bitmap filled by one circle.
            val size = (16 * resources.displayMetrics.density).toInt()
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return bitmap
        }
    }

    private companion object {
        const val STEP_MILLIS = 1000L
        /**
         * The range as sent to the server, to the second.
         */
        const val SERVER_FORMAT = "dd-MM-yyyy HH:mm:ss"
        const val SHOWN_FORMAT = "dd-MM-yyyy HH:mm"
        /**
         * Padding given to fitBounds around the route.
         */
        const val PADDING = 80
        /**
         * The route, stop markers, speed markers and vehicle dot each get their own fixed colour.
         */
        val ROUTE_COLOR = Color.rgb(25, 118, 210)
        val STOPPAGE_COLOR = Color.rgb(198, 40, 40)
        val SPEED_COLOR = Color.rgb(239, 108, 0)
        val VEHICLE_COLOR = Color.rgb(46, 125, 50)
    }
}
