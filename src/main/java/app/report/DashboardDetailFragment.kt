/*
 * Lists the vehicles of one dashboard status fetched from the server, lets the user narrow the
 * list by typing, and opens playback for a tapped vehicle. onViewCreated reads the status
 * argument, builds the adapter and starts loadDashboardData, and swipe-to-refresh runs the same
 * load again. Loaded rows are copied into the items list and then handed to the adapter. The
 * search box's text watcher drives the adapter's filter, and the filter callback shows or hides
 * the "no match" message with the query highlighted. The items list is created in onViewCreated,
 * so it must exist before the input filter or a load runs, since both dereference it.
 */
package app.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiResult
import app.prefs.AppUtils
import app.prefs.ExtraKeys
import app.ui.adapter.DashboardDetailAdapter
import app.ui.common.BaseFragment
import com.taltator.crystalgps.vts.R
import app.ui.binding.DashboardDetailBinding
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import com.taltator.flitrack.vts.models.DashboardDetailItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardDetailFragment : BaseFragment<DashboardDetailBinding>(DashboardDetailBinding::inflate),
    TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent to the server as the status to list; it is set once in onViewCreated and defaults to
     * "TOTAL".
     */
    private var status: String? = null
    /**
     * Mirrors the rows given to the adapter; it is null until onViewCreated and is emptied at the
     * start of each reload that finds rows.
     */
    private var items: ArrayList<DashboardDetailItem>? = null
    private var adapter: DashboardDetailAdapter? = null

    // Rejects typed input while there is no data to search in
    private val noDataInputFilter: InputFilter =
        InputFilter { charSequence, start, end, spanned, dStart, dEnd ->
            return@InputFilter filterWhenEmpty(charSequence, start, end, spanned, dStart, dEnd)
        }

    /**
     * Returning "" drops the typed characters and returning null keeps the input as typed, so
     * nothing can be entered while items is empty, for example before the first load completes.
     */
    private fun filterWhenEmpty(
        source: CharSequence?, start: Int, end: Int, spanned: Spanned?, dStart: Int, dEnd: Int
    ): CharSequence? {
        return if (items!!.size == 0) "" else null
    }


    private fun loadDashboardData() {
        // Clearing the search text also fires onTextChanged, which refilters the now empty
        // adapter.
        if (items!!.size > 0) {
            items!!.clear()
            adapter!!.clear()
            binding.searchLayout.edSearch.setText("")
        }
        binding.pbDD.visibility = View.VISIBLE
        try {
            // The call is asynchronous, so the progress bar shown above is hidden in each callback
            // rather than here.
            apiService.getDashboardData("getDashboardData", helper.userId, status, false).enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    try {
                        binding.pbDD.visibility = View.INVISIBLE
                        val result = response.body()
                        if (result != null) {
                            if (result.status == "SUCCESS") {
                                binding.txtNoDataAvailable.visibility = View.GONE
                                // A successful response without a data field returns here, leaving
                                // the list empty and the no-data text hidden.
                                val rows = result.data ?: return
                                if (rows.size > 0) {
                                    for (i in rows.indices) {
                                        val model = rows[i]
                                        // Each row is a JSON object read by key name. If a key is
                                        // missing, the exception is caught below and shows the
                                        // "error" toast; rows added before it stay in items but
                                        // none reach the adapter.
                                        val item =
                                            DashboardDetailItem(
                                                model.get("VEHICLE_ID").asInt,
                                                model.get("VEHICLE_NUMBER").asString,
                                                model.get("VEHICLESTATUS").asString,
                                                model.get("LOCATION").asString,
                                                model.get("VEHICLETYPE").asString
                                            )
                                        items!!.add(item)
                                    }
                                    // The adapter receives the whole list once, after the loop.
                                    adapter!!.addAll(items!!)
                                } else {
                                    binding.txtNoDataAvailable.text =
                                        getString(R.string.no_data)
                                    binding.txtNoDataAvailable.visibility = View.VISIBLE
                                }
                            } else makeToast(getString(R.string.oops_something_wrong_server))
                        } else makeToast(getString(R.string.oops_something_wrong_server))
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                        makeToast("error")
                    }
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    Log.e("ERROR", "Error in dd", t)
                    binding.pbDD.visibility =  View.INVISIBLE
                    makeToast(getString(R.string.oops_something_wrong_server))
                }
            })
        } catch (exc: Exception) {
            // Catches only exceptions thrown while building or enqueuing the call; a failed
            // request arrives in onFailure.
            exc.printStackTrace()
        }
    }

    private fun hideKeyboard() {
        try {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown forced.
            imm.hideSoftInputFromWindow(binding.searchLayout.edSearch.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

    }

    //Highlight text
    private fun highlightText(fullText: String, start: Int, end: Int) {
        // The red bold styling covers start up to end of fullText, and the whole text replaces
        // txtNoDataAvailable's content.
        val spannableString = Spannable.Factory.getInstance().newSpannable(fullText)

        val boldSpan = StyleSpan(Typeface.BOLD)
        val colorSpan = ForegroundColorSpan(Color.RED)

        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.txtNoDataAvailable.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun showNoMatchForText(s: CharSequence, filterResultsCount: Int) {
        // Example: if the string resource is 18 characters, fullText is 19 with the trailing
        // space, and a typed "ab" is highlighted from 19 to 21.
        if (filterResultsCount == 0 && s.toString() != "") {
            val fullText = "${getString(R.string.no_match_found_for)} "
            binding.txtNoDataAvailable.text = fullText
            highlightText(fullText + s, fullText.length, s.length + fullText.length)
            binding.txtNoDataAvailable.visibility = View.VISIBLE
        } else binding.txtNoDataAvailable.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Filtering runs asynchronously, and the lambda receives the match count when it finishes,
        // so the message follows each completed filter.
        adapter!!.filter.filter(s.toString()) { filterResultsCount: Int -> showNoMatchForText(s, filterResultsCount) }
    }

    override fun afterTextChanged(s: Editable) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items = ArrayList()
        binding.searchLayout.edSearch.addTextChangedListener(this)
        // This replaces any filters set in the layout, so only the no-data filter applies.
        binding.searchLayout.edSearch.filters = arrayOf<InputFilter>(noDataInputFilter)
        binding.txtNoDataAvailable.visibility = View.GONE
        binding.swipeRefresh.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.mapBlue,  null),
            ResourcesCompat.getColor(resources, R.color.mapGreen, null),
            ResourcesCompat.getColor(resources, R.color.mapYellow, null)
        )
        binding.swipeRefresh.setOnRefreshListener(this)
        try {
            // The status to list comes from the arguments; without one, every vehicle.
            status = arguments?.getString("status") ?: "TOTAL"
            Log.d("Status", "$status")
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        adapter = DashboardDetailAdapter(requireContext())
        binding.rvDashboardDetail.adapter = adapter
        setToolbarTitle(getString(R.string.playback))
        if (isInternetAvailable()) loadDashboardData()
        else showNoInternetMessage()
        // Item clicks are wired only when the allowed codes contain one of these two values;
        // otherwise tapping a row does nothing here.
        if (ExtraKeys.allowedCodes.contains("1475") || (ExtraKeys.allowedCodes.contains("2032"))) {
            adapter!!.setOnItemClickListener { _, dashboardDetailItem ->
                if (isInternetAvailable()) {
                    // Vehicles whose status contains "NODATA" get a toast instead of playback.
                    if (!dashboardDetailItem.vehicleStatus.contains("NODATA")) {
                        hideKeyboard()
                        // Playback receives the vehicle type, a fixed "km/h" speed unit and the
                        // vehicle id.
                        val mIntent = Intent(requireActivity(), PlaybackActivity::class.java).apply {
                            putExtra("vehicletype", dashboardDetailItem.vehicleType)
                            putExtra("speedUnit", "km/h")
                            putExtra("vehicleId", dashboardDetailItem.vehicleId)
                        }
                        startActivity(mIntent)
                    } else makeToast(getString(R.string.no_data))
                }
            }
        }
    }

    override fun onRefresh() {
        AppUtils.hideKeyboard(activity, binding.searchLayout.edSearch)
        if (isInternetAvailable()) loadDashboardData()
        else showNoInternetMessage()
        // The swipe indicator is turned off at once, because loadDashboardData shows its own
        // progress bar.
        binding.swipeRefresh.isRefreshing = false
    }
}
