/*
 * Wraps an already inflated date_layout view, checks that it contains the date range selector, and
 * exposes that selector as a typed field. There is no inflate, so the caller supplies the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;

/**
 * Holds R.layout.date_layout, the date bar included in lay_fragment_geofence_trip_summary.
 */
public final class DateLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DateRangeSelectView dateRangeView;

    private DateLayoutBinding(@NonNull LinearLayout rootView, @NonNull DateRangeSelectView dateRangeView) {
        this.rootView = rootView;
        this.dateRangeView = dateRangeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.dateRangeView;
        // The lookup's result is cast to DateRangeSelectView, so a different view class under this
        // ID throws ClassCastException. An absent view throws the NullPointerException below,
        // which carries the ID's resource name.
        DateRangeSelectView dateRangeView = ViewBindings.findChildViewById(rootView, id);
        if (dateRangeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DateLayoutBinding((LinearLayout) rootView, dateRangeView);
    }
}
