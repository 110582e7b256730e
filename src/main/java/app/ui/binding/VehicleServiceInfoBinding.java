/*
 * Binds the vehicle_service_info layout, rooted at a RelativeLayout, and exposes a nested search
 * binding, a progress bar, a list, a swipe refresh container and a no-data text. inflate builds
 * the tree and passes it to bind. bind resolves the children in order and throws an exception
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class VehicleServiceInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding built from the laySearch view, so the search controls are reached through
     * this object rather than directly.
     */
    @NonNull
    public final DashboardSearchBinding searchLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Bound from R.id.tvNoData. The list comes from R.id.rv_view and the progress bar from
     * R.id.progress_bar.
     */
    @NonNull
    public final TextView noDataText;

    private VehicleServiceInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull DashboardSearchBinding searchLayout, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView noDataText) {
        this.rootView = rootView;
        this.searchLayout = searchLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.noDataText = noDataText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VehicleServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the layout's own root for bind. attachToParent set to
        // true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.vehicle_service_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VehicleServiceInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a failure can name the missing view.
        int id;
        missingId: {
            // Only the include's root is found here. Its inner views are resolved by
            // DashboardSearchBinding.bind before any of the remaining lookups run.
            id = R.id.laySearch;
            View laySearch = ViewBindings.findChildViewById(rootView, id);
            if (laySearch == null) {
                break missingId;
            }
            // The nested binding is created even if a later lookup below fails and the method
            // throws.
            DashboardSearchBinding searchLayout = DashboardSearchBinding.bind(laySearch);

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rv_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            return new VehicleServiceInfoBinding((RelativeLayout) rootView, searchLayout,
                    progressBar, recyclerView, swipeRefresh, noDataText);
        }
        // Reached through a break with id holding the lookup that returned null, for example
        // R.id.swipe_refresh, which is reported as a string ending in id/swipe_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
