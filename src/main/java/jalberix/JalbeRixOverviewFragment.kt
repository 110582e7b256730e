/*
 * Shows a one-day report in a scrollable table, lets the user narrow it through a slide-in filter
 * panel and a text search, and opens playback for a row. On view creation the day is set to
 * midnight of the calendar's date and the table is built. The speed, trip and km option lists are
 * then fetched, and the first report is requested with tag "Open". Companies are fetched the first
 * time the panel opens, and branches are fetched for the checked companies when the branch list is
 * expanded. Selections exist three ways: ListView check marks, captured display names that restore
 * those marks, and id strings sent with every report request. The Done button and the date picker
 * both reload the report with tag "Filter".
 */
package jalberix

import adapters.ReportTableAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import api.ApiResponse
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import com.taltator.flitrack.vts.models.BranchItem
import com.taltator.flitrack.vts.models.CompanyItem
import com.taltator.flitrack.vts.models.JalbeRixReportExceptionFilterItem
import com.taltator.flitrack.vts.models.JalbeRixReportItem
import app.ui.common.BaseFragment
import app.ui.binding.FragmentJalberixOverviewBinding
import datepicker.DatePickerBuilder
import datepicker.DatePickerCallback
import io.reactivex.disposables.Disposable
import mainthread.MainSchedulerProvider
import callback.ApiCallback
import observers.ApiObserver
import report.FixTableReport
import schedulers.IoSchedulerProvider
import app.prefs.AppUtils
import app.prefs.ExtraKeys
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment is its own listener for the search field, every filter button and all five option
 * lists, so onTextChanged, onClick and onItemClick each dispatch on the view that fired.
 */
