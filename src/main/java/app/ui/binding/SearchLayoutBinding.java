/*
 * Wraps the search_layout LinearLayout root and the etSearch box found under it; callers get an
 * instance only through bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.search_layout, the search bar included in lay_fragment_geofence_trip_summary and
 * fragment_jalberix_overview: its text box.
 */
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    private SearchLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.etSearch = rootView.findViewById(R.id.etSearch);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        // A null root is refused with a NullPointerException naming the parameter, before the
        // cast. A root that is not a LinearLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SearchLayoutBinding((LinearLayout) rootView);
    }
}
