/*
 * Lists vehicle statuses for the status named in the arguments, or temperature readings when the
 * isTempReport argument is set, with text filtering, pull-to-refresh and a tap that opens a
 * single-vehicle view. onViewCreated reads the arguments, picks the report code and wires the
 * adapter, search field and refresh gesture. onResume and onRefresh then call loadReport, which
 * shows the progress bar and asks StatusViewModel to fetch. Results arrive through statusData,
 * observed against the view lifecycle, which hides the progress bar and either updates the adapter
 * or shows an error. When the statusKey argument is true, the host activity's action bar stays
 * hidden for as long as this view exists.
 */
package dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.StatusResult
import app.prefs.AppUtils
import app.prefs.ExtraKeys
import app.prefs.GpsUtils
import app.ui.adapter.StatusAdapter
import app.ui.common.BaseAdapter
import app.ui.common.BaseFragment
import app.viewmodel.StatusViewModel
import com.taltator.crystalgps.vts.BuildConfig
import com.taltator.crystalgps.vts.R
import app.ui.binding.DashboardDetailBinding
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.flitrack.vts.models.ObjectStatusItem
import androidx.core.content.res.ResourcesCompat

/**
 * The fragment is its own TextWatcher for the search field and its own refresh listener for the
 * swipe layout.
 */
