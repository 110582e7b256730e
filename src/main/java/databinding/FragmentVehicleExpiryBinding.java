/*
 * Binds the vehicle expiry screen, whose root is a FrameLayout holding an empty-state text, a
 * progress bar and the expiry list. inflate builds the tree and passes its root to bind. bind
 * resolves the three views by id below the root and returns them together, or throws
 * NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of fragment_vehicle_expiry.
 */
public final class FragmentVehicleExpiryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvExpiry;

    private FragmentVehicleExpiryBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText, @NonNull ProgressBar progress, @NonNull RecyclerView rvExpiry) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progress = progress;
        this.rvExpiry = rvExpiry;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVehicleExpiryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the new root stays detached and takes no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVehicleExpiryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root, which bind needs; the
        // parent only shapes its layout params. A true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_vehicle_expiry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVehicleExpiryBinding bind(@NonNull View rootView) {
        int id;
        // On any null result, control leaves this block with id naming that view. For example, if
        // only rvExpiry is absent, emptyText and progress pass and rvExpiry is reported.
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rvExpiry;
            RecyclerView rvExpiry = ViewBindings.findChildViewById(rootView, id);
            if (rvExpiry == null) {
                break missingId;
            }

            // This cast throws ClassCastException unless the given root is a FrameLayout.
            return new FragmentVehicleExpiryBinding((FrameLayout) rootView, emptyText, progress, rvExpiry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name puts the full id in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
