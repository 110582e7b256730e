/*
 * Binds the views of the fragment_jalberix_overview layout by looking each one up by id under a
 * RelativeLayout root, once, in the constructor, and keeping them in public final fields. The
 * search bar is wrapped in a nested SearchLayoutBinding built from the laySearch view. inflate is
 * the only way to get an instance: it inflates the layout without attaching it, then adds the root
 * to the parent itself when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.feng.fixtablelayout.FixTableLayout;
import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of fragment_jalberix_overview: the search, the day and the table, sliding left
 * when the filter panel opens.
 */
public final class FragmentJalberixOverviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SearchLayoutBinding searchLayout;

    @NonNull
    public final Button btnDate;

    @NonNull
    public final FixTableLayout fixTableLayout;

    @NonNull
    public final LinearLayout filterContainer;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final View ivOverlay;

    @NonNull
    public final LinearLayout filterPanel;

    @NonNull
    public final TextView btnCompany, btnBranch, btnSpeed, btnTrips, btnKms;

    @NonNull
    public final ListView lvCompany, lvBranch, lvSpeed, lvTrips, lvKms;

    @NonNull
    public final Button btnDone;

    /**
     * Unlike the bind methods of the other bindings, these lookups are not checked one by one.
     * Only the search bar's lookup can throw here, from SearchLayoutBinding.bind, when laySearch
     * is absent.
     */
    private FragmentJalberixOverviewBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        searchLayout = SearchLayoutBinding.bind(rootView.findViewById(R.id.laySearch));
        btnDate = rootView.findViewById(R.id.btnDate);
        fixTableLayout = rootView.findViewById(R.id.fixTableLayout);
        filterContainer = rootView.findViewById(R.id.filterContainer);
        loader = rootView.findViewById(R.id.loader);
        ivOverlay = rootView.findViewById(R.id.iv_overlay);
        filterPanel = rootView.findViewById(R.id.filterPanel);
        btnCompany = rootView.findViewById(R.id.btnCompany);
        btnBranch = rootView.findViewById(R.id.btnBranch);
        btnSpeed = rootView.findViewById(R.id.btnSpeed);
        btnTrips = rootView.findViewById(R.id.btnTrips);
        btnKms = rootView.findViewById(R.id.btnKms);
        lvCompany = rootView.findViewById(R.id.lvCompany);
        lvBranch = rootView.findViewById(R.id.lvBranch);
        lvSpeed = rootView.findViewById(R.id.lvSpeed);
        lvTrips = rootView.findViewById(R.id.lvTrips);
        lvKms = rootView.findViewById(R.id.lvKms);
        btnDone = rootView.findViewById(R.id.btnDone);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJalberixOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are made for it. Attaching is done
        // by hand below so that the view returned by inflate is this layout's own RelativeLayout
        // and not the parent.
        View root = inflater.inflate(R.layout.fragment_jalberix_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root is a RelativeLayout; any other root throws
        // ClassCastException.
        return new FragmentJalberixOverviewBinding((RelativeLayout) root);
    }
}