class StatusListFragment : BaseFragment<DashboardDetailBinding>(StatusListFragmentInflater),
    TextWatcher,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation; its statusData is
     * observed again in each onViewCreated.
     */
    private val viewModel: StatusViewModel by viewModels()
    private var adapter: StatusAdapter? = null
    /**
     * Set from the isTempReport argument; it switches the adapter mode, the title and the report
     * code, and turns off item taps.
     */
    private var tempReport = false
    private var hideToolbar = false
    /**
     * Status value sent with every fetch; it defaults to TOTAL when there are no arguments or no
     * status string.
     */
    private var status = ""
    /**
     * Set in onViewCreated to one of two codes depending on tempReport, and onViewCreated always
     * runs before onResume reads it.
     */
    private var reportCode = ""
    private var openEnabled = true

    /**
     * The companion object doubles as the binding inflater passed to BaseFragment.
     */
    companion object StatusListFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> DashboardDetailBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
            DashboardDetailBinding.inflate(inflater, container, attach)
    }

    /**
     * Passed with LocationLabel to adapter.setLabels, giving the adapter the vehicle number and
     * location of each item.
     */
    object VehicleNumberLabel : BaseAdapter.ItemLabel<ObjectStatusItem> {
        override fun getLabel(item: ObjectStatusItem) = item.vehicleNumber
    }

    object LocationLabel : BaseAdapter.ItemLabel<ObjectStatusItem> {
        override fun getLabel(item: ObjectStatusItem) = item.location
    }

    /**
     * Restores the action bar before the view goes away, but only if this fragment hid it; the
     * host must be a MainActivity, or the cast and !! throw.
     */
    override fun onDestroyView() {
        if (hideToolbar) (activity as MainActivity?)!!.setActionBarHidden(false)
        super.onDestroyView()
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Loads on every resume, so returning to the screen fetches the list again; with no connection
     * only the no-internet message is shown.
     */
    override fun onResume() {
        super.onResume()
        if (isConnected) {
            if (openEnabled) {
                loadReport("Open", reportCode, "Overview", 0, prefs.trackingDeviceSlots())
            } else {
                loadReport(null, null, null,
                    0, null)
            }
        } else {
            showNoInternet()
        }
    }

    /**
     * Filters on every keystroke; when the filter reports zero matches for non-empty text, the
     * label shows the no-match prefix followed by the highlighted query. For a 15-character prefix
     * and the query "abc", highlightMatch marks characters 15 to 18.
     */
    override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
        adapter?.filter?.filter(query.toString()) { count ->
            if (count == 0 && query.toString() != "") {
                val text = getString(R.string.no_match_found_for) + " "
                binding.txtNoDataAvailable.text = text
                highlightMatch("$text$query", text.length, text.length + query.length)
                binding.txtNoDataAvailable.visibility = View.VISIBLE
            } else {
                binding.txtNoDataAvailable.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchLayout.edSearch.addTextChangedListener(this)
        // True only when arguments exist and carry statusKey set to true.
        hideToolbar = arguments != null && requireArguments().getBoolean(ExtraKeys.statusKey, false)

        if (hideToolbar) {
            (activity as MainActivity?)!!.setActionBarHidden(true)
        }
        binding.txtNoDataAvailable.visibility = View.GONE
        binding.swipeRefresh.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources, R.color.mapBlue, null
            ), ResourcesCompat.getColor(
                resources, R.color.mapGreen, null
            ), ResourcesCompat.getColor(resources, R.color.mapYellow, null)
        )
        binding.swipeRefresh.setOnRefreshListener(this)

        // A failure while reading the arguments is only printed, and status and tempReport keep
        // their earlier values.
        try {
            status = if (arguments != null) requireArguments().getString("status") ?: "TOTAL" else "TOTAL"
            tempReport = if (arguments != null) requireArguments().getBoolean(
                "isTempReport", false
            ) else false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The adapter is built after tempReport is read because its mode is fixed when it is
        // constructed.
        adapter = StatusAdapter(requireContext(), tempReport)
        binding.rvDashboardDetail.adapter = adapter
        binding.rvDashboardDetail.layoutManager = LinearLayoutManager(requireContext())
        adapter?.setLabels(VehicleNumberLabel, LocationLabel)

        if (tempReport) {
            setToolbarTitle(getString(R.string.TEMPERATURE_REPORT))
            reportCode = "1611"
        } else {
            setToolbarTitle(getString(R.string.VEHICLE_STATUS))
            reportCode = "1243"
        }
        setupItemClick()
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // results never reach a stale binding; every result, success or error, hides the progress
        // bar.
        viewModel.statusData.observe(viewLifecycleOwner) { result ->
            binding.pbDD.visibility = View.GONE
            when (result) {
                is StatusResult.Success -> adapter?.updateItems(result.data)
                is StatusResult.Error -> showError(getString(R.string.oops_something_wrong_server))
            }
        }
    }

    /**
     * Hides the keyboard and reloads with the Reset sort value; the swipe spinner is stopped at
     * once, so only pbDD shows progress during the reload.
     */
    override fun onRefresh() {
        AppUtils.hideKeyboard(
            activity, binding.searchLayout.edSearch
        )
        if (isConnected) {
            loadReport("Reset", reportCode, "Overview", 0, prefs.trackingDeviceSlots())
        } else {
            showNoInternet()
        }
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Shows the progress bar and passes the fragment's status and tempReport along with the given
     * values to fetchStatus. Only the statusData observer hides the bar, so if fetchStatus throws
     * here the bar stays visible.
     */
    private fun loadReport(
        sort: String?, reportCode: String?,
        tab: String?, openListSize: Int, trackingDeviceSlots: String?
    ) {
        binding.pbDD.visibility = View.VISIBLE
        try {
            // A non-empty sort tag is sent only for the INACTIVE status in builds whose
            // application id contains the given text; every other case sends an empty tag.
            val sortTag = if (status.equals("INACTIVE", ignoreCase = true)
                && BuildConfig.APPLICATION_ID.contains("examplefleetclient")
            ) "mapgen" else ""

            viewModel.fetchStatus(
                status, tempReport, sortTag,
                sort, reportCode, tab, openListSize, trackingDeviceSlots
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideKeyboard() {
        try {
            val imm =
                requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            // Any failure here, such as requireContext throwing after the fragment is detached, is
            // only printed.
            imm.hideSoftInputFromWindow(binding.searchLayout.edSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the prefix that onTextChanged has just set with the full str, colouring and bolding
     * the characters from start to end.
     */
    private fun highlightMatch(str: String, start: Int, end: Int) {
        val spannable = Spannable.Factory.getInstance().newSpannable(str)
        val styleSpan = StyleSpan(Typeface.BOLD)
        val colorSpan = ForegroundColorSpan(-0x10000)
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.txtNoDataAvailable.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    private fun setupItemClick() {
        // Item clicks are enabled only when one of these codes is present
        if (ExtraKeys.allowedCodes.contains("1475") || ExtraKeys.allowedCodes.contains("2032")) {
            // A tap acts only for non-temperature lists while GpsUtils reports enabled; any other
            // tap is ignored without a message.
            adapter!!.setOnItemClickListener { _, model: ObjectStatusItem ->
                if (!tempReport && GpsUtils.isEnabled(
                        requireContext()
                    )
                ) {
                    // Rows whose status contains NODATA show a message instead of opening the
                    // single-vehicle view.
                    if (!model.vehicleStatus.contains("NODATA")) {
                        hideKeyboard()
                        prefs.resetSelection()
                        val vehicle = LiveTrackingItem()
                        vehicle.vehicleNumber = model.vehicleNumber
                        vehicle.vehicleId = model.vehicleId
                        vehicle.lat = model.lat.toDouble()
                        vehicle.lon = model.lon.toDouble()
                        vehicle.insertedTime = model.dataReceiveTime
                        vehicle.vehicleType = model.vehicleType
                        vehicle.vehicleStatus = model.vehicleStatus
                        // The built LiveTrackingItem is attached to the intent under the
                        // openTooltipModel key.
                        startActivity(
                            Intent(requireContext(),
                                SingleVehicleActivity::class.java)
                                .putExtra("openTooltipModel", vehicle)
                        )
                        prefs.setPendingRequest("")
                    } else {
                        showError(getString(R.string.no_data))
                    }
                }
            }
        }
    }
}
