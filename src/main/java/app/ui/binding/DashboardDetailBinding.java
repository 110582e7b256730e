/*
 * Binds the dashboard_detail layout: a FrameLayout root holding a RecyclerView, a progress bar, a
 * SwipeRefreshLayout, a no-data text view and a nested search binding. inflate() loads the tree
 * and calls bind(). bind() looks up each id in order, builds the nested binding from the laySearch
 * view, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class DashboardDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Built by DashboardSearchBinding.bind from the laySearch view rather than found as a plain
     * widget, so views inside the search panel are reached through this object.
     */
    @NonNull
    public final DashboardSearchBinding searchLayout;

    @NonNull
    public final ProgressBar pbDD;

    @NonNull
    public final RecyclerView rvDashboardDetail;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView txtNoDataAvailable;

    private DashboardDetailBinding(@NonNull FrameLayout rootView,
            @NonNull DashboardSearchBinding searchLayout,
            @NonNull ListView lvDashboardDetail, @NonNull ProgressBar pbDD,
            @NonNull RecyclerView rvDashboardDetail, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView txtNoDataAvailable) {
        this.rootView = rootView;
        this.searchLayout = searchLayout;
        this.pbDD = pbDD;
        this.rvDashboardDetail = rvDashboardDetail;
        this.swipeRefresh = swipeRefresh;
        this.txtNoDataAvailable = txtNoDataAvailable;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view below if asked, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dashboard_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardDetailBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.laySearch;
            View laySearch = ViewBindings.findChildViewById(rootView, id);
            if (laySearch == null) {
                break missingId;
            }
            // laySearch is null-checked first, so a missing laySearch reports its own id. Any
            // exception from DashboardSearchBinding.bind is not caught here and propagates as is,
            // bypassing the throw below.
            DashboardSearchBinding searchLayout = DashboardSearchBinding.bind(laySearch);

            id = R.id.lvDashboardDetail;
            ListView lvDashboardDetail = ViewBindings.findChildViewById(rootView, id);
            if (lvDashboardDetail == null) {
                break missingId;
            }

            id = R.id.pbDD;
            ProgressBar pbDD = ViewBindings.findChildViewById(rootView, id);
            if (pbDD == null) {
                break missingId;
            }

            id = R.id.rvDashboardDetail;
            RecyclerView rvDashboardDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvDashboardDetail == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The id is txtNoDataAvalable while the field is txtNoDataAvailable; layout edits must
            // keep that id spelling or this lookup fails.
            id = R.id.txtNoDataAvalable;
            TextView txtNoDataAvailable = ViewBindings.findChildViewById(rootView, id);
            if (txtNoDataAvailable == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here. A root of another type passes every
            // lookup and then throws ClassCastException.
            return new DashboardDetailBinding((FrameLayout) rootView, searchLayout,
                    lvDashboardDetail, pbDD, rvDashboardDetail, swipeRefresh, txtNoDataAvailable);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
