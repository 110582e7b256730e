/*
 * Binds the dashboard layout, whose root is a pull-to-refresh container. inflate builds the tree
 * and passes its root to bind. bind finds two count texts, four hand images, two icons, a main
 * panel and five status panels by id below the root, in a fixed order. Each status panel is
 * wrapped in EasySecurePanelBinding, so one dashboard binding owns five panel bindings that share
 * the same inner ids. A missing id stops bind with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of easy_secure_dashboard; the root is the SwipeRefreshLayout, also exposed as
 * swipeRefresh.
 */
public final class EasySecureDashboardBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final TextView alertsCount;

    @NonNull
    public final ImageView handIdle;

    @NonNull
    public final ImageView handInactive;

    @NonNull
    public final ImageView handNoData;

    @NonNull
    public final ImageView handRunning;

    @NonNull
    public final ImageView ivAlert;

    @NonNull
    public final ImageView ivTotal;

    /**
     * Each of the five panel fields wraps the view found under its own panel id, so each one's
     * ivCircle and tvCount belong to that panel.
     */
    @NonNull
    public final EasySecurePanelBinding panelIdle;

    @NonNull
    public final EasySecurePanelBinding panelInactive;

    @NonNull
    public final LinearLayout panelMain;

    @NonNull
    public final EasySecurePanelBinding panelNoData;

    @NonNull
    public final EasySecurePanelBinding panelRunning;

    @NonNull
    public final EasySecurePanelBinding panelStop;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView totalCount;

    /**
     * There is no separate swipeRefresh argument because the root is the refresh layout.
     * findChildViewById searches only below the root, so it could not find the root by id.
     */
    private EasySecureDashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView alertsCount, @NonNull ImageView handIdle, @NonNull ImageView handInactive, @NonNull ImageView handNoData, @NonNull ImageView handRunning, @NonNull ImageView ivAlert, @NonNull ImageView ivTotal, @NonNull LinearLayout panelMain, @NonNull EasySecurePanelBinding panelIdle, @NonNull EasySecurePanelBinding panelInactive, @NonNull EasySecurePanelBinding panelNoData, @NonNull EasySecurePanelBinding panelRunning, @NonNull EasySecurePanelBinding panelStop, @NonNull TextView totalCount) {
        this.rootView = rootView;
        // swipeRefresh aliases the root, so a call on either acts on the same layout.
        this.swipeRefresh = rootView;
        this.alertsCount = alertsCount;
        this.handIdle = handIdle;
        this.handInactive = handInactive;
        this.handNoData = handNoData;
        this.handRunning = handRunning;
        this.ivAlert = ivAlert;
        this.ivTotal = ivTotal;
        this.panelMain = panelMain;
        this.panelIdle = panelIdle;
        this.panelInactive = panelInactive;
        this.panelNoData = panelNoData;
        this.panelRunning = panelRunning;
        this.panelStop = panelStop;
        this.totalCount = totalCount;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EasySecureDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent with attachToRoot false gives the root its layout params
        // but still returns the root itself for bind. A true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.easy_secure_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EasySecureDashboardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order, and the first null breaks out with id still naming that view.
        // For example, if only panel_running is missing, the eleven lookups before it succeed and
        // the error reports panel_running.
        missingId: {
            id = R.id.alertsCount;
            TextView alertsCount = ViewBindings.findChildViewById(rootView, id);
            if (alertsCount == null) {
                break missingId;
            }

            id = R.id.handIdle;
            ImageView handIdle = ViewBindings.findChildViewById(rootView, id);
            if (handIdle == null) {
                break missingId;
            }

            id = R.id.handInactive;
            ImageView handInactive = ViewBindings.findChildViewById(rootView, id);
            if (handInactive == null) {
                break missingId;
            }

            id = R.id.handNoData;
            ImageView handNoData = ViewBindings.findChildViewById(rootView, id);
            if (handNoData == null) {
                break missingId;
            }

            id = R.id.handRunning;
            ImageView handRunning = ViewBindings.findChildViewById(rootView, id);
            if (handRunning == null) {
                break missingId;
            }

            id = R.id.iv_alert;
            ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
            if (ivAlert == null) {
                break missingId;
            }

            id = R.id.iv_total;
            ImageView ivTotal = ViewBindings.findChildViewById(rootView, id);
            if (ivTotal == null) {
                break missingId;
            }

            id = R.id.panelMain;
            LinearLayout panelMain = ViewBindings.findChildViewById(rootView, id);
            if (panelMain == null) {
                break missingId;
            }

            id = R.id.panel_idle;
            // Panels are found as plain Views and bound only after the null check.
            // EasySecurePanelBinding.bind searches below this panel's own root, so the ivCircle
            // and tvCount ids repeated across panels resolve within the right panel. A panel that
            // lacks them throws from that nested bind, naming the inner id.
            View panelIdleView = ViewBindings.findChildViewById(rootView, id);
            if (panelIdleView == null) {
                break missingId;
            }
            EasySecurePanelBinding panelIdle = EasySecurePanelBinding.bind(panelIdleView);

            id = R.id.panel_inactive;
            View panelInactiveView = ViewBindings.findChildViewById(rootView, id);
            if (panelInactiveView == null) {
                break missingId;
            }
            EasySecurePanelBinding panelInactive = EasySecurePanelBinding.bind(panelInactiveView);

            id = R.id.panel_no_data;
            View panelNoDataView = ViewBindings.findChildViewById(rootView, id);
            if (panelNoDataView == null) {
                break missingId;
            }
            EasySecurePanelBinding panelNoData = EasySecurePanelBinding.bind(panelNoDataView);

            id = R.id.panel_running;
            View panelRunningView = ViewBindings.findChildViewById(rootView, id);
            if (panelRunningView == null) {
                break missingId;
            }
            EasySecurePanelBinding panelRunning = EasySecurePanelBinding.bind(panelRunningView);

            id = R.id.panel_stop;
            View panelStopView = ViewBindings.findChildViewById(rootView, id);
            if (panelStopView == null) {
                break missingId;
            }
            EasySecurePanelBinding panelStop = EasySecurePanelBinding.bind(panelStopView);

            id = R.id.totalCount;
            TextView totalCount = ViewBindings.findChildViewById(rootView, id);
            if (totalCount == null) {
                break missingId;
            }

            // The root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
            return new EasySecureDashboardBinding((SwipeRefreshLayout) rootView, alertsCount, handIdle, handInactive, handNoData, handRunning, ivAlert, ivTotal, panelMain, panelIdle, panelInactive, panelNoData, panelRunning, panelStop, totalCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first view not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
