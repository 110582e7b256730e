/*
 * Binds one status panel: a circle image and a count text inside a LinearLayout root. bind looks
 * up both views below the given root and throws NullPointerException naming whichever it fails to
 * find first. The dashboard binding calls it once for each of its five status panels.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of easy_secure_panel, one status of easy_secure_dashboard.
 */
public final class EasySecurePanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCircle;

    @NonNull
    public final TextView tvCount;

    private EasySecurePanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCircle, @NonNull TextView tvCount) {
        this.rootView = rootView;
        this.ivCircle = ivCircle;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only entry point, since the class has no inflate. The panel view must already
     * exist, as it does when the dashboard's bind passes each panel found in its tree.
     */
    @NonNull
    public static EasySecurePanelBinding bind(@NonNull View rootView) {
        int id;
        // Only views under rootView are searched, so the same two ids can appear in several panels
        // of one screen without clashing.
        missingId: {
            id = R.id.ivCircle;
            ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The panel root must be a LinearLayout, or this cast throws ClassCastException.
            return new EasySecurePanelBinding((LinearLayout) rootView, ivCircle, tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
