/*
 * Binds the activity_distance_summary layout: a LinearLayout root with a FrameLayout found by
 * distanceContainer and an included date layout found by layoutDate. The date layout is bound to
 * its own LayoutDateBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_distance_summary.
 */
public final class ActivityDistanceSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * A nested binding over the included view, not the view itself; its own views are reached
     * through it.
     */
    @NonNull
    public final LayoutDateBinding layoutDate;

    private ActivityDistanceSummaryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull LayoutDateBinding layoutDate) {
        this.rootView = rootView;
        this.container = container;
        this.layoutDate = layoutDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDistanceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDistanceSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root takes layout params from parent, then added by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_distance_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDistanceSummaryBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is set before each lookup, so when a view is absent the throw after the
        // block names that id. distanceContainer is checked before layoutDate.
        missingId: {
            id = R.id.distanceContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.layoutDate;
            View layoutDateView = ViewBindings.findChildViewById(rootView, id);
            if (layoutDateView == null) {
                break missingId;
            }
            LayoutDateBinding layoutDate = LayoutDateBinding.bind(layoutDateView);

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityDistanceSummaryBinding((LinearLayout) rootView, container, layoutDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
