/*
 * Shows a per-vehicle digital port summary for a date range and lets the user narrow it by text
 * search or by new dates. setupViews must run first: it creates the progress dialog, calendars,
 * formats, picker and adapter that the later callbacks use, then makes the first request. The
 * start calendar begins at midnight today and the end calendar at the current time. Both calendars
 * are shared, mutable state: the date buttons' callbacks, the toolbar range picker and loadSummary
 * all read or write them in place. loadSummary fetches on an IO thread and fills the adapter on
 * the main thread, and tapping a port opens a detail screen for the current range.
 */
package app.ports;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.flitrack.vts.reports.digitalport.DigitalPortDetailActivity;

import app.ui.binding.DigitalPortSummaryFragmentBinding;
import app.ui.common.BaseFragment;
import app.ui.common.DateRangePicker;
import app.ui.common.ProgressDialog;

import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.ExtraKeys;

import adapters.DigitalPortSummaryAdapter;

import datepicker.DatePickerBuilder;
import datepicker.DatePickerCallback;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

import listeners.OnPortClickListener;

import api.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DigitalPortSummaryFragment
    extends BaseFragment<DigitalPortSummaryFragmentBinding>
    implements View.OnClickListener, TextWatcher, OnPortClickListener, DateRangePicker.Listener {

    /**
     * Filters rows as the search text changes and reports each port tap back to this fragment.
     */
    private DigitalPortSummaryAdapter adapter;
    private ProgressDialog progressDialog;
    private String spUserId;
    /**
     * Start of the range, shared by the picker callbacks, the range picker, loadSummary and
     * onPortClick.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;
    /**
     * apiDateFormat formats the range for the request; displayDateFormat formats it for the date
     * buttons, using the user's saved date and time patterns.
     */
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    /**
     * Subscription of the latest summary request, or null before the first one.
     */
    private Disposable disposable;
    private DatePickerCallback fromDateListener, toDateListener;
    private DateRangePicker dateRangePicker;

    public DigitalPortSummaryFragment() {
        // Supplies the factory that builds this screen's view binding.
        super(DigitalPortSummaryFragmentInflater.INSTANCE);
    }

    public final void setupViews() {
        progressDialog = new ProgressDialog(requireContext(), R.style.CustomDialogTheme);
        progressDialog.show();
        spUserId = AppPreferences.Companion.getInstance(requireContext()).getUserId();
        fromCalendar = AppUtils.helper.getCurrentCalendar(requireContext());
        toCalendar = AppUtils.helper.getCurrentCalendar(requireContext());
        apiDateFormat = AppUtils.helper.getSimpleDateFormat(requireContext(), "dd-MM-yyyy HH:mm:ss");
        displayDateFormat = AppUtils.helper.getSimpleDateFormat(requireContext(), StringsKt.trimIndent(getPreferences().getDateFormat() + getPreferences().getTimeFormat()));
        // Zeroing second, minute and hour makes the default range run from 00:00:00 today to now.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dateRangePicker = new DateRangePicker(requireContext(), false);
        dateRangePicker.setDateRange(fromCalendar, toCalendar);
        // Registers this fragment for the range picker's selected and cancelled callbacks,
        // together with the value 7.
        dateRangePicker.setListener(this, 7);
        setToolbarSubtitle(AppUtils.helper.getDateRangeText(requireContext(), fromCalendar, toCalendar));
        getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(fromCalendar.getTime()));
        getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(toCalendar.getTime()));

        getBinding().layoutSearch.edSearch.addTextChangedListener(this);
        getBinding().layoutDate.btnApply.setOnClickListener(this);
        getBinding().ivOverlay.setOnClickListener(this);
        getBinding().layoutDate.btnFromDate.setOnClickListener(this);
        getBinding().layoutDate.btnToDate.setOnClickListener(this);

        // The picker callbacks only update the calendar and its button; nothing reloads until
        // Apply is pressed.
        toDateListener = new DatePickerCallback() {
            @Override
            public void onDateSelected(Date date) {
                toCalendar.setTime(date);
                getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(date));
            }
        };

        fromDateListener = new DatePickerCallback() {
            @Override
            public void onDateSelected(Date date) {
                fromCalendar.setTime(date);
                getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(date));
            }
        };

        adapter = new DigitalPortSummaryAdapter(requireContext());
        getBinding().rvDigitalPortSummary.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().rvDigitalPortSummary.setAdapter(adapter);
        adapter.setOnPortClickListener(this);

        // The first load passes "Open" as the request's event label; later reloads pass "Filter".
        loadSummary("Open");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        setToolbarTitle(getString(R.string.DIGITAL_PORT_SUMMARY));
        setupViews();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shows a "no match" message only when filtering leaves zero rows and the query is not empty.
     * When count is positive, the query is appended after a space and highlighted. For example,
     * with a 10-character message and query "abc", the full text has 14 characters and the
     * highlight runs from 10 to 14, covering the space and the query. When count is zero, the
     * plain no-data text is shown instead.
     */
    private static void updateNoDataVisibility(CharSequence query, DigitalPortSummaryFragment instance, int count, int resultCount) {
        if (resultCount == 0 && !query.equals("")) {
            String noMatchStr = instance.getString(R.string.no_match_found_for);
            if (count > 0) {
                instance.getBinding().tvNoData.setText(noMatchStr);
                String fullText = noMatchStr + " " + query;
                int startInWholeStr = noMatchStr.length();
                int endInWholeStr = query.length() + noMatchStr.length() + 1;
                AppUtils.helper.highlightText(fullText, startInWholeStr, endInWholeStr, instance.getBinding().tvNoData);
            } else
                instance.getBinding().tvNoData.setText(instance.getString(R.string.no_data));

            instance.getBinding().tvNoData.setVisibility(View.VISIBLE);
        } else
            instance.getBinding().tvNoData.setVisibility(View.GONE);
    }


    @Override
    public void onTextChanged(CharSequence query, int start, int before, int count) {
        try {
            // Filtering runs asynchronously, and the lambda receives the filtered row count. Here
            // count is the number of characters just inserted, so deleting characters falls into
            // the no-data branch of updateNoDataVisibility. Any exception is printed and the list
            // is left as it was.
            adapter.getFilter().filter(query, resultCount -> updateNoDataVisibility(query, this, count, resultCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_calendar) {
            // Re-syncs the picker first, since the from and to buttons may have changed the
            // calendars since the picker was last shown.
            dateRangePicker.setDateRange(fromCalendar, toCalendar);
            dateRangePicker.showPicker();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateRangeSelected(Calendar calFrom, Calendar calTo) {
        dateRangePicker.dismissPicker();
        // Copies the times into the existing calendar objects, so the fields keep the same
        // instances and their own settings.
        fromCalendar.setTimeInMillis(calFrom.getTimeInMillis());
        toCalendar.setTimeInMillis(calTo.getTimeInMillis());
        // Unlike the Apply path, choosing a range here updates the subtitle and reloads at once.
        setToolbarSubtitle(AppUtils.helper.getDateRangeText(requireContext(), calFrom, calTo));
        loadSummary("Filter");
    }


    @Override
    public void onDateRangeCancelled() {
        dateRangePicker.dismissPicker();
    }


    @Override
    public void onPortClick(int position, DigitalPortSummaryItem.Ports clickedPort) {
        if (isInternetAvailable()) {
            // The vehicle comes from the adapter row at position. When clickedPort is null, the
            // name, portNo and events extras are all null, and the detail screen receives only the
            // vehicle and the range.
            DigitalPortSummaryItem port = adapter.getItem(position);
            // Clears the stored vehicle selection before the detail screen opens.
            getPreferences().setSelectedVehicles("");
            Intent intent = new Intent(requireContext(), DigitalPortDetailActivity.class);
            startActivity(intent
                    .putExtra(ExtraKeys.INSTANCE.getFromDateKey(), fromCalendar.getTimeInMillis())
                    .putExtra(ExtraKeys.INSTANCE.getToDateKey(), toCalendar.getTimeInMillis())
                    .putExtra("vehicleId", port.getVehicleId())
                    .putExtra("vehicleNo", port.getVehicleNo())
                    .putExtra("name", clickedPort == null ? null : clickedPort.getPort())
                    .putExtra("portNo", clickedPort == null ? null : clickedPort.getPortNo())
                    .putExtra("events", clickedPort != null ? clickedPort.getEvents() : null)
            );
        } else {
            showNoInternetMessage();
        }
    }

    private void hideKeyboard() {
        AppUtils.helper.hideKeyboard(requireContext(), getBinding().layoutSearch.edSearch);
    }


    @Override
    public void onClick(View v) {
        DatePickerBuilder.Builder datePickerBuilder;
        Calendar selectedDate;

        // The from and to branches fall through to build a date picker, while every other branch
        // returns early.
        int id = v.getId();
        if (id == R.id.btnFromDate) {
            datePickerBuilder = new DatePickerBuilder.Builder(requireActivity().getSupportFragmentManager()).setListener(fromDateListener);
            selectedDate = fromCalendar;
        } else if (id == R.id.btnToDate) {
            datePickerBuilder = new DatePickerBuilder.Builder(requireActivity().getSupportFragmentManager()).setListener(toDateListener);
            selectedDate = toCalendar;
        } else if (id == R.id.btnApply) {
            // The end calendar is passed before the start calendar. Nothing reloads unless the
            // range is accepted.
            if (AppUtils.helper.isValidDateRange(toCalendar, fromCalendar, requireContext())) {
                hideKeyboard();
                loadSummary("Filter");
            }
            return;
        } else if (id == R.id.iv_overlay) {
            // Tapping the overlay hides the filter panel and the overlay itself.
            getBinding().panelFilter.setVisibility(View.INVISIBLE);
            getBinding().ivOverlay.setVisibility(View.GONE);
            return;
        } else {
            return;
        }

        // Opens a picker preset to the chosen calendar's time, limited to dates between the
        // configured minimum and now.
        datePickerBuilder
                .setSelectedDate(selectedDate.getTime())
                .setViewMode(1)
                .setMinDate(AppUtils.helper.getMinimumDate(requireContext()))
                .setMaxDate(AppUtils.helper.getCurrentCalendar(requireContext()).getTime())
                .setAccentColor(Color.parseColor("#1B9FCF"))
                .build()
                .show();
    }

    /**
     * Reloads the summary for the current range; clickEvent is sent as the request's event label.
     * Without a connection, only the dialog is dismissed and a message shown, and the current list
     * is kept.
     */
    private void loadSummary(String clickEvent) {
        if (isInternetAvailable()) {
            progressDialog.show();
            // Clearing the search box fires onTextChanged, so the old filter is reset before the
            // list is emptied.
            getBinding().layoutSearch.edSearch.setText("");
            // Seconds are zeroed on both ends so the formatted request times fall on whole
            // minutes.
            fromCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.SECOND, 0);
            // Any text in the no-data label, which is true once a load or a filter has set it,
            // clears the search and hides the label before the new request.
            if (getBinding().tvNoData.length() > 0) {
                getBinding().layoutSearch.edSearch.setText("");
                getBinding().layoutSearch.edSearch.clearFocus();
                getBinding().tvNoData.setVisibility(View.GONE);
            }

            if (adapter != null)
                adapter.clear();
            // The trailing literal arguments are passed through unchanged on every load.
            getApiService().request("getDigitalPortSummary", Integer.parseInt(spUserId), apiDateFormat.format(fromCalendar.getTime()), apiDateFormat.format(toCalendar.getTime()),
                    null, clickEvent, "1285", "Overview",
                    0, getPreferences().getTimeZone(), "16").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<ArrayList<DigitalPortSummaryItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeps the subscription so that it can be disposed when the view is
                            // torn down or a new range replaces it.
                            if (disposable != null)
                                disposable.dispose();
                            disposable = d;
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            showErrorMessage();
                        }

                        @Override
                        public void onSuccess(ApiResponse<ArrayList<DigitalPortSummaryItem>> response) {
                            // Runs for every response that arrives, whether or not the server
                            // reports success.
                            getPreferences().setSelectedVehicles("");
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                getBinding().tvNoData.setText(getString(R.string.no_data));
                                ArrayList<DigitalPortSummaryItem> list = response.getData();
                                // A null list leaves the adapter empty from the earlier clear and
                                // keeps the label's current visibility, while an empty list shows
                                // the no-data label.
                                if (list != null) {
                                    if (adapter != null)
                                        adapter.setItems(list);
                                    getBinding().tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            } else {
                                showErrorMessage();
                            }
                        }
                    });
        } else {
            // The dialog that setupViews showed would otherwise stay up over the screen.
            progressDialog.dismiss();
            showNoInternetMessage();
        }
    }
}
