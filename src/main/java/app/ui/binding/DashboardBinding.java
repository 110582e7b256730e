/*
 * Gives typed access to the aditi_dashboard views. inflate builds the layout and passes it to
 * bind, which looks up a progress bar, seven count labels and seven container rows, then the
 * constructor stores them. rootView and swipeRefreshLayout are both set from the one root
 * argument, so they always hold the same SwipeRefreshLayout. If any required view is absent,
 * binding throws instead of returning a partial object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of aditi_dashboard; the root is the SwipeRefreshLayout, also exposed as
 * swipeRefreshLayout.
 */
public final class DashboardBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled from the root in the constructor rather than by a child lookup, so the layout needs
     * no descendant with this ID.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tvAlerts;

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
    public final TextView tvTotal;

    /**
     * The seven vg fields are looked up after all seven tv fields, so bind reports a missing
     * container only once every label has been found.
     */
    @NonNull
    public final LinearLayout vgAlert;

    @NonNull
    public final LinearLayout vgIdle;

    @NonNull
    public final LinearLayout vgInactive;

    @NonNull
    public final LinearLayout vgNoData;

    @NonNull
    public final LinearLayout vgRunning;

    @NonNull
    public final LinearLayout vgStop;

    @NonNull
    public final LinearLayout vgTotal;

    /**
     * All arguments are positional. The tv labels come before the vg containers, each in alert,
     * idle, inactive, no-data, running, stop, total order, and bind must match this, since
     * exchanging two arguments of one type still compiles.
     */
    private DashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView tvAlerts, @NonNull TextView tvIdle, @NonNull TextView tvInactive, @NonNull TextView tvNoData, @NonNull TextView tvRunning, @NonNull TextView tvStop, @NonNull TextView tvTotal, @NonNull LinearLayout vgAlert, @NonNull LinearLayout vgIdle, @NonNull LinearLayout vgInactive, @NonNull LinearLayout vgNoData, @NonNull LinearLayout vgRunning, @NonNull LinearLayout vgStop, @NonNull LinearLayout vgTotal) {
        this.rootView = rootView;
        this.swipeRefreshLayout = rootView;
        this.progressBar = progressBar;
        this.tvAlerts = tvAlerts;
        this.tvIdle = tvIdle;
        this.tvInactive = tvInactive;
        this.tvNoData = tvNoData;
        this.tvRunning = tvRunning;
        this.tvStop = tvStop;
        this.tvTotal = tvTotal;
        this.vgAlert = vgAlert;
        this.vgIdle = vgIdle;
        this.vgInactive = vgInactive;
        this.vgNoData = vgNoData;
        this.vgRunning = vgRunning;
        this.vgStop = vgStop;
        this.vgTotal = vgTotal;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated with attachToRoot false, so bind receives the layout's own
     * root. When attachToParent is true the root is added to parent afterwards, and parent must
     * then be non-null or addView throws.
     */
    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.aditi_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID. If all children exist but the root
     * is not a SwipeRefreshLayout, it throws ClassCastException instead.
     */
    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before every search keeps it pointing at the view that caused the break. For
        // instance, with everything present up to tvTotal but no vgAlert, the checks stop there
        // and the message names vgAlert, even if later containers are also missing.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvAlerts;
            TextView tvAlerts = ViewBindings.findChildViewById(rootView, id);
            if (tvAlerts == null) {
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

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.vgAlert;
            // Containers are typed as LinearLayout, so a view of a different class under this ID
            // makes the assignment throw ClassCastException rather than return null.
            LinearLayout vgAlert = ViewBindings.findChildViewById(rootView, id);
            if (vgAlert == null) {
                break missingId;
            }

            id = R.id.vgIdle;
            LinearLayout vgIdle = ViewBindings.findChildViewById(rootView, id);
            if (vgIdle == null) {
                break missingId;
            }

            id = R.id.vgInactive;
            LinearLayout vgInactive = ViewBindings.findChildViewById(rootView, id);
            if (vgInactive == null) {
                break missingId;
            }

            id = R.id.vgNoData;
            LinearLayout vgNoData = ViewBindings.findChildViewById(rootView, id);
            if (vgNoData == null) {
                break missingId;
            }

            id = R.id.vgRunning;
            LinearLayout vgRunning = ViewBindings.findChildViewById(rootView, id);
            if (vgRunning == null) {
                break missingId;
            }

            id = R.id.vgStop;
            LinearLayout vgStop = ViewBindings.findChildViewById(rootView, id);
            if (vgStop == null) {
                break missingId;
            }

            id = R.id.vgTotal;
            LinearLayout vgTotal = ViewBindings.findChildViewById(rootView, id);
            if (vgTotal == null) {
                break missingId;
            }

            // Reached only after all fifteen child lookups succeed.
            return new DashboardBinding((SwipeRefreshLayout) rootView, progressBar, tvAlerts, tvIdle, tvInactive, tvNoData, tvRunning, tvStop, tvTotal, vgAlert, vgIdle, vgInactive, vgNoData, vgRunning, vgStop, vgTotal);
        }
        // The resource name is used in the message so the failure names the view rather than its
        // raw integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
