/*
 * Shows the signed-in user's GPS devices as a searchable list and opens screens to add or edit a
 * device. On view creation the project list is requested first. Its observer decides whether the
 * filter menu item is shown and may store a single project id; when the stream completes it calls
 * loadDevices. loadDevices calls fetchGpsDevices, which turns each JSON row into a GpsDeviceItem
 * and hands the rebuilt list to deviceAdapter. Typing in the search bar filters that adapter, and
 * an add or edit screen that returns RESULT_OK triggers a fresh fetch through the same path.
 */
package dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Filter
import androidx.activity.result.contract.ActivityResultContracts
import app.prefs.AppUtils
import binding.FragmentGpsDeviceBinding
import app.ui.common.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.main.gpsdevice.AddDeviceActivity
import com.taltator.flitrack.vts.main.gpsdevice.EditGpsDeviceOverview
import com.taltator.flitrack.vts.models.GpsDeviceItem
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.flitrack.vts.models.ScreenRightsItem
import adapter.GpsDeviceAdapter
import adapter.ProjectFilterAdapter
import document.DocumentItem
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.ApiResponse
import api.RetrofitClient
import java.lang.reflect.Type

/**
 * Registers itself as the search bar's TextWatcher and as the project adapter's listener, so both
 * the typed query and a chosen project come back through overrides of this class.
 */
