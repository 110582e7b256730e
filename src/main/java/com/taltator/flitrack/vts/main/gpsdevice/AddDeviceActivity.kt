/*
 * Collects the details of a new GPS tracking device in a form and sends them to the server as one
 * save request. On start it fills the device-model and vehicle-model lists, the reseller and
 * company lists, time zones and projects from the server, and the user's role decides which of
 * these rows are shown. Its spinner listeners are attached only after that first details response,
 * and from then on each selection loads the next level: a reseller loads companies, device models
 * and themes, and a company loads branches and users. Picking a device model loads its port
 * specifications into a bottom sheet, and the chosen ids stay in fields of the activity. When the
 * save item passes every check, the companion's saveDevice reads those fields, the port choices
 * and the shared DocumentHolder selection, then closes the screen with RESULT_OK or shows the
 * error.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Spinner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.prefs.DocumentHolder
import app.prefs.GpsUtils
import app.prefs.ViewUtils
import app.ui.binding.ActivityAddDeviceBinding
import app.ui.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.adapters.AddDeviceSpinnerAdapter
import com.taltator.flitrack.vts.adapters.DeviceModelAdapter
import com.taltator.flitrack.vts.adapters.PortAllocationAdapter
import api.ApiResult
import api.ApiResponse
import api.RetrofitClient
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem
import com.taltator.flitrack.vts.models.DefaultItem
import com.taltator.flitrack.vts.models.PortAllocationItem
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.flitrack.vts.models.TimeZoneBean
import callback.ApiCallback
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * The activity is its own listener for spinners, the device-model dropdown, clicks and text
 * changes; onItemSelected tells the spinners apart by view id, and of the TextWatcher methods only
 * onTextChanged does any work.
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding>(ActivityAddDeviceBinding::inflate),
    AdapterView.OnItemSelectedListener,
    View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Each spinner has its own adapter, created in onCreate and read with !! from then on;
     * getSelectedSpinnerValue maps a spinner id back to one of these to read the shown name.
     */
    private var themeAdapter: AddDeviceSpinnerAdapter? = null
    private var companyAdapter: AddDeviceSpinnerAdapter? = null
    private var branchAdapter: AddDeviceSpinnerAdapter? = null
    private var userAdapter: AddDeviceSpinnerAdapter? = null
    private var userGroupAdapter: AddDeviceSpinnerAdapter? = null
    private var resellerAdapter: AddDeviceSpinnerAdapter? = null
    private var vehicleModelAdapter: AddDeviceSpinnerAdapter? = null
    private var timeZoneAdapter: AddDeviceSpinnerAdapter? = null
    private var projectAdapter: AddDeviceSpinnerAdapter? = null
    /**
     * Backs the device-model autocomplete field; onItemClick reads the picked entry from it by
     * position, and populateDeviceModels refills it.
     */
    private var deviceModelAdapter: DeviceModelAdapter? = null
    /**
     * Shows portAllocations in the bottom sheet; its portCount is copied to the count label
     * whenever the sheet is hidden or confirmed.
     */
    private var portAdapter: PortAllocationAdapter? = null
    private var context: Context? = null
    /**
     * Port specifications of the currently picked device model, rebuilt by loadPortSpecification,
     * emptied when the model field becomes empty, and turned into the ports JSON by saveDevice.
     */
    private var portAllocations: ArrayList<PortAllocationItem>? = null
    /**
     * These ids are set from the id of the chosen spinner entry; the Select and Add new entries
     * carry id 0, so choosing Add new for a company stores companyId 0 and the typed name goes to
     * the server instead.
     */
    private var vehicleModelId: Int = 0
    private var deviceModelId: Int = 0
    private var branchId: Int = 0
    private var themeId: Int = 0
    private var userId: Int = 0
    private var companyId: Int = 0
    private var userGroupId: Int = 0
    /**
     * Starts as the reseller id from prefs, then is replaced by the chosen reseller or, for
     * reseller and company admin roles, by the first RESELLERDATA entry; loadCompany,
     * loadDeviceModel, loadThemes, loadUsers and saveDevice all read it.
     */
    private var resellerId: String? = null
    /**
     * Assigned in onCreate; onBackPressed, onMyButtonClick and PortSheetCallback all drive the
     * port sheet through it.
     */
    private lateinit var bsPort: BottomSheetBehavior<*>
    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; openObjectDocuments launches it and onDestroy unregisters
     * it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Recounts shared document items whose isSelected is false, the same filter saveDevice
            // uses; with three items of which one has isSelected true, the label shows 2.
            val size = DocumentHolder.selectedItems.filterNot { it.isSelected }.size
            binding.tvDocumentCount.setText(size.toString())
        }
    /**
     * Name of the last model picked from the dropdown; save and the port button compare it with
     * the trimmed field text, so a picked name of "X" followed by typing "X1" blocks both.
     */
    private var deviceModelName = ""
    /**
     * Shared by the date picker as its start date and as the place the picked date is written;
     * unticking the expire-date box replaces it with a fresh calendar.
     */
    private var calendar: Calendar? = null
    private var displayDateFormat: SimpleDateFormat? = null
    /**
     * expireDate holds the picked date in the API pattern with a midnight time, and stays null
     * until a date is picked or after the box is unticked; saveDevice sends it only when it is not
     * null.
     */
    private var apiDateFormat: SimpleDateFormat? = null
    private var expireDate: String? = null

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * A first back press only closes the port sheet; the screen is left only when the sheet is
     * already hidden.
     */
    override fun onBackPressed() {
        ViewUtils.hideKeyboard(this, binding.edSimNumber)
        if (bsPort.state != BottomSheetBehavior.STATE_HIDDEN) {
            bsPort.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {}

    /**
     * Opens a date picker at the date held in calendar, so reopening it starts from the last pick;
     * Calendar.MONTH and the picker both count months from 0, so the month passes through
     * unchanged.
     */
    fun onClickExpireDate(view: View) {
        val year = calendar!![Calendar.YEAR]
        val month = calendar!![Calendar.MONTH]
        val dayOfMonth = calendar!![Calendar.DAY_OF_MONTH]

        // The callback writes the picked day back into the shared calendar, then formats that one
        // instant twice: once for the request and once for the label.
        val datePicker = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            calendar!![Calendar.YEAR] = year
            calendar!![Calendar.MONTH] = month
            calendar!![Calendar.DAY_OF_MONTH] = dayOfMonth

            expireDate = apiDateFormat!!.format(calendar!!.time)
            binding.tvExpireDate.text = displayDateFormat!!.format(calendar!!.time)
        }, year, month, dayOfMonth)

        // DatePickerDialog is itself a DialogInterface.OnClickListener, and passing it for the
        // positive button keeps its own handling, which reports the date to the listener above;
        // the negative button gets no listener and only dismisses.
        datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), datePicker)
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null as DialogInterface.OnClickListener?)

        datePicker.show()
    }

    /**
     * Wires the form in order: adapters are created and attached before any load can fill them,
     * then the details and time zones are requested; spinner selection listeners are attached
     * later, inside loadDeviceDetails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initListeners()
        setToolbarTitle(getString(R.string.add_device))
        // Stored for GpsUtils.isConnected and ViewUtils.showToast calls made from the selection
        // handlers.
        context = this
        calendar = ViewUtils.getCalendar(this)

        calendar = ViewUtils.getCalendar(this)
        // The API pattern is fixed, while the shown date follows the date format kept in prefs.
        apiDateFormat = ViewUtils.getDateFormat(this, "yyyy-MM-dd 00:00:00")
        displayDateFormat = ViewUtils.getDateFormat(this, prefs.dateFormat)

        // The port sheet starts hidden, can be hidden and cannot be dragged; PortSheetCallback
        // keeps the app bar and the port count label in step with its state.
        bsPort = BottomSheetBehavior.from(binding.bottomSheetPortAllocation.viewPortSpecification)
        bsPort.isHideable = true
        bsPort.state = BottomSheetBehavior.STATE_HIDDEN
        bsPort.addBottomSheetCallback(PortSheetCallback())
        bsPort.isDraggable = false

        binding.bottomSheetPortAllocation.tbPortAllocation.title = getString(R.string.port_specification)
        // Every adapter is built here, so the !! reads in the handlers below rely on onCreate
        // having run first.
        resellerAdapter = AddDeviceSpinnerAdapter(this)
        branchAdapter = AddDeviceSpinnerAdapter(this)
        companyAdapter = AddDeviceSpinnerAdapter(this)
        themeAdapter = AddDeviceSpinnerAdapter(this)
        userAdapter = AddDeviceSpinnerAdapter(this)
        userGroupAdapter = AddDeviceSpinnerAdapter(this)
        vehicleModelAdapter = AddDeviceSpinnerAdapter(this)
        timeZoneAdapter = AddDeviceSpinnerAdapter(this)
        projectAdapter = AddDeviceSpinnerAdapter(this)
        deviceModelAdapter = DeviceModelAdapter(this)
        portAdapter = PortAllocationAdapter(this, false)
        portAllocations = ArrayList()

        binding.spReseller.adapter = resellerAdapter
        binding.spCompany.adapter = companyAdapter
        binding.spBranch.adapter = branchAdapter
        binding.spUser.adapter = userAdapter
        binding.spTheme.adapter = themeAdapter
        binding.spTimeZone.adapter = timeZoneAdapter
        binding.spUserGroup.adapter = userGroupAdapter
        binding.spVehicleModel.adapter = vehicleModelAdapter
        // Suggestions start after one typed character, and the touch listener below also opens the
        // full list on a tap.
        binding.actDeviceModel.threshold = 1
        binding.actDeviceModel.setAdapter(deviceModelAdapter)
        binding.actDeviceModel.setDropDownBackgroundResource(R.color.colorSettingBg)
        binding.spProjectClasification.adapter = projectAdapter
        binding.bottomSheetPortAllocation.rvPortAllocation.adapter = portAdapter

        // Lets onTextChanged drop the port choices once the model field becomes empty.
        binding.actDeviceModel.addTextChangedListener(this)
        Log.e("AddDevice", prefs.reSellerId + "  : ResellerId")
        // Seeds resellerId before any load; loadDeviceDetails may replace it for reseller and
        // company admin roles.
        this.resellerId = prefs.reSellerId

        // Shows 0 until ports are loaded and confirmed.
        setPortCountText(0)

        // Without a connection the screen shows an error and calls finish(), which does not end
        // onCreate, so the lines below still run; loadProjects checks the network again itself.
        if (isNetworkAvailable()) {
            loadDeviceDetails()
            loadTimeZones()
        } else {
            showError(getString(R.string.no_internet))
            finish()
        }

        // Puts a fixed project id in prefs before loadProjects runs; loadProjects replaces it when
        // exactly one project comes back, and the project spinner replaces it when several do.
        prefs.projectId = "16"
        loadProjects()

        // The sheet toolbar's navigation button hides the sheet, which through PortSheetCallback
        // restores the app bar and refreshes the port count.
        binding.bottomSheetPortAllocation.tbPortAllocation.setNavigationOnClickListener { bsPort.state = BottomSheetBehavior.STATE_HIDDEN }

        // On finger up the field performs its click, shows the dropdown and takes focus; returning
        // false lets the view still handle the touch itself, so cursor and keyboard behave as
        // usual.
        binding.actDeviceModel.setOnTouchListener { v: View, ev: MotionEvent ->
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    v.performClick()
                    binding.actDeviceModel.showDropDown()
                    binding.actDeviceModel.requestFocus()
                }
            }
            false
        }

        // Ticking only shows the date row; unticking clears the stored and shown date and resets
        // calendar, so an unticked box sends no expire date.
        binding.cbExpireDate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.llExpireDate.visibility = View.VISIBLE
            } else {
                expireDate = null
                binding.tvExpireDate.text = null
                binding.llExpireDate.visibility = View.GONE
                calendar = ViewUtils.getCalendar(this)
            }
        }


        // Shows the starting count from the shared DocumentHolder, which may still hold items
        // until onDestroy clears it.
        val size = DocumentHolder.selectedItems.filterNot { it.isSelected }.size
        binding.tvDocumentCount.setText(size.toString())
        // Documents can only be opened once a company other than Select is chosen; Add new passes
        // this check.
        binding.llDocuments.setOnClickListener {
            val companySel = getSelectedSpinnerValue(binding.spCompany, binding.spCompany.selectedItemPosition)
            if (companySel == resources.getString(R.string.select)) {
                ViewUtils.showSnackbar(binding.bottomSheetPortAllocation.tbPortAllocation, getString(R.string.select_company))
                return@setOnClickListener
            }
            openObjectDocuments()
        }

    }

    /**
     * Adds the save item that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Resets the project id in prefs and empties the shared document selection so the next use of
     * this screen starts clean.
     */
    override fun onDestroy() {
        prefs.projectId = "16"
        DocumentHolder.selectedItems.clear()
        resultLauncher.unregister()
        super.onDestroy()
    }

    /**
     * Taking a model needs the network because its port specifications are fetched at once;
     * offline, the field is emptied, which through onTextChanged also drops any ports.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (isNetworkAvailable()) {
            val deviceModel = deviceModelAdapter!!.getItem(position)
            // Id and name are stored together, and deviceModelName later proves the field text
            // still matches this pick.
            deviceModelId = deviceModel.id
            binding.actDeviceModel.setText(deviceModel.name)
            deviceModelName = deviceModel.name
            // Hides the keyboard so the port sheet opened by loadPortSpecification is not covered.
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.actDeviceModel.windowToken, 0)
            loadPortSpecification(deviceModelId.toString())
        } else {
            binding.actDeviceModel.setText(null)
            showNoInternet()
        }
    }

    /**
     * One handler serves every spinner; it branches on the spinner's view id and writes the chosen
     * entry's id into the matching field, for reseller and company also loading the next level.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (parent.id) {
            R.id.sp_reseller -> {
                // Reseller ids are kept as text because the requests and the save form take them
                // that way.
                resellerId = resellerAdapter!!.getItem(position).id.toString()
                val resellerValue: String = resellerAdapter!!.getItem(position).name
                // Changing the reseller empties the company and branch lists and moves the
                // dependent spinners to their first entry, so nothing chosen under the old
                // reseller stays selected.
                branchAdapter?.clear()
                userAdapter?.clearSelection()
                companyAdapter?.clear()
                binding.spBranch.setSelection(0)
                binding.spUser.setSelection(0)
                binding.spCompany.setSelection(0)
                userGroupAdapter!!.reset()
                // Only a real reseller triggers loads; offline, the spinner goes back to index 0,
                // the Select entry that populateResellers puts first.
                if (!resellerValue
                        .equals(resources.getString(R.string.select))
                ) {
                    if (GpsUtils.isConnected(context)) {
                        loadCompany()
                        loadDeviceModel()
                        loadThemes()
                    } else {
                        ViewUtils.showToast(
                            context,
                            getString(R.string.internet_connection_not_available)
                        )
                        binding.spReseller.setSelection(0)
                    }
                }
            }

            // Three cases: Select hides the new-company row, Add new shows it for a typed name,
            // and a real company loads its branches and users.
            R.id.sp_company -> {
                val company: String = companyAdapter!!.getItem(position).name
                // Set before loadLocations and loadUsers run, since both send companyId in their
                // requests.
                companyId = companyAdapter!!.getItem(position).id
                branchAdapter!!.clear()
                userAdapter!!.clearSelection()
                binding.spBranch.setSelection(0)
                binding.spUser.setSelection(0)
                if (company.equals(resources.getString(R.string.select), ignoreCase = true)) {
                    binding.llAddCompany.visibility = View.GONE
                } else if (company.equals(
                        resources.getString(R.string.add_new),
                        ignoreCase = true
                    )
                ) {
                    binding.llAddCompany.visibility = View.VISIBLE
                } else {
                    binding.llAddCompany.visibility = View.GONE
                    if (GpsUtils.isConnected(context)) {
                        loadLocations()
                        loadUsers()
                    } else {
                        ViewUtils.showToast(
                            context,
                            getString(R.string.internet_connection_not_available)
                        )
                        binding.spCompany.setSelection(0)
                    }
                }
            }

            // Branches follow the same three cases as companies; Add new shows the row where a new
            // branch name is typed, and branchId becomes 0.
            R.id.sp_branch -> {
                val location: String = branchAdapter!!.getItem(position).name
                branchId = branchAdapter!!.getItem(position).id
                if (location.equals(resources.getString(R.string.select), ignoreCase = true)) {
                    binding.spBranch.setSelection(0)
                    binding.llAddBranch.visibility = View.GONE
                } else if (location.equals(
                        resources.getString(R.string.add_new),
                        ignoreCase = true
                    )
                ) {
                    binding.llAddBranch.visibility = View.VISIBLE
                } else {
                    binding.llAddBranch.visibility = View.GONE
                }
            }

            // Theme, vehicle model and user group only record the chosen entry's id for
            // saveDevice.
            R.id.sp_theme -> themeId = themeAdapter!!.getItem(position).id
            R.id.sp_vehicle_model -> vehicleModelId = vehicleModelAdapter!!.getItem(position).id
            R.id.sp_user_group -> userGroupId = userGroupAdapter!!.getItem(position).id
            // Choosing Select stores 0 as the device user; any other entry stores that user's id.
            R.id.sp_user -> {
                val user: String = userAdapter!!.getItem(position).name
                userId = if (user.equals(resources.getString(R.string.select), ignoreCase = true)) {
                    0
                } else {
                    userAdapter!!.getItem(position).id
                }
            }

            // The project choice goes straight into prefs, where openObjectDocuments and
            // saveDevice read it.
            R.id.sp_project_clasification -> prefs.projectId =
                "" + projectAdapter!!.getItem(position).id

        }
    }

    /**
     * img_select_port confirms the port choices by hiding the sheet and updating the count;
     * tvPortAllocation reopens the sheet only while the field text equals the picked model name.
     */
    fun onMyButtonClick(view: View) {
        when (view.id) {
            R.id.img_select_port -> {
                // Peek height 0 keeps no strip of the sheet on screen once it is hidden.
                bsPort.setPeekHeight(0)
                bsPort.state = BottomSheetBehavior.STATE_HIDDEN
                setPortCountText(portAdapter!!.portCount)
            }

            R.id.tvPortAllocation -> if (deviceModelName != binding.actDeviceModel.text.toString().trim()) {
                ViewUtils.showToast(context, getString(R.string.select_device_model))
            } else {
                // An empty port list shows a notice, but the sheet still expands, showing no rows.
                if (portAllocations!!.size == 0) {
                    ViewUtils.showToast(
                        context,
                        getString(R.string.device_model_data_not_available)
                    )
                }
                bsPort.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * The checks run in a fixed order and the first failure shows its message and returns; the
     * save starts only when all pass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_save) {

            // The reseller must be chosen only when its row is shown, which loadDeviceDetails does
            // for roles other than reseller and company admin.
            if (binding.llReseller.visibility == View.VISIBLE
                && getSelectedSpinnerValue(
                    binding.spReseller,
                    binding.spReseller.selectedItemPosition
                ) == resources.getString(R.string.select)
            ) {
                ViewUtils.showSnackbar(binding.bottomSheetPortAllocation.tbPortAllocation, getString(R.string.select_reseller))
                return super.onOptionsItemSelected(item)
            }
            // A visible company row needs either a real company or Add new with a typed company
            // name.
            if (binding.llCompany.visibility == View.VISIBLE) {
                if (getSelectedSpinnerValue(
                        binding.spCompany,
                        binding.spCompany.selectedItemPosition
                    ) == resources.getString(R.string.select)
                ) {
                    ViewUtils.showSnackbar(binding.bottomSheetPortAllocation.tbPortAllocation, getString(R.string.select_company))
                    return super.onOptionsItemSelected(item)
                }
                if (getSelectedSpinnerValue(
                        binding.spCompany,
                        binding.spCompany.selectedItemPosition
                    ) == resources.getString(R.string.add_new)
                ) {
                    if (!ViewUtils.validate(
                            binding.edCompany,
                            getString(R.string.enter_company_name),
                            binding.bottomSheetPortAllocation.tbPortAllocation
                        )
                    ) {
                        return super.onOptionsItemSelected(item)
                    }
                }
            }
            // The branch row is always checked, whatever the role.
            if (getSelectedSpinnerValue(
                    binding.spBranch,
                    binding.spBranch.selectedItemPosition
                ) == resources.getString(R.string.select)
            ) {
                ViewUtils.showSnackbar(binding.bottomSheetPortAllocation.tbPortAllocation, getString(R.string.select_branch))
                return super.onOptionsItemSelected(item)
            }
            // "Add new" asks for the new branch's name.
            if (getSelectedSpinnerValue(
                    binding.spBranch,
                    binding.spBranch.selectedItemPosition
                ) == resources.getString(R.string.add_new)
            ) {
                if (!ViewUtils.validate(
                        binding.edBranch,
                        getString(R.string.enter_branch_name),
                        binding.bottomSheetPortAllocation.tbPortAllocation
                    )
                ) {
                    return super.onOptionsItemSelected(item)
                }
            }
            // Vehicle number and name must pass ViewUtils.validate, which takes the field, the
            // message to show and the view to attach it to.
            if (!ViewUtils.validate(
                    binding.edVehicleNumber,
                    getString(R.string.enter_vehicle_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (!ViewUtils.validate(
                    binding.edVehicleName,
                    getString(R.string.enter_vehicle_name),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            // getSelectedSpinnerValue has no branch for spVehicleModel, so it reads the name
            // through its fallback, vehicleModelAdapter.
            if (getSelectedSpinnerValue(
                    binding.spVehicleModel,
                    binding.spVehicleModel.selectedItemPosition
                ) == resources.getString(R.string.select)
            ) {
                ViewUtils.showSnackbar(
                    binding.bottomSheetPortAllocation.tbPortAllocation,
                    getString(R.string.select_vehicle_model)
                )
                return super.onOptionsItemSelected(item)
            }
            if (!ViewUtils.validate(
                    binding.edSimNumber,
                    getString(R.string.enter_valid_sim_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (!ViewUtils.validate(
                    binding.edImeiNumber,
                    getString(R.string.enter_imei_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            // The model field must not only be filled but also equal the name picked from the
            // dropdown, checked next against deviceModelName.
            if (!ViewUtils.validate(
                    binding.actDeviceModel,
                    getString(R.string.select_device_model),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (deviceModelName != binding.actDeviceModel.text.toString().trim()) {
                ViewUtils.showToast(context, getString(R.string.select_device_model))
                return super.onOptionsItemSelected(item)
            }
            // With the box ticked a date must be shown; trimming everything up to a space catches
            // a label holding only blanks.
            if(binding.cbExpireDate.isChecked){
                val value = binding.tvExpireDate.text.toString()

                val selectedVal = value.trim { it <= ' ' }

                if(selectedVal == ""){
                    showError(getString(R.string.select_expire_date))
                    return super.onOptionsItemSelected(item)
                }

            }

            // The branch and company text fields are read even when an existing entry was chosen;
            // the server gets both the id and the name.
            val location: String = binding.edBranch.text.toString().trim()
            val companyName: String = binding.edCompany.text.toString().trim()
            val countryName: String = binding.edCountry.text.toString().trim()
            val stateName: String = binding.edState.text.toString().trim()
            val serialNumber: String = binding.edSerialNumber.text.toString().trim()
            val vehicleReg: String = binding.edVehicleNumber.text.toString().trim()
            val vehicleName: String = binding.edVehicleName.text.toString().trim()
            val simNumber: String = binding.edSimNumber.text.toString().trim()
            val imeiNumber: String = binding.edImeiNumber.text.toString().trim()
            // The time zone sent is the selected entry's id, which loadTimeZones fills from
            // timezoneValue.
            val timeZone = timeZoneAdapter!!.getItem(binding.spTimeZone.selectedItemPosition).id.toString()
            // A visible project spinner overrides prefs with its current choice, so the save uses
            // what is on screen.
            if (binding.llProject.visibility == View.VISIBLE) {
                prefs.projectId = "" + projectAdapter!!.getItem(binding.spProjectClasification.selectedItemPosition).id
            }
            Log.e("project", prefs.projectId)
            RetrofitClient.reset()
            // The loader stays on until saveDevice turns it off on the main thread.
            setLoading(true)
            // Runs the blocking save on the IO dispatcher; saveDevice switches back to Main itself
            // before it touches any view.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    saveDevice(
                        this@AddDeviceActivity,
                        companyName,
                        location,
                        countryName,
                        stateName,
                        serialNumber,
                        vehicleReg,
                        vehicleName,
                        simNumber,
                        imeiNumber,
                        timeZone
                    )
                }
            }

        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(this, binding.edSimNumber)
    }

    /**
     * Only an empty field clears the port list and count; editing to other text keeps the ports of
     * the last picked model.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString() == "") {
            portAdapter!!.clear()
            portAllocations!!.clear()
            setPortCountText(0)
        }
    }

    /**
     * Returns the name of the entry at pos from the adapter matching the spinner id; the callers
     * compare it with the Select and Add new strings, and any unlisted spinner uses
     * vehicleModelAdapter.
     */
    private fun getSelectedSpinnerValue(spinner: Spinner?, pos: Int): String {
        val adapter = when (spinner!!.id) {
            R.id.sp_company -> companyAdapter
            R.id.sp_branch -> branchAdapter
            R.id.sp_user -> userAdapter
            R.id.sp_reseller -> resellerAdapter
            R.id.sp_project_clasification -> projectAdapter
            else -> vehicleModelAdapter
        }
        return adapter!!.getItem(pos).name
    }



    /**
     * Asks for the companies of the current user and reseller; on success the data is turned to
     * text and parsed again by setCompanies, and a parse or UI exception is only printed.
     */
    private fun loadCompany() {
        setLoading(true)
        val call = apiService.getCompany(
            "getCompany",
            prefs.userId,
            resellerId.toString()
        )
        call!!.enqueue(object : Callback<ApiResult?> {
            override fun onResponse(
                call: Call<ApiResult?>,
                response: Response<ApiResult?>
            ) {
                try {
                    // The loader is turned off before parsing, so it also goes away when parsing
                    // throws.
                    setLoading(false)
                    val result = response.body()
                    if (result != null) {
                        if (result.status == "SUCCESS") {
                            val companies = result.data.toString()
                            setCompanies(companies)
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } else {
                        showError(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<ApiResult?>,
                t: Throwable
            ) {
                setLoading(false)
                showError(getString(R.string.oops_something_wrong_server))
            }
        })
    }

    /**
     * The list always starts with Select at index 0 and Add new at index 1, both with id 0; with
     * two companies from the server it holds four entries and the first company sits at index 2.
     */
    private fun setCompanies(response: String?) {
        val companyList = ArrayList<AddDeviceSpinnerItem>()
        companyList.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))
        companyList.add(AddDeviceSpinnerItem(0, resources.getString(R.string.add_new)))

        // The adapter is filled only after the whole array is read, so a bad entry leaves the
        // previous list shown.
        try {
            val company = JSONArray(response)
            for (i in 0 until company.length()) {
                val jsonObject = company.getJSONObject(i)
                companyList.add(
                    AddDeviceSpinnerItem(
                        jsonObject.getInt("COMPANYID"),
                        jsonObject.getString("COMPANYNAME")
                    )
                )
            }

            companyAdapter!!.submitList(companyList)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Used for the initial 0, after ports are confirmed or hidden, and when the model field is
     * cleared.
     */
    private fun setPortCountText(count: Int) {
        binding.tvPortCount.text = count.toString()
    }

    /**
     * Fetches the time zones as an RxJava Single, on the IO scheduler with the result on the main
     * thread, and makes each entry's id its timezoneValue; an empty or missing list leaves the
     * spinner unchanged.
     */
    private fun loadTimeZones() {
        if (isNetworkAvailable()) {
            val single = apiService.getTimeZones("getTimeZoneData")
            single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<ArrayList<TimeZoneBean>>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(response: ApiResponse<ArrayList<TimeZoneBean>>) {
                        if (response.isSuccess) {
                            val spinnerItems = ArrayList<AddDeviceSpinnerItem>()
                            val dataList = response.data
                            if (dataList != null) {
                                if (dataList.size > 0) {
                                    for (data in dataList) {
                                        spinnerItems.add(
                                            AddDeviceSpinnerItem(
                                                data.timezoneValue,
                                                data.timezoneName
                                            )
                                        )
                                    }
                                    timeZoneAdapter!!.submitList(spinnerItems)
                                    // Time zones have no Select entry, so the entry whose id is 0
                                    // is chosen as the starting selection.
                                    setSelectZeroIdItem(binding.spTimeZone)
                                }
                            }
                        } else {
                            showDefaultError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        showDefaultError()
                    }
                })
        } else {
            showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Selects the first entry whose id is 0 and stops; with ids 5, 0, 7 it selects index 1, and
     * when no id is 0 the selection is left as it was.
     */
    private fun setSelectZeroIdItem(spinner: Spinner?) {
        val adapter = spinner!!.adapter as AddDeviceSpinnerAdapter
        val list = adapter.items
        for (i in list.indices) {
            if (list[i].id == 0) {
                spinner.setSelection(i)
                break
            }
        }
    }

    /**
     * Asks once for all starting lists with fixed request values; the observeOn and subscribeOn
     * order does not matter here, since subscribeOn sets where the request runs and observeOn
     * moves the result to the main thread.
     */
    private fun loadDeviceDetails() {
        setLoading(true)
        apiService.getDeviceDetails(
            "getGpsDeviceResellerDeviceModelVehicleModel",
            prefs.userId,
            prefs.reSellerId,
            "Open",
            "1131",
            "Detail",
            0,
            prefs.subAction
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ApiResult> {
                override fun onSubscribe(d: Disposable) {}
                // The first data element carries four nested arrays as text: device models,
                // resellers, vehicle models and companies; the user's role then decides which
                // lists are shown or taken over directly.
                override fun onNext(result: ApiResult) {
                    setLoading(false)
                    try {
                        if (result.status == "SUCCESS") {
                            val dataList = result.data
                            if (dataList != null) {
                                if (dataList.size > 0) {
                					val dataObj = dataList[0]
                					val deviceModelResponse = dataObj.get("DEVICEMODELDATA").toString()
                					val resellerResponse = dataObj.get("RESELLERDATA").toString()
                					val vehicleModelRes = dataObj.get("VEHICLEMODELDATA").toString()
                					val companyResponse = dataObj.get("COMPANYDATA").toString()
                					populateDeviceModels(deviceModelResponse)
                					populateVehicleModels(vehicleModelRes)
                					// Reseller and company admin users get their reseller from the
                					// first RESELLERDATA entry and themes are loaded at once;
                					// other users see the reseller and company rows and pick a
                					// reseller themselves, which loads the themes.
                					if (prefs.getUserRole() == "reseller" || prefs.getUserRole() == "company admin") {
                						val reseller = JSONArray(resellerResponse)
                						val resellerObj = reseller.getJSONObject(0)
                						resellerId = resellerObj.getString("RESELLERID")
                						loadThemes()
                					} else {
                						binding.llReseller.visibility = View.VISIBLE
                						binding.llCompany.visibility = View.VISIBLE
                						populateResellers(resellerResponse)
                					}
                					// A company admin's company is taken from the first
                					// COMPANYDATA entry and its branches and users are loaded at
                					// once; every other role gets the company spinner filled with
                					// Select and Add new first.
                					if (prefs.getUserRole() == "company admin") {
                						val company = JSONArray(companyResponse)
                						val companyObj = company.getJSONObject(0)
                						companyId = companyObj.getInt("COMPANYID")
                						loadLocations()
                						loadUsers()
                					} else {
                						binding.llCompany.visibility = View.VISIBLE
                						setCompanies(companyResponse)
                					}
                				}
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showError("error")
                    }
                    // Listeners are attached only here, after the lists are filled, and outside
                    // the try, so they are attached whether parsing succeeded or failed.
                    binding.spReseller.onItemSelectedListener = this@AddDeviceActivity
                    binding.spCompany.onItemSelectedListener = this@AddDeviceActivity
                    binding.spBranch.onItemSelectedListener = this@AddDeviceActivity
                    binding.spUser.onItemSelectedListener =
                        this@AddDeviceActivity
                    binding.spTheme.onItemSelectedListener =
                        this@AddDeviceActivity
                    binding.spUserGroup.onItemSelectedListener =
                        this@AddDeviceActivity
                    binding.spVehicleModel.onItemSelectedListener =
                        this@AddDeviceActivity
                    binding.actDeviceModel.onItemClickListener = this@AddDeviceActivity
                }

                // A failed request turns off the loader and shows the server error; the spinners
                // then get no selection listeners from this method.
                override fun onError(e: Throwable) {
                    setLoading(false)
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onComplete() {
                    setLoading(false)
                }
            })
    }

    /**
     * Rebuilds the device-model suggestions with no Select entry; emptying the field also fires
     * onTextChanged, which drops any loaded ports, and the save check then fails until a model is
     * picked again.
     */
    private fun populateDeviceModels(response: String?) {
        if (response != null) {
            deviceModelAdapter!!.clear()
            val listItems = ArrayList<AddDeviceSpinnerItem>()
            try {
                val deviceModels = JSONArray(response)
                listItems.clear()

                val textLength = binding.actDeviceModel.text.length
                if (textLength > 0) {
                    binding.actDeviceModel.setText(null)
                }
                for (i in 0 until deviceModels.length()) {
                    val deviceModelObj = deviceModels.getJSONObject(i)
                    listItems.add(
                        AddDeviceSpinnerItem(
                            deviceModelObj.getInt("DEVICEMODELID"),
                            deviceModelObj.getString("DEVICEMODEL")
                        )
                    )
                }
                deviceModelAdapter!!.submitList(listItems)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resellers get a Select entry at index 0 and, unlike companies and branches, no Add new
     * entry.
     */
    private fun populateResellers(response: String?) {
        val resellerList = ArrayList<AddDeviceSpinnerItem>()
        resellerList.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))
        try {
            val reseller = JSONArray(response)
            for (i in 0 until reseller.length()) {
                val jsonObject = reseller.getJSONObject(i)
                resellerList.add(
                    AddDeviceSpinnerItem(
                        jsonObject.getInt("RESELLERID"),
                        jsonObject.getString("RESELLERNAME")
                    )
                )
            }
            resellerAdapter!!.submitList(resellerList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Vehicle models get a Select entry at index 0, which the save check refuses; a null response
     * leaves the old list in place.
     */
    private fun populateVehicleModels(response: String?) {
        if (response != null) {
            vehicleModelAdapter!!.clear()
            val modelList = ArrayList<AddDeviceSpinnerItem>()
            modelList.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))
            try {
                val vehicleModels = JSONArray(response)
                for (i in 0 until vehicleModels.length()) {
                    val jsonObject = vehicleModels.getJSONObject(i)
                    modelList.add(
                        AddDeviceSpinnerItem(
                            jsonObject.getInt("VEHICLEMODELID"),
                            jsonObject.getString("VEHICLEMODEL")
                        )
                    )
                }
                vehicleModelAdapter!!.submitList(modelList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reloads device models for the chosen reseller, replacing those from the starting details
     * response.
     */
    private fun loadDeviceModel() {
        setLoading(true)
        apiService.getGpsDeviceModel(
            "getGPSDeviceModel",
            resellerId
        ).enqueue(object : Callback<ApiResult?> {
            override fun onFailure(
                call: Call<ApiResult?>,
                t: Throwable
            ) {
                setLoading(false)
                showError(getString(R.string.oops_something_wrong_server))
            }

            override fun onResponse(
                call: Call<ApiResult?>,
                response: Response<ApiResult?>
            ) {
                setLoading(false)
                try {
                    val result = response.body()
                    if (result != null) {
                        if (result.status == "SUCCESS") {
                            val deviceModels = result.data.toString()
                            populateDeviceModels(deviceModels)
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } else {
                        showError(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    showError("error")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Loads the chosen company's branches with no loader; the list always gets Select and Add new
     * first, even when the server returns no branches.
     */
    private fun loadLocations() {
        apiService.getLocation(
            "getLocation",
            companyId
        ).enqueue(object : Callback<ApiResult?> {
            override fun onFailure(
                call: Call<ApiResult?>,
                t: Throwable
            ) {
                showError(getString(R.string.oops_something_wrong_server))
            }

            override fun onResponse(
                call: Call<ApiResult?>,
                response: Response<ApiResult?>
            ) {
                try {
                    val result = response.body()
                    if (result != null) {
                        if (result.status == "SUCCESS") {
                            val items = ArrayList<AddDeviceSpinnerItem>()
                            items.add(
                                AddDeviceSpinnerItem(
                                    0,
                                    resources.getString(R.string.select)
                                )
                            )
                            items.add(
                                AddDeviceSpinnerItem(
                                    0,
                                    resources.getString(R.string.add_new)
                                )
                            )
                            val dataList = result.data
                            if (dataList != null) {
                                if (dataList.size > 0) {
                                    var i = 0
                                    while (i < dataList.size) {
                                        val dataObj = dataList[i]
                                        items.add(
                                            AddDeviceSpinnerItem(
                                                dataObj.get("LOCATIONID").asInt,
                                                dataObj.get("LOCATIONNAME").asString
                                            )
                                        )
                                        i++
                                    }
                                }
                            }
                            branchAdapter!!.submitList(items)
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } else {
                        showError(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    showError("error")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Loads themes for resellerId with no Select entry; an empty list leaves the adapter as it
     * was.
     */
    private fun loadThemes() {
        apiService.getThemes(
            "getVTSTheme",
            resellerId
        ).enqueue(object : Callback<ApiResult?> {
            override fun onFailure(
                call: Call<ApiResult?>,
                t: Throwable
            ) {
                showError(getString(R.string.oops_something_wrong_server))
            }

            override fun onResponse(
                call: Call<ApiResult?>,
                response: Response<ApiResult?>
            ) {
                try {
                    val result = response.body()
                    if (result != null) {
                        if (result.status == "SUCCESS") {
                            val themeList = ArrayList<AddDeviceSpinnerItem>()
                            val dataList = result.data
                            if (dataList != null) {
                                if (dataList.size > 0) {
                                    for (i in dataList.indices) {
                                        val dataObj = dataList[i]
                                        themeList.add(
                                            AddDeviceSpinnerItem(
                                                dataObj.get("THEMEID").asInt,
                                                dataObj.get("THEMENAME").asString
                                            )
                                        )
                                    }
                                    themeAdapter!!.submitList(themeList)
                                }
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } else {
                        showError(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    showError("error")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Loads users for the current reseller, company and branch ids, with Select first; the outer
     * try only covers building and enqueuing the call, and response errors are handled inside the
     * callback.
     */
    private fun loadUsers() {
        try {
            val call = apiService.getUsers(
                "getUsers",
                resellerId,
                companyId,
                branchId
            )

            call.enqueue(object : Callback<ApiResult?> {
                override fun onFailure(
                    call: Call<ApiResult?>,
                    t: Throwable
                ) {
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<ApiResult?>,
                    response: Response<ApiResult?>
                ) {
                    try {
                        val result = response.body()
                        if (result != null) {
                            if (result.status == "SUCCESS") {
                                val userList = ArrayList<AddDeviceSpinnerItem>()
                                userList.add(
                                    AddDeviceSpinnerItem(
                                        0,
                                        getString(R.string.select)
                                    )
                                )
                                val dataList = result.data
                                if (dataList != null) {
                                    for (i in dataList.indices) {
                                        val userObj = dataList[i]
                                        userList.add(
                                            AddDeviceSpinnerItem(
                                                userObj.get("USERID").asInt,
                                                userObj.get("USERNAME").asString
                                            )
                                        )
                                    }
                                }
                                userAdapter!!.submitList(userList)
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the default document items for the user and project, stores them in prefs for the
     * documents screen, then opens ObjectDocumentActivity through resultLauncher, whose callback
     * refreshes the document count on return.
     */
    private fun openObjectDocuments() {
        if (isNetworkAvailable()) {
            showLoading()
            val request = JsonObject()
            request.addProperty("user_id", prefs.userId)
            request.addProperty("project_id", prefs.projectId)
            apiService.getDefaultItems(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiCallback<ApiResponse<ArrayList<DefaultItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<DefaultItem>>) {
                        prefs.documentTypes = response.data!!
                        val intent = Intent(this@AddDeviceActivity, ObjectDocumentActivity::class.java)
                        intent.putExtra("vehicleId", 0)
                        intent.putExtra("vehicleId", companyId)
                        resultLauncher.launch(intent)
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Loads the port specifications for one device model; each becomes a PortAllocationItem whose
     * choices start with Select at index 0, and the sheet opens once at least one exists.
     */
    private fun loadPortSpecification(modelId: String) {
        setLoading(true)
        apiService.getPortSpecification("getPortSpecification", modelId)
            .enqueue(object : Callback<ApiResult?> {
                override fun onFailure(
                    call: Call<ApiResult?>,
                    t: Throwable
                ) {
                    setLoading(false)
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<ApiResult?>,
                    response: Response<ApiResult?>
                ) {
                    setLoading(false)
                    try {
                        val result = response.body()
                        if (result != null) {
                            if (result.status == "SUCCESS") {
                                // A missing data list ends the callback with the old ports still
                                // in place and the loader already off.
                                val specList = result.data ?: return

                                // New specifications replace the previous model's ports rather
                                // than adding to them; a model with none leaves no ports.
                                if (portAllocations!!.size > 0) {
                                    portAllocations!!.clear()
                                    portAdapter!!.clear()
                                    setPortCountText(0)
                                }
                                if (specList.size > 0) {

                                    for (i in specList.indices) {
                                        val specObj = specList[i]
                                        val portId = specObj.get("MODELPORTSPECIFICATIONID").asInt
                                        val propName = specObj.get("PROPERTYNAME").asString
                                        val propCat = specObj.get("PROPERTYCATEGORY").asString
                                        // For a specification with two ports the choices are
                                        // Select plus those two; saveDevice treats position 0 as
                                        // no choice and otherwise sends
                                        // items[selectedPosition].id.
                                        val items = ArrayList<AddDeviceSpinnerItem>()
                                        items.add(
                                            AddDeviceSpinnerItem(
                                                0,
                                                this@AddDeviceActivity.getString(R.string.select)
                                            )
                                        )

                                        val portDataList = specObj.get("PORTALLOCATIONDATA").asJsonArray

                                        for (x in 0 until portDataList.size()) {
                                            val portObj = portDataList.get(x).asJsonObject
                                            val portAlloId = portObj.get("PORTALLOCATIONID").asInt
                                            val portName = portObj.get("PORTNAME").asString
                                            items.add(AddDeviceSpinnerItem(portAlloId, portName))
                                        }

                                        portAllocations!!.add(
                                            PortAllocationItem(
                                                portId,
                                                propName,
                                                propCat,
                                                items
                                            )
                                        )

                                    }

                                    // Passing true hides the app bar while the sheet is expanded;
                                    // PortSheetCallback shows it again when the sheet is hidden.
                                    setAppBarVisible(true)
                                    portAdapter!!.submitList(portAllocations!!)
                                    bsPort.state = BottomSheetBehavior.STATE_EXPANDED
                                }

                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The argument is applied inverted: true gives GONE and false gives VISIBLE, and the callers
     * pass true when the sheet opens and false when it closes.
     */
    private fun setAppBarVisible(visible: Boolean) {
        binding.appBarLayout.visibility =  if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Zero projects hide the project row, one project is stored in prefs and also hidden, and more
     * fill the spinner with no Select entry, so the first project is chosen until the user changes
     * it.
     */
    private fun loadProjects() {
        if (isNetworkAvailable()) {
            setLoading(true)
            apiService.getProjectData("getVTSProjectData", prefs.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<ProjectFilterItem>>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: ApiResponse<ArrayList<ProjectFilterItem>>) {
                        setLoading(false)
                        if(response.status == "SUCCESS"){
                            val projects = response.data?:return
                            when(projects.size){
                                0 -> {
                                    binding.llProject.visibility = View.GONE
                                    return
                                }
                                1 -> {
                                    prefs.projectId = projects[0].projectId
                                    binding.llProject.visibility = View.GONE
                                }
                                else -> {
                                    val list = ArrayList<AddDeviceSpinnerItem>()
                                    for (proj in projects) {
                                        list.add(
                                            AddDeviceSpinnerItem(
                                                proj.projectId.toInt(),
                                                proj.projectName
                                            )
                                        )
                                    }
                                    projectAdapter!!.submitList(list)
                                    binding.llProject.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            binding.llProject.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showNetworkError()
                    }

                    override fun onComplete() {

                    }

                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Keeps the app bar and the port count in step with the sheet: hiding shows the bar and
     * refreshes the count, expanding hides the bar, and a drag is answered by expanding again.
     */
    private inner class PortSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    setAppBarVisible(false)
                    setPortCountText(portAdapter!!.portCount)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    setAppBarVisible(true)
                }

                BottomSheetBehavior.STATE_DRAGGING -> {
                    bsPort.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * saveDevice lives here and takes the activity as an argument, reading its private fields,
     * prefs and apiService directly.
     */
    companion object {
        /**
         * Sends the form, with the ports ticked and given a port and the documents not left out,
         * as a new device. On success the screen returns RESULT_OK and closes; otherwise it says
         * why and stays.
         */
        suspend fun saveDevice(
            activity: AddDeviceActivity, companyName: String, location: String, countryName: String,
            stateName: String, serialNumber: String, vehicleReg: String, vehicleName: String,
            simNumber: String, imeiNumber: String, timeZone: String
        ) {
            // Builds the ports array from the specifications that are checked and have a real port
            // chosen; position 0 is the Select entry and is skipped, so a checked specification
            // left on Select is not sent.
            val ports = JsonArray()
            for (port in activity.portAllocations.orEmpty().filter { it.isChecked && it.selectedPosition > 0 }) {
                val allocation = JsonObject()
                allocation.addProperty("MODELPORTSPECIFICATIONID", port.portId)
                allocation.addProperty("PORTALLOCATIONID", port.items[port.selectedPosition].id)
                ports.add(allocation)
            }
            // All ids go as text; those left on Select or Add new are sent as 0, with the typed
            // company and branch names sent alongside in case a new one is being created.
            val form = hashMapOf(
                "action" to "saveGpsDevice", "userId" to activity.prefs.userId,
                "projectId" to activity.prefs.projectId, "resellerId" to activity.resellerId.orEmpty(),
                "companyId" to activity.companyId.toString(), "companyName" to companyName,
                "branchId" to activity.branchId.toString(), "branchName" to location,
                "deviceUserId" to activity.userId.toString(), "themeId" to activity.themeId.toString(),
                "userGroupId" to activity.userGroupId.toString(),
                "vehicleModelId" to activity.vehicleModelId.toString(),
                "deviceModelId" to activity.deviceModelId.toString(), "country" to countryName,
                "state" to stateName, "serialNumber" to serialNumber, "vehicleNumber" to vehicleReg,
                "vehicleName" to vehicleName, "simNumber" to simNumber, "imeiNumber" to imeiNumber,
                "timeZoneId" to timeZone, "ports" to ports.toString(),
                "documents" to Gson().toJson(DocumentHolder.selectedItems.filterNot { it.isSelected })
            )
            // The expire date is added only when one was picked while the box was ticked.
            activity.expireDate?.let { form["expireDate"] = it }
            // Any exception from the request is turned into a null result, which leads to the
            // generic server error below.
            val result = try {
                activity.apiService.saveGpsDevice(form)
            } catch (e: Exception) {
                null
            }
            // UI work moves back to the main thread; success returns RESULT_OK and closes the
            // screen, while any other outcome shows the server's message or the generic error and
            // leaves the form as it was.
            withContext(Dispatchers.Main) {
                activity.setLoading(false)
                if (result?.status == "SUCCESS") {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    activity.showError(result?.message ?: activity.getString(R.string.oops_something_wrong_server))
                }
            }
        }
    }
}
