/*
 * Shows each vehicle's running distance for a date range and lets the user filter the list from a
 * toolbar search field. loadSummary fetches travel summaries on an IO thread and turns each one
 * into a DistanceSummaryItem on the main thread. It then hands the built list to the adapter, and
 * the one stored Disposable lets a newer load, onStop or onDestroy cancel a request still in
 * flight. onViewCreated must run before loadSummary or the search menu, because it creates the
 * adapter and the query listener they use. The inner SearchListener runs the adapter's filter on
 * each keystroke or submit and, through highlightMatch, shows a no-match message with the query
 * marked.
 */
package dashboard

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResponse
import app.ui.adapter.DistanceSummaryAdapter
import app.ui.common.BaseFragment
import io.reactivex.disposables.Disposable
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.databinding.FragmentDiatanceSummaryBinding
import com.taltator.flitrack.vts.models.DistanceSummaryItem
import com.taltator.flitrack.vts.models.TravelSummaryItem
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer

/**
 * DistanceSummaryInflater is passed to the BaseFragment constructor as the function that builds
 * this fragment's view binding.
 */
class DistanceSummaryFragment : BaseFragment<FragmentDiatanceSummaryBinding>(DistanceSummaryInflater) {
    /**
     * Created in onViewCreated; because it is lateinit, touching it earlier, for example by
     * calling loadSummary before the view exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DistanceSummaryAdapter
    /**
     * Built in onViewCreated and attached in onCreateOptionsMenu; if the menu is created while
     * this is still null, the search view gets no query listener.
     */
    private var searchListener: SearchListener? = null
    private var searchView: SearchView? = null
    /**
     * Holds the rows of the current load and is the list object handed to adapter.setItems;
     * loadSummary empties it before each request so rows do not pile up across loads.
     */
    private var summaryItems = arrayListOf<DistanceSummaryItem>()
    /**
     * Subscription of the latest summary request, disposed by a newer load, onStop or onDestroy;
     * it is never reset to null, and disposing an already disposed subscription does nothing.
     */
    private var disposable: Disposable? = null
    /**
     * Last text typed or submitted in the search field; the filter callbacks read it to build the
     * no-match message.
     */
    private var query = ""

