package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.search_layout, the search bar included in lay_fragment_geofence_trip_summary.
 */
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edSearch;

    private SearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText edSearch) {
        this.rootView = rootView;
        this.edSearch = edSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.edSearch;
        EditText edSearch = ViewBindings.findChildViewById(rootView, id);
        if (edSearch == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SearchLayoutBinding((LinearLayout) rootView, edSearch);
    }
}