class JalbeRixOverviewFragment :
    BaseFragment<FragmentJalberixOverviewBinding>(FragmentJalberixOverviewBinding::inflate),
    TextWatcher,
    View.OnClickListener,
    AdapterView.OnItemClickListener {

    /**
     * Subscription of the latest report request; replaced on each load and disposed in
     * onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription of the speed/trip/km option request, disposed in onDestroyView.
     */
    private var filterDisposable: Disposable? = null

    /**
     * Built in onViewCreated before the first loadReport, which clears and fills it; onTextChanged
     * and the sort listener also use it.
     */
    private lateinit var reportTable: FixTableReport

    /**
     * Lowercased search text, null until the field is first edited; loadReport re-applies it to
     * fresh rows so a search survives a reload.
     */
    private var searchText: String? = null

    /**
     * Adapters over the matching name lists below; each is rebuilt whenever its data arrives from
     * the server.
     */
    private var speedAdapter: ArrayAdapter<*>? = null
    private var tripAdapter: ArrayAdapter<*>? = null
    private var kmAdapter: ArrayAdapter<*>? = null
    private var branchAdapter: ArrayAdapter<*>? = null
    private var companyAdapter: ArrayAdapter<*>? = null

    /**
     * Label of row 0 in the company and branch lists, paired with id "0"; also sent as the third
     * argument of every report request.
     */
    private val All = "All"
    /**
     * Each id list is parallel to its name list: the id at index i belongs to the name at index i.
     * Company and branch lists start with "0"/All; speed, trip and km lists have no such row.
     */
    private val companyIds = ArrayList<String>()
    private val branchIds = ArrayList<String>()
    private val speedIds = ArrayList<String>()
    private val tripIds = ArrayList<String>()
    private val kmIds = ArrayList<String>()

    /**
     * Names shown by the list views. A repeated name gets a trailing space so that the names stay
     * distinct.
     */
    private val companyList = ArrayList<String>()
    private val branchList = ArrayList<String>()
    private val speedList = ArrayList<String>()
    private val tripList = ArrayList<String>()
    private val kmList = ArrayList<String>()

    /**
     * Id strings sent with the report; an empty string means no choice was captured for that
     * filter. Company ids are captured only while the string is empty, and clearSelections empties
     * it on every company tap.
     */
    private var selectedCompanyIds: String? = ""
    private var selectedBranchIds: String? = ""
    private var selectedSpeedIds: String? = ""
    private var selectedTripIds: String? = ""
    private var selectedKmIds: String? = ""

    /**
     * Names of the checked companies and branches, captured in onItemClick; checkItemsFromList
     * uses them to restore check marks when a list is shown again.
     */
    private var selectedCompanys: String? = ""
    private var selectedBranchs: String? = ""

    /**
     * Names checked in the single-choice lists, captured in onItemClick and restored when each
     * list is expanded.
     */
    private var checkedSpeeds: String? = ""
    private var checkedTrips: String? = ""
    private var checkedKms: String? = ""

    /**
     * The report day, with hour, minute and second zeroed in setupDatePicker; loadReport sends it
     * formatted as dd-MM-yyyy.
     */
    private lateinit var calendar: Calendar
    /**
     * Formats the day for the date button label only.
     */
    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var dateSelectListener: DatePickerCallback

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Reads the whole field rather than s, and lowercases with Locale.ENGLISH so the result does
     * not depend on the device locale. Only non-empty text is passed to the table filter. Any
     * exception, such as reportTable not yet being built, is printed and swallowed.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            searchText = binding.searchLayout.etSearch.text.toString().lowercase(Locale.ENGLISH)
            if (!searchText.equals("", ignoreCase = true)) {
                reportTable.filter.filter(searchText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Adds menu_livetracking; every item in it ends up in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_livetracking, menu)
    }

    /**
     * Any menu item opens or closes the filter panel; the base result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toggleFilterPanel()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Disposing both stored subscriptions stops their callbacks from touching binding after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        filterDisposable?.dispose()
    }

    /**
     * Branches depend on the chosen companies, so any company tap drops the branch list, the
     * branch choices and the captured company ids. The captured ids are reread on the next close
     * or Done.
     */
    private fun clearSelections() {
        selectedCompanys = ""
        selectedBranchs = ""
        selectedCompanyIds = ""
        selectedBranchIds = ""
        branchList.clear()
        branchIds.clear()
        companyAdapter?.notifyDataSetChanged()
        branchAdapter?.notifyDataSetChanged()
    }

    /**
     * Both multi-choice lists are collapsed first, whichever way the panel toggles. Closing resets
     * the container's translation to 0. Opening shifts it left by the panel's width and fetches
     * companies only while companyIds is empty.
     */
    private fun toggleFilterPanel() {
        binding.lvCompany.visibility = View.GONE
        binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
        binding.lvBranch.visibility = View.GONE
        binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)

        if (binding.filterPanel.visibility == View.VISIBLE) {
            binding.filterPanel.visibility = View.GONE
            binding.ivOverlay.visibility = View.GONE
            setFilterTranslation(0f)
        } else {
            binding.filterPanel.visibility = View.VISIBLE
            binding.ivOverlay.visibility = View.VISIBLE

            val drawerWidth = binding.filterPanel.width.toFloat()
            setFilterTranslation(-drawerWidth)

            try {
                if (isNetworkAvailable()) {
                    // loadCompanies always adds the "0" row on success, so after one successful
                    // response companyIds is never empty and later openings skip the fetch.
                    if (companyIds.size == 0) loadCompanies()
                } else {
                    showNoInternetMessage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A fresh adapter over the same companyList is bound on every opening. The company
            // response calls notifyDataSetChanged on companyAdapter and so updates the list that
            // is shown.
            companyAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, companyList)
            binding.lvCompany.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            binding.lvCompany.adapter = companyAdapter
        }
    }

    /**
     * Asks for the branches of the given company id string. On a non-empty answer it opens the
     * branch list, closes the company list and restores earlier branch checks. On an empty answer
     * it shows a toast and resets the arrow.
     */
    private fun loadBranches(companyIds: String?) {
        binding.loader.visibility = View.VISIBLE
        try {
            apiService.getBranchList("getBranch", prefs.getAuthKey(), companyIds)
                .subscribeOn(IoSchedulerProvider.io())
                .observeOn(MainSchedulerProvider.ui())
                .subscribe(object : ApiCallback<ApiResponse<ArrayList<BranchItem>>>(this) {
                    override fun onComplete() {
                        super.onComplete()
                        // The loader is hidden only here, when the stream completes.
                        binding.loader.visibility = View.GONE
                    }

                    override fun onNext(result: ApiResponse<ArrayList<BranchItem>>) {
                        // Both lists are cleared before the size check, so an empty answer leaves
                        // the branch list empty rather than stale.
                        branchIds.clear()
                        branchList.clear()
                        result.data?.let {
                            if (it.size > 0) {
                                branchIds.add("0")
                                branchList.add(All)

                                binding.lvCompany.visibility = View.GONE
                                binding.lvBranch.visibility = View.VISIBLE
                                binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0)

                                for (item in it) {
                                    // A trailing space keeps duplicate names apart in the list
                                    var name = item.branchName
                                    if (branchList.contains(name)) {
                                        name = item.branchName + " "
                                    }
                                    branchList.add(name)
                                    branchIds.add(item.branchId.toString())
                                }
                                // Unlike the other adapters, this one names android.R.id.text1 as
                                // the TextView inside the row layout. The others use the
                                // constructor that treats the layout root as the TextView.
                                branchAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, android.R.id.text1, branchList)

                                binding.lvBranch.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                                binding.lvBranch.adapter = branchAdapter
                                // checkItemsFromList throws on null, hence the guard. After a
                                // company tap selectedBranchs is "", which splits to [""] and so
                                // checks no named branch.
                                if (selectedBranchs != null) {
                                    checkItemsFromList(selectedBranchs, binding.lvBranch)
                                }

                                // Row 0 is checked only when every branch below it is checked,
                                // e.g. All, A, B with A and B restored gives true.
                                binding.lvBranch.setItemChecked(0, isAllChecked(binding.lvBranch, branchList))
                            } else {
                                val toast = Toast.makeText(requireContext(), getString(R.string.no_branch_available), Toast.LENGTH_SHORT)
                                // Shows the toast at the end edge, offset 50 pixels on x.
                                toast.setGravity(Gravity.END, 50, 0)
                                toast.show()
                                binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches all companies (third argument null) and fills companyList and companyIds with
     * All/"0" first. It also forces the panel, overlay and company list visible.
     */
    private fun loadCompanies() {
        binding.loader.visibility = View.VISIBLE
        try {
            apiService.getCompanyList("getCompany", prefs.getAuthKey(), null)
                .subscribeOn(IoSchedulerProvider.io())
                .observeOn(MainSchedulerProvider.ui())
                .subscribe(object : ApiCallback<ApiResponse<ArrayList<CompanyItem>>>(this) {
                    override fun onComplete() {
                        super.onComplete()
                        // INVISIBLE hides the loader but keeps its layout space, unlike the GONE
                        // used in loadBranches.
                        binding.loader.visibility = View.INVISIBLE
                    }

                    override fun onNext(result: ApiResponse<ArrayList<CompanyItem>>) {
                        try {
                            binding.lvCompany.visibility = View.VISIBLE
                            binding.ivOverlay.visibility = View.VISIBLE
                            binding.loader.visibility = View.INVISIBLE
                            binding.filterPanel.visibility = View.VISIBLE

                            companyList.clear()
                            companyIds.clear()
                            // The All/"0" pair is added even when data is null, so the two lists
                            // stay aligned at index 0.
                            companyIds.add("0")
                            companyList.add(All)
                            result.data?.let {
                                for (item in it) {
                                    var name = item.companyName
                                    if (companyList.contains(name)) {
                                        name = item.companyName + " "
                                    }
                                    companyList.add(name)
                                    companyIds.add(item.companyId.toString())
                                }
                            }
                            companyAdapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the speed, trip and km options in one request without an auth key. Each set is built
     * into a single-choice list that stays hidden until its button is tapped. Names and ids align
     * from index 0 because these lists have no All row.
     */
    private fun loadExceptionFilters() {
        if (isNetworkAvailable()) {

            apiService.getJalberixExceptionFilter("getJalberixExceptionalFilter")
                .observeOn(MainSchedulerProvider.ui())
                .subscribeOn(IoSchedulerProvider.io())
                .subscribe(object : ApiObserver<ApiResponse<JalbeRixReportExceptionFilterItem>>() {
                    override fun onSubscribe(d: Disposable) {
                        filterDisposable = d
                    }

                    override fun onNext(result: ApiResponse<JalbeRixReportExceptionFilterItem>) {
                        result.data?.let {
                            val speed = it.speed
                            val trips = it.noOfTrips
                            val km = it.actualKm

                            speedList.clear()
                            speedIds.clear()
                            for (item in speed) {
                                var name = item.name
                                if (speedList.contains(name)) {
                                    name = item.name + " "
                                }
                                speedList.add(name)
                                speedIds.add(item.value)
                            }
                            speedAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, speedList)
                            binding.lvSpeed.choiceMode = ListView.CHOICE_MODE_SINGLE
                            binding.lvSpeed.adapter = speedAdapter
                            // Hidden here so the freshly filled list appears only when btnSpeed
                            // opens it.
                            binding.lvSpeed.visibility = View.GONE

                            tripList.clear()
                            tripIds.clear()
                            for (item in trips) {
                                var name = item.name
                                if (tripList.contains(name)) {
                                    name = item.name + " "
                                }
                                tripList.add(name)
                                tripIds.add(item.value)
                            }
                            tripAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, tripList)
                            binding.lvTrips.choiceMode = ListView.CHOICE_MODE_SINGLE
                            binding.lvTrips.adapter = tripAdapter
                            binding.lvTrips.visibility = View.GONE

                            kmList.clear()
                            kmIds.clear()
                            for (item in km) {
                                var name = item.name
                                if (kmList.contains(name)) {
                                    name = item.name + " "
                                }
                                kmList.add(name)
                                kmIds.add(item.value)
                            }
                            kmAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, kmList)
                            binding.lvKms.choiceMode = ListView.CHOICE_MODE_SINGLE
                            binding.lvKms.adapter = kmAdapter
                            binding.lvKms.visibility = View.GONE
                        }
                    }

                    // A failed option fetch leaves the three lists as they were and only reports
                    // the error.
                    override fun onError(e: Throwable) {
                        showErrorMessage()
                        Log.e("error", "" + e.message)
                    }

                    override fun onComplete() {}
                })
        } else {
            showNoInternetMessage()
        }
    }

    /**
     * Requests the report for the chosen day and filters. Tag is "Open" for the first load and
     * "Filter" after Done or a date change. The table is cleared and loading shown before the
     * call, so the old rows disappear even if the request fails. A null id string is sent as "".
     */
    private fun loadReport(tag: String) {
        if (isNetworkAvailable()) {
            reportTable.clearData()
            setLoading(true)

            apiService.getJalberixReport(
                "getJalberixReport",
                prefs.getAuthKey(),
                All,
                AppUtils.formatDate("dd-MM-yyyy", calendar.timeInMillis),
                selectedCompanyIds ?: "",
                selectedBranchIds ?: "",
                selectedSpeedIds ?: "",
                selectedTripIds ?: "",
                selectedKmIds ?: "",
                tag,
                "2569",
                "Overview",
                prefs.userId,
                0
            ).observeOn(MainSchedulerProvider.ui())
                .subscribeOn(IoSchedulerProvider.io())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<JalbeRixReportItem>>>() {
                    override fun onSubscribe(d: Disposable) {
                        // A newer load replaces one still running.
                        disposable?.dispose()
                        disposable = d
                    }

                    // The stored last search is cleared on every response, success or not.
                    override fun onNext(result: ApiResponse<ArrayList<JalbeRixReportItem>>) {
                        setLoading(false)
                        prefs.setLastSearch("")

                        // The status must equal "SUCCESS" exactly, case included. Any other status
                        // shows an error and leaves the already cleared table empty.
                        if ("SUCCESS" == result.status) {
                            // The new rows go to the table; search text that is present then
                            // narrows them.
                            result.data?.let { reportTable.setData(it) }
                            if (searchText != null && !searchText.equals("", ignoreCase = true)) {
                                reportTable.filter.filter(searchText)
                            }
                        } else {
                            showErrorMessage()
                        }
                    }

                    // On failure the loading state ends and the table stays empty.
                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showErrorMessage()
                        Log.e("error", "" + e.message)
                    }

                    override fun onComplete() {}
                })
        } else {
            showNoInternetMessage()
        }
    }

    /**
     * Must run before any loadReport, because calendar and dateFormat are lateinit and loadReport
     * reads calendar. onViewCreated calls it before loadReport("Open").
     */
    private fun setupDatePicker() {
        calendar = AppUtils.getCalendar(requireActivity())
        dateFormat = AppUtils.getDateFormat(requireActivity(), prefs.getDateFormatPattern())

        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0

        binding.btnDate.text = dateFormat.format(calendar.time)

        dateSelectListener = object : DatePickerCallback {
            override fun onDateSelected(dateTime: Date) {
                // Emptying the search field runs onTextChanged with "", which sets searchText to
                // "". Because of that, loadReport re-applies no filter and the new day shows all
                // its rows.
                binding.searchLayout.etSearch.setText("")
                calendar.time = dateTime
                binding.btnDate.text = dateFormat.format(dateTime)
                loadReport("Filter")
            }
        }

        binding.btnDate.setOnClickListener(this)
        binding.filterPanel.setOnClickListener(this)
    }

    /**
     * The order matters: the date picker, and with it calendar, is set up first. The table is
     * built before the option fetch, listeners are wired, and loadReport("Open") runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.PATROL_MAN_REPORT))
        setupDatePicker()
        setHasOptionsMenu(true)

        // The search listener is attached before reportTable exists; onTextChanged catches the
        // resulting exception if the field changes before then.
        binding.searchLayout.etSearch.addTextChangedListener(this)

        reportTable = FixTableReport(
            binding.fixTableLayout,
            JalbeRixReportItem.getTitleItems(requireContext()),
            ArrayList(),
            resources.getString(R.string.master_report_employee_name)
        )

        reportTable.setFilterCallback(JalbeRixFilterCallback())

        // Sorting compares rows column by column through compareByColumn; a null position throws
        // at the !! before any sort.
        reportTable.setOnSortListener { position, _, _ ->
            reportTable.sortBy(position!!) { o1, o2 -> compareByColumn(position, o1, o2) }
        }

        reportTable.setOnPlayListener { position, data ->
            openPlayback(position, data)
        }

        // The filter options load in parallel with the first report; each keeps its own
        // Disposable, and onDestroyView disposes both.
        loadExceptionFilters()

        binding.ivOverlay.setOnClickListener(this)
        binding.btnCompany.setOnClickListener(this)
        binding.btnBranch.setOnClickListener(this)
        binding.btnSpeed.setOnClickListener(this)
        binding.btnTrips.setOnClickListener(this)
        binding.btnKms.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)

        binding.lvCompany.setOnItemClickListener(this)
        binding.lvBranch.setOnItemClickListener(this)
        binding.lvSpeed.setOnItemClickListener(this)
        binding.lvTrips.setOnItemClickListener(this)
        binding.lvKms.setOnItemClickListener(this)

        loadReport("Open")
    }

    // Index 0 is the "All" entry; the result is true only when every other entry is checked
    private fun isAllChecked(listView: ListView, items: List<String>): Boolean {
        var allChecked = false
        if (items.isNotEmpty()) {
            for (i in 1 until items.size) {
                allChecked = listView.isItemChecked(i)
                if (!allChecked) break
            }
        }
        return allChecked
    }

    /**
     * Each dropdown button toggles its own list. Opening a list collapses the others, swaps their
     * arrows to down_arrow and restores that list's earlier checks. Closing the company list
     * captures ids only if none are held; closing any other list captures its ids.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCompany -> {
                if (binding.lvCompany.visibility == View.GONE) {
                    binding.lvCompany.visibility = View.VISIBLE
                    binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0)
                    binding.lvBranch.visibility = View.GONE
                    binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvSpeed.visibility = View.GONE
                    binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvTrips.visibility = View.GONE
                    binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvKms.visibility = View.GONE
                    binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)

                    checkItemsFromList(selectedCompanys, binding.lvCompany)
                    binding.lvCompany.setItemChecked(0, isAllChecked(binding.lvCompany, companyList))
                } else {
                    // Ids are taken from the check marks only while the string is empty. A company
                    // tap empties it through clearSelections, so this reads the latest checks.
                    if (selectedCompanyIds != null && selectedCompanyIds.equals("", ignoreCase = true)) {
                        selectedCompanyIds = AppUtils.getCheckedValues(binding.lvCompany, companyIds) ?: ""
                    }
                    binding.lvCompany.visibility = View.GONE
                    binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                }
            }
            R.id.btnBranch -> {
                // The local val shadows the field, but on its own initializer line the name still
                // refers to the field, so the field's ids are read.
                val companyIds = AppUtils.getCheckedValues(binding.lvCompany, companyIds)
                if (binding.lvBranch.visibility == View.VISIBLE) {
                    selectedBranchIds = AppUtils.getCheckedValues(binding.lvBranch, branchIds)
                    binding.lvBranch.visibility = View.GONE
                    binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                } else {
                    // An empty id string means nothing to fetch branches for, so the list stays
                    // closed and the user is asked to pick a company.
                    if (companyIds != "") {
                        binding.lvCompany.visibility = View.GONE
                        binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                        binding.lvSpeed.visibility = View.GONE
                        binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                        binding.lvTrips.visibility = View.GONE
                        binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                        binding.lvKms.visibility = View.GONE
                        binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                        binding.btnDone.isEnabled = true

                        try {
                            loadBranches(companyIds)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        binding.lvBranch.visibility = View.GONE
                        binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                        AppUtils.showToast(requireContext(), requireContext().getString(R.string.please_select_company))
                    }
                }
            }
            R.id.btnSpeed -> {
                // Done is enabled on every tap of a single-choice button, open or close.
                binding.btnDone.isEnabled = true
                if (binding.lvSpeed.visibility == View.VISIBLE) {
                    selectedSpeedIds = AppUtils.getCheckedValues(binding.lvSpeed, speedIds)
                    binding.lvSpeed.visibility = View.GONE
                    binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                } else {
                    binding.lvSpeed.visibility = View.VISIBLE
                    binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0)
                    binding.lvCompany.visibility = View.GONE
                    binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvBranch.visibility = View.GONE
                    binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvTrips.visibility = View.GONE
                    binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvKms.visibility = View.GONE
                    binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)

                    checkItemsFromList(checkedSpeeds, binding.lvSpeed)
                }
            }
            R.id.btnTrips -> {
                binding.btnDone.isEnabled = true
                if (binding.lvTrips.visibility == View.VISIBLE) {
                    selectedTripIds = AppUtils.getCheckedValues(binding.lvTrips, tripIds)
                    binding.lvTrips.visibility = View.GONE
                    binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                } else {
                    binding.lvTrips.visibility = View.VISIBLE
                    binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0)
                    binding.lvCompany.visibility = View.GONE
                    binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvBranch.visibility = View.GONE
                    binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvSpeed.visibility = View.GONE
                    binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvKms.visibility = View.GONE
                    binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)

                    checkItemsFromList(checkedTrips, binding.lvTrips)
                }
            }
            R.id.btnKms -> {
                binding.btnDone.isEnabled = true
                if (binding.lvKms.visibility == View.VISIBLE) {
                    selectedKmIds = AppUtils.getCheckedValues(binding.lvKms, kmIds)
                    binding.lvKms.visibility = View.GONE
                    binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                } else {
                    binding.lvKms.visibility = View.VISIBLE
                    binding.btnKms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rotatedrawable, 0)
                    binding.lvCompany.visibility = View.GONE
                    binding.btnCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvBranch.visibility = View.GONE
                    binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvSpeed.visibility = View.GONE
                    binding.btnSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    binding.lvTrips.visibility = View.GONE
                    binding.btnTrips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0)
                    checkItemsFromList(checkedKms, binding.lvKms)
                }
            }
            R.id.iv_overlay -> {
                // Dismissing through the overlay closes the panel without capturing choices or
                // reloading the report.
                binding.loader.visibility = View.GONE
                binding.ivOverlay.visibility = View.GONE
                binding.filterPanel.visibility = View.GONE

                setFilterTranslation(0f)
            }
            R.id.btnDone -> {
                // Done rereads every list's current checks, company only if none are held, then
                // closes the panel and reloads. This overwrites ids captured when the lists were
                // closed.
                if (selectedCompanyIds != null && selectedCompanyIds.equals("", ignoreCase = true)) {
                    selectedCompanyIds = AppUtils.getCheckedValues(binding.lvCompany, companyIds)
                }
                selectedBranchIds = AppUtils.getCheckedValues(binding.lvBranch, branchIds)
                selectedSpeedIds = AppUtils.getCheckedValues(binding.lvSpeed, speedIds)
                selectedTripIds = AppUtils.getCheckedValues(binding.lvTrips, tripIds)
                selectedKmIds = AppUtils.getCheckedValues(binding.lvKms, kmIds)

                binding.ivOverlay.visibility = View.GONE
                binding.filterPanel.visibility = View.GONE

                setFilterTranslation(0f)
                loadReport("Filter")
            }
            R.id.btnDate -> {
                // The picker starts on the chosen day and limits selection to the date of a fresh
                // calendar from AppUtils. dateSelectListener reloads the report when a day is
                // picked.
                DatePickerBuilder.Builder(requireActivity().supportFragmentManager)
                    .setCancelable(true)
                    .setListener(dateSelectListener)
                    .setSelectedDate(calendar.time)
                    .setViewMode(1)
                    .setShowToday(false)
                    .setMaxDate(AppUtils.getCalendar(requireContext()).getTime())
                    .setAccentColor(Color.parseColor("#1B9FCF"))
                    .build()
                    .show()
            }
        }
    }

    private fun setFilterTranslation(translationX: Float) {
        // 0 restores the container; toggleFilterPanel passes the negative panel width when
        // opening.
        binding.filterContainer.translationX = translationX
    }

    /**
     * Every row is set checked or unchecked, so rows not named are cleared. Example: "A,B" against
     * All, A, B checks A and B and unchecks All.
     */
    private fun checkItemsFromList(checkedNames: String?, listView: ListView) {
        // Names are matched exactly after splitting on commas. A name that contains a comma, or
        // that differs only by the trailing space added for duplicates, will not match its row. A
        // null checkedNames throws.
        val names = checkedNames!!.split(",")
        // A list with no adapter yet is left untouched.
        listView.adapter?.let {
            for (j in 0 until it.count) {
                // The cast holds because all five adapters are ArrayAdapters over String lists.
                val name = it.getItem(j) as String
                listView.setItemChecked(j, names.contains(name))
            }
        }
    }

    /**
     * Columns 0–8 and 16 compare text ignoring case; columns 9–15 use the fields' own compareTo.
     * Any other index returns -1.
     */
    private fun compareByColumn(column: Int?, o1: JalbeRixReportItem, o2: JalbeRixReportItem): Int {
        return when (column) {
            0 -> o1.employeeName.compareTo(o2.employeeName, ignoreCase = true)
            1 -> o1.deviceName.compareTo(o2.deviceName, ignoreCase = true)
            2 -> o1.routeName.compareTo(o2.routeName, ignoreCase = true)
            3 -> o1.allocatedStartTime.compareTo(o2.allocatedStartTime, ignoreCase = true)
            4 -> o1.actualStartTime.compareTo(o2.actualStartTime, ignoreCase = true)
            5 -> o1.allocatedEndTime.compareTo(o2.allocatedEndTime, ignoreCase = true)
            6 -> o1.actualEndTime.compareTo(o2.actualEndTime, ignoreCase = true)
            7 -> o1.startPoint.compareTo(o2.startPoint, ignoreCase = true)
            8 -> o1.endPoint.compareTo(o2.endPoint, ignoreCase = true)
            9 -> o1.allocatedKm.compareTo(o2.allocatedKm)
            10 -> o1.actualTotalKm.compareTo(o2.actualTotalKm)
            11 -> o1.allocatedTrip.compareTo(o2.allocatedTrip)
            12 -> o1.actualTrip.compareTo(o2.actualTrip)
            13 -> o1.maxSpeed.compareTo(o2.maxSpeed)
            14 -> o1.avgSpeed.compareTo(o2.avgSpeed)
            15 -> o1.stoppageGreaterThen.compareTo(o2.stoppageGreaterThen)
            16 -> o1.lastLocation.compareTo(o2.lastLocation, ignoreCase = true)
            else -> -1
        }
    }

    /**
     * Starts PlaybackActivity with the row's vehicle id and its start and end millis under the
     * ExtraKeys date keys. It also sets the boolean extra isFromJalbeRix.
     */
    private fun openPlayback(position: Int?, data: JalbeRixReportItem) {
        startActivity(
            Intent(requireContext(), PlaybackActivity::class.java)
                .putExtra("isFromJalbeRix", true)
                .putExtra("vehicleId", data.vehicleId)
                .putExtra(ExtraKeys.fromDateKey, data.startTimeMillis)
                .putExtra(ExtraKeys.toDateKey, data.endTimeMillis)
        )
    }

    /**
     * Having no body compiles only if every FilterCallback member has a default, so the table uses
     * those defaults.
     */
    private class JalbeRixFilterCallback : ReportTableAdapter.FilterCallback<JalbeRixReportItem>

    /**
     * In multiple-choice mode ListView toggles the tapped row before this runs. Unchecking All
     * clears every row, checking All checks every row, and tapping any other row unchecks All. Row
     * 0 is then recomputed, e.g. A checked, tapping B sets All back on.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.lvCompany -> {
                clearSelections()
                if (position == 0 && !binding.lvCompany.isItemChecked(0)) {
                    binding.lvCompany.clearChoices()
                    // Asks for a new layout so the cleared check marks are redrawn.
                    binding.lvCompany.requestLayout()
                } else if (position == 0) {
                    for (i in companyList.indices) {
                        binding.lvCompany.setItemChecked(i, true)
                    }
                } else {
                    binding.lvCompany.setItemChecked(0, false)
                }

                // checkedItemPositions is null only when the list's choice mode is none.
                if (binding.lvCompany.checkedItemPositions != null) {
                    selectedCompanys = AppUtils.getCheckedNames(binding.lvCompany)
                }
                binding.lvCompany.setItemChecked(0, isAllChecked(binding.lvCompany, companyList))
            }
            R.id.lvBranch -> {
                // Empties the captured branch ids so the next close or Done reads the new checks.
                selectedBranchIds = ""
                if (position == 0 && !binding.lvBranch.isItemChecked(0)) {
                    binding.lvBranch.clearChoices()
                    binding.lvBranch.requestLayout()
                } else if (position == 0) {
                    for (i in branchList.indices) {
                        binding.lvBranch.setItemChecked(i, true)
                    }
                } else {
                    binding.lvBranch.setItemChecked(0, false)
                }

                if (binding.lvBranch.checkedItemPositions != null) {
                    selectedBranchs = AppUtils.getCheckedNames(binding.lvBranch)
                }
                binding.lvBranch.setItemChecked(0, isAllChecked(binding.lvBranch, branchList))
            }
            // Single-choice lists only record the checked name for restoring later; their ids are
            // read when the list closes or on Done.
            R.id.lvSpeed -> if (binding.lvSpeed.checkedItemPositions != null) {
                checkedSpeeds = AppUtils.getCheckedNames(binding.lvSpeed)
            }
            R.id.lvTrips -> if (binding.lvTrips.checkedItemPositions != null) {
                checkedTrips = AppUtils.getCheckedNames(binding.lvTrips)
            }
            R.id.lvKms -> if (binding.lvKms.checkedItemPositions != null) {
                checkedKms = AppUtils.getCheckedNames(binding.lvKms)
            }
        }
    }
}
