package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.date_layout, the date bar included in lay_fragment_geofence_trip_summary. No
 * caller reads a child view yet, so the layout is its LinearLayout root alone and bind() has no
 * lookups; add a field and its id when one is needed.
 */
public final class DateLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DateLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There are no children to look up; a root that is not a LinearLayout throws
        // ClassCastException.
        return new DateLayoutBinding((LinearLayout) rootView);
    }
}
