/*
 * Shows counts per status (total, running, stop, idle, inactive, no data) and an alert count,
 * fetched with the getDashboardData request and written into the bound labels. onResume and
 * onRefresh start the fetch. Its callback stores the counts in the string fields and then copies
 * those fields into the labels. onViewCreated attaches every tile to onClick, removes the
 * listeners the permission codes do not allow, and paints each count's background. onClick reads
 * the labels, not the fields, to decide whether to open a status list, open the alert report or
 * show a snackbar.
 */
package dashboard;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.DashboardBinding;
import app.ui.common.BaseFragment;
import app.prefs.ExtraKeys;

import com.google.android.material.snackbar.Snackbar;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.reports.AlertReport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import api.ApiResult;
import com.google.gson.JsonObject;
import androidx.core.content.res.ResourcesCompat;

public final class DashboardFragment extends BaseFragment<DashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Counts are kept as the server's strings and shown unchanged. Each starts as "0", so a
     * SUCCESS reply with no rows still writes zeros to the labels.
     */
    private String running;
    private String stop;
    private String inactive;
    private String idle;
    private String noData;
    private String total;
    private String alerts;
    // true until the first response arrives; the first request is sent as "Open"
    private boolean firstLoad;

    public DashboardFragment() {
        // Hands the base class the shared instance that inflates DashboardBinding for this screen.
        super(DashboardFragmentInflater.INSTANCE);
        this.running = "0";
        this.stop = "0";
        this.inactive = "0";
        this.idle = "0";
        this.noData = "0";
        this.total = "0";
        this.alerts = "0";
        this.firstLoad = true;
    }

    /**
     * Sends getDashboardData with the auth token and the given arguments, and handles the reply in
     * the callback. The progress bar shown here is hidden again in both callback branches. action,
     * userId, screen and companyId may all be null, as in repeat calls from onResume. An exception
     * while building or enqueueing the call is only printed.
     */
    private final void fetchDashboardData(String action, String userId, String screen, int offset, String companyId) {
        this.getBinding().progressBar.setVisibility(View.VISIBLE);
        try {
            this.getApi().request("getDashboardData", this.getPrefs().getAuthToken(), null, false, action, userId, screen, offset, companyId).enqueue(new Callback<ApiResult>() {
                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    // A network or conversion failure hides the progress bar and shows the generic
                    // server error.
                    Log.e("getDashboardData", t.getMessage() + "");
                    DashboardFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                    DashboardFragment.this.showError(DashboardFragment.this.getString(R.string.oops_something_wrong_server));
                }

                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // firstLoad is cleared on any response, including an empty or non-SUCCESS one,
                    // so later resumes send null arguments. The shared filter is reset here too.
                    DashboardFragment.this.firstLoad = false;
                    DashboardFragment.this.getPrefs().setFilter("");
                    DashboardFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", "" + (response.body()));
                    try {
                        ApiResult result = response.body();
                        if(result != null) {
                            // A null body or any status other than SUCCESS shows the server error
                            // message and leaves the labels untouched.
                            if("SUCCESS".equals(result.getStatus())) {
                                ArrayList<JsonObject> rows = result.getData();
                                if(rows != null) {
                                    // Only the first row is read. With no rows, the labels below
                                    // are rewritten from the values already held, for example "0"
                                    // on an initial load. If a row lacks one of the seven keys,
                                    // get returns null and getAsString throws. The catch below
                                    // then skips the label updates, while fields assigned before
                                    // that key keep their new values.
                                    if(rows.size() > 0) {
                                        JsonObject row = rows.get(0);
                                        DashboardFragment.this.running = row.get("RUNNING").getAsString();
                                        DashboardFragment.this.stop = row.get("STOP").getAsString();
                                        DashboardFragment.this.inactive = row.get("INACTIVE").getAsString();
                                        DashboardFragment.this.idle = row.get("IDLE").getAsString();
                                        DashboardFragment.this.noData = row.get("NODATA").getAsString();
                                        DashboardFragment.this.total = row.get("TOTAL").getAsString();
                                        DashboardFragment.this.alerts = row.get("ALERTS").getAsString();
                                    }
                                }

                                // Labels are filled only from the fields, so they show the last
                                // values read from a SUCCESS reply.
                                DashboardFragment.this.getBinding().tvTotal.setText(DashboardFragment.this.total);
                                DashboardFragment.this.getBinding().tvRunning.setText(DashboardFragment.this.running);
                                DashboardFragment.this.getBinding().tvStop.setText(DashboardFragment.this.stop);
                                DashboardFragment.this.getBinding().tvIdle.setText(DashboardFragment.this.idle);
                                DashboardFragment.this.getBinding().tvInactive.setText(DashboardFragment.this.inactive);
                                DashboardFragment.this.getBinding().tvNoData.setText(DashboardFragment.this.noData);
                                DashboardFragment.this.getBinding().tvAlerts.setText(DashboardFragment.this.alerts);
                                return;
                            }

                            DashboardFragment.this.showError(DashboardFragment.this.getString(R.string.oops_something_wrong_server));
                            return;
                        }

                        DashboardFragment.this.showError(DashboardFragment.this.getString(R.string.oops_something_wrong_server));
                    }
                    catch(Exception e) {
                        // Any exception while reading the body is printed, and nothing is shown to
                        // the user.
                        e.printStackTrace();
                    }
                }
            });
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the alert tile a rounded rectangle with an 8-pixel corner radius in the alert colour.
     */
    private final void applyAlertBackground(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8f);
        drawable.setColor(ContextCompat.getColor(this.requireActivity(), R.color.cAlert));
        view.setBackground(drawable);
    }

    /**
     * Replaces the view's background with a new drawable. color must be a resolved colour int, not
     * a resource id.
     */
    private final void applyStatusBackground(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // An oval draws each count inside a filled circle.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    // Status tiles and the alert tile stay inert without the matching permission codes
    public final void applyClickPermissions() {
        // This only removes listeners, so it must run after onViewCreated attaches them; called
        // earlier, the later setOnClickListener calls would enable every tile again. Code 1243
        // governs the six status tiles and code 1212 the alert tile.
        if(!ExtraKeys.INSTANCE.getAllowedCodes().contains("1243")) {
            this.getBinding().vgTotal.setOnClickListener(null);
            this.getBinding().vgRunning.setOnClickListener(null);
            this.getBinding().vgStop.setOnClickListener(null);
            this.getBinding().vgInactive.setOnClickListener(null);
            this.getBinding().vgIdle.setOnClickListener(null);
            this.getBinding().vgNoData.setOnClickListener(null);
        }

        if(!ExtraKeys.INSTANCE.getAllowedCodes().contains("1212")) {
            this.getBinding().vgAlert.setOnClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, a resume shows the no-network message and fetches nothing. Once any
        // response has arrived, later resumes send only the token and offset 0, with every other
        // argument null.
        if(this.isConnected()) {
            if(this.firstLoad) {
                this.fetchDashboardData("Open", this.getPrefs().getUserId(), "Overview", 0, this.getPrefs().getCompanyId());
            }
            else {
                this.fetchDashboardData(null, null, null, 0, null);
            }

            return;
        }

        this.showNoNetwork();
    }

    @Override
    public void onClick(View v) {
        // A new StatusListFragment is created on every click, even when no navigation follows. The
        // filter is cleared before any branch runs.
        Fragment fragment = new StatusListFragment();
        this.getPrefs().setFilter("");
        Bundle bundle;
        String message;
        switch(v.getId()) {
            case R.id.vgAlert: {
                String text = this.getBinding().tvAlerts.getText().toString();
                // The loop trims the label the same way from both ends. For " 12 ", start stops at
                // 1 and end at 2, which leaves "12". For empty text, end is -1, so the loop never
                // runs and the result is "". That is not "0", so a connected click still opens the
                // alert report.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // strip characters up to ' ' from both ends
                while(start <= end) {
                    boolean blank = text.charAt(startFound ? end : start) <= ' ';
                    if(!startFound) {
                        if(!blank) {
                            startFound = true;
                        }
                        else {
                            ++start;
                        }
                    }
                    else {
                        if(!blank) {
                            break;
                        }

                        --end;
                    }
                }

                // Only an exact "0" after trimming blocks the report. An offline click shows the
                // no-network message instead of a snackbar.
                if(text.subSequence(start, end + 1).toString().equals("0")) {
                    message = this.getString(R.string.nodata_available);
                }
                else if(this.isConnected()) {
                    this.getPrefs().setFilter("");
                    this.startActivity(new Intent(this.getActivity(), AlertReport.class));
                    return;
                }
                else {
                    this.showNoNetwork();
                    return;
                }

                break;
            }
            case R.id.vgIdle: {
                // Idle, inactive, running and stop open the status list only when their label is
                // neither empty nor "0". Otherwise they fall through to the nodata_available
                // snackbar. The status string in the bundle matches the server's count key, and
                // the status-key flag is set to true.
                if(!this.getBinding().tvIdle.getText().toString().equals("") && !this.getBinding().tvIdle.getText().toString().equals("0")) {
                    // Back stack names are "11" for idle, running and total, "12" for inactive and
                    // "14" for stop.
                    this.getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    bundle = new Bundle();
                    bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
                    bundle.putString("status", "IDLE");
                    fragment.setArguments(bundle);
                    return;
                }

                message = this.getString(R.string.nodata_available);
                break;
            }
            case R.id.vgInactive: {
                if(!this.getBinding().tvInactive.getText().toString().equals("") && !this.getBinding().tvInactive.getText().toString().equals("0")) {
                    this.getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("12").commit();
                    bundle = new Bundle();
                    bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
                    bundle.putString("status", "INACTIVE");
                    fragment.setArguments(bundle);
                    return;
                }

                message = this.getString(R.string.nodata_available);
                break;
            }
            case R.id.vgNoData: {
                // The no-data tile never navigates; it always shows the no_data message.
                message = this.getString(R.string.no_data);
                break;
            }
            case R.id.vgRunning: {
                if(!this.getBinding().tvRunning.getText().toString().equals("") && !this.getBinding().tvRunning.getText().toString().equals("0")) {
                    this.getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    bundle = new Bundle();
                    bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
                    bundle.putString("status", "RUNNING");
                    fragment.setArguments(bundle);
                    return;
                }

                message = this.getString(R.string.nodata_available);
                break;
            }
            case R.id.vgStop: {
                if(!this.getBinding().tvStop.getText().toString().equals("") && !this.getBinding().tvStop.getText().toString().equals("0")) {
                    this.getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("14").commit();
                    bundle = new Bundle();
                    bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
                    bundle.putString("status", "STOP");
                    fragment.setArguments(bundle);
                    return;
                }

                message = this.getString(R.string.nodata_available);
                break;
            }
            case R.id.vgTotal: {
                // Total opens the list whatever its label reads, even "0".
                this.getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                bundle = new Bundle();
                bundle.putString("status", "TOTAL");
                bundle.putBoolean(ExtraKeys.INSTANCE.getStatusKey(), true);
                fragment.setArguments(bundle);
                return;
            }
            default: {
                // A click from any other view does nothing and shows no snackbar.
                return;
            }
        }

        // Reached only from branches that set message. The snackbar is anchored to the clicked
        // tile.
        Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHasOptionsMenu(false);
        this.setToolbarTitle(this.getString(R.string.DASHBOARD));
        // Three colours cycle in the pull-to-refresh spinner, whose gesture calls onRefresh.
        this.getBinding().swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(this.getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(this.getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(this.getResources(), R.color.mapYellow, null));
        this.getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        this.getBinding().vgTotal.setOnClickListener(this);
        this.getBinding().vgRunning.setOnClickListener(this);
        this.getBinding().vgStop.setOnClickListener(this);
        this.getBinding().vgInactive.setOnClickListener(this);
        this.getBinding().vgIdle.setOnClickListener(this);
        this.getBinding().vgNoData.setOnClickListener(this);
        this.getBinding().vgAlert.setOnClickListener(this);
        // Runs only after all seven listeners are set.
        this.applyClickPermissions();
        // Each count label gets a filled circle in its status colour, and the alert tile gets the
        // rounded rectangle.
        TextView statusView = this.getBinding().tvRunning;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cMoving));
        statusView = this.getBinding().tvStop;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cStop));
        statusView = this.getBinding().tvIdle;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cIdle));
        statusView = this.getBinding().tvInactive;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cInActive));
        statusView = this.getBinding().tvNoData;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cNoData));
        statusView = this.getBinding().tvTotal;
        this.applyStatusBackground(statusView, ContextCompat.getColor(this.requireActivity(), R.color.cTotal));
        LinearLayout alertView = this.getBinding().vgAlert;
        this.applyAlertBackground(alertView);
    }

    @Override
    public void onRefresh() {
        if(this.isConnected()) {
            // Pull-to-refresh always sends a full "Reset" request with user, screen "Overview",
            // offset 0 and company, whatever the value of firstLoad.
            this.fetchDashboardData("Reset", this.getPrefs().getUserId(), "Overview", 0, this.getPrefs().getCompanyId());
        }
        else {
            this.showNoNetwork();
        }

        // The swipe spinner is hidden at once rather than when the reply arrives. The progress bar
        // from fetchDashboardData tracks the request instead.
        this.getBinding().swipeRefreshLayout.setRefreshing(false);
    }
}
