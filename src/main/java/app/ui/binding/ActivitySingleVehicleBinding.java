/*
 * Wraps the inflated activity_single_vehicle layout. The constructor binds the nested
 * vehicle-detail section found under layVehicleDetail at once, so the root and that section become
 * available together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/** Holds R.layout.activity_single_vehicle: the toolbar, the map (vehicleMap) and the vehicle's details. */
public final class ActivitySingleVehicleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final VehicleDetailBinding vehicleDetail;

    private ActivitySingleVehicleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        vehicleDetail = VehicleDetailBinding.bind(rootView.findViewById(R.id.layVehicleDetail));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingleVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout parameters are not resolved against any
        // container. A root that is not a LinearLayout throws ClassCastException.
        return new ActivitySingleVehicleBinding((LinearLayout) inflater.inflate(R.layout.activity_single_vehicle, null, false));
    }
}