    companion object {
        fun newInstance(): DistanceSummaryFragment {
            return DistanceSummaryFragment()
        }
    }
    /**
     * The attach flag is forwarded unchanged to the generated inflate method.
     */
    object DistanceSummaryInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDiatanceSummaryBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attach: Boolean
        )= FragmentDiatanceSummaryBinding.inflate(inflater, container, attach)
    }

    /**
     * Writes str into txtNoMatch with the characters from start up to end coloured and bold;
     * callers pass the prefix length as start and prefix plus query length as end, so a
     * 10-character prefix and the query "ab" mark characters 10 to 12. start and end must lie
     * within str or setSpan throws.
     */
    private fun highlightMatch(str: String, start: Int, end: Int) {
        val spannable = Spannable.Factory.getInstance().newSpannable(str)
        val styleSpan = StyleSpan(Typeface.BOLD)
        val colorSpan = ForegroundColorSpan(-0x10000)
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.txtNoMatch.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Requests the travel summary for fromDate to toDate and the given type, using the user id and
     * tracking device slots from prefs and fixed values for the other arguments; with no
     * connection it only calls showNoInternet and leaves the current rows in place.
     */
    fun loadSummary(fromDate: String, toDate: String, type: String) {
        if (isConnected) {
            // Old rows are cleared from both the backing list and the adapter before the request,
            // so a failed request leaves the list empty rather than stale.
            if (summaryItems.size>0){
                summaryItems.clear()
                adapter.clearItems()
            }
            binding.pbDistance.visibility = View.VISIBLE
            try {
               // The request runs on the IO scheduler and its callbacks on the main thread, which
               // the callbacks need because each one touches views.
               apiService.call("getTravelSummary",
                   prefs.userId(),
                   fromDate, toDate,
                   null, null,
                   null, "0", type, "0",
                   "Overview", 0, prefs.trackingDeviceSlots()
               ).subscribeOn(
                   Schedulers.io()
               )
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(object : Observer<ApiResponse<ArrayList<TravelSummaryItem>>> {
                        // The subscription is kept so that onStop and onDestroy, or a newer load,
                        // can dispose it and stop late results touching the view.
                        override fun onSubscribe(d: Disposable) {
                            disposable?.dispose()
                            disposable = d
                        }

                        override fun onNext(response: ApiResponse<ArrayList<TravelSummaryItem>>) {
                            try {
                                prefs.setPendingRequest("")
                                binding.pbDistance.visibility = View.INVISIBLE
                                // An unsuccessful response and a thrown exception both end in
                                // showError, while a successful response with null data leaves the
                                // list empty with no message.
                                if (response.isSuccessful) {
                                    val list = response.data
                                    if (list != null) {
                                        list.forEach { it ->
                                            val vehicleId = it.vehicleId
                                            val vehicleNumber = it.vehicleNumber
                                            val vehicleType = it.vehicleType
                                            val runningDistance = it.runningDistance
                                            val unit = it.speedUnit
                                            // Keeps the part of speedUnit before the first slash
                                            // as the distance unit, so "km/h" gives "km"; a unit
                                            // with no slash is kept whole, and an empty unit gives
                                            // an empty string.
                                            val unitParts = Regex("/").split(unit, 0)
                                            val distanceUnit = unitParts[0]
                                            val summaryItem = DistanceSummaryItem(
                                                vehicleId, vehicleNumber, vehicleType, runningDistance, distanceUnit
                                            )
                                            summaryItems.add(summaryItem)
                                        }
                                        // Called once, after every row of this response has been
                                        // added, with the same list object that summaryItems
                                        // refers to.
                                        adapter.setItems(summaryItems)
                                    }
                                } else {
                                    showError(requireContext().getString(R.string.oops_something_wrong_server))

                                }
                            } catch (e: java.lang.Exception) {
                                // Any exception while building rows shows a generic message; rows
                                // added before the failure stay in summaryItems but are never
                                // passed to the adapter.
                                showError("error")
                                e.printStackTrace()
                                Log.e("ERROR", "exception", e)
                            }
                        }

                        // A failed request hides the progress bar and shows the server error
                        // message; the list stays as it was cleared at the start of loadSummary.
                        override fun onError(e: Throwable) {
                            binding.pbDistance.visibility = View.INVISIBLE
                            showError(requireContext().getString(R.string.oops_something_wrong_server))
                        }

                        override fun onComplete() {
                        }
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            showNoInternet()
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.menu_search)
        // The menu item's action view must be a SearchView or this cast throws.
        searchView = item.actionView as SearchView
        searchView!!.queryHint = requireContext().getString(R.string.enter_vehicle_number)
        searchView?.setOnQueryTextListener(searchListener)
    }

    /**
     * Disposing here as well as in onStop covers a request started after onStop; a second dispose
     * of the same subscription has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Disposing on stop keeps a pending request from delivering results while the fragment is not
     * visible; nothing in this class starts the load again when it returns.
     */
    override fun onStop() {
        super.onStop()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Creates the adapter and search listener that loadSummary and onCreateOptionsMenu depend on,
     * and enables the options menu so the search item is added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        adapter = DistanceSummaryAdapter(requireActivity())
        searchListener = SearchListener()

        binding.rvDistanceSummary.layoutManager = LinearLayoutManager(activity)
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout on updates.
        binding.rvDistanceSummary.setHasFixedSize(true)
        binding.rvDistanceSummary.adapter = adapter
    }
    /**
     * Declared inner so it can update the fragment's query and reach its adapter, binding and
     * searchView.
     */
    private inner class SearchListener : SearchView.OnQueryTextListener{
        override fun onQueryTextChange(newText: String): Boolean {
            try {
                query = newText
                val filter = adapter.getFilter()
                // Filtering runs asynchronously, and the callback receives the number of matching
                // rows; the no-match label appears only when that number is zero for non-empty
                // text, so clearing the field always hides it.
                filter.filter(newText) { count ->
                    if (count == 0 && newText != "") {
                        val text = requireContext().getString(R.string.no_match_found_for) + " "
                        highlightMatch(text + query, text.length, query.length + text.length)
                        binding.txtNoMatch.visibility = View.VISIBLE
                    } else {
                        binding.txtNoMatch.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning true marks the text change as handled by this listener.
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            this@DistanceSummaryFragment.query = query
            val filter = adapter.getFilter()
            filter.filter(query) { count ->
                if (count == 0 && query != "") {
                    val text = requireContext().getString(R.string.no_match_found_for) + " "
                    highlightMatch(text + this@DistanceSummaryFragment.query, text.length, this@DistanceSummaryFragment.query.length + text.length)
                    binding.txtNoMatch.visibility = View.VISIBLE
                } else {
                    binding.txtNoMatch.visibility = View.GONE
                }
            }
            // Dropping focus from the search view after submit closes the soft keyboard and leaves
            // the filtered list in place.
            searchView!!.clearFocus()
            return true
        }
    }
}
