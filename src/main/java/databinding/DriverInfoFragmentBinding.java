/*
 * Binds the driver info screen's views: the driver list, the no-match text, a progress bar, the
 * pull-to-refresh layout and the included search bar. inflate creates the tree and passes its root
 * to bind. bind checks each id in turn below that root and wraps the search bar view in its own
 * SearchBarBinding. It either returns all five or throws NullPointerException naming the first
 * missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

import binding.SearchBarBinding;

/**
 * Holds the views of driver_info_fragment.
 */
public final class DriverInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView driverList;

    @NonNull
    public final TextView noMatchText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * This field holds the binding of an included layout rather than a plain view; the search
     * bar's inner views are reached through it.
     */
    @NonNull
    public final SearchBarBinding searchBar;

    private DriverInfoFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView driverList, @NonNull TextView noMatchText, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull SearchBarBinding searchBar) {
        this.rootView = rootView;
        this.driverList = driverList;
        this.noMatchText = noMatchText;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DriverInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DriverInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the inflater build the root's
        // layout params but still return the layout root that bind needs. With attachToParent
        // true, the parent must not be null.
        View root = inflater.inflate(R.layout.driver_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DriverInfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks out here with id set to the missing view's id.
        missingId: {
            id = R.id.driverList;
            RecyclerView driverList = ViewBindings.findChildViewById(rootView, id);
            if (driverList == null) {
                break missingId;
            }

            id = R.id.noMatchText;
            TextView noMatchText = ViewBindings.findChildViewById(rootView, id);
            if (noMatchText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.searchBar;
            // The search bar is looked up as a plain View and wrapped only after the null check,
            // so a missing include is reported under the searchBar id before SearchBarBinding.bind
            // is called.
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);

            // This cast throws ClassCastException when the given root is not a LinearLayout.
            return new DriverInfoFragmentBinding((LinearLayout) rootView, driverList, noMatchText, progressBar, refreshLayout, searchBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
