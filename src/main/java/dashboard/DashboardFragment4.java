/*
 * Shows vehicle counts by state (running, stop, idle, inactive, no data), a total and an alert
 * count, fetched from the dashboard API when the fragment resumes or is swiped to refresh.
 * fetchData picks the request filters, loadDashboard hides the counters and enqueues the call, and
 * its callback stores the first returned row in the count fields before refreshCounts shows them.
 * A tap on a panel first checks that panel's count through hasData and then opens the list screen
 * through MainActivity with the matching status, while the alert icon opens the alert report. The
 * reloadNeeded flag, shared by fetchData and the callback, decides whether the full filter set is
 * sent.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.prefs.AppUtils;
import app.prefs.ExtraKeys;
import app.prefs.GpsUtils;
import databinding.EasySecureDashboardBinding;
import app.ui.common.BaseFragment;

import kotlin.text.StringsKt;

import api.ApiResult;

import java.util.ArrayList;

public final class DashboardFragment4
        extends BaseFragment<EasySecureDashboardBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Counts are kept as the strings the server returns. The "0" defaults make refreshCounts show
     * zeros and parse a total of 0 if it runs before any successful response, as onFailure can.
     */
    private String stopCount = "0";
    private String runningCount = "0";
    private String inactiveCount = "0";
    private String idleCount = "0";
    private String noDataCount = "0";
    private String totalCount = "0";
    private String alertsCount = "0";
    /**
     * Stays true until a SUCCESS response arrives; while it is true, fetchData sends the session's
     * group and company with the request.
     */
    private boolean reloadNeeded = true;

    public DashboardFragment4() {
        super(DashboardFragment4Inflater.INSTANCE);
    }

    private void loadDashboard(
            String status,
            String groupId,
            String reportType,
            int pageIndex,
            String customerId
    ) {
        // The loading animation runs on panelMain until a response arrives or the request fails.
        Animation anim = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.dashboard_loading
        );
        getBinding().panelMain.setAnimation(anim);
        anim.start();

        // hide counters
        getBinding().panelRunning.tvCount.setVisibility(View.INVISIBLE);
        // Counters are hidden while loading and shown again by refreshCounts, after a failure too.
        getBinding().panelNoData.tvCount.setVisibility(View.INVISIBLE);
        getBinding().panelIdle.tvCount.setVisibility(View.INVISIBLE);
        getBinding().panelInactive.tvCount.setVisibility(View.INVISIBLE);
        getBinding().panelStop.tvCount.setVisibility(View.INVISIBLE);
        getBinding().totalCount.setVisibility(View.INVISIBLE);
        getBinding().alertsCount.setVisibility(View.INVISIBLE);
        try {
            // The callback runs after the call completes; the outer catch only covers exceptions
            // thrown while building or enqueuing the request.
            getApiService().requestDashboard(
                    "getDashboardData",
                    getSession().getAuthToken(),
                    null,
                    false,
                    status,
                    groupId,
                    reportType,
                    pageIndex,
                    customerId
            ).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(
                        Call<ApiResult> call,
                        Response<ApiResult> response
                ) {
                    // The session filter is cleared on every response, whether or not it reports
                    // success.
                    getSession().setFilter("");
                    getBinding().panelMain.clearAnimation();
                    Log.e("getDashboardData", response.body() + "");

                    try {
                        if (response.body() != null) {
                            if ("SUCCESS".equals(response.body().getStatus())) {
                                // Only a successful answer ends the full first request; later
                                // fetches then send null filters.
                                reloadNeeded = false;
                                if (response.body().getData() != null) {
                                    ApiResult result = response.body();
                                    ArrayList<JsonObject> rows = result.getData();
                                    if (rows != null) {
                                        // Only the first row is read; a null or empty list keeps
                                        // the previous counts, which refreshCounts still shows.
                                        if (rows.size() > 0) {
                                            JsonObject row = rows.get(0);
                                            // Gson returns null for a missing key, so an absent
                                            // field throws here and the catch below shows "error"
                                            // without reaching refreshCounts, leaving the counters
                                            // hidden.
                                            runningCount = row.get("RUNNING").getAsString();
                                            stopCount = row.get("STOP").getAsString();
                                            inactiveCount = row.get("INACTIVE").getAsString();
                                            idleCount = row.get("IDLE").getAsString();
                                            noDataCount = row.get("NODATA").getAsString();
                                            totalCount = row.get("TOTAL").getAsString();
                                            alertsCount = row.get("ALERTS").getAsString();
                                        }
                                    }
                                }

                                refreshCounts();
                            } else {
                                // Unlike onFailure, this branch and the null-body branch below do
                                // not call refreshCounts, so the counters stay invisible.
                                showError(getString(R.string.oops_something_wrong_server));
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server));
                        }
                    } catch (Exception ex) {
                        Log.e("dashboard", "msg", ex);
                        showError("error");
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    Log.e("getDashboardData", t.getMessage() + "");
                    getBinding().panelMain.clearAnimation();
                    // Shows the last stored counts again so the panels are not left blank after a
                    // network failure.
                    refreshCounts();
                    showError(getString(R.string.oops_something_wrong_server));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string "0" counts as empty: for it a message appears on panelMain and false
     * drops the tap, while "" or "00" still pass.
     */
    private boolean hasData(String count) {
        if ("0".equals(count)) {
            AppUtils.Companion.showMessage(
                    getBinding().panelMain,
                    getString(R.string.nodata_available)
            );
            return false;
        }
        return true;
    }

    private void refreshCounts() {
        // show counters again
        getBinding().panelRunning.tvCount.setVisibility(View.VISIBLE);
        getBinding().panelNoData.tvCount.setVisibility(View.VISIBLE);
        getBinding().panelIdle.tvCount.setVisibility(View.VISIBLE);
        getBinding().panelInactive.tvCount.setVisibility(View.VISIBLE);
        getBinding().panelStop.tvCount.setVisibility(View.VISIBLE);
        getBinding().totalCount.setVisibility(View.VISIBLE);
        getBinding().alertsCount.setVisibility(View.VISIBLE);

        // The total is also stored in the session as an int, so "42" becomes 42.
        getSession().setTotalVehicles(Integer.parseInt(totalCount));
        // Each panel shows its number above its label, so a count of "7" gives "7", a line break,
        // then the label, with the 7 enlarged.
        setCountText(getBinding().totalCount, totalCount, getString(R.string.total));
        setCountText(getBinding().panelRunning.tvCount, runningCount, getString(R.string.running));
        setCountText(getBinding().panelInactive.tvCount, inactiveCount, getString(R.string.inactive));
        setCountText(getBinding().panelIdle.tvCount, idleCount, getString(R.string.idle));
        setCountText(getBinding().panelStop.tvCount, stopCount, getString(R.string.stop));
        setCountText(getBinding().panelNoData.tvCount, noDataCount, getString(R.string.no_data));

        // Alerts get the same two-line text, but without the enlarged number.
        getBinding().alertsCount.setText(
                StringsKt.trimIndent(
                        "\n            " +
                                alertsCount +
                                "\n            " +
                                getString(R.string.alerts) +
                                "\n            "
                )
        );
    }

    private void setCountText(TextView view, String count, String label) {
        // trimIndent drops the blank first and last lines and the common four-space indent, so
        // count "12" yields "12", a newline, then the label; the span then covers characters 0 to
        // 2, the digits only, at 50 pixels.
        SpannableString spanString = new SpannableString(
                StringsKt.trimIndent("\n    " + count + "\n    " + label + "\n    ")
        );
        spanString.setSpan(
                new AbsoluteSizeSpan(50),
                0,
                count.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        view.setText(spanString);
    }

    /**
     * The first load and a "Reset" send status, group, "Overview" report type and customer; other
     * loads after the first response send only nulls and page 0.
     */
    public final void fetchData(String status) {
        try {
            // Without a connection no request is made, and the counters keep their current values
            // and visibility.
            if (isNetworkAvailable()) {
                // "Reset" from a pull to refresh forces the full request even after reloadNeeded
                // has been cleared.
                if (reloadNeeded || "Reset".equals(status)) {
                    loadDashboard(
                            status,
                            getSession().getGroupId(),
                            "Overview",
                            0,
                            getSession().getCompanyId()
                    );
                } else {
                    loadDashboard(null, null, null, 0, null);
                }
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupClickListeners() {
        // Panel and total taps are wired only when the allowed codes include "1243", and the alert
        // icon only with "1212"; otherwise those views have no listener and taps do nothing.
        if (ExtraKeys.INSTANCE.getAllowedCodes().contains("1243")) {
            getBinding().ivTotal.setOnClickListener(this);
            getBinding().panelRunning.getRoot().setOnClickListener(this);
            getBinding().panelInactive.getRoot().setOnClickListener(this);
            getBinding().panelIdle.getRoot().setOnClickListener(this);
            getBinding().panelStop.getRoot().setOnClickListener(this);
            getBinding().panelNoData.getRoot().setOnClickListener(this);
        }
        if (ExtraKeys.INSTANCE.getAllowedCodes().contains("1212")) {
            getBinding().ivAlert.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment refreshes the counts; the first call
        // sends the full filters.
        fetchData("Open");
    }

    @Override
    public void onClick(View v) {
        String status = "";
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            // Total opens the list with no zero check, while each state panel first passes its
            // count through hasData and returns without navigating when it is "0".
            case R.id.iv_total:
                status = "TOTAL";
                break;
            case R.id.panel_running:
                if (hasData(runningCount)) status = "RUNNING";
                else return;
                break;
            case R.id.panel_inactive:
                if (hasData(inactiveCount)) status = "INACTIVE";
                else return;
                break;
            case R.id.panel_idle:
                if (hasData(idleCount)) status = "IDLE";
                else return;
                break;
            case R.id.panel_stop:
                if (hasData(stopCount)) status = "STOP";
                else return;
                break;
            case R.id.panel_no_data:
                if (hasData(noDataCount)) status = "NODATA";
                else return;
                break;
            case R.id.iv_alert:
                // The alert icon never navigates through MainActivity: with a nonzero count it
                // opens the alert report if GPS is enabled, and otherwise asks the user to enable
                // it.
                if (hasData(alertsCount)) {
                    if (GpsUtils.isEnabled(requireContext())) {
                        startActivity(new Intent(requireContext(), AlertReport.class));
                    } else {
                        GpsUtils.INSTANCE.promptEnable(requireActivity());
                    }
                }
                return;
            default:
                // Views with any other id do nothing.
                return;
        }

        // The chosen status and a true status flag travel in the bundle to the screen shown
        // through MainActivity's held instance.
        bundle.putString("status", status);
        bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
        MainActivity.instanceHolder.get().showScreen(
                ExtraKeys.INSTANCE.getDashboardTarget(), bundle, true
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.DASHBOARD));
        // The panels share one layout, so each one's circle and hand images are set here.
        getBinding().panelStop.ivCircle.setImageResource(R.drawable.hand_circle_blue);
        getBinding().panelNoData.ivCircle.setImageResource(R.drawable.hand_circle_nodata);
        getBinding().panelIdle.ivCircle.setImageResource(R.drawable.hand_circle_idle);
        getBinding().panelInactive.ivCircle.setImageResource(R.drawable.hand_circle_inactive);

        getBinding().handIdle.setImageResource(R.drawable.hand_idle);
        getBinding().handNoData.setImageResource(R.drawable.hand_nodata);
        getBinding().handRunning.setImageResource(R.drawable.hand_blue);
        getBinding().handInactive.setImageResource(R.drawable.hand_inactive);
        // Listeners are wired only after the binding exists, and depend on the allowed codes at
        // this moment.
        setupClickListeners();

        getBinding().swipeRefresh.setColorSchemeColors(
                ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                ResourcesCompat.getColor(getResources(), R.color.mapYellow, null)
        );
        // Pull-to-refresh calls onRefresh below.
        getBinding().swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        fetchData("Reset");
        // The request is asynchronous, so the spinner stops at once and the panelMain animation
        // shows the loading instead.
        getBinding().swipeRefresh.setRefreshing(false);
    }
}
