/*
 * Shows every tracked vehicle on a map and refreshes it from the server on a timer, with status
 * filtering, geofence overlays, map type choice and location lookup. Each TimerViewModel tick
 * calls loadFilteredData. Its response passes through computeAngles on the IO thread, then into
 * updateLiveTrackData, which copies it into liveTrackData and dynamicVehicleData and redraws
 * through updateVehicleMarkers. The filter fields, selectedStatus and hasFitBounds are shared
 * state: changing a filter or status clears hasFitBounds, so the next redraw refits the camera.
 * onViewCreated must run setupViews before wiring the adapters, and onMapReady attaches the map
 * listeners, draws geofences and loads map types once the map exists.
 */
package dashboard

import android.Manifest
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.BottomSheetVehicleBinding
import app.ui.binding.DialogLivePlaybackSettingBinding
import com.taltator.flitrack.vts.databinding.DialogTrackingSettingBinding
import app.ui.binding.TrackingFragmentBinding
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.extra.VTSApplication
import com.taltator.flitrack.vts.main.ShareLocationActivity
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.flitrack.vts.models.LiveTrackingObjectStatusFilterItem
import com.taltator.flitrack.vts.models.MapTypeBean
import app.geo.GeoUtils
import app.adapter.MapSelectionAdapter
import app.adapter.ObjectStatusFilterAdapter
import app.adapter.VehicleListAdapter
import api.ApiResponse
import api.ApiResult
import callback.ApiCallback
import app.prefs.AppUtils
import app.prefs.ExtraKeys
import app.prefs.LocateMeViewModel
import app.ui.common.FilterDialog
import app.prefs.DialogHelper
import app.ui.map.BaseMapFragment
import app.viewmodel.TimerViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Hashtable
import kotlin.math.roundToInt

@Suppress("DEPRECATION")
class LiveTrackingFragment : BaseMapFragment<TrackingFragmentBinding>(TrackingFragmentBinding::inflate), View.OnClickListener {
    private lateinit var timerViewModel: TimerViewModel
    private lateinit var mapSelectionAdapter: MapSelectionAdapter

    /**
     * Set once geofences are drawn, so loadGeofenceData draws them a single time per fragment
     * instance.
     */
    private var hasLoadedGeofences: Boolean = false
    /**
     * Cleared when the data or a filter changes in a way that needs the camera refit;
     * updateVehicleMarkers sets it again after fitting.
     */
    private var hasFitBounds: Boolean = false
    /**
     * Filter choices from FilterDialog, sent as request parameters on every refresh.
     */
    private var filterKey: String? = null
    private var filterValue: String? = null
    private var filterGroup: String? = null
    private var filterSubGroup: String? = null
    /**
     * True from applying a filter until the next successful load; while true, loadFilteredData
     * adds the extra filter parameters.
     */
    private var isFilterApplied: Boolean = false

    /**
     * Last heading per vehicle id, reused when a vehicle has not moved and the server reports
     * angle 0.
     */
    private lateinit var prevAngles: Hashtable<Int, Float>
    /**
     * Last position per vehicle id, which computeAngles measures movement against. Both maps are
     * Hashtables, whose methods are synchronized, and computeAngles fills them on the IO thread.
     */
    private lateinit var lastLatLngs: Hashtable<Int, LatLng>
    /**
     * Copy of the last non-empty response; the markers, counts and status filter are drawn from
     * it.
     */
    private lateinit var dynamicVehicleData: ArrayList<LiveTrackingItem>
    /**
     * The latest response as received, possibly empty; camera fitting and the vehicle list sheet
     * read it.
     */
    private lateinit var liveTrackData: ArrayList<LiveTrackingItem>
    private lateinit var rxPermissions: RxPermissions
    private lateinit var settingDialog: AppCompatDialog
    private lateinit var trackingDialog: AlertDialog
    private lateinit var playbackSettingBinding: DialogLivePlaybackSettingBinding
    private lateinit var bindingDialogLayout: DialogTrackingSettingBinding
    private lateinit var filterDialog: FilterDialog
    private lateinit var objectStatusFilterAdapter: ObjectStatusFilterAdapter
    private lateinit var slideDownAnim: Animation
    private lateinit var slideUpAnim: Animation
    private lateinit var locateMeViewModel: LocateMeViewModel
    private lateinit var vehicleListSheet: BottomSheetDialog
    private lateinit var vehicleListBinding: BottomSheetVehicleBinding
    private lateinit var vehicleListAdapter: VehicleListAdapter
    /**
     * Counts per status, rebuilt from zero on each updateVehicleMarkers call.
     */
    private var statusCounts = LiveTrackingObjectStatusFilterItem()

