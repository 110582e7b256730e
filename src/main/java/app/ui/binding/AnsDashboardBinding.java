/*
 * Collects the ans_dashboard views into one holder. inflate builds the tree and hands it to bind,
 * which resolves seven status icons, the pie chart, the progress bar and seven count labels in a
 * fixed order before the constructor stores them. The root swipe layout is kept in two fields,
 * rootView and swipeRefresh, which therefore always refer to the same object. Binding is all or
 * nothing: one missing view aborts it with an exception naming that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.github.mikephil.charting.charts.PieChart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of ans_dashboard; the root is the SwipeRefreshLayout, also exposed as
 * swipeRefresh.
 */
public final class AnsDashboardBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageView ivAlert;

    @NonNull
    public final ImageView ivIdle;

    @NonNull
    public final ImageView ivInactive;

    @NonNull
    public final ImageView ivNoData;

    @NonNull
    public final ImageView ivRunning;

    @NonNull
    public final ImageView ivStop;

    @NonNull
    public final ImageView ivTotal;

    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind does not look this up. The constructor sets it from the root passed in, so no child
     * with this ID is required.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvAlertCount;

    @NonNull
    public final TextView tvIdle;

    @NonNull
    public final TextView tvInactive;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvRunning;

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final TextView tvTotalAlert;

    /**
     * Parameters are positional and many share a type, so bind must pass them in exactly this
     * order. Swapping two TextView arguments would still compile and silently mislabel the counts.
     */
    private AnsDashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView ivAlert, @NonNull ImageView ivIdle, @NonNull ImageView ivInactive, @NonNull ImageView ivNoData, @NonNull ImageView ivRunning, @NonNull ImageView ivStop, @NonNull ImageView ivTotal, @NonNull PieChart pieChart, @NonNull ProgressBar progressBar, @NonNull TextView tvAlertCount, @NonNull TextView tvIdle, @NonNull TextView tvInactive, @NonNull TextView tvNoData, @NonNull TextView tvRunning, @NonNull TextView tvStop, @NonNull TextView tvTotalAlert) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.ivAlert = ivAlert;
        this.ivIdle = ivIdle;
        this.ivInactive = ivInactive;
        this.ivNoData = ivNoData;
        this.ivRunning = ivRunning;
        this.ivStop = ivStop;
        this.ivTotal = ivTotal;
        this.pieChart = pieChart;
        this.progressBar = progressBar;
        this.tvAlertCount = tvAlertCount;
        this.tvIdle = tvIdle;
        this.tvInactive = tvInactive;
        this.tvNoData = tvNoData;
        this.tvRunning = tvRunning;
        this.tvStop = tvStop;
        this.tvTotalAlert = tvTotalAlert;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here. The layout is inflated detached, then added to
     * parent when attachToParent is true, which requires parent to be non-null. The result is
     * bound the same way whether attached or not.
     */
    @NonNull
    public static AnsDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ans_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast on the first absent view. A root whose children lack any of these IDs throws
     * NullPointerException. A root that is not a SwipeRefreshLayout passes the lookups and then
     * throws ClassCastException at construction.
     */
    @NonNull
    public static AnsDashboardBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search so that, after a break, it still holds the ID that
        // was not found. For example, if iv_alert through pieChart are present but progressBar is
        // absent, the block exits with id equal to R.id.progressBar and no later views are
        // searched.
        missingId: {
            id = R.id.iv_alert;
            ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
            if (ivAlert == null) {
                break missingId;
            }

            id = R.id.iv_idle;
            ImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
            if (ivIdle == null) {
                break missingId;
            }

            id = R.id.iv_inactive;
            ImageView ivInactive = ViewBindings.findChildViewById(rootView, id);
            if (ivInactive == null) {
                break missingId;
            }

            id = R.id.iv_no_data;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.iv_running;
            ImageView ivRunning = ViewBindings.findChildViewById(rootView, id);
            if (ivRunning == null) {
                break missingId;
            }

            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            id = R.id.iv_total;
            ImageView ivTotal = ViewBindings.findChildViewById(rootView, id);
            if (ivTotal == null) {
                break missingId;
            }

            id = R.id.pieChart;
            // The lookup's result is typed by the local variable, so a view of another class under
            // this ID fails with ClassCastException rather than returning null.
            PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvAlertCount;
            TextView tvAlertCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertCount == null) {
                break missingId;
            }

            id = R.id.tvIdle;
            TextView tvIdle = ViewBindings.findChildViewById(rootView, id);
            if (tvIdle == null) {
                break missingId;
            }

            id = R.id.tvInactive;
            TextView tvInactive = ViewBindings.findChildViewById(rootView, id);
            if (tvInactive == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tvRunning;
            TextView tvRunning = ViewBindings.findChildViewById(rootView, id);
            if (tvRunning == null) {
                break missingId;
            }

            id = R.id.tvStop;
            TextView tvStop = ViewBindings.findChildViewById(rootView, id);
            if (tvStop == null) {
                break missingId;
            }

            id = R.id.tvTotalAlert;
            TextView tvTotalAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalAlert == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The root cast here is the only check
            // of the root's type.
            return new AnsDashboardBinding((SwipeRefreshLayout) rootView, ivAlert, ivIdle, ivInactive, ivNoData, ivRunning, ivStop, ivTotal, pieChart, progressBar, tvAlertCount, tvIdle, tvInactive, tvNoData, tvRunning, tvStop, tvTotalAlert);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // identifies the view readably instead of as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
