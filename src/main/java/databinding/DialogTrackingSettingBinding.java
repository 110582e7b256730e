/*
 * Inflates the vehicle selection layout with no parent and exposes its tracking setting panel and
 * its vehicle list. Both are found in the constructor with findViewById, which searches the whole
 * tree, including the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_vehicle_selection: the tracking setting panel and the vehicle list.
 */
public final class DialogTrackingSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewBinding layTrackingSetting;

    @NonNull
    public final LayVehicleListBinding layVehicleList;

    private DialogTrackingSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        View setting = rootView.findViewById(R.id.layTrackingSetting);
        // ViewBinding declares only getRoot, so this lambda makes a binding whose root is the
        // setting view found once above.
        layTrackingSetting = () -> setting;
        layVehicleList = LayVehicleListBinding.bind(rootView.findViewById(R.id.layVehicleList));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTrackingSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the only entry point: the layout root is cast to LinearLayout and is never
        // attached to a parent.
        return new DialogTrackingSettingBinding(
                (LinearLayout) inflater.inflate(R.layout.dialog_vehicle_selection, null, false));
    }
}
