/*
 * Binds activity_main. bind checks the appBar, cardDrawer, frame_container, tvWelcome and
 * viewDashboardOverlay views, in that order, under a CoordinatorLayout root. It wraps the app bar
 * in a ToolbarBinding and keeps the root itself as coordinatorLayout. The first absent view ends
 * the lookups with a NullPointerException that names its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

import app.ui.binding.ToolbarBinding;

/**
 * Holds the views of activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding over the included app bar view rather than the view itself.
     */
    @NonNull
    public final ToolbarBinding appBar;

    @NonNull
    public final CardView cardDrawer;

    /**
     * The same object as the root, since bind casts rootView rather than looking it up.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView tvWelcome;

    /**
     * Kept as a plain View, so no widget type is assumed for it.
     */
    @NonNull
    public final View viewDashboardOverlay;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ToolbarBinding appBar,
            @NonNull CardView cardDrawer, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FrameLayout frameContainer, @NonNull TextView tvWelcome,
            @NonNull View viewDashboardOverlay) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.cardDrawer = cardDrawer;
        this.coordinatorLayout = coordinatorLayout;
        this.frameContainer = frameContainer;
        this.tvWelcome = tvWelcome;
        this.viewDashboardOverlay = viewDashboardOverlay;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent still supplies layout params, then added by
        // hand. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's id, so a break leaves the missing one for
        // getResourceName after the block.
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

            id = R.id.cardDrawer;
            CardView cardDrawer = ViewBindings.findChildViewById(rootView, id);
            if (cardDrawer == null) {
                break missingId;
            }

            // No id check is needed here. The cast throws ClassCastException if the root is not a
            // CoordinatorLayout, before the later lookups run.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.tvWelcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            id = R.id.viewDashboardOverlay;
            View viewDashboardOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewDashboardOverlay == null) {
                break missingId;
            }

            return new ActivityMainBinding((CoordinatorLayout) rootView, binding_appBar, cardDrawer,
                    coordinatorLayout, frameContainer, tvWelcome, viewDashboardOverlay);
        }
        // getResourceName gives the full name of the id, in the package:type/name form, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
