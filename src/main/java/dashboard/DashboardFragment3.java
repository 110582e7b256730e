/*
 * Shows a fleet dashboard of vehicle counts by status (running, stopped, idle, inactive, no data
 * and total) plus an alert count, all fetched with a Retrofit call in loadDashboard. onResume and
 * pull-to-refresh both call loadDashboard. It hides the count views and marks loading, and on a
 * SUCCESS response copies the first data row into the seven string fields before showCounts writes
 * them back into the views. Tapping a status tile checks its stored count with validateCount and,
 * when it is not "0", asks MainActivity to show the dashboard target screen with a status in the
 * bundle; the alert tile opens AlertReport instead. Click listeners are attached in onViewCreated
 * only when GpsUtils reports enabled, and applyPermissionVisibility then removes some of them.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.LayDashboardBinding;

import java.util.ArrayList;

import app.prefs.AppUtils;
import app.prefs.ExtraKeys;
import app.prefs.GpsUtils;

import app.ui.common.BaseFragment;

import api.ApiResult;

public final class DashboardFragment3 extends BaseFragment<LayDashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Latest counts as received from the server, kept as text. The "0" default means validateCount
     * blocks navigation from a tile until a nonzero value has been loaded, and total must parse as
     * an int in showCounts.
     */
    private String stop = "0";
    private String running = "0";
    private String inactive = "0";
    private String idle = "0";
    private String alerts = "0";
    private String noData = "0";
    private String total = "0";
    /**
     * True until the first response of any kind arrives; it picks which arguments loadDashboard sends.
     */
    private boolean firstLoad = true;

    /**
     * Hands BaseFragment the singleton that inflates LayDashboardBinding, which getBinding returns
     * afterwards.
     */
    public DashboardFragment3() {
        super(DashboardFragment3Inflater.INSTANCE);
    }

    /**
     * Starts one asynchronous dashboard request; the parameters go straight into fetchDashboard
     * after the fixed action name and the company id. The count views stay hidden from here until
     * showCounts runs, so after a failed or non-SUCCESS response they remain hidden while an error
     * is shown.
     */
    private final void loadDashboard(String state, String groupId, String view, int offset, String token) {
        getBinding().totalText.setVisibility(View.INVISIBLE);
        getBinding().runningText.setVisibility(View.INVISIBLE);
        getBinding().idleText.setVisibility(View.INVISIBLE);
        getBinding().inactiveText.setVisibility(View.INVISIBLE);
        getBinding().noDataText.setVisibility(View.INVISIBLE);
        getBinding().stopText.setVisibility(View.INVISIBLE);
        getBinding().dasAlertText.setVisibility(View.INVISIBLE);
        getBinding().alertLabel.setVisibility(View.INVISIBLE);

        // Every callback branch below turns loading back off again.
        setLoading(true);
        try {
            getApi().fetchDashboard("getDashboardData", getPrefs().getCompanyId(), null, false, state, groupId, view, offset, token)
                    .enqueue(new Callback<ApiResult>() {

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(t, "t");
                            Log.e("getDashboardData", t.getMessage() + "");
                            showError(getString(R.string.oops_something_wrong_server));
                            setLoading(false);
                        }

                        @Override
                        public void onResponse(Call<ApiResult> call,
                                               Response<ApiResult> response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            // Runs on every response, before the body or status is looked at, so
                            // the stored filter is cleared even when an error follows. firstLoad
                            // is turned off here but not in onFailure, so a failed first request
                            // is retried with the stored group and token on the next onResume.
                            getPrefs().setFilter("");
                            firstLoad = false;
                            Log.e("getDashboardData", response.body() + "");
                            try {
                                // A null body, as Retrofit gives for a non-2xx HTTP status, is
                                // treated like a server failure.
                                if (response.body() == null) {
                                    showError(getString(R.string.oops_something_wrong_server));
                                    setLoading(false);
                                    return;
                                }
                                ApiResult apiResult = response.body();
                                if (Intrinsics.areEqual(apiResult.getStatus(), "SUCCESS")) {
                                    setLoading(false);
                                    ArrayList<JsonObject> rows = apiResult.getData();
                                    // Only the first row is read. With a null or empty list the
                                    // fields keep their previous values (the "0" defaults on first
                                    // load) and showCounts still runs.
                                    if (rows != null) {
                                        if (rows.size() > 0) {
                                            JsonObject row = rows.get(0);
                                            Intrinsics.checkNotNullExpressionValue(row, "it[0]");
                                            // get returns null for a missing key, so getAsString
                                            // then throws and the catch shows "error". Fields
                                            // assigned before that key keep their new values,
                                            // while the later ones keep their old values.
                                            String runningValue = row.get("RUNNING").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(runningValue, "`object`[\"RUNNING\"].asString");
                                            running = runningValue;
                                            String stopValue = row.get("STOP").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(stopValue, "`object`[\"STOP\"].asString");
                                            stop = stopValue;
                                            String inactiveValue = row.get("INACTIVE").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(inactiveValue, "`object`[\"INACTIVE\"].asString");
                                            inactive = inactiveValue;
                                            String idleValue = row.get("IDLE").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(idleValue, "`object`[\"IDLE\"].asString");
                                            idle = idleValue;
                                            String noDataValue = row.get("NODATA").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(noDataValue, "`object`[\"NODATA\"].asString");
                                            noData = noDataValue;
                                            String totalValue = row.get("TOTAL").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(totalValue, "`object`[\"TOTAL\"].asString");
                                            total = totalValue;
                                            String alertsValue = row.get("ALERTS").getAsString();
                                            Intrinsics.checkNotNullExpressionValue(alertsValue, "`object`[\"ALERTS\"].asString");
                                            alerts = alertsValue;
                                        }
                                    }
                                    // This call is inside the try, so a NumberFormatException from
                                    // parsing total in showCounts is also caught below.
                                    showCounts();
                                    return;
                                }
                                // Reached when the status is anything other than exactly
                                // "SUCCESS".
                                showError(getString(R.string.oops_something_wrong_server));
                                setLoading(false);
                            } catch (Exception e) {
                                Log.e("dashboard", "msg", e);
                                showError("error");
                                setLoading(false);
                            }
                        }
                    });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns false and shows the no-data message anchored at view only when value is exactly "0";
     * any other text, including "00" or an empty string, passes. Example: idle "0" blocks the idle
     * tile, while idle "3" lets it open.
     */
    private final boolean validateCount(View view, String value) {
        if (Intrinsics.areEqual(value, "0")) {
            AppUtils.helper.showMessage(view, getString(R.string.nodata_available));
            return false;
        }
        return true;
    }

    /**
     * Reverses the hiding done in loadDashboard and stores total as the vehicle count in prefs
     * before writing the labels. Each label is the count, a space and a localised word, e.g. "12 "
     * plus the running string, while the alert view gets the bare count.
     */
    private final void showCounts() {
        getBinding().totalText.setVisibility(View.VISIBLE);
        getBinding().runningText.setVisibility(View.VISIBLE);
        getBinding().idleText.setVisibility(View.VISIBLE);
        getBinding().inactiveText.setVisibility(View.VISIBLE);
        getBinding().noDataText.setVisibility(View.VISIBLE);
        getBinding().stopText.setVisibility(View.VISIBLE);
        getBinding().dasAlertText.setVisibility(View.VISIBLE);
        getBinding().alertLabel.setVisibility(View.VISIBLE);

        getPrefs().setTotalVehicles(Integer.parseInt(total));
        getBinding().totalText.setText(total + " " + getString(R.string.total));
        getBinding().runningText.setText(running + " " + getString(R.string.running));
        getBinding().idleText.setText(idle + " " + getString(R.string.idle));
        getBinding().inactiveText.setText(inactive + " " + getString(R.string.inactive));
        getBinding().noDataText.setText(noData + " " + getString(R.string.no_data));
        getBinding().stopText.setText(stop + " " + getString(R.string.stop));
        getBinding().dasAlertText.setText(alerts);
    }

    /**
     * Detaches listeners that onViewCreated attached, so it must run after them. Without code
     * "1243" in the allowed codes the six status tiles stop responding, and without "1212" the
     * alert image does; listeners are never reattached here.
     */
    public final void applyPermissionVisibility() {
        ExtraKeys extraKeys = ExtraKeys.INSTANCE;
        if (!extraKeys.getAllowedCodes().contains("1243")) {
            getBinding().totalLayout.setOnClickListener(null);
            getBinding().runningLayout.setOnClickListener(null);
            getBinding().idleLayout.setOnClickListener(null);
            getBinding().inactiveLayout.setOnClickListener(null);
            getBinding().noDataLayout.setOnClickListener(null);
            getBinding().stopLayout.setOnClickListener(null);
        }
        if (!extraKeys.getAllowedCodes().contains("1212")) {
            getBinding().alertImage.setOnClickListener(null);
        }
    }

    /**
     * Reloads the dashboard each time this hook fires; the first load sends the stored group and
     * the session's token, later ones send null filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isNetworkAvailable()) {
                if (firstLoad) {
                    loadDashboard("Open", getPrefs().getGroupId(), "Overview", 0, getPrefs().getAuthToken());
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

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The status key from ExtraKeys is always set to true; the "status" string added per tile
        // names the tapped tile's category.
        Bundle bundle = new Bundle();
        ExtraKeys extraKeys = ExtraKeys.INSTANCE;
        bundle.putBoolean(extraKeys.getStatusKey(), true);

        // Status tiles return from inside the switch. Only the two alert ids break out to the
        // alert handling after it, and any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_idle:
                TextView txtIdle = getBinding().idleText;
                Intrinsics.checkNotNullExpressionValue(txtIdle, "binding.txtIdle");
                if (validateCount(txtIdle, idle)) {
                    bundle.putString("status", "IDLE");
                    MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                    return;
                }
                return;
            case R.id.rl_inactive:
                TextView txtInactive = getBinding().inactiveText;
                Intrinsics.checkNotNullExpressionValue(txtInactive, "binding.txtInactive");
                if (validateCount(txtInactive, inactive)) {
                    bundle.putString("status", "INACTIVE");
                    MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                    return;
                }
                return;
            case R.id.rl_nodata:
                TextView txtNoData = getBinding().noDataText;
                Intrinsics.checkNotNullExpressionValue(txtNoData, "binding.txtNodata");
                if (validateCount(txtNoData, noData)) {
                    bundle.putString("status", "NODATA");
                    MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                    return;
                }
                return;
            case R.id.rl_running:
                TextView txtRunning = getBinding().runningText;
                Intrinsics.checkNotNullExpressionValue(txtRunning, "binding.txtRunning");
                if (validateCount(txtRunning, running)) {
                    bundle.putString("status", "RUNNING");
                    MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                    return;
                }
                return;
            case R.id.rl_stop:

                TextView txtStop = getBinding().stopText;
                Intrinsics.checkNotNullExpressionValue(txtStop, "binding.txtStop");
                if (validateCount(txtStop, stop)) {
                    bundle.putString("status", "STOP");
                    MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                    return;
                }
                return;
            // Total is not checked with validateCount, so it opens even when the total count is
            // "0".
            case R.id.rl_Total:
                bundle.putString("status", "TOTAL");
                MainActivity.instanceHolder.get().showScreen(extraKeys.getDashboardTarget(), bundle, true);
                return;

            case R.id.txtDasAlert:
                break;
            case R.id.imgAlert:
                break;
            default:
                return;
        }
        RelativeLayout imgAlert = getBinding().alertImage;
        Intrinsics.checkNotNullExpressionValue(imgAlert, "binding.imgAlert");
        CharSequence alertText = getBinding().dasAlertText.getText().toString();
        // Strip leading and trailing characters up to and including the space character.
        int start = 0;
        // Worked example: " 7 " gives start 1, end 1 and the substring "7". An all-blank text
        // moves start past end and gives an empty string, which validateCount lets through.
        int end = alertText.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean isBlank = alertText.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                end--;
            }
        }
        String trimmedAlert = alertText.subSequence(start, end + 1).toString();
        // The alert report opens only when GpsUtils.isEnabled; otherwise promptEnable gets the
        // host activity and nothing opens.
        if (validateCount(imgAlert, trimmedAlert)) {
            if (GpsUtils.isEnabled(requireContext())) {
                startActivity(new Intent(requireContext(), AlertReport.class));
            } else {
                GpsUtils gpsUtils = GpsUtils.INSTANCE;
                FragmentActivity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                gpsUtils.promptEnable(requireActivity);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setToolbarTitle(getString(R.string.DASHBOARD));
        // All tap and refresh handling is wired only when GpsUtils.isEnabled at view creation.
        // Otherwise no tile responds and pull-to-refresh has no listener for the rest of this
        // view's lifetime.
        if (GpsUtils.isEnabled(requireContext())) {
            getBinding().totalLayout.setOnClickListener(this);
            getBinding().runningLayout.setOnClickListener(this);
            getBinding().idleLayout.setOnClickListener(this);
            getBinding().inactiveLayout.setOnClickListener(this);
            getBinding().noDataLayout.setOnClickListener(this);
            getBinding().stopLayout.setOnClickListener(this);
            getBinding().alertImage.setOnClickListener(this);
            SwipeRefreshLayout swipeRefreshLayout = getBinding().refreshLayout;
            swipeRefreshLayout.setColorSchemeColors(
                    ResourcesCompat.getColor(getResources(), R.color.mapBlue, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapGreen, null),
                    ResourcesCompat.getColor(getResources(), R.color.mapYellow, null)
            );

            getBinding().refreshLayout.setOnRefreshListener(this);
            applyPermissionVisibility();
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                loadDashboard("Reset", getPrefs().getGroupId(), "Overview", 0, getPrefs().getAuthToken());
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the swipe spinner as soon as the request is queued, because loadDashboard returns
        // before the response arrives; from then on, progress is shown through setLoading.
        getBinding().refreshLayout.setRefreshing(false);
    }
}
