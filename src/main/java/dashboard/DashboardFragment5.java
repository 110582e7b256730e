/*
 * Shows a summary of status counts (running, idle, stop, inactive, no data, total and alerts),
 * fetched through a view model scoped to the hosting activity, and lets the user open a filtered
 * list or the alert report. On view creation it attaches click and refresh listeners, removes the
 * handlers that the allowed-code list does not permit, starts a fetch and observes the result
 * LiveData. Each fetch starts a spinning animation and hides the count panels.
 * handleDashboardResult stops the animation, shows the panels again and, on success, stores the
 * first returned item and writes its counts. A tap on a count panel passes a status string to
 * MainActivity's dashboard target screen, unless that count is "0".
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import resource.Resource;
import app.prefs.AppUtils;
import app.prefs.ExtraKeys;
import app.prefs.GpsUtils;
import binding.DashboardBinding;
import app.ui.common.BaseFragment;
import viewmodel.DashboardViewModel;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.DashboardItem;
import com.taltator.flitrack.vts.reports.AlertReport;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

public class DashboardFragment5 extends BaseFragment<DashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The store and factory lambdas both come from the hosting activity, so this
     * DashboardViewModel instance and its LiveData outlive this fragment's view and live in the
     * activity's store.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DashboardViewModel.class), new DashboardFragment5ActivityViewModelStore(this), new DashboardFragment5ActivityViewModelFactory(this));
    /**
     * Placeholder until the first successful fetch: the seven nullable fields at their defaults.
     */
    private DashboardItem dashboardItem = new DashboardItem();
    private boolean loading;

    public DashboardFragment5() {
        super(DashboardFragment5Inflater.INSTANCE);
    }

    /**
     * Starts the circle animation and hides the count panels before requesting data. The result
     * arrives later through getResultLiveData and is handled by handleDashboardResult. An
     * exception thrown by fetchData is only printed, so the caller carries on as if the request
     * had been made.
     */
    private final void fetchDashboard(String action, String userId, String screen, int index, String authToken) {
        Animation loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.dashboard_loading);

        getBinding().imgCircle.setAnimation(loadAnimation);
        loadAnimation.setInterpolator(requireContext(), android.R.anim.linear_interpolator);
        loadAnimation.start();
        setSummaryVisible(false);
        try {
            getViewModel().fetchData(action, userId, screen, index, authToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final DashboardViewModel getViewModel() {
        return (DashboardViewModel) viewModel.getValue();
    }

    /**
     * Every value except exactly "0" counts as having data, including null, "" and " 0". For "0"
     * it shows a no-data message anchored to the circle image and returns false.
     */
    private final boolean hasData(String count) {
        if (!"0".equals(count)) {
            return true;
        }
        AppUtils.Companion.showMessage(getBinding().imgCircle, getString(R.string.nodata_available));
        return false;
    }

    /**
     * Runs for every value the result LiveData emits. It stops the animation, clears the session
     * filter and shows the panels before checking the result type, so a result of any other
     * Resource subtype also ends the loading display. On Error it shows a server message. On
     * Success with an empty list, the previous dashboardItem and texts stay as they were.
     * Otherwise only the first list element is used.
     */
    private static final void handleDashboardResult(DashboardFragment5 fragment, Resource resource) {
        fragment.loading = false;
        fragment.getSession().setFilter("");
        fragment.getBinding().imgCircle.clearAnimation();
        fragment.setSummaryVisible(true);
        if (!(resource instanceof Resource.Success)) {
            if (resource instanceof Resource.Error) {
                fragment.showError(fragment.getString(R.string.oops_something_wrong_server));
            }
        } else if (((ArrayList) ((Resource.Success) resource).getData()).size() > 0) {
            Object first = ((ArrayList) ((Resource.Success) resource).getData()).get(0);
            fragment.dashboardItem = (DashboardItem) first;
            fragment.updateCounts();
        }
    }

    /**
     * Copies each count of dashboardItem into its text view. In the shown code it is called only
     * after a successful fetch has replaced the placeholder.
     */
    private final void updateCounts() {
        getBinding().txtRunning.setText(dashboardItem.getRunning());
        getBinding().txtIdle.setText(dashboardItem.getIdle());
        getBinding().txtStop.setText(dashboardItem.getStop());
        getBinding().txtInactive.setText(dashboardItem.getInactive());
        getBinding().txtNoData.setText(dashboardItem.getNodata());
        getBinding().txtTotal.setText(dashboardItem.getTotal());
        getBinding().txtDasAlert.setText(dashboardItem.getAlerts());
    }

    /**
     * Toggles the six count panels and the alert icon and label together. GONE is used rather than
     * INVISIBLE, so hidden panels take no layout space.
     */
    private final void setSummaryVisible(boolean visible) {
        getBinding().layTotal.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().layRunning.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().layIdle.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().layInactive.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().layNoData.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().layStop.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().imgAlert.setVisibility(visible ? View.VISIBLE : View.GONE);
        getBinding().lblAlert.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Removes the click handlers whose codes are missing from the allowed list.
    public final void applyClickGuards() {
        // Must run after onViewCreated attaches the listeners, or those calls would set them
        // again. Without code "1243", all six count panels lose their handler. Without "1212",
        // only the alert icon loses its handler.
        if (!ExtraKeys.INSTANCE.getAllowedCodes().contains("1243")) {
            getBinding().layTotal.setOnClickListener(null);
            getBinding().layRunning.setOnClickListener(null);
            getBinding().layIdle.setOnClickListener(null);
            getBinding().layInactive.setOnClickListener(null);
            getBinding().layNoData.setOnClickListener(null);
            getBinding().layStop.setOnClickListener(null);
        }

        if (!ExtraKeys.INSTANCE.getAllowedCodes().contains("1212")) {
            getBinding().imgAlert.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        String alertText;
        boolean isSpace;
        Bundle bundle = new Bundle();
        String status = "TOTAL";
        // status starts as "TOTAL", and the layTotal case keeps it without a hasData check. Every
        // other panel case returns early when its count is "0".
        switch (view.getId()) {
            case R.id.imgAlert:
            case R.id.txtDasAlert:
                alertText = getBinding().txtDasAlert.getText().toString();
                // trim leading and trailing whitespace
                int end = alertText.length() - 1;
                // Any char at or below the space character counts as whitespace. start moves
                // forward to the first non-blank char, and then end moves back to the last one.
                // For "  5 " this gives start 2, end 2 and the text "5". For an empty or all-blank
                // text, start ends past end and the substring is "", which hasData accepts.
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    isSpace = alertText.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isSpace) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isSpace) {
                        break;
                    } else {
                        end--;
                    }
                }
                if (hasData(alertText.subSequence(start, end + 1).toString())) {
                    // The alert report opens only when location is enabled. Otherwise the user is
                    // prompted to enable it and nothing else happens on this tap.
                    if (GpsUtils.isEnabled(requireContext())) {
                        startActivity(new Intent(requireActivity(), AlertReport.class));
                        return;
                    }
                    GpsUtils.instance.promptEnable(requireActivity());
                    return;
                }
                return;
            case R.id.layIdle:
                if (hasData(dashboardItem.getIdle())) {
                    status = "IDLE";
                    break;
                } else {
                    return;
                }
            case R.id.layInactive:
                if (hasData(dashboardItem.getInactive())) {
                    status = "INACTIVE";
                    break;
                } else {
                    return;
                }
            case R.id.layNoData:
                if (hasData(dashboardItem.getNodata())) {
                    status = "NODATA";
                    break;
                } else {
                    return;
                }
            case R.id.layRunning:
                if (hasData(dashboardItem.getRunning())) {
                    status = "RUNNING";
                    break;
                } else {
                    return;
                }
            case R.id.layStop:
                if (hasData(dashboardItem.getStop())) {
                    status = "STOP";
                    break;
                } else {
                    return;
                }
            case R.id.layTotal:
                break;
            default:
                return;
        }
        // The chosen status and a true flag under the status key are carried in the bundle to
        // MainActivity's dashboard target screen.
        bundle.putString("status", status);
        ExtraKeys extraKeys = ExtraKeys.INSTANCE;
        bundle.putBoolean(extraKeys.getStatusKey(), true);
        MainActivity.instanceHolder.getInstance().showScreen(extraKeys.getDashboardTarget(), bundle, true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setToolbarTitle(getString(R.string.DASHBOARD));
        // One listener handles all the panels and the icon, and onClick tells them apart by view
        // id.
        getBinding().layTotal.setOnClickListener(this);
        getBinding().layRunning.setOnClickListener(this);
        getBinding().layIdle.setOnClickListener(this);
        getBinding().layInactive.setOnClickListener(this);
        getBinding().layNoData.setOnClickListener(this);
        getBinding().layStop.setOnClickListener(this);
        getBinding().imgAlert.setOnClickListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
        getBinding().swipeRefresh.setOnRefreshListener(this);
        // Placed after the listeners above so that the guards can remove them.
        applyClickGuards();
        // The first load uses action "Open". onRefresh uses "Reset" with the same user, screen and
        // index.
        fetchDashboard("Open", getSession().getUserId(), "Overview", 0, getSession().getAuthToken());
        // Observed with the view's lifecycle owner, so delivery stops when the view is destroyed
        // while the activity-scoped view model lives on.
        getViewModel().getResultLiveData().observe(getViewLifecycleOwner(), resource -> handleDashboardResult(this, resource));
    }

    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                fetchDashboard("Reset", getSession().getUserId(), "Overview", 0, getSession().getAuthToken());
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pull-to-refresh indicator is hidden straight away, whether or not a fetch started.
        // The circle animation then shows progress.
        getBinding().swipeRefresh.setRefreshing(false);
    }
}
