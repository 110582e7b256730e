/*
 * Shows a list of RFID readings for a chosen date-time range, fetched from the API service and
 * shown through a RecyclerView adapter. onViewCreated sets up the list, the two range calendars
 * and the formatters, then loads once with operation "Open". The picker callbacks write the chosen
 * date back into fromDate or toDate and onto the matching button label. Apply checks the range
 * with validateDateRange and reloads with "Filter". Each successful response replaces the contents
 * of the shared items list and the adapter.
 */
package app.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.RfIdItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapters.RfIdReportAdapter;

import databinding.FragmentRfIdReportBinding;

import datepicker.DatePickerBuilder;
import datepicker.DatePickerCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.prefs.AppUtils;

import app.ui.common.BaseFragment;

import kotlin.text.StringsKt;

import com.google.gson.JsonObject;

import api.ApiResult;

/**
 * This fragment is responsible for displaying RFID report
 */
public final class RfIdReportFragment
        extends BaseFragment<FragmentRfIdReportBinding>
        implements View.OnClickListener {
    /**
     * Bounds of the requested range; the pickers and fetchRfIdData read and write these same
     * instances.
     */
    private Calendar fromDate, toDate;
    /**
     * apiDateFormat is the fixed request format; displayDateFormat follows the user's preferences
     * and is used only for button labels.
     */
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    private DatePickerCallback fromDateListener, toDateListener;
    /**
     * Reused across loads: it is cleared before each successful response is copied in.
     */
    private ArrayList<RfIdItem> items;
    private RfIdReportAdapter adapter;

    public RfIdReportFragment() {
        // The inflater singleton is handed to the base fragment as the factory for the view
        // binding.
        super(RfIdReportFragmentInflater.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.RF_ID_REPORT));

        adapter = new RfIdReportAdapter(requireContext());
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        getBinding().recyclerRfId.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, vertical by default.
        getBinding().recyclerRfId.addItemDecoration(new DividerItemDecoration(getBinding().recyclerRfId.getContext(),
                layoutManager.getOrientation()));
        getBinding().recyclerRfId.setAdapter(adapter);

        // Two separate calendars, so moving one bound never changes the other.
        fromDate = AppUtils.Companion.getCalendar(requireContext());
        toDate = AppUtils.Companion.getCalendar(requireContext());
        apiDateFormat = AppUtils.Companion.getSimpleDateFormat(requireContext(), "dd-MM-yyyy HH:mm:ss");

        // The preference date and time patterns are joined directly, then passed through Kotlin's
        // trimIndent before becoming the display pattern.
        String dateFormat = getPrefs().getDateFormat() + getPrefs().getTimeFormat();
        displayDateFormat = AppUtils.Companion.getSimpleDateFormat(requireContext(), StringsKt.trimIndent(dateFormat));

        //from date set 00:00:00
        fromDate.set(Calendar.SECOND, 0);
        // Seconds, minutes and hours are zeroed so the default range starts at the beginning of
        // the day, while toDate keeps the time getCalendar returned.
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);

        // Labels are shown before any picking, so the buttons always show the range that the next
        // request will send.
        getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(fromDate.getTime()));
        getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(toDate.getTime()));

        // Stored in a field and attached each time the to-date picker opens; it updates the
        // calendar and label together.
        toDateListener = new DatePickerCallback() {
            @Override
            public void onDateSelected(Date date) {
                toDate.setTime(date);
                getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(date));
            }
        };

        fromDateListener = new DatePickerCallback() {
            @Override
            public void onDateSelected(Date date) {
                fromDate.setTime(date);
                getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(date));
            }
        };

        // All three buttons route to onClick, which tells them apart by view id.
        getBinding().layoutDate.btnFromDate.setOnClickListener(this);
        getBinding().layoutDate.btnToDate.setOnClickListener(this);
        getBinding().layoutDate.btnApply.setOnClickListener(this);

        //fetch RFID data
        fetchRfIdData("Open");
    }

    //fetch RFID data using api call
    private void fetchRfIdData(String operation) {
        if (isInternetAvailable()) {
            // Both bounds become strings such as "05-03-2024 00:00:00" in the fixed day-month-year
            // pattern.
            String fromDateApi = apiDateFormat.format(fromDate.getTime());
            String toDateApi = apiDateFormat.format(toDate.getTime());

            // The progress bar is hidden again in onResponse and in onFailure.
            getBinding().loadProgress.setVisibility(View.VISIBLE);
            try {
                Call<ApiResult> call = getApiService().getRfidData(
                        "getRFIDData",
                        getPrefs().getUserId(),
                        fromDateApi,
                        toDateApi,
                        operation,
                        "1785",
                        "Overview",
                        0,
                        getPrefs().getProjectId());
                // Retrofit's enqueue runs the request in the background and calls back on
                // Android's main thread, so the binding can be touched directly.
                call.enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {

                        try {
                            getBinding().loadProgress.setVisibility(View.INVISIBLE);
                            // A null body, for example from an error status, shows the server
                            // error message.
                            if (response.body() == null) {
                                showMessage(getString(R.string.oops_something_wrong_server));
                                return;
                            }

                            ApiResult apiResult = response.body();

                            // Only the exact result "SUCCESS" is accepted; any other value shows
                            // the server error message.
                            if ("SUCCESS".equals(apiResult.getResult())) {

                                //clear old list
                                if (items.size() > 0) {
                                    // Old rows are dropped before new ones are added, so repeated
                                    // Apply presses never stack results.
                                    items.clear();
                                    adapter.clearData();
                                }

                                ArrayList<JsonObject> apiItems = apiResult.getData();

                                if (apiItems == null) {
                                    return;
                                }

                                // An empty data array shows the no-data text instead of the list.
                                if (apiItems.size() > 0) {
                                    for (int i = 0; i < apiItems.size(); i++) {
                                        JsonObject row = apiItems.get(i);

                                        // A missing key makes get return null and the getAsString
                                        // call throw, and the catch below reports it.
                                        String vehicleNo = row.get("VEHICLE_ID").getAsString();
                                        String company = row.get("COMPANYNAME").getAsString();
                                        String branchName = row.get("BRANCHNAME").getAsString();
                                        String rfidNo = row.get("RFID").getAsString();
                                        String weapon = row.get("WEAPONTYPE").getAsString();
                                        String date = row.get("DATETIME").getAsString();

                                        items.add(new RfIdItem(
                                                vehicleNo,
                                                rfidNo,
                                                weapon,
                                                company,
                                                branchName,
                                                date));
                                    }

                                    // Every row is parsed before the adapter gets the list, so one
                                    // bad row stops the whole batch.
                                    getBinding().txtNoData.setVisibility(View.GONE);
                                    adapter.addData(items);
                                } else {
                                    getBinding().txtNoData.setText(getString(R.string.no_data));
                                    getBinding().txtNoData.setVisibility(View.VISIBLE);
                                }

                            } else {
                                showMessage(getString(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception ex) {
                            // Any parse or binding failure inside the callback ends up here.
                            showMessage("error");
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // Network or conversion failures clear the progress bar and show the
                        // generic server message.
                        getBinding().loadProgress.setVisibility(View.INVISIBLE);
                        showMessage(getString(R.string.oops_something_wrong_server));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoInternetMessage();
        }
    }

    //for validate date range from to to date
    public boolean validateDateRange() {
        // Both bounds are compared in epoch milliseconds, and integer division truncates toward
        // zero.
        long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
        long minutes = diff / (60 * 1000);
        long days = diff / (1000 * 60 * 60 * 24);

        // A to-date that falls a minute or more before the from-date is rejected.
        if (minutes < 0) {
            Toast.makeText(requireContext(), getString(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
            return false;
        }

        // Whole days are compared, so 7 days 23 hours gives days = 7 and passes, while 8 days
        // gives 8 and is rejected.
        if (days > 7) {
            Toast.makeText(requireContext(), getString(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * The lint check flags a switch on resource ids because they may not be compile-time
     * constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first load uses "Open"; later loads from Apply use "Filter" and only run when
            // the range is valid.
            case R.id.btnApply:
                if (validateDateRange()) {
                    fetchRfIdData("Filter");
                }
                break;
            case R.id.btnFromDate:
                // The picker opens at the current from-date. Its maximum is a fresh calendar taken
                // at click time, so future dates cannot be picked.
                new DatePickerBuilder.Builder(requireActivity().getSupportFragmentManager())
                        .setListener(fromDateListener)
                        .setSelectedDate(fromDate.getTime())
                        .setViewMode(1)
                        .setMinDate(AppUtils.Companion.getMinDate(requireContext()))
                        .setMaxDate(AppUtils.Companion.getCalendar(requireContext()).getTime())
                        .setAccentColor(Color.parseColor("#1B9FCF"))
                        .build().show();
                break;
            case R.id.btnToDate:
                // Same limits as the from-date picker, but results go to toDateListener; neither
                // picker enforces the order of the bounds, which Apply checks later.
                new DatePickerBuilder.Builder(requireActivity().getSupportFragmentManager())
                        .setListener(toDateListener)
                        .setSelectedDate(toDate.getTime())
                        .setViewMode(1)
                        .setMinDate(AppUtils.Companion.getMinDate(requireContext()))
                        .setMaxDate(AppUtils.Companion.getCalendar(requireContext()).getTime())
                        .setAccentColor(Color.parseColor("#1B9FCF"))
                        .build()
                        .show();
                break;
        }
    }
}
