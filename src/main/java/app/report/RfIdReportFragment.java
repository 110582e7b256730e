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

import fd.b_2;
import fd.d_2;
import fd.t_2;

import adapters.RfIdReportAdapter;

import databinding.FragmentRfIdReportBinding;

import j9.c_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.prefs.AppUtils;

import app.ui.common.BaseFragment;

import ob.h_2;

import t6.o_2;

import api.ApiResult;

/**
 * This fragment is responsible for displaying RFID report
 */
public final class RfIdReportFragment
        extends BaseFragment<FragmentRfIdReportBinding>
        implements View.OnClickListener {
    private Calendar fromDate, toDate;
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    private c_2 fromDateListener, toDateListener;
    private ArrayList<RfIdItem> items;
    private RfIdReportAdapter adapter;

    public RfIdReportFragment() {
        super(RfIdReportFragment$Inflater.INSTANCE);
    }

    @Override
    public void s1(View view, @Nullable Bundle savedInstanceState) {
        super.s1(view, savedInstanceState);

        setToolbarTitle(w0(R.string.RF_ID_REPORT));

        adapter = new RfIdReportAdapter(X1());
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(X1());
        getBinding().recyclerRfId.setLayoutManager(layoutManager);
        getBinding().recyclerRfId.h(new DividerItemDecoration(getBinding().recyclerRfId.getContext(),
                layoutManager.r2()));
        getBinding().recyclerRfId.setAdapter(adapter);

        fromDate = AppUtils.Companion.getCalendar(X1());
        toDate = AppUtils.Companion.getCalendar(X1());
        apiDateFormat = AppUtils.Companion.getSimpleDateFormat(X1(), "dd-MM-yyyy HH:mm:ss");

        String dateFormat = getSessionHelper().getDateFormat() + getSessionHelper().getTimeFormat();
        displayDateFormat = AppUtils.Companion.getSimpleDateFormat(X1(), h_2.f(dateFormat));

        //from date set 00:00:00
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);

        getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(fromDate.getTime()));
        getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(toDate.getTime()));

        toDateListener = new c_2() {
            @Override
            public void b(Date date) {
                toDate.setTime(date);
                getBinding().layoutDate.btnToDate.setText(displayDateFormat.format(date));
            }
        };

        fromDateListener = new c_2() {
            @Override
            public void b(Date date) {
                fromDate.setTime(date);
                getBinding().layoutDate.btnFromDate.setText(displayDateFormat.format(date));
            }
        };

        getBinding().layoutDate.btnFromDate.setOnClickListener(this);
        getBinding().layoutDate.btnToDate.setOnClickListener(this);
        getBinding().layoutDate.btnApply.setOnClickListener(this);

        //fetch RFID data
        fetchRfIdData("Open");
    }

    //fetch RFID data using api call
    private void fetchRfIdData(String operation) {
        if (isInternetAvailable()) {
            String fromDateApi = apiDateFormat.format(fromDate.getTime());
            String toDateApi = apiDateFormat.format(toDate.getTime());

            getBinding().loadProgress.setVisibility(View.VISIBLE);
            try {
                b_2<ApiResult> call = getApiService().getRfidData(
                        "getRFIDData",
                        getSessionHelper().getUserId(),
                        fromDateApi,
                        toDateApi,
                        operation,
                        "1785",
                        "Overview",
                        0,
                        getSessionHelper().getProjectId());
                call.u(new d_2<ApiResult>() {
                    @Override
                    public void b(b_2<ApiResult> call, t_2<ApiResult> response) {

                        try {
                            getBinding().loadProgress.setVisibility(View.INVISIBLE);
                            // A null body is treated as a server error, and the list is left as it
                            // was.
                            if (response.a() == null) {
                                showMessage(w0(R.string.oops_something_wrong_server));
                                return;
                            }

                            ApiResult apiResult = response.a();

                            if ("SUCCESS".equals(apiResult.getResult())) {

                                //clear old list
                                if (items.size() > 0) {
                                    items.clear();
                                    adapter.clearData();
                                }

                                ArrayList<o_2> apiItems = apiResult.getData();

                                // With null data the old rows are already cleared but the no-data
                                // text is not shown, so the screen stays empty.
                                if (apiItems == null) {
                                    return;
                                }

                                if (apiItems.size() > 0) {
                                    for (int i = 0; i < apiItems.size(); i++) {
                                        o_2 row = apiItems.get(i);

                                        // Each column is read by name; a row missing one of these
                                        // keys may throw, and the outer catch then shows "error".
                                        String vehicleNo = row.M("VEHICLE_ID").C();
                                        String company = row.M("COMPANYNAME").C();
                                        String branchName = row.M("BRANCHNAME").C();
                                        String rfidNo = row.M("RFID").C();
                                        String weapon = row.M("WEAPONTYPE").C();
                                        String date = row.M("DATETIME").C();

                                        items.add(new RfIdItem(
                                                vehicleNo,
                                                rfidNo,
                                                weapon,
                                                company,
                                                branchName,
                                                date));
                                    }

                                    getBinding().txtNoData.setVisibility(View.GONE);
                                    adapter.addData(items);
                                } else {
                                    getBinding().txtNoData.setText(w0(R.string.no_data));
                                    getBinding().txtNoData.setVisibility(View.VISIBLE);
                                }

                            } else {
                                showMessage(w0(R.string.oops_something_wrong_server));
                            }
                        } catch (Exception ex) {
                            showMessage("error");
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void a(b_2<ApiResult> call, Throwable t) {
                        getBinding().loadProgress.setVisibility(View.INVISIBLE);
                        showMessage(w0(R.string.oops_something_wrong_server));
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
        // Negative diff means the to date is before the from date; days truncates, so 7 days 23
        // hours still counts as 7 and passes.
        long diff = toDate.getTimeInMillis() - fromDate.getTimeInMillis();
        long minutes = diff / (60 * 1000);
        long days = diff / (1000 * 60 * 60 * 24);

        if (minutes < 0) {
            Toast.makeText(X1(), w0(R.string.to_date_must_be_grater_then_from_date), Toast.LENGTH_LONG).show();
            return false;
        }

        // Ranges longer than seven whole days are rejected before any request is made.
        if (days > 7) {
            Toast.makeText(X1(), w0(R.string.date_difference_not_allow_more_then_seven_day), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                // The request runs only if the range is valid; a failed check shows its toast and
                // changes nothing.
                if (validateDateRange()) {
                    fetchRfIdData("Filter");
                }
                break;
            case R.id.btnFromDate:
                // The picker starts at the current from date and is bounded by the app minimum
                // date and the present moment.
                new j9.d_2.a_2(V1().m0())
                        .f(fromDateListener)
                        .d(fromDate.getTime())
                        .h(1)
                        .e(AppUtils.Companion.getMinDate(X1()))
                        .g(AppUtils.Companion.getCalendar(X1()).getTime())
                        .c(Color.parseColor("#1B9FCF"))
                        .a().k();
                break;
            case R.id.btnToDate:
                new j9.d_2.a_2(V1().m0())
                        .f(toDateListener)
                        .d(toDate.getTime())
                        .h(1)
                        .e(AppUtils.Companion.getMinDate(X1()))
                        .g(AppUtils.Companion.getCalendar(X1()).getTime())
                        .c(Color.parseColor("#1B9FCF"))
                        .a()
                        .k();
                break;
        }
    }
}
