/*
 * Binds the fragment_tracking layout. Its CoordinatorLayout root holds map control buttons, a
 * status filter card with an icon, count and name, a RecyclerView of status filters, and a nested
 * map-filter binding. inflate() loads the tree and calls bind(), which looks up fifteen ids in a
 * fixed order and wraps layLiveTrackingMapFilter in a MapFilterBinding. It throws naming the first
 * id it cannot find; when all are present, the private constructor copies the views into final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class TrackingFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageButton btnLocateMe;

    @NonNull
    public final AppCompatImageButton btnMapType;

    @NonNull
    public final AppCompatImageButton btnShareLocation;

    /**
     * The view behind this id is a CardView, so anything set on it, such as a click listener,
     * applies to the whole card.
     */
    @NonNull
    public final CardView btnStatusFilter;

    @NonNull
    public final AppCompatImageView ivStatus;

    /**
     * Nested binding built from the layLiveTrackingMapFilter view; controls inside that sub-layout
     * are reached through it.
     */
    @NonNull
    public final MapFilterBinding mapFilterBinding;

    @NonNull
    public final RecyclerView rvObjectStatusFilter;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Parameters follow the lookup order in bind(), and several share a type: the two ImageViews,
     * the three AppCompatImageButtons, and tvCount and tvName. Swapping two same-typed arguments
     * in bind()'s call still compiles and wires the wrong view.
     */
    private TrackingFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView btnGoogleMap, @NonNull ImageView btnGoogleMapRoute,
            @NonNull AppCompatImageButton btnLocateMe, @NonNull AppCompatImageButton btnMapType,
            @NonNull AppCompatImageButton btnShareLocation, @NonNull CardView btnStatusFilter,
            @NonNull AppCompatImageView ivStatus, @NonNull MapFilterBinding mapFilterBinding,
            @NonNull ConstraintLayout mainContainer, @NonNull FrameLayout mapContainer,
            @NonNull Group panelMapToolbar, @NonNull RecyclerView rvObjectStatusFilter,
            @NonNull TextView tvCollectData, @NonNull AppCompatTextView tvCount,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.btnLocateMe = btnLocateMe;
        this.btnMapType = btnMapType;
        this.btnShareLocation = btnShareLocation;
        this.btnStatusFilter = btnStatusFilter;
        this.ivStatus = ivStatus;
        this.mapFilterBinding = mapFilterBinding;
        this.rvObjectStatusFilter = rvObjectStatusFilter;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies LayoutParams; with attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackingFragmentBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if panel_map_toolbar is missing, the first ten lookups succeed, including the
        // nested map filter. id then becomes R.id.panel_map_toolbar, the lookup returns null, and
        // the throw names it.
        missingId: {
            id = R.id.btn_google_map;
            ImageView btnGoogleMap = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogleMap == null) {
                break missingId;
            }

            id = R.id.btn_google_map_route;
            ImageView btnGoogleMapRoute = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogleMapRoute == null) {
                break missingId;
            }

            id = R.id.btnLocateMe;
            AppCompatImageButton btnLocateMe = ViewBindings.findChildViewById(rootView, id);
            if (btnLocateMe == null) {
                break missingId;
            }

            id = R.id.btnMapType;
            AppCompatImageButton btnMapType = ViewBindings.findChildViewById(rootView, id);
            if (btnMapType == null) {
                break missingId;
            }

            id = R.id.btnShareLocation;
            AppCompatImageButton btnShareLocation = ViewBindings.findChildViewById(rootView, id);
            if (btnShareLocation == null) {
                break missingId;
            }

            id = R.id.btnStatusFilter;
            CardView btnStatusFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnStatusFilter == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.layLiveTrackingMapFilter;
            View layLiveTrackingMapFilter = ViewBindings.findChildViewById(rootView, id);
            if (layLiveTrackingMapFilter == null) {
                break missingId;
            }
            // Wrapped only after the null check, so a missing layLiveTrackingMapFilter reports its
            // own id. Any exception from MapFilterBinding.bind propagates without reaching the
            // throw below.
            MapFilterBinding mapFilterBinding = MapFilterBinding.bind(layLiveTrackingMapFilter);

            id = R.id.mainContainer;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.panel_map_toolbar;
            // A ConstraintLayout Group is a View in the hierarchy with its own id, so it is found
            // like any widget.
            Group panelMapToolbar = ViewBindings.findChildViewById(rootView, id);
            if (panelMapToolbar == null) {
                break missingId;
            }

            id = R.id.rvObjectStatusFilter;
            RecyclerView rvObjectStatusFilter = ViewBindings.findChildViewById(rootView, id);
            if (rvObjectStatusFilter == null) {
                break missingId;
            }

            id = R.id.tv_collect_data;
            TextView tvCollectData = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectData == null) {
                break missingId;
            }

            id = R.id.tvCount;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all fifteen lookups succeed;
            // a root of another type throws ClassCastException at this point.
            return new TrackingFragmentBinding((CoordinatorLayout) rootView, btnGoogleMap,
                    btnGoogleMapRoute, btnLocateMe, btnMapType, btnShareLocation, btnStatusFilter,
                    ivStatus, mapFilterBinding, mainContainer, mapContainer, panelMapToolbar,
                    rvObjectStatusFilter, tvCollectData, tvCount, tvName);
        }
        // id holds the id whose lookup failed; getResourceName makes the message show its resource
        // name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