class GpsDeviceOverviewFragment : BaseFragment<FragmentGpsDeviceBinding>(FragmentGpsDeviceBinding::inflate),
    TextWatcher,
    ProjectFilterAdapter.Listener {

    /**
     * Created in onViewCreated, so it is null before the view exists; the `!!` uses below rely on
     * that order.
     */
    private var projectAdapter: ProjectFilterAdapter? = null
    /**
     * Set only once the options menu is inflated, so a project response that arrives earlier
     * changes no visibility because of the `?.` calls.
     */
    private var filterMenuItem: MenuItem? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; the add and edit screens both report back here.
     */
    private val addDeviceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                addDeviceResultOk = true
                loadDevices()
            } else {
                addDeviceResultOk = false
            }
        }

    /**
     * Set only when the server returns exactly one project; a choice made in the panel is written
     * to prefs instead.
     */
    private var selectedProjectId: String? = null
    private var projectSelected = false
    private var addDeviceResultOk = false

    /**
     * Holds the list shown on screen and runs the text filter; it is cleared at the start of each
     * load so old rows disappear while the request runs.
     */
    private var deviceAdapter = GpsDeviceAdapter()
    /**
     * Picks between the overview-filtered request and an unfiltered one in loadDevices; nothing
     * shown here changes it.
     */
    private var useOverviewTab = true
    /** The devices of the last response, handed to the adapter. */
    private var devices = arrayListOf<GpsDeviceItem>()

    /**
     * Checks the session before any network call; on an expired session it hands off to
     * handleSessionExpired and leaves the list untouched.
     */
    private fun loadDevices() {
        if (isSessionValid()) {
            binding.progressBar.visibility = View.VISIBLE
            deviceAdapter.clear()
            // request with the overview filter when enabled, otherwise unfiltered
            if (useOverviewTab) {
                fetchGpsDevices("Open", "1137", "Overview", prefs.getUserRole())
            } else {
                fetchGpsDevices(null, null, null, null)
            }
        } else {
            handleSessionExpired()
        }
    }

    /**
     * Null arguments are passed to the request as they are, which is how the unfiltered branch of
     * loadDevices asks for all devices.
     */
    private fun fetchGpsDevices(
        activeStatus: String?, activeTypeId: String?, deviceFilter: String?, designationName: String?
    ) {
        binding.progressBar.visibility = View.VISIBLE
        try {
            CoroutineScope(Dispatchers.Main).launch {
                // Switch to IO Dispatcher for background work
                CoroutineScope(Dispatchers.IO).launch {
                    // The request runs on the IO dispatcher; the result is handled in a new
                    // Main-dispatcher coroutine because the views may only be changed on the main
                    // thread.
                    val response = apiService.request(
                        "getGpsDeviceData",
                        prefs.getSessionToken(),
                        activeStatus,
                        activeTypeId,
                        deviceFilter,
                        0,
                        designationName
                    )
                    // Back on Main Dispatcher for UI updates
                    CoroutineScope(Dispatchers.Main).launch {
                        // Both the empty hint and the spinner are hidden on every response,
                        // success or not, so a stale "no match" hint from an earlier search is
                        // cleared.
                        binding.emptyHint.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        if (response.isSuccess()) {
                            val data = response.data
                            if (data != null) {
                                // The shared list is emptied first, so each successful response
                                // replaces the rows instead of adding to them.
                                devices.clear()
                                for (i in 0 until data.size) {
                                    val jsonObject = data[i]
                                    // A missing key or JSON null (a device with no vehicle yet)
                                    // reads as an empty string.
                                    fun text(key: String) = jsonObject.get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
                                    val gpsDeviceId = text("GPSDEVICEID")
                                    val deviceName = text("DEVICENAME")
                                    val companyId = text("COMPANYID")
                                    val company = text("COMPANY")
                                    val locationId = text("LOCATIONID")
                                    val location = text("LOCATION")
                                    val deviceModel = text("DEVICEMODEL")
                                    val deviceModelId = text("DEVICEMODELID")
                                    val imeiNumber = text("IMEINUMBER")
                                    val vehicleId = text("VEHICLEID")
                                    val vehicleNumber = text("VEHICLENUMBER")
                                    val vehicleName = text("VEHICLENAME")
                                    val simNumber = text("SIMNUMBER")
                                    val createdDate = text("CREATEDDATE")
                                    val activationDate = text("ACTIVATIONDATE")
                                    val status = text("STATUS")
                                    val timeZoneName = text("TIMEZONE")
                                    val totalPort = text("TOTALPORT")
                                    // toString keeps the raw JSON text, so a string value keeps
                                    // its quotes and an object or array stays serialized JSON.
                                    val portSpecification = jsonObject.get("PORTSPECIFICATION").toString()
                                    // Only a present key is read; an absent EXPIREDATE becomes "".
                                    val expireDate = if (jsonObject.has("EXPIREDATE")) jsonObject.get("EXPIREDATE").asString else ""
                                    // A row without a "document" key gets an empty array, which
                                    // leaves the device with an empty documents list.
                                    val documentArray: JsonArray = if (jsonObject.has("document")){
                                        jsonObject.get("document").asJsonArray
                                    }else{
                                        JsonArray()
                                    }
                                    var documents: ArrayList<DocumentItem> = arrayListOf()
                                    if (documentArray.isEmpty.not()) {
                                        if (documentArray.size() > 0){
                                            // Define the type explicitly
                                            val listType: Type = object : TypeToken<List<DocumentItem>>() {}.type

                                            // The TypeToken carries the generic element type that
                                            // is erased at runtime; without it Gson could not
                                            // build DocumentItem objects for the list.
                                            documents = Gson().fromJson<ArrayList<DocumentItem>>(documentArray, listType)
                                        }
                                    }
                                    val deviceItem = GpsDeviceItem(gpsDeviceId, deviceName, companyId, company,
                                        locationId, location, deviceModel, deviceModelId, imeiNumber, vehicleId, vehicleNumber,
                                        vehicleName, simNumber, createdDate, activationDate, status, totalPort,
                                        portSpecification, expireDate, timeZoneName)
                                    // Documents are set after construction because the constructor
                                    // takes only the scalar fields.
                                    deviceItem.documents = documents
                                    devices.add(deviceItem)
                                }
                                deviceAdapter.setItems(devices)
                            }
                        }else{
                            // A response that is not a success empties the list rather than
                            // leaving the previous rows shown.
                            deviceAdapter.clear()
                        }
                    }
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the projects first, then the devices: onComplete calls loadDevices, so the device
     * fetch waits for the project response to finish.
     */
    private fun loadProjectFilter() {
        if (isSessionValid()) {
            binding.progressBar.visibility = View.VISIBLE
            deviceAdapter.clear()
            val projectsObservable: Observable<ApiResponse<ArrayList<ProjectFilterItem>>> =
                apiService.rxRequest(
                    "getVTSProjectData",
                    prefs.getSessionToken()
                )
            projectsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<ProjectFilterItem>>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(apiResponse: ApiResponse<ArrayList<ProjectFilterItem>>) {
                        binding.progressBar.visibility = View.INVISIBLE
                        // This compares the status text directly, while the device fetch uses
                        // isSuccess().
                        if (apiResponse.status == "SUCCESS") {
                            val data = apiResponse.data
                            if (data != null) {
                                // Zero projects hides the filter; exactly one is stored in prefs
                                // and the field and also hides the filter, since there is nothing
                                // to choose.
                                if (data.size == 0) {
                                    filterMenuItem?.isVisible = false
                                } else if (data.size == 1) {
                                    filterMenuItem?.isVisible = false
                                    prefs.setSelectedProjectId(data[0].projectId)
                                    selectedProjectId = data[0].projectId
                                    projectSelected = true
                                } else {
                                    // With two or more projects the list goes to the panel and the
                                    // menu item is shown. The return skips hiding the panel, but
                                    // devices still load in onComplete.
                                    projectAdapter!!.setItems(apiResponse.data)
                                    filterMenuItem?.isVisible = true
                                    return
                                }
                                binding.filterPanel.visibility = View.INVISIBLE
                            }
                        } else {
                            filterMenuItem?.isVisible = false
                        }
                    }

                    // In RxJava onError ends the stream without onComplete, so after a failure no
                    // device fetch starts here.
                    override fun onError(e: Throwable) {
                        binding.progressBar.visibility = View.INVISIBLE
                        showError()
                    }

                    override fun onComplete() {
                        loadDevices()
                    }
                })
        } else {
            handleSessionExpired()
        }
    }

    /**
     * Clearing the edit id and the stored draft before launching makes the add screen start blank
     * instead of reusing an earlier edit or draft.
     */
    private fun openAddDevice() {
        if (isSessionValid()) {
            prefs.setEditDeviceId("")
            prefs.clearDeviceDraft()
            addDeviceLauncher.launch(Intent(requireContext(), AddDeviceActivity::class.java))
        } else {
            handleSessionExpired()
        }
    }

    /**
     * The add item's visibility follows the isAddDelete right read for the same screen id that
     * loadDevices sends with the overview filter.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_filter, menu)
        filterMenuItem = menu.findItem(R.id.menu_filter)
        val appUtils: AppUtils = AppUtils(requireContext())
        val screenRights: ScreenRightsItem =
            appUtils.getScreenRights(Integer.parseInt("1137"))
        if (!screenRights.isAddDelete) {
            menu.findItem(R.id.menu_add).setVisible(false)
        } else {
            menu.findItem(R.id.menu_add).setVisible(true)
        }
    }

    /**
     * Writes a fixed project id back to prefs and resets the shared Retrofit client whenever the
     * view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        prefs.setSelectedProjectId("16")
        RetrofitClient.reset()
    }

    /**
     * The chosen project goes only to prefs, then the list is reloaded and the panel is closed.
     */
    override fun onProjectSelected(position: Int) {
        val project: ProjectFilterItem = projectAdapter!!.getItem(position)
        prefs.setSelectedProjectId(project.projectId)
        loadDevices()
        binding.filterPanel.visibility = View.INVISIBLE
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * The filter item toggles the panel between VISIBLE and INVISIBLE; the add item opens the
     * blank add screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_filter) {
            binding.filterPanel.visibility =
                if (binding.filterPanel.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
        } else if (menuItem.itemId == R.id.menu_add) {
            openAddDevice()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Filtering runs asynchronously, so the empty hint is set in the callback once the match
        // count is known.
        deviceAdapter.getFilter()
            .filter(charSequence.toString(), object : Filter.FilterListener {
                override fun onFilterComplete(count: Int) {
                    // Example: typing "abc" with 0 matches shows the hint; clearing the field to
                    // "" hides it even if the list is empty.
                    if (count == 0 && charSequence.toString() != "") {
                        binding.emptyHint.visibility = View.VISIBLE
                    } else {
                        binding.emptyHint.visibility = View.GONE
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        setToolbarTitle(getString(R.string.GPS_DEVICE))
        binding.deviceList.adapter = deviceAdapter
        binding.searchBar.searchInput.addTextChangedListener(this)
        projectAdapter = ProjectFilterAdapter(this, requireActivity())
        binding.projectList.adapter = projectAdapter
        // The two lambdas tell the adapter which item fields to use as labels: vehicle name, then
        // vehicle number.
        deviceAdapter.setLabelers({ it.vehicleName }, { it.vehicleNo })
        loadProjectFilter()
        // Tapping the panel itself closes it when it is open, so the user can dismiss it without
        // picking a project.
        binding.filterPanel.setOnClickListener {
            if (binding.filterPanel.visibility == View.VISIBLE) {
                binding.filterPanel.visibility = View.INVISIBLE
            }
        }

        // The edit screen gets the tapped item as the "GpsDeviceItem" extra and runs through the
        // same launcher, so a RESULT_OK edit also reloads the list.
        deviceAdapter.setOnItemClickListener { position,data ->
            if (isSessionValid()) {
                val intent = Intent(requireContext(), EditGpsDeviceOverview::class.java)
                prefs.setEditDeviceId("")
                intent.putExtra("GpsDeviceItem", data)
                addDeviceLauncher.launch(intent)
            } else {
                handleSessionExpired()
            }
        }
    }
}
