/*
 * Shows a fuel-level line chart for one vehicle over a chosen date range. On view creation it sets
 * today's range, builds a vehicle-picker dialog and requests the vehicle list through a Retrofit
 * callback, which opens the picker once the list arrives. Picking a vehicle or a new range calls
 * loadChartData, which fetches points through an RxJava request and passes them to plotChartData
 * to build the axis labels, the Y maximum and a single line data set. Tapping a point fills the
 * tooltip views from the FuelGraphData stored on that Entry. The calendar menu opens the date
 * picker only after a vehicle has been chosen.
 */
package app.report

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import adapter.VehicleListAdapter
import api.ApiResponse
import api.ApiResult
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.FuelGraphData
import com.taltator.flitrack.vts.models.VehicleItem
import app.ui.common.BaseAdapter.Extractor
import app.ui.common.BaseFragment
import app.ui.common.DateRangePicker
import databinding.DialogTrackingSettingBinding
import databinding.FragmentFuelGraphBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.prefs.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Displays fuel consumption history as a line chart and allows filtering by vehicle and date range.
 */
class FuelGraphFragment :
    BaseFragment<FragmentFuelGraphBinding>(FragmentFuelGraphBinding::inflate),
    DateRangePicker.Listener {

    /**
     * Created in setupViews and reused for every range change; its range is reset from
     * fromCalendar and toCalendar before each show.
     */
    private lateinit var dateTimePicker: DateRangePicker

    // Vehicle selection state
    private var selectedVehicleId = 0
    /**
     * Overwritten by every row of the vehicle list response, so it holds the last row's
     * SPEED_UNIT. The part before "/" is reused as the distance unit, e.g. "km/h" gives "km".
     */
    private var speedUnit = "km/h"
    /**
     * The full, unfiltered list; the adapter is refilled from it whenever the dialog opens or the
     * search text becomes empty.
     */
    private val vehicleList = ArrayList<VehicleItem>()
    private lateinit var objectAdapter: VehicleListAdapter
    /**
     * A single dialog created in setupViews and reused on each opening; it shows the vehicle list
     * section of the shared layout.
     */
    private lateinit var filterDialog: AlertDialog
    private lateinit var dialogBinding: DialogTrackingSettingBinding

    // Date formats and the selected date range
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * Used for the first X label and for any point that falls on a different day from the point
     * before it.
     */
    private lateinit var xDateFormat: SimpleDateFormat
    /**
     * Built from the user's time pattern; used for labels of points on the same day as their
     * predecessor.
     */
    private lateinit var xTimeFormat: SimpleDateFormat
    /**
     * Both calendars are created once in setupViews and afterwards only changed in place, so the
     * picker, the range text and the requests all read the same objects.
     */
    private lateinit var fromCalendar: Calendar
    private lateinit var toCalendar: Calendar

    /**
     * Called when date range changes.
     * Updates stored calendars and reloads chart data.
     */
    override fun onDateRangeSelected(calFrom: Calendar, calTo: Calendar) {
        // The instants are copied into the existing calendars rather than replacing the objects,
        // so the fragment's calendars keep their own settings.
        dateTimePicker.dismiss()
        fromCalendar.timeInMillis = calFrom.timeInMillis
        toCalendar.timeInMillis = calTo.timeInMillis
        setDateRangeText(
            AppUtils.formatDateRange(requireContext(), fromCalendar, toCalendar)
        )
        // Range changes send "Filter" as the report type, while picking a vehicle sends "Open".
        loadChartData("Filter")
    }

    override fun onRetry() {}

    override fun dismissDateTimePicker() {
        dateTimePicker.dismiss()
    }

    /**
     * The vehicle selection item is made visible explicitly; the calendar item comes from the same
     * menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu)
        menu.findItem(R.id.menu_vehicle_selection).isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Handles toolbar actions for vehicle selection and date picker.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches fall through to the superclass result, so this method does not itself mark
        // the item as handled.
        when (item.itemId) {

            R.id.menu_vehicle_selection -> {
                showVehicleFilterDialog()
            }

            R.id.menu_calendar -> {
                // Zero means no vehicle has been picked yet, and chart requests need a vehicle id.
                if (selectedVehicleId > 0) {
                    // Re-seeds the picker with the current range so that it opens on what the
                    // chart shows.
                    dateTimePicker.setRange(fromCalendar, toCalendar)
                    dateTimePicker.show()
                } else {
                    showError(getString(R.string.please_select_vehicle_first))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called after fragment's view is created.
     * Initializes toolbar, chart, and date range picker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        setToolbarTitle(getString(R.string.FUEL_GRAPH))

        setupViews()
    }

    /**
     * Initializes default dates, the vehicle dialog and chart formatting.
     */
    private fun setupViews() {

        // Default date range: today 00:00 – today 23:59
        toCalendar = AppUtils.getCalendar(requireContext())
        // Only the day part reaches the server, because dateFormat is "dd-MM-yyyy". The times
        // matter only for the picker and the range text.
        toCalendar.set(Calendar.HOUR_OF_DAY, 23)
        toCalendar.set(Calendar.MINUTE, 59)
        toCalendar.set(Calendar.SECOND, 0)

        fromCalendar = AppUtils.getCalendar(requireContext())
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0)
        fromCalendar.set(Calendar.MINUTE, 0)
        fromCalendar.set(Calendar.SECOND, 0)

        // A day-only format for request dates, so a single-day range sends identical start and end
        // strings.
        dateFormat = AppUtils.getDateFormat(requireContext(), "dd-MM-yyyy")
        AppUtils.getDateFormat(
            requireContext(),
            "${prefs.datePattern()} ${prefs.timePattern()}"
        )

        // The dialog is created empty and receives its content view from dialogBinding below.
        filterDialog = AlertDialog.Builder(requireContext(), R.style.AlerDialogTheme).create()

        dialogBinding = DialogTrackingSettingBinding.inflate(layoutInflater)
        filterDialog.setView(dialogBinding.root)
        // The shared dialog layout holds two sections, and only the vehicle list is shown here.
        dialogBinding.layTrackingSetting.root.visibility = View.GONE
        dialogBinding.layVehicleList.root.visibility = View.VISIBLE

        objectAdapter = VehicleListAdapter(false)
        // Supplies each item's vehicle name as its label.
        objectAdapter.setNameExtractor(VehicleNameExtractor())
        // Picking a vehicle retitles the toolbar, shows the current range and stores the id. It
        // then loads that vehicle's chart and closes the dialog.
        objectAdapter.setOnItemClickListener {
            setToolbarTitle(it.vehicleName)

            setDateRangeText(
                AppUtils.formatDateRange(requireContext(), fromCalendar, toCalendar)
            )

            // This must be set before loadChartData, which reads it for the request.
            selectedVehicleId = it.vehicelId

            loadChartData("Open")
            filterDialog.dismiss()
        }

        // The vehicle list is requested only here, so without a network connection at this point
        // the picker stays empty.
        if (isInternetAvailable()) {
            loadVehicleList()
        } else {
            showNoNetwork()
        }

        // X-axis formatters
        xDateFormat = SimpleDateFormat("dd-MM-yy", Locale.ENGLISH)
        // The ENGLISH locale keeps label digits fixed whatever the device locale is.
        xTimeFormat = SimpleDateFormat(prefs.timePattern(), Locale.ENGLISH)

        // Each Entry carries its FuelGraphData, set in updateDataSet, so the cast recovers the
        // full record for the tooltip views.
        binding.fuelChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry, h: Highlight) {

                val fuelGraphData = e.data as FuelGraphData

                binding.tvFuel.text = fuelGraphData.fuel
                binding.tvFuelPercentage.text = "( ${fuelGraphData.fuelPercentage} %)"
                binding.tvFuelTime.text = fuelGraphData.time

                binding.tooltipVoltage.tvFuelTooltipValue.text = "${fuelGraphData.voltage} V"

                // speedUnit holds the value set by the last vehicle list response, or "km/h" if no
                // row has set it.
                binding.tooltipSpeed.tvFuelTooltipValue.text = "${fuelGraphData.speed} $speedUnit"

                // split("/")[0] takes the distance unit from the speed unit. A unit without a
                // slash, such as "mph", is used whole.
                binding.tooltipDistance.tvFuelTooltipValue.text = "${fuelGraphData.distance} ${speedUnit.split("/")[0]}"

                // The ignition row appears only for records flagged ignitionAttach. An ignition
                // value of 0 shows "off" and any other value shows "on".
                if (fuelGraphData.ignitionAttach) {
                    binding.tooltipIgnition.root.visibility = View.VISIBLE
                    binding.tooltipIgnition.tvFuelTooltipValue.text = getString(
                        if (fuelGraphData.ignition == 0) R.string.off else R.string.on
                    )
                } else {
                    binding.tooltipIgnition.root.visibility = View.GONE
                }
            }

            override fun onNothingSelected() {}
        })

        // The marker is drawn at the highlighted point; chartView gives it the chart it draws
        // within.
        val markerView = FuelMarkerView(requireContext(), R.layout.custom_marker_view)
        markerView.chartView = binding.fuelChart
        binding.fuelChart.marker = markerView
        binding.fuelChart.legend.isEnabled = false
        // An empty no-data text leaves tvNoChartData as the only empty-state message.
        binding.fuelChart.setNoDataText("")
        // The picker shows days only, so no date or time parts need hiding.
        dateTimePicker = DateRangePicker(requireContext(), false)


        // Seeds the picker with today's default range.
        dateTimePicker.setRange(fromCalendar,toCalendar)


        // Registers this fragment as the picker's listener; onDateRangeSelected and
        // dismissDateTimePicker are the callbacks it receives.
        dateTimePicker.showForResult(this, 31)
    }

    /**
     * Opens vehicle selection dialog and handles search filtering.
     */
    private fun showVehicleFilterDialog() {

        // The adapter is attached on each opening, and clearing the search text drops any earlier
        // query.
        dialogBinding.layVehicleList.rvVehicles.adapter = objectAdapter
        dialogBinding.layVehicleList.etVehicleSearch.setText("")
        // A non-empty query filters the adapter asynchronously, and its callback swaps the list
        // for the no-vehicles message when nothing matches. An empty query restores the full list.
        dialogBinding.layVehicleList.etVehicleSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The query is lowercased with ENGLISH rules so the case mapping does not depend
                // on the device locale.
                val filterValue =
                    dialogBinding.layVehicleList.etVehicleSearch.text.toString().lowercase(Locale.ENGLISH)

                // While no vehicles are loaded, typing changes nothing.
                if (vehicleList.size > 0) {
                    if (!filterValue.equals("", ignoreCase = true)) {
                        // The callback receives the number of matches; zero hides the list and
                        // shows the message instead.
                        objectAdapter.filter.filter(filterValue) { filterResultsCount ->
                            dialogBinding.layVehicleList.rvVehicles.visibility = View.VISIBLE
                            dialogBinding.layVehicleList.tvNoVehicles.visibility = View.GONE

                            if (filterResultsCount == 0) {
                                dialogBinding.layVehicleList.rvVehicles.visibility = View.GONE
                                dialogBinding.layVehicleList.tvNoVehicles.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        objectAdapter.setItems(vehicleList)
                        dialogBinding.layVehicleList.rvVehicles.visibility = View.VISIBLE
                        dialogBinding.layVehicleList.tvNoVehicles.visibility = View.GONE
                    }
                }

            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // The full list is shown on every opening, whatever the last filter was.
        objectAdapter.setItems(vehicleList)
        filterDialog.show()
    }

    /**
     * Loads available vehicle list from server.
     */
    private fun loadVehicleList() {

        // Resets the search box and empties both the adapter and the backing list, so a reload
        // does not duplicate rows.
        AppUtils.hideKeyboard(requireContext(), dialogBinding.layVehicleList.etVehicleSearch)
        dialogBinding.layVehicleList.etVehicleSearch.setText("")
        dialogBinding.layVehicleList.etVehicleSearch.clearFocus()

        dialogBinding.layVehicleList.tvNoVehicles.visibility = View.GONE
        objectAdapter.clear()
        vehicleList.clear()

        // The spinner stays visible until one of the callbacks hides it.
        dialogBinding.layVehicleList.pbVehicles.visibility = View.VISIBLE


        try {
            // Only the user id and the API key vary between calls; the other arguments are fixed
            // values.
            val call = apiService.requestList(
                "getVehicleList",
                prefs.userId(),
                "FuelCalibration",
                "Open",
                "1453",
                "Overview",
                0,
                prefs.apiKey()
            )

            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so they update views directly.
            call.enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    try {
                        // The stored vehicle selection is cleared on every response, before its
                        // status is checked.
                        prefs.setVehicleSelection("")
                        dialogBinding.layVehicleList.pbVehicles.visibility = View.INVISIBLE
                        val res = response.body()
                        // Only a non-null body with status "SUCCESS" is parsed; anything else
                        // shows a server error. A null rows list skips both the loop and the empty
                        // message but still opens the dialog.
                        if (res != null && (res.status == "SUCCESS")) {
                            val rows = res.rows
                            if (rows != null) {
                                if (rows.size > 0) {
                                    dialogBinding.layVehicleList.tvNoVehicles.visibility = View.GONE
                                    for (row in rows) {

                                        // Each row is read as JSON by key. A missing or
                                        // non-numeric field throws into the catch below, the rows
                                        // read so far stay in vehicleList, and the dialog is not
                                        // opened.
                                        val vehicelId = row["VEHICLEID"].asInt
                                        val vname = row["VEHICLENO"].asString
                                        speedUnit = row["SPEED_UNIT"].asString
                                        val item = VehicleItem()
                                        item.vehicelId = vehicelId
                                        item.vehicleName = vname
                                        vehicleList.add(item)
                                    }
                                } else {
                                    dialogBinding.layVehicleList.tvNoVehicles.visibility = View.VISIBLE
                                }
                            }
                            // The dialog opens automatically once the list has loaded, even when
                            // the list is empty.
                            showVehicleFilterDialog()
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On a network or conversion failure the spinner is hidden and a server error is
                // shown.
                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    dialogBinding.layVehicleList.pbVehicles.visibility = View.GONE
                    showError(getString(R.string.oops_something_wrong_server))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Initiates network request to fetch chart data for selected vehicle and date range.
     */
    private fun loadChartData(fuelReportType: String) {
        // Without a network connection no request is made, and the chart keeps its previous
        // contents.
        if (isInternetAvailable()) {
            showLoading(true)
            // Both ends are sent as day strings only.
            val startDate = dateFormat.format(fromCalendar.time)
            val endDate = dateFormat.format(toCalendar.time)

            // Clears the tooltip values of any earlier highlight while the new data loads.
            resetTooltipValues()

            // The request runs on the IO scheduler, and results are observed on the main thread
            // because the handlers update views.
            apiService.request(
                "getChartData",
                selectedVehicleId, prefs.userId(), startDate, endDate, fuelReportType, "0",
                "Overview", 0, prefs.apiKey()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<FuelGraphData>>> {
                    // The Disposable is not kept, so the subscription is not cancelled when the
                    // view goes away.
                    override fun onSubscribe(d: Disposable) {}

                    // Errors hide the chart and show the empty message.
                    override fun onError(e: Throwable) {
                        showLoading(false)
                        binding.fuelChart.visibility = View.GONE
                        binding.tvNoChartData.visibility = View.VISIBLE
                        Log.e("res", "" + e)
                    }

                    override fun onNext(response: ApiResponse<ArrayList<FuelGraphData>>) {
                        showLoading(false)
                        // The chart is shown first; the empty and failure branches below hide it
                        // again.
                        binding.fuelChart.visibility = View.VISIBLE
                        binding.tvNoChartData.visibility = View.GONE
                        if (response.success) {
                            val entries = response.data
                            // A null data list leaves the chart visible with whatever it already
                            // held.
                            if (entries != null) {
                                if (entries.size > 0) {
                                    plotChartData(entries)
                                } else {
                                    // An empty result clears the data and the zoom before hiding
                                    // the chart.
                                    binding.fuelChart.clear()
                                    binding.fuelChart.removeAllViews()
                                    binding.fuelChart.invalidate()
                                    binding.fuelChart.fitScreen()
                                    binding.fuelChart.visibility = View.GONE
                                    binding.tvNoChartData.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            binding.fuelChart.visibility = View.GONE
                            binding.tvNoChartData.visibility = View.VISIBLE
                            showLoadError()
                        }
                    }

                    override fun onComplete() {}
                })

        } else {

            showNoNetwork()
        }
    }

    /**
     * Updates Y and X axis with fetched data.
     */
    private fun plotChartData(dataList: ArrayList<FuelGraphData>) {
        // In this chart library, clear() drops the chart's data, so the updateDataSet call below
        // always builds a new styled set.
        binding.fuelChart.clear()
        binding.fuelChart.removeAllViews()
        binding.fuelChart.invalidate()
        binding.fuelChart.fitScreen()

        val timeLabels = ArrayList<String>()
        // The first label is always a date. Later points show a time when they fall on the same
        // day as the point before, and otherwise a date. For example, 23:50 and 23:55 followed by
        // 00:05 the next day give date, time, date.
        for (i in dataList.indices) {
            val label: String = if (i == 0) {
                val cal = Calendar.getInstance()
                // timeMillis is a string that must parse as a Long; toLong throws otherwise.
                cal.timeInMillis = dataList[i].timeMillis.toLong()
                xDateFormat.format(cal.timeInMillis)
            } else {
                formatTimeLabel(dataList[i - 1].timeMillis, dataList[i].timeMillis)
            }

            timeLabels.add(label)
        }

        val xAxis: XAxis = binding.fuelChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps at most one label per index, matching the list given to
        // IndexAxisValueFormatter.
        xAxis.granularity = 1f
        // Entry x values are list indices (see updateDataSet), so the formatter maps index i to
        // timeLabels[i].
        xAxis.valueFormatter = IndexAxisValueFormatter(timeLabels)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorEditText))
        xAxis.textSize = 10.5f


        val leftAxis: YAxis = binding.fuelChart.axisLeft
        // The minimum is recalculated from the data, while the maximum is pinned to the largest
        // fuel value.
        leftAxis.resetAxisMinimum()
        // Labels are rounded to whole litres, e.g. 12.6 shows as "13 L".
        leftAxis.valueFormatter = IAxisValueFormatter { value, _ ->
            "${value.roundToInt()} L"
        }
        leftAxis.setDrawGridLines(true)
        // With the top of the axis equal to the highest reading, the peak of the line touches the
        // top edge.
        leftAxis.axisMaximum = findMaxFuel(dataList)
        leftAxis.granularity = 1f
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorEditText))
        leftAxis.textSize = 10.5f
        leftAxis.isGranularityEnabled = true

        binding.fuelChart.axisRight.isEnabled = false

        updateDataSet(dataList)
        // Both axes animate over 2500 ms.
        binding.fuelChart.animateX(2500)
        binding.fuelChart.animateY(2500)
        // Zooming in stops at a minimum of 3 x-units visible.
        binding.fuelChart.setVisibleXRangeMinimum(3f)
        binding.fuelChart.description = null
    }

    /**
     * Finds the maximum fuel value
     */
    private fun findMaxFuel(entries: ArrayList<FuelGraphData>): Float {
        // Returns the largest fuel reading parsed as a Float. A fuel string that does not parse
        // throws NumberFormatException.
        var maxFuel = Float.MIN_VALUE
        for (i in entries.indices) {
            if (entries[i].fuel.toFloat() > maxFuel) {
                maxFuel = entries[i].fuel.toFloat()
            }
        }
        Log.e("MAX", "" + maxFuel)
        return maxFuel
    }

    /**
     * Updates LineDataSet with new entries.
     */
    private fun updateDataSet(entries: ArrayList<FuelGraphData>) {
        // x is the list index and y is the parsed fuel. The record itself is stored as the Entry's
        // data for the tooltip.
        val listData: MutableList<Entry> = ArrayList()
        for (k in entries.indices) {
            val yVal = entries[k].fuel.toFloat()
            listData.add(Entry(k.toFloat(), yVal, entries[k]))

        }
        // If a data set already exists, its values are swapped in place so its styling is kept;
        // otherwise a new styled set is built.
        if (binding.fuelChart.data != null &&
            binding.fuelChart.data.dataSetCount > 0
        ) {
            val set = binding.fuelChart.data.getDataSetByIndex(0) as LineDataSet
            set.values = listData
            binding.fuelChart.data.notifyDataChanged()
            binding.fuelChart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(listData, "")
            // Draws the line only, with no value labels and no point circles.
            set.setDrawValues(false)
            set.setDrawCircles(false)
            set.lineWidth = 1f
            // Dashes 10 long with gaps of 10, starting at phase 0.
            set.enableDashedLine(10f, 10f, 0f)
            set.color = Color.parseColor("#E8AD0E")
            set.setCircleColor(Color.parseColor("#4986F7"))
            set.highLightColor = Color.parseColor("#994986F7")
            set.circleRadius = 1f
            set.circleHoleRadius = 3f
            set.setDrawCircleHole(false)
            set.valueTextSize = 9f
            // Fills the area under the line.
            set.setDrawFilled(true)
            // The chart library supports drawable fills only from API 18 on; older devices get a
            // solid black fill instead.
            if (Utils.getSDKInt() >= 18) {
                val drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_fuel_graph)
                set.fillDrawable = drawable
            } else {
                set.fillColor = Color.BLACK
            }
            val dataSets: ArrayList<ILineDataSet> = ArrayList()
            dataSets.add(set)


            val data = LineData(dataSets)
            binding.fuelChart.setData(data)


        }
    }

    /**
     * Formats X-axis label based on whether two consecutive points fall on the same day.
     */
    private fun formatTimeLabel(prevTime: String, currentTime: String): String {
        // Compares calendar days through their formatted dd-MM-yyyy strings. For example, 10:00
        // and 18:00 on the same day match, so the later point is labelled with its time.
        val sdfDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val calPrev = Calendar.getInstance().apply { timeInMillis = prevTime.toLong() }
        val calCurr = Calendar.getInstance().apply { timeInMillis = currentTime.toLong() }
        val isSameDay = sdfDate.format(calPrev.time) == sdfDate.format(calCurr.time)
        return if (isSameDay) {
            xTimeFormat.format(calCurr.time)
        } else {
            xDateFormat.format(calCurr.time)
        }
    }


    /**
     * Placeholder values shown until a point is selected; the units follow speedUnit in the same
     * way as the selection listener.
     */
    private fun resetTooltipValues() {
        binding.tvFuel.text = "0.0"
        binding.tvFuelPercentage.text = "( 0.0% )"
        binding.tvFuelTime.text = "--"

        binding.tooltipVoltage.tvFuelTooltipValue.text = "0.0 V"
        binding.tooltipSpeed.tvFuelTooltipValue.text = "0 $speedUnit"
        binding.tooltipDistance.tvFuelTooltipValue.text = "0.0 ${speedUnit.split("/")[0]}"
        binding.tooltipIgnition.tvFuelTooltipValue.text = getString(R.string.na)
    }

    /**
     * Gives the adapter each vehicle's name as its label.
     */
    private class VehicleNameExtractor : Extractor<VehicleItem> {
        override fun getLabel(item: VehicleItem): String {
            return item.vehicleName
        }
    }

    private class FuelMarkerView(
        context: Context?,
        layoutResource: Int
    ) : MarkerView(context, layoutResource) {

        /**
         * Moves the marker left by half its width and up by half its height, centring it on the
         * point. For example, a 200×100 marker is offset by (-100, -50).
         */
        override fun getOffset(): MPPointF {
            return MPPointF(
                (-(width / 2)).toFloat(), (-height).toFloat() / 2
            )
        }
    }
}
