/*
 * Looks up the four views of the vehicle list layout once, when bind wraps its root, and keeps
 * them as fields so callers do not look them up again. The root must be a LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of lay_vehicle_list: the search box, the progress, the vehicles and the text
 * shown when there are none.
 */
public final class LayVehicleListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etVehicleSearch;

    @NonNull
    public final ProgressBar pbVehicles;

    @NonNull
    public final RecyclerView rvVehicles;

    @NonNull
    public final TextView tvNoVehicles;

    /**
     * Each view is found by id beneath the root, so the fields hold whatever those ids resolve to
     * in the layout the root came from.
     */
    private LayVehicleListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        etVehicleSearch = rootView.findViewById(R.id.etVehicleSearch);
        pbVehicles = rootView.findViewById(R.id.pbVehicles);
        rvVehicles = rootView.findViewById(R.id.rvVehicles);
        tvNoVehicles = rootView.findViewById(R.id.tvNoVehicles);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayVehicleListBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new LayVehicleListBinding((LinearLayout) rootView);
    }
}
