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
 * Holds the views of lay_vehicle_list: the search box (b), the progress (c), the vehicles (d)
 * and the text shown when there are none (e).
 */
public final class LayVehicleListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText b;

    @NonNull
    public final ProgressBar c;

    @NonNull
    public final RecyclerView d;

    @NonNull
    public final TextView e;

    private LayVehicleListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        b = rootView.findViewById(R.id.etVehicleSearch);
        c = rootView.findViewById(R.id.pbVehicles);
        d = rootView.findViewById(R.id.rvVehicles);
        e = rootView.findViewById(R.id.tvNoVehicles);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayVehicleListBinding bind(@NonNull View rootView) {
        return new LayVehicleListBinding((LinearLayout) rootView);
    }
}