    private var isLoading: Boolean = false
    private var locateRequested: Boolean = false
    /**
     * Chooses the path in the filter apply listener: 1 fetches by sub-group directly, and any
     * other value goes through the timer.
     */
    private var filterMode: Int = 0

    companion object {
        /**
         * Kept in the companion object, so the chosen status outlives this fragment instance and
         * is shared by every instance in the process.
         */
        private var selectedStatus = "All"
        /**
         * Status values offered in the filter list; "All" turns status filtering off. Comparisons
         * against these values ignore case.
         */
        private val statusFilterValues = arrayOf("All", "running", "idle", "stop", "inactive")
    }

    override fun getMapContainerId(): Int = R.id.mapContainer
    override fun getMapDialogContainerId(): Int = R.id.mapDialogContainer

    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        try {
            // The menu is inflated only when the package name lacks a fixed substring, compared
            // case-sensitively, and the notification item is then hidden.
            if (!requireContext().packageName.contains("findme", ignoreCase = false)) {
                inflater.inflate(R.menu.menu_livetracking, menu)
                val item = menu.findItem(R.id.action_notification)
                item?.isVisible = false
            }
            super.onCreateOptionsMenu(menu, inflater)
        } catch (e: Exception) {
            Log.d("create option menu ", "" + e.message)
        }
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_filter -> {
                filterDialog.show()
            }

