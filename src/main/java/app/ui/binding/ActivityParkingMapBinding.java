/*
 * Wraps the LinearLayout root of activity_parking_map: inflate builds it without a parent, and
 * getRoot returns it. No child view is looked up, so none is checked to exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/** Holds R.layout.activity_parking_map: the toolbar and the map (mapContainer). */
public final class ActivityParkingMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityParkingMapBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParkingMapBinding inflate(@NonNull LayoutInflater inflater) {
        // A root of any other type makes this cast throw ClassCastException.
        return new ActivityParkingMapBinding((LinearLayout) inflater.inflate(R.layout.activity_parking_map, null, false));
    }
}
