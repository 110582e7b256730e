package app.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import api.ApiResult
import app.prefs.AppUtils
import app.ui.adapter.ReportAdapter
import app.ui.common.BaseFragment
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DefaultItem
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.Constants

/**
 * A report over a range of days: asks the server's command for the rows of the range chosen
 * (of the vehicle in the arguments, if one is), and lists them, or the no-data text.
 */
abstract class RangeReportFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val action: String,
    private val title: Int
) : BaseFragment<VB>(inflate) {

    protected abstract val rangeView: DateRangeSelectView
    /**
     * Null when the screen has no list; show still fills the adapter, but nothing displays it.
     */
    protected open val list: RecyclerView? get() = null
    protected abstract val noData: View

    /** The one vehicle to report on; null: all the user's vehicles. */
    protected var vehicleId: String? = null

    /** The vehicle status to report on; null: any. */
    protected open val status: String? get() = null

    val adapter = ReportAdapter()
    private var disposable: Disposable? = null

    /** The rows a row of the server's answer is shown as in the list. */
    protected open fun rows(row: JsonObject): List<Pair<ReportAdapter.Kind<*>, JsonObject>> = emptyList()

    /** Shows the server's rows; false: there are none. */
    protected open fun show(data: List<JsonObject>): Boolean {
        // One server row may become none, one or many list rows. The default rows gives none, so a
        // screen that overrides neither rows nor show always gets the no-data view.
        val rows = data.flatMap { rows(it) }
        adapter.setRows(rows)
        // The list rows, not the server rows, decide this: server rows that all map to nothing
        // count as no data.
        return rows.isNotEmpty()
    }

    /** Opens the screen's choice of vehicles; screens with one have the vehicle and calendar menu. */
    protected open val pickVehicle: (() -> Unit)? = null

    /** The user's vehicles, for the screen to choose from. */
    protected fun loadVehicles(then: (List<DefaultItem>) -> Unit) {
        apiService.getDashboardData("getDashboardData", session.userId, "TOTAL", false).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                // A missing body or null data shows the general error and calls nothing.
                val data = response.body()?.data ?: return showError()
                // Each row must hold VEHICLE_ID as a number and VEHICLE_NUMBER; with either key
                // absent, get returns null and this line throws.
                if (isAdded) then(data.map { DefaultItem(it.get("VEHICLE_ID").asInt, it.get("VEHICLE_NUMBER").asString) })
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (isAdded) showError()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflated whenever it is asked for, but it is only asked for when pickVehicle is set.
        inflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_calendar -> rangeView.pick()
            // Does nothing when the screen has no vehicle choice.
            R.id.menu_vehicle_selection -> pickVehicle?.invoke()
            else -> return super.onOptionsItemSelected(item)
        }
        // Both items count as handled, even when pickVehicle is null.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(title))
        // An argument wins. Without one, any id set before this point is kept.
        vehicleId = arguments?.getString(Constants.KEY_VEHICLE_ID) ?: vehicleId
        list?.layoutManager = LinearLayoutManager(requireContext())
        list?.adapter = adapter
        // Only screens with a vehicle choice get the menu, so the calendar item appears only on
        // those screens.
        setHasOptionsMenu(pickVehicle != null)
        // Every range the user picks reloads at once.
        rangeView.setOnRangeSelected { _, _ -> load() }
        start()
    }

    /** The first load. */
    protected open fun start() = load()

    fun load() {
        // Without a connection nothing is requested, and the rows already shown stay as they are.
        if (!isInternetAvailable()) {
            showNoInternetMessage()
            return
        }
        // Both ends are sent as day-month-year with 24-hour time and seconds, formatted as
        // AppUtils formats them for this context.
        val format = AppUtils.getSimpleDateFormat(requireContext(), "dd-MM-yyyy HH:mm:ss")
        // The request still running is dropped first, so a late answer for an older range cannot
        // replace the rows of the newer one.
        disposable?.dispose()
        disposable = apiService.getReport(
            action, session.userId, format.format(rangeView.from.time), format.format(rangeView.to.time),
            vehicleId, status
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result.status != "SUCCESS") {
                // Any status other than exactly SUCCESS shows the server's message, and the list
                // keeps its earlier rows.
                showError(result.message)
                return@subscribe
            }
            // Null data counts as empty, which shows the no-data view.
            noData.visibility = if (show(result.data.orEmpty())) View.GONE else View.VISIBLE
        }, { showError() })
    }

    override fun onDestroyView() {
        // Drops a pending answer so it cannot touch views that are already gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * Empty for a key that is absent or JSON null; any other value goes through asString.
         */
        fun text(row: JsonObject, key: String): String = row.get(key)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

        /** The plain row of four lines (a title, a time, a value and a place) that a row fills. */
        fun lines(fill: (JsonObject) -> List<String>) = ReportAdapter.Kind({ inflater, parent, attach ->
            val view = inflater.inflate(R.layout.item_rf_id, parent, attach)
            // The binding only wraps the inflated view; the four lines are looked up by id each
            // time a row is bound.
            ViewBinding { view }
        }) { binding, row ->
            val views = listOf(R.id.tvVehicleNumber, R.id.tvTime, R.id.tvRfid, R.id.tvLocation)
            // Only as many views are filled as fill returns lines. A fifth line throws on
            // views[i], and views it leaves unset keep what a recycled row showed.
            fill(row).forEachIndexed { i, line -> binding.root.findViewById<TextView>(views[i]).text = line }
        }

        /** Shows the 7 digits of an odometer reading, one a view. */
        fun digits(value: String, vararg views: TextView) =
            views.forEachIndexed { i, view -> view.text = value.getOrNull(i)?.toString().orEmpty() }
    }
}
