/*
 * Shows a machine report for one vehicle and date range, grouped under sticky date headers and
 * searchable from the toolbar. loadVehicleReport is public and receives the range and vehicle id
 * from its caller. It fetches on an IO thread and hands the results to the adapter on the main
 * thread. onViewCreated must run first, because the adapter it creates is dereferenced by the
 * loader, the header decoration and the search listener. The search listener filters the adapter,
 * and when nothing matches a non-empty query it shows that query highlighted in the no-data text.
 */
package app.report

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResponse
import app.prefs.AppUtils
import app.ui.adapter.MachineReportAdapter
import app.ui.common.BaseFragment
import app.ui.common.StickyHeaderDecoration
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.ActivityMachineReportBinding
import com.taltator.flitrack.vts.models.MachineItems
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class MachineReportFragment : BaseFragment<ActivityMachineReportBinding>(ActivityMachineReportBinding::inflate) {

    companion object {
        fun create() = MachineReportFragment()
    }

    /**
     * Holds the last typed or submitted query; the filter callbacks read it to build the
     * highlighted message.
     */
    private var query = ""
    private var searchView: SearchView? = null
    private var adapter: MachineReportAdapter? = null

    //Highlight text
    private fun highlightText(fullText: String, start: Int, end: Int) {
        val spannableString = Spannable.Factory.getInstance().newSpannable(fullText)

        val boldSpan = StyleSpan(Typeface.BOLD)
        val colorSpan = ForegroundColorSpan(Color.RED)
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.txtNoDataAvailable.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    // Adds a date header above the first item of each day
    private fun addDateDividers() {
        // The header height comes from dimen_50, and the callback below decides which positions
        // get a header.
        val headerItemDecoration = StickyHeaderDecoration(resources.getDimensionPixelSize(R.dimen.dimen_50), true,
            object : StickyHeaderDecoration.SectionCallback {
                // Position 0 always starts a section. Later positions compare calendar days
                // formatted as yyyyMMdd, so items at 23:50 and 00:10 of the next day get a header
                // between them even though they are 20 minutes apart.
                override fun isHeaderPosition(position: Int): Boolean {
                    if (position == 0)
                        return true
                    else {
                        val currentDate = adapter!!.getItem(position).dateMillies
                        val previousDate = adapter!!.getItem(position - 1).dateMillies
                        return (AppUtils.formatDate("yyyyMMdd", currentDate) != AppUtils.formatDate("yyyyMMdd", previousDate))
                    }
                }

                override fun getHeaderTitle(position: Int): CharSequence {
                    val item = adapter!!.getItem(position)
                    val currentDate = item.dateMillies
                    // The leading space in the pattern becomes part of the header title.
                    return AppUtils.formatDate(" dd MMM yyyy", currentDate)
                }
            })
        binding.rvMachineReport.addItemDecoration(headerItemDecoration)
    }
    fun loadVehicleReport(calFrom: Calendar, calTo: Calendar, vehicleId: String?) {
        if (isInternetAvailable()) {
            showProgressDialog(true)
            // The range is sent as epoch milliseconds taken from both calendars, along with the
            // user's timezone.
            apiService.getVehicleReport(
                "getVehicleReportSatcop", helper.userId, calFrom.timeInMillis, calTo.timeInMillis, vehicleId, "9999",
                "Overview", 0, helper.timezone
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ApiResponse<ArrayList<MachineItems>>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(response: ApiResponse<ArrayList<MachineItems>>) {
                        showProgressDialog(false)
                        // The stored selected vehicle is cleared after every response, whether or
                        // not it succeeded.
                        helper.setSelectedVehicle("")
                        if (response.isSuccess) {
                            val items = response.data ?: return
                            if (items.size > 0) {
                                binding.txtNoDataAvailable.visibility = View.INVISIBLE
                                // Nothing here clears earlier rows, so the adapter receives these
                                // items on top of whatever it already holds.
                                adapter!!.addAll(items)
                            } else binding.txtNoDataAvailable.visibility = View.VISIBLE
                        } else binding.txtNoDataAvailable.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                        showProgressDialog(false)
                        showErrorMessage()
                    }

                    // The progress dialog is hidden on every terminal path as well as in onNext.
                    override fun onComplete() {
                        showProgressDialog(false)
                    }
                })
        } else showNoInternetMessage()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        searchView?.queryHint = getString(R.string.enter_vehicle_number)
        searchView?.setOnQueryTextListener(SearchQueryListener())
        // search_src_text is SearchView's inner text field; its text and hint are both set to
        // black.
        val searchTextView: SearchView.SearchAutoComplete? = searchView?.findViewById(R.id.search_src_text)
        searchTextView?.setTextColor(Color.BLACK)
        searchTextView?.setHintTextColor(Color.BLACK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.MACHINE_SUMMARY))
        // This lets onCreateOptionsMenu run so that the search item appears.
        setHasOptionsMenu(true)
        adapter = MachineReportAdapter(requireContext())
        binding.rvMachineReport.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.rvMachineReport.setAdapter(adapter)
        addDateDividers()
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            try {
                query = newText
                // The emptiness check uses newText, but the highlight reads the query field when
                // filtering completes, so it shows the latest typed text.
                adapter!!.filter.filter(newText) { filterResultsCount ->
                    if (filterResultsCount == 0 && newText != "") {
                        val fullText = "${getString(R.string.no_match_found_for)} "
                        highlightText(fullText + query, fullText.length, query.length + fullText.length)
                        binding.txtNoDataAvailable.visibility = View.VISIBLE
                    }
                    else binding.txtNoDataAvailable.visibility = View.GONE
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
            // Returning true marks the change as handled by this listener.
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            this@MachineReportFragment.query = query
            adapter!!.filter.filter(query) { filterResultsCount->
                if (filterResultsCount == 0 && query != "") {
                    val fullText = "${getString(R.string.no_match_found_for)} "
                    highlightText(fullText + this@MachineReportFragment.query, fullText.length, this@MachineReportFragment.query.length + fullText.length)
                    binding.txtNoDataAvailable.visibility = View.VISIBLE
                }
                else binding.txtNoDataAvailable.visibility = View.GONE
            }
            // Clearing focus after submit takes focus off the search field, which hides its
            // keyboard.
            searchView!!.clearFocus()
            return true
        }
    }
}
