/*
 * Binds the activity_alert_report layout. inflate builds the view tree, and bind looks up the
 * emptyText, progress and rvAlerts views under a LinearLayout root. It keeps them in final fields,
 * or throws if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_alert_report.
 */
public final class ActivityAlertReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvAlerts;

    private ActivityAlertReportBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull ProgressBar progress, @NonNull RecyclerView rvAlerts) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progress = progress;
        this.rvAlerts = rvAlerts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlertReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout attributes get no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlertReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets layout params from parent,
        // then adds it by hand. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_alert_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlertReportBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first missing
        // view, which the throw below reports by resource name. The checks run in field order.
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rvAlerts;
            RecyclerView rvAlerts = ViewBindings.findChildViewById(rootView, id);
            if (rvAlerts == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new ActivityAlertReportBinding((LinearLayout) rootView, emptyText, progress, rvAlerts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