            R.id.menu_setting -> {
                showTrackingSettings()
            }
        }
        // Always returns the superclass result, even for the two items handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // On each return to the fragment, the map is refreshed, its config is reapplied and
        // geofence visibility is synced with the stored first option.
        refreshMap()
        mapConfig?.let {
            AppUtils.helper.applyMapConfig(requireActivity(), it)
        }
        setGeofenceVisible(prefs.option1())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnStatusFilter -> {
                // Toggles the status list. Hiding waits for the slide-up animation to end before
                // setting GONE, so the list stays visible while it animates; showing sets VISIBLE
                // at once.
                if (binding.rvObjectStatusFilter.visibility == View.VISIBLE) {
                    binding.rvObjectStatusFilter.startAnimation(slideUpAnim)
                    // The listener is attached after the animation starts, but before it can end,
                    // since both run on the main thread.
                    slideUpAnim.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                        override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                        override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                            binding.rvObjectStatusFilter.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
                    })
                } else {
                    binding.rvObjectStatusFilter.startAnimation(slideDownAnim)
                    binding.rvObjectStatusFilter.visibility = View.VISIBLE
                }
            }

            R.id.btnMapType -> {
                showMapTypeSelector()
            }

            R.id.btnShareLocation -> {
                ExtraKeys.setShareLocation(true)
                startActivity(Intent(requireContext(), ShareLocationActivity::class.java))
            }

            R.id.btnApplyMapType -> {
                // Nothing is stored if no map type is selected; the panel closes either way.
                mapSelectionAdapter.selected()?.let { selected ->
                    prefs.setMapType(selected.typeId)
                    refreshMap()
                }
                binding.mapFilterBinding.root.visibility = View.GONE
            }

            R.id.btnCancelMapType -> {
                binding.mapFilterBinding.root.visibility = View.GONE
            }

            R.id.btnApplySetting -> {
                // The network check gates only the server call; the over-speed setting is saved
                // and the dialog closed even when offline.
                if (isNetworkAvailable()) {
                    val geofence = bindingDialogLayout.layoutEnabled.cbOption1.isChecked
                    val enableTooltip = bindingDialogLayout.layoutEnabled.cbOption2.isChecked
                    // The stored options change only after the server confirms, inside
                    // setGeofenceTooltip.
                    setGeofenceTooltip(geofence, enableTooltip)
                } else {
                    showNetworkError()
                }
                try {
                    AppUtils.helper.saveSettings(requireContext(), playbackSettingBinding.etOverSpeed)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                trackingDialog.dismiss()
            }

            R.id.btnCancelSetting -> {
                trackingDialog.dismiss()
            }
        }
    }


    /**
     * Order matters: setupViews creates objectStatusFilterAdapter, mapSelectionAdapter and the
     * animations used below, and touching those lateinit fields earlier would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        setHasOptionsMenu(true)
        CompositeDisposable()
        setupViews()
        locateMeViewModel = ViewModelProvider(requireActivity()).get(LocateMeViewModel::class.java)
        // Resetting the shared result to false means the observer added in onMapReady first
        // receives false and does not start a locate.
        locateMeViewModel.locateResult().value = false
        binding.btnMapType.setOnClickListener(this)
        binding.btnShareLocation.setOnClickListener(this)
        binding.btnStatusFilter.setOnClickListener(this)
        binding.rvObjectStatusFilter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvObjectStatusFilter.adapter = objectStatusFilterAdapter
        // Picking a status clears hasFitBounds, rebuilds the list without the new choice, redraws
        // the markers and slides the list away.
        objectStatusFilterAdapter.setOnItemSelectedListener { position, value ->
            hasFitBounds = false
            selectedStatus = value
            objectStatusFilterAdapter.clearItems()
            objectStatusFilterAdapter.setItems(statusFilterOptions())
            binding.rvObjectStatusFilter.startAnimation(slideUpAnim)
            updateVehicleMarkers()
            slideUpAnim.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    binding.rvObjectStatusFilter.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })
        }

        // Selecting a row passes its type id to setMapType; prefs.setMapType is called separately,
        // by the Apply button in onClick.
        mapSelectionAdapter.setOnItemSelectedListener { position, value ->
            setMapType(value.typeId)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupViews() {
        // ViewModelProvider(this) scopes the timer to this fragment rather than to the activity.
        timerViewModel = ViewModelProvider(this).get(TimerViewModel::class.java)
        showLoading(false, true)
        showLoading()

        // Observed with viewLifecycleOwner, so ticks stop reaching onTimerTick once the view is
        // destroyed.
        timerViewModel.tick().observe(viewLifecycleOwner) { tick ->
            onTimerTick(tick)
        }
        // refresh every 30 seconds, starting right away
        timerViewModel.start(0L, 30000L)

        filterDialog = FilterDialog(requireContext(), this)
        // On apply, the choices are stored and the camera refit is re-armed. In mode 1 the list is
        // fetched by sub-group at once. Otherwise isFilterApplied is set and the tick is set to 0,
        // which makes the observer call onTimerTick and load the filtered data without waiting for
        // the next scheduled tick.
        filterDialog.setOnApplyListener { key, value, group, subGroup, mode ->
            try {
                filterKey = key
                filterValue = value
                filterGroup = group
                filterSubGroup = subGroup
                hasFitBounds = false

                if (filterMode == 1) {
                    fetchLiveTrackingData(filterSubGroup)
                } else {
                    isFilterApplied = true
                    showProgress()
                    timerViewModel.tick().value = 0L
                }
                filterDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rxPermissions = RxPermissions(requireActivity())
        setupVehicleSheet()
        setTitle(getString(R.string.LIVE_TRACKING))
        setupPlaybackDialog()
        // These collections are created here rather than at declaration, so anything that reads
        // them must run after setupViews.
        prevAngles = Hashtable()
        lastLatLngs = Hashtable()
        dynamicVehicleData = ArrayList()
        liveTrackData = ArrayList()
        slideDownAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
        slideUpAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        objectStatusFilterAdapter = ObjectStatusFilterAdapter(requireContext())
        mapSelectionAdapter = MapSelectionAdapter()
        trackingDialog = AlertDialog.Builder(requireContext(), R.style.AlerDialogTheme).create()
        bindingDialogLayout = DialogTrackingSettingBinding.inflate(LayoutInflater.from(requireContext()))
        trackingDialog.setView(bindingDialogLayout.root)
        // Not cancelable, so the dialog closes only through its Apply or Cancel buttons.
        trackingDialog.setCancelable(false)
    }

    private fun setupVehicleSheet() {
        vehicleListSheet = BottomSheetDialog(requireContext())
        vehicleListBinding = BottomSheetVehicleBinding.inflate(LayoutInflater.from(requireContext()))
        vehicleListSheet.setContentView(vehicleListBinding.root)

        vehicleListBinding.btnCloseSheet.setOnClickListener { vehicleListSheet.dismiss() }

        vehicleListBinding.rvVehicles.layoutManager = LinearLayoutManager(requireContext())
        vehicleListAdapter = VehicleListAdapter(requireContext())
        vehicleListBinding.rvVehicles.adapter = vehicleListAdapter
        // Tapping a vehicle opens its detail screen with the item as the extra, then closes the
        // sheet.
        vehicleListAdapter.setOnItemClickListener { vehicle ->
            startActivity(
                Intent(requireActivity(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", vehicle)
            )
            vehicleListSheet.dismiss()
        }

        // On every show the sheet is forced to the expanded state instead of its peek height.
        // design_bottom_sheet is the Material container view, and the !! throws if it is absent.
        vehicleListSheet.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * One-off fetch for a group id. Headings are still computed, but on success it only reports an
     * empty list or clears the prefs cache; it does not touch the markers.
     */
    private fun fetchLiveTrackingData(groupId: String?) {
        try {
            showProgress()
            apiService.request(
                "getLiveTrackingData",
                prefs.userId, null, null,
                groupId, null, null, null, null, null, null
            ).map { computeAngles(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this@LiveTrackingFragment) {
                    override fun onSuccess(result: ApiResponse<ArrayList<LiveTrackingItem>>) {
                        // hideProgress is called only from onSuccess here.
                        hideProgress()
                        val items = result.data
                        if (items != null) {
                            if (items.size == 0) {
                                showToast(getString(R.string.nodata_available))
                            } else {
                                prefs.clearCache()
                            }
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Derives each vehicle's heading from its previous position; keeps the last heading while it stands still.
    private fun computeAngles(response: ApiResponse<ArrayList<LiveTrackingItem>>): ApiResponse<ArrayList<LiveTrackingItem>> {
        val list = response.data
        // Failed, null or empty responses pass through untouched.
        if (list != null && response.isSuccess && list.isNotEmpty()) {
            for (item in list) {
                // Starts from the server angle. Example for vehicle 7: first seen with angle 90,
                // so prevAngles[7] = 90. At the next poll it has moved, so the bearing from the
                // old point, say 44.6, replaces the angle and is stored. At the poll after that it
                // has not moved and the server sends 0, so 44.6 is reused and item.angle becomes
                // 45 after rounding.
                var angle = item.angle.toFloat()
                try {
                    if (lastLatLngs.containsKey(item.vehicleId)) {
                        val distance = GeoUtils.distanceMeters(lastLatLngs[item.vehicleId], item.position)
                        if (distance > 0.0) {
                            angle = GeoUtils.initialBearing(lastLatLngs[item.vehicleId], item.position).toFloat()
                            prevAngles[item.vehicleId] = angle
                        } else if (angle == 0f) {
                            // prevAngles gets an entry no later than lastLatLngs does, so this
                            // lookup finds one for any vehicle already seen.
                            angle = prevAngles[item.vehicleId]!!
                        }
                    } else {
                        prevAngles[item.vehicleId] = angle
                    }
                    lastLatLngs[item.vehicleId] = item.position
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                item.angle = angle.roundToInt()
            }
        }
        return response
    }

    private fun drawGeofences(geofenceList: ArrayList<GeofenceDataBean>?) {
        try {
            // A null list throws at the !! and the catch swallows it, so nothing is drawn; a
            // failure partway through skips the remaining geofences.
            for (item in geofenceList!!) {
                val type = item.geotype
                val region = item.region
                val name = item.geoname
                val polygon = ArrayList<LatLng>()
                for (point in item.geopoint) {
                    polygon.add(LatLng(point.lat, point.lon))
                }
                // Empty colour strings fall back to defaults chosen by type: type 1 gets one pair
                // and every other type gets another. The default fills carry an alpha byte of hex
                // 80, so they are translucent; the default strokes have no alpha byte and are
                // opaque.
                val fillColor = if (item.fillColor.equals("", ignoreCase = true)) {
                    if (type == 1) "#80f99e9e" else "#80a7aff7"
                } else {
                    item.fillColor
                }

                val strokeColor = if (item.strokeColor.equals("", ignoreCase = true)) {
                    if (type == 1) "#ff3434" else "#3336a1"
                } else {
                    item.strokeColor
                }
                addGeofence(polygon, region, type, name, fillColor, strokeColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestLocationPermission() {
        // requestEach emits one Permission per requested permission. If granted, locate runs with
        // the current request flag. A denial with no rationale to show leads to a dialog that
        // opens app settings, and a plain denial does nothing.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Observer<Permission> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(permission: Permission) {
                    if (permission.granted) {
                        locate(locateRequested)
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        DialogHelper.showPermissionDialog(
                            requireContext(),
                            getString(R.string.gps_location_permission),
                            getString(R.string.you_must_enable_current_location_permission),
                            getString(R.string.go_to_settings),
                            getString(R.string.cancel),
                            false, object : DialogHelper.Callback {
                                override fun onNegativeClick() {

                                }

                                override fun onPositiveClick() {
                                    openAppSettings()
                                }
                            }
                        )
                    }
                }

                // Errors from the permission request are ignored.
                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun checkLocationPermission() {
        // Without the permission, an explanation dialog is shown first and confirming it starts
        // the system request; with the permission, locate runs directly.
        if (!AppUtils.helper.hasPermissions(requireContext(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
            DialogHelper.showEnableDialog(requireContext(), getString(R.string.gps_location_permission),
                getString(R.string.you_must_enable_current_location_permission), getString(R.string.enable), true,
                object : DialogHelper.ActionCallback {
                    override fun onConfirm() {
                        requestLocationPermission()
                    }
                })
        } else {
            locate(locateRequested)
        }
    }

    private fun loadFilteredData() {
        // The four filter fields are always sent. The last five parameters are filled only while
        // isFilterApplied is true, so a filter's extra parameters go out on a single successful
        // request.
        apiService.request(
            "getLiveTrackingData",
            prefs.userId, filterKey, filterGroup, filterSubGroup, filterValue,
            if (isFilterApplied) "Filter" else null,
            if (isFilterApplied) prefs.filterString() else null,
            if (isFilterApplied) "Overview" else null,
            if (isFilterApplied) "0" else null,
            if (isFilterApplied) prefs.overviewString() else null
        ).map { computeAngles(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<ApiResponse<ArrayList<LiveTrackingItem>>>(this@LiveTrackingFragment) {
                override fun onSuccess(result: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    // On success, the applied flag and stored last filter are reset, so later
                    // ticks send only the plain filter fields. Null data leaves the map as it was.
                    isLoading = true
                    prefs.setLastFilter("")
                    isFilterApplied = false
                    val items = result.data
                    if (items != null) {
                        updateLiveTrackData(items)
                    }
                }
            })
    }

    /**
     * Returns the status values other than the selected one. As a side effect, it updates the
     * header with the selected status icon, label and count. Example: with "idle" selected it
     * returns All, running, stop, inactive.
     */
    private fun statusFilterOptions(): ArrayList<String> {
        val options = ArrayList<String>()
        for (item in statusFilterValues) {
            if (!item.equals(selectedStatus, ignoreCase = true)) {
                options.add(item)
            }
        }
        val background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_object_status_circle)?.mutate()
        if (background != null) {
            // The circle drawable, a private copy, is tinted by multiplying it with the status
            // colour.
            val color = ContextCompat.getColor(requireContext(), objectStatusFilterAdapter.colorFor(selectedStatus))
            background.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
        }
        binding.ivStatus.background = background
        binding.tvName.text = (objectStatusFilterAdapter.labelFor(selectedStatus))
        binding.tvCount.text = (statusCounts.getVehicleCountByStatus(selectedStatus))
        return options
    }

    private fun countVehicleStatus(status: String) {
        // Lower-cases with the English locale, so matching does not depend on the device language.
        // Unrecognised statuses count only toward total, and "nodata" is counted even though it is
        // not a filter value.
        when (status.lowercase(java.util.Locale.ENGLISH)) {
            "running" -> statusCounts.running += 1
            "stop" -> statusCounts.stop += 1
            "idle" -> statusCounts.idle += 1
            "inactive" -> statusCounts.inactive += 1
            "nodata" -> statusCounts.nodata += 1
        }
        statusCounts.total += 1
    }

    private fun updateVehicleMarkers() {
        // Counting covers every vehicle before the status filter, so the counts describe all
        // vehicles while only matching ones get markers and bounds positions.
        val positions = ArrayList<LatLng>()
        try {
            clearMarkers()
            resetStatusCounts()
            for (vehicle in dynamicVehicleData) {
                val status = vehicle.vehicleStatus
                if (status != null) {
                    countVehicleStatus(status)
                } else {
                    statusCounts.total += 1
                }
                // With "All" selected, no vehicle is skipped. Otherwise a vehicle whose status is
                // null never equals the selection and is skipped.
                if (!vehicle.vehicleStatus.equals(selectedStatus, ignoreCase = true) &&
                    !selectedStatus.equals("All", ignoreCase = true)
                ) {
                    continue
                }
                addVehicleMarker(vehicle)
                positions.add(vehicle.position)
            }
            if (clusterManager != null) {
                // On the Google path, clustering is turned off above zoom 14.6, so close views
                // show every marker.
                if (currentZoom > 14.6) {
                    clusterRenderer?.setClusteringEnabled(false)
                } else if ("com.taltator.crystalgps.vts" != "com.taltator.satcop.vts") {
                    clusterRenderer?.setClusteringEnabled(true)
                } else {
                    clusterRenderer?.setClusteringEnabled(false)
                }
                clusterManager?.cluster()
            } else {
                // On the OSM path the clusterer overlay is added once, on the first update.
                if (mapView?.overlays?.contains(osmClusterer) == false) mapView?.overlays?.add(osmClusterer)
                if ("com.taltator.crystalgps.vts" == "com.taltator.satcop.vts") {
                    setOsmClusterEnabled(false)
                } else {
                    setOsmClusterEnabled(true)
                }
                osmClusterer?.invalidateClusters(mapView)
                mapView?.invalidate()
            }
            // An empty response re-arms the camera fit and shows a message.
            if (liveTrackData.size == 0) {
                hasFitBounds = false
                showMessage(getString(R.string.no_data_available))
            }
            // The camera moves only on the first draw after hasFitBounds was cleared; later
            // refreshes leave it and call onMarkersUpdated instead. One vehicle centres the camera
            // on it, more fit the drawn positions with padding 200, and none resets the camera;
            // the size checks read liveTrackData.
            if (!hasFitBounds) {
                hasFitBounds = true
                if (liveTrackData.size == 1) {
                    moveCamera(liveTrackData[0].position)
                } else if (liveTrackData.size > 0) {
                    fitBounds(200, positions, true)
                } else {
                    resetCamera()
                }
            } else {
                onMarkersUpdated()
            }
            // The status list and its counts are refreshed after every redraw.
            objectStatusFilterAdapter.setItems(statusFilterOptions())
            objectStatusFilterAdapter.setCounts(statusCounts)
        } catch (e: Exception) {
            // Any failure is printed, and the rest of the redraw is skipped.
            e.printStackTrace()
        }
    }

    /**
     * Zeroes every counter in place, since countVehicleStatus only increments them.
     */
    private fun resetStatusCounts() {
        statusCounts.running = 0
        statusCounts.stop = 0
        statusCounts.idle = 0
        statusCounts.inactive = 0
        statusCounts.nodata = 0
        statusCounts.total = 0
    }

    private fun onLocateClick(v: View) {
        // The flag is set before the permission check, which passes it on to locate.
        locateRequested = true
        checkLocationPermission()
    }

    private fun onTimerTick(t: Long?) {
        // Only a non-null tick loads, and only when online. The value is then set back to null;
        // the observer receives that null as well and ignores it.
        if (t != null) {
            if (isNetworkAvailable()) {
                loadFilteredData()
                timerViewModel.tick().value = null
            }
        }
    }

    private fun onLocateResult(locate: Boolean) {
        if (locate) {
            locateRequested = true
            // The Google provider uses locate; any other provider uses locateWithOsm.
            if (VTSApplication.instance.getMapProvider() == MapProvider.MAP_PROVIDER_GOOGLE) {
                locate(locateRequested)
            } else {
                locateWithOsm()
            }
        }
    }

    private fun showMapTypeSelector() {
        // Opens the panel and preselects the row whose type id matches the stored map type; with
        // no types it shows the empty text instead. Clicks on its buttons go to onClick.
        binding.mapFilterBinding.root.visibility = View.VISIBLE
        binding.mapFilterBinding.rvMapTypes.adapter = mapSelectionAdapter
        binding.mapFilterBinding.btnApply.setOnClickListener(this)
        binding.mapFilterBinding.btnCancel.setOnClickListener(this)
        val lists = mapSelectionAdapter.items()
        binding.mapFilterBinding.tvEmpty.visibility = View.GONE
        if (lists.size > 0) {
            for (i in lists.indices) {
                if (lists[i].typeId == prefs.mapType()) {
                    mapSelectionAdapter.select(i)
                    break
                }
            }
        } else {
            binding.mapFilterBinding.tvEmpty.visibility = View.VISIBLE
        }
        mapSelectionAdapter.notifyDataSetChanged()
    }

    private fun setupPlaybackDialog() {
        settingDialog = AppCompatDialog(requireActivity())
        playbackSettingBinding = DialogLivePlaybackSettingBinding.inflate(LayoutInflater.from(requireContext()))
        settingDialog.setContentView(playbackSettingBinding.root)
        // The dialog window is centred and spans the full width with wrapped height.
        val params = settingDialog.window!!.attributes
        params.gravity = Gravity.CENTER
        settingDialog.window!!.attributes = params
        settingDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        settingDialog.setCancelable(false)
        // Only the geofence option stays visible; the stoppage and over-speed panels and the
        // geofence line are hidden.
        playbackSettingBinding.panelStoppage.visibility = View.GONE
        playbackSettingBinding.panelOverSpeed.visibility = View.GONE
        playbackSettingBinding.lineGeofence.visibility = View.GONE

        settingDialog.findViewById<Button>(R.id.btn_positive)?.setOnClickListener { view ->
            if (isNetworkAvailable()) {
                // The geofence value comes from this dialog's checkbox, while the tooltip value
                // comes from the tracking dialog's second checkbox.
                setGeofenceTooltip(playbackSettingBinding.chGeofence.isChecked, bindingDialogLayout.layoutEnabled.cbOption2.isChecked)
            } else {
                showNetworkError()
            }
            try {
                AppUtils.helper.saveSettings(requireContext(), playbackSettingBinding.etOverSpeed)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (settingDialog.isShowing) {
                settingDialog.dismiss()
            }
        }

        settingDialog.findViewById<Button>(R.id.btn_negative)?.setOnClickListener { view ->
            try {
                // Cancel also saves the over-speed field before closing.
                AppUtils.helper.saveSettings(requireContext(), playbackSettingBinding.etOverSpeed)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (settingDialog.isShowing) {
                settingDialog.dismiss()
            }
        }
    }

    private fun setGeofenceTooltip(geofence: Boolean, enableTooltip: Boolean) {
        setProgressVisible(true)
        apiService.setGeofenceTooltip(
            "setGeofenceTooltip",
            prefs.userId,
            geofence,
            enableTooltip
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: ApiResult) {
                    setProgressVisible(false)
                    // Only the exact status "SUCCESS" stores both options, draws geofences if they
                    // are now enabled and redraws the markers; any other status shows the failure
                    // message.
                    if (result.status == "SUCCESS") {
                        prefs.setOption1(geofence)
                        prefs.setOption2(enableTooltip)
                        loadGeofenceData()
                        updateVehicleMarkers()
                    } else {
                        showFailure()
                    }
                }

                // Errors only hide the progress indicator, and the stored options stay unchanged.
                override fun onError(e: Throwable) {
                    setProgressVisible(false)
                }

                override fun onComplete() {}
            })
    }

    private fun updateLiveTrackData(dynamicList: ArrayList<LiveTrackingItem>) {
        // The open sheet's vehicles take their new data.
        if (vehicleListSheet.isShowing) {
            // An empty list leaves the sheet's current items in place.
            if (dynamicList.size > 0) {
                vehicleListAdapter.updateItems(dynamicList)
            }
        }
        liveTrackData.clear()
        liveTrackData.addAll(dynamicList)
        // A non-empty list replaces the marker source and redraws; an empty one clears the
        // markers.
        if (liveTrackData.size > 0) {
            dynamicVehicleData.clear()
            dynamicVehicleData.addAll(liveTrackData)
            updateVehicleMarkers()
        } else {
            clearMarkers()
            // A status filter draws from dynamicVehicleData, so it is emptied too.
            dynamicVehicleData.clear()
        }
    }

    private fun showVehicleList(vehicleIds: ArrayList<String>) {
        // Builds the sheet from the liveTrackData entries whose id, as a string, is in vehicleIds.
        // For ids "12" and "40" and vehicles 12 and 15, the sheet shows vehicle 12 and a total of
        // 1. An empty id list shows nothing.
        if (vehicleIds.isNotEmpty()) {
            var list = ArrayList<LiveTrackingItem>()
            for (vehicle in liveTrackData) {
                if (vehicleIds.contains(vehicle.vehicleId.toString())) {
                    list.add(vehicle)
                }
            }
            vehicleListBinding.tvTotal.text = getString(R.string.total) + " - ${list.size}"
            vehicleListAdapter.setItems(list)
            vehicleListSheet.show()
        }
    }

    private fun showTrackingSettings() {
        // Shows the enabled layout with its checkboxes loaded from the stored options. Tapping a
        // row flips its checkbox, and Apply or Cancel are handled in onClick.
        bindingDialogLayout.layoutDisabled.root.visibility = View.GONE
        bindingDialogLayout.layoutEnabled.root.visibility = View.VISIBLE
        bindingDialogLayout.layoutEnabled.tvEnabled.visibility = View.VISIBLE
        bindingDialogLayout.layoutEnabled.cbOption1.isChecked = prefs.option1()
        bindingDialogLayout.layoutEnabled.cbOption2.isChecked = prefs.option2()
        bindingDialogLayout.layoutEnabled.rowOption1.setOnClickListener { bindingDialogLayout.layoutEnabled.cbOption1.isChecked = !bindingDialogLayout.layoutEnabled.cbOption1.isChecked }
        bindingDialogLayout.layoutEnabled.rowOption2.setOnClickListener { bindingDialogLayout.layoutEnabled.cbOption2.isChecked = !bindingDialogLayout.layoutEnabled.cbOption2.isChecked }
        bindingDialogLayout.layoutEnabled.btnApplySetting.setOnClickListener(this)
        bindingDialogLayout.layoutEnabled.btnCancelSetting.setOnClickListener(this)
        trackingDialog.show()
    }

    private fun loadMapTypes() {
        // Parses the stored map-type JSON; a null result or an empty type list leaves everything
        // unchanged.
        val response = Gson().fromJson(prefs.mapTypesJson(), MapTypeBean::class.java)
        if (response != null && response.types.size > 0) {
            val list = ArrayList<MapTypeBean.TypesEntity>()
            var selectedIndex = 0
            // A stored type of 0 means none has been chosen, so the first type is stored and index
            // 0 selected. Otherwise the matching id's index is selected; for example ids 3, 5, 9
            // with 5 stored give index 1. With no match, the index stays 0 and the stored type is
            // kept.
            if (prefs.mapType() == 0) {
                prefs.setMapType(response.types[0].typeId)
                list.addAll(response.types)
            } else {
                for (i in response.types.indices) {
                    if (response.types[i].typeId == prefs.mapType()) {
                        prefs.setMapType(response.types[i].typeId)
                        selectedIndex = i
                    }
                    list.add(response.types[i])
                }
            }
            refreshMap()
            // select is called before setItems fills the adapter.
            mapSelectionAdapter.select(selectedIndex)
            mapSelectionAdapter.setItems(list)
        }
    }

    private fun loadGeofenceData() {
        // Nothing happens while the first option is off.
        if (prefs.option1()) {
            // Geofences are parsed and drawn once per fragment; a stored "[]" marks an empty list
            // and skips parsing.
            if (!hasLoadedGeofences && !prefs.geofenceJson().equals("[]", ignoreCase = true)) {
                val listType = object : TypeToken<ArrayList<GeofenceDataBean>>() {}.type
                val geofenceList = Gson().fromJson<ArrayList<GeofenceDataBean>>(prefs.geofenceJson(), listType)
                drawGeofences(geofenceList)
                hasLoadedGeofences = true
            }
            setGeofenceVisible(prefs.option1())
        }
    }

    override fun onMapReady() {
        // Data that arrived before the map was ready is drawn now.
        if (liveTrackData.size > 0) {
            updateVehicleMarkers()
        }

        // Marker taps open the detail screen; the cast to LiveTrackingItem throws for any other
        // type.
        setVehicleClickListener { vehicle ->
            startActivity(
                Intent(requireContext(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", vehicle as LiveTrackingItem)
            )
        }

        // A set of vehicle ids from the map opens the list sheet for them.
        setVehicleFilterListener { vehicleIds ->
            showVehicleList(vehicleIds)
        }

        // Sets the sheet row click handler again; unlike the one in setupVehicleSheet, this one
        // does not dismiss the sheet.
        vehicleListAdapter.setOnItemClickListener { vehicle ->
            startActivity(
                Intent(requireActivity(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", vehicle)
            )
        }

        loadGeofenceData()

        // Starts false here; onLocateClick and onLocateResult set it to true.
        locateRequested = false
        binding.btnLocateMe.setOnClickListener { v -> onLocateClick(v) }

        // Observed only after the map is ready, so locate calls from the shared result run only
        // once a map exists.
        locateMeViewModel.locateResult().observe(viewLifecycleOwner) { locate ->
            onLocateResult(locate)
        }
        // Map types load last, and loadMapTypes calls refreshMap so the stored type is applied.
        loadMapTypes()
    }
}
