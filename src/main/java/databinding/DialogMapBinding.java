/*
 * Wraps the map dialog's views as typed fields, so callers skip repeated lookups. Either call
 * inflate, which builds the tree and passes its root to bind, or hand an existing tree to bind.
 * bind finds the traffic switch, the map type list and the toolbar below that root, and throws
 * with the id of the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_map.
 */
public final class DialogMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat chkTraffic;

    @NonNull
    public final RecyclerView rvMapType;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this constructor, after all three lookups have passed their null checks,
     * which the NonNull fields rely on.
     */
    private DialogMapBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat chkTraffic, @NonNull RecyclerView rvMapType, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.chkTraffic = chkTraffic;
        this.rvMapType = rvMapType;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // attachToRoot stays false so the call returns the layout root, not the parent, and bind
        // must receive that root. When attachToParent is true, the parent must not be null.
        View root = inflater.inflate(R.layout.dialog_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMapBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the view it was
        // looking for, so the code after the block reports the first missing view.
        missingId: {
            id = R.id.chk_traffic;
            SwitchCompat chkTraffic = ViewBindings.findChildViewById(rootView, id);
            if (chkTraffic == null) {
                break missingId;
            }

            id = R.id.rvMapType;
            RecyclerView rvMapType = ViewBindings.findChildViewById(rootView, id);
            if (rvMapType == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the given root is not a LinearLayout.
            return new DialogMapBinding((LinearLayout) rootView, chkTraffic, rvMapType, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
