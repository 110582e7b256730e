/*
 * Binds the device screen's layout. inflate builds the view tree and passes its root to bind,
 * which looks up each required child by id and returns an object whose fields reach those children
 * directly. The search bar is an included layout, so bind hands its view to SearchBarBinding.bind
 * and keeps the nested binding. Lookups stop at the first missing view and throw, so a returned
 * binding has every field set.
 */
package binding;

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
 * Holds the views of fragment_gps_device.
 */
public final class FragmentGpsDeviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final TextView emptyHint;

    @NonNull
    public final FrameLayout filterPanel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView projectList;

    @NonNull
    public final SearchBarBinding searchBar;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private FragmentGpsDeviceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView deviceList, @NonNull TextView emptyHint, @NonNull FrameLayout filterPanel, @NonNull ProgressBar progressBar, @NonNull RecyclerView projectList, @NonNull SearchBarBinding searchBar) {
        this.rootView = rootView;
        this.deviceList = deviceList;
        this.emptyHint = emptyHint;
        this.filterPanel = filterPanel;
        this.progressBar = progressBar;
        this.projectList = projectList;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGpsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGpsDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it;
        // attaching happens separately below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_gps_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGpsDeviceBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; reaching the
        // return means all six children were found.
        missingId: {
            id = R.id.deviceList;
            RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.emptyHint;
            TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyHint == null) {
                break missingId;
            }

            id = R.id.filterPanel;
            FrameLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
            if (filterPanel == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.projectList;
            RecyclerView projectList = ViewBindings.findChildViewById(rootView, id);
            if (projectList == null) {
                break missingId;
            }

            id = R.id.searchBar;
            // Fetched as a plain View because SearchBarBinding.bind decides the included root's
            // type and casts it there.
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);

            // The root itself must be a FrameLayout, else this cast throws ClassCastException.
            return new FragmentGpsDeviceBinding((FrameLayout) rootView, deviceList, emptyHint, filterPanel, progressBar, projectList, searchBar);
        }
        // getResourceName gives the full resource name of the missing id, in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
