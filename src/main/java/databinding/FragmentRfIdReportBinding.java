/*
 * Binds the views of the fragment_rf_id_report screen: an included date bar, a loading indicator,
 * the report list and a no-data text. inflate creates the tree and hands its root to bind. bind
 * looks each view up by id below that root in a fixed order and wraps the date bar in its own
 * LayoutDateBinding. Any id not found stops bind with a NullPointerException that names it.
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
 * Holds the views of fragment_rf_id_report.
 */
public final class FragmentRfIdReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is a nested binding for the included date layout rather than a single view.
     */
    @NonNull
    public final LayoutDateBinding layoutDate;

    @NonNull
    public final ProgressBar loadProgress;

    @NonNull
    public final RecyclerView recyclerRfId;

    @NonNull
    public final TextView txtNoData;

    private FragmentRfIdReportBinding(@NonNull LinearLayout rootView, @NonNull LayoutDateBinding layoutDate, @NonNull ProgressBar loadProgress, @NonNull RecyclerView recyclerRfId, @NonNull TextView txtNoData) {
        this.rootView = rootView;
        this.layoutDate = layoutDate;
        this.loadProgress = loadProgress;
        this.recyclerRfId = recyclerRfId;
        this.txtNoData = txtNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRfIdReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless form: nothing is attached, and the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRfIdReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives correct layout params but still returns
        // the layout root that bind expects. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rf_id_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRfIdReportBinding bind(@NonNull View rootView) {
        int id;
        // Every failing lookup leaves id at its own value and breaks to the throw below. For
        // example, with recyclerRfId missing, the first two lookups pass and the message names
        // recyclerRfId.
        missingId: {
            id = R.id.layoutDate;
            // The date bar is found as a plain View and wrapped only after the null check, so a
            // missing include reports the layoutDate id here.
            View layoutDateView = ViewBindings.findChildViewById(rootView, id);
            if (layoutDateView == null) {
                break missingId;
            }
            LayoutDateBinding layoutDate = LayoutDateBinding.bind(layoutDateView);

            id = R.id.loadProgress;
            ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadProgress == null) {
                break missingId;
            }

            id = R.id.recyclerRfId;
            RecyclerView recyclerRfId = ViewBindings.findChildViewById(rootView, id);
            if (recyclerRfId == null) {
                break missingId;
            }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentRfIdReportBinding((LinearLayout) rootView, layoutDate, loadProgress, recyclerRfId, txtNoData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
