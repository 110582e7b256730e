/*
 * Binds the digital_port_summary_fragment layout. inflate builds it, bind resolves an overlay
 * image, two included sub-layouts, a filter panel, the list and a no-data label, and the
 * constructor stores them. The included date and search sections are each bound through their own
 * binding class, so their inner views are reached through the layoutDate and layoutSearch fields
 * rather than directly. Any missing required view aborts binding with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

import databinding.LayoutDateBinding;

/**
 * Holds the views of digital_port_summary_fragment.
 */
public final class DigitalPortSummaryFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivOverlay;

    @NonNull
    public final LayoutDateBinding layoutDate;

    /**
     * Holds the search box. Reach its EditText through layoutSearch.edSearch.
     */
    @NonNull
    public final DashboardSearchBinding layoutSearch;

    @NonNull
    public final LinearLayout panelFilter;

    @NonNull
    public final RecyclerView rvDigitalPortSummary;

    @NonNull
    public final TextView tvNoData;

    private DigitalPortSummaryFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOverlay, @NonNull LayoutDateBinding layoutDate, @NonNull DashboardSearchBinding layoutSearch, @NonNull LinearLayout panelFilter, @NonNull RecyclerView rvDigitalPortSummary, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.ivOverlay = ivOverlay;
        this.layoutDate = layoutDate;
        this.layoutSearch = layoutSearch;
        this.panelFilter = panelFilter;
        this.rvDigitalPortSummary = rvDigitalPortSummary;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DigitalPortSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitalPortSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.digital_port_summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitalPortSummaryFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_overlay;
            ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivOverlay == null) {
                break missingId;
            }

            id = R.id.layoutDate;
            // Included layouts are first found as plain Views, because only the include's root is
            // known here. Their contents are checked by the nested bind that follows.
            View layoutDateView = ViewBindings.findChildViewById(rootView, id);
            if (layoutDateView == null) {
                break missingId;
            }
            // LayoutDateBinding.bind runs before panelFilter and the later views are searched, so
            // any failure it raises comes first.
            LayoutDateBinding layoutDate = LayoutDateBinding.bind(layoutDateView);

            id = R.id.layoutSearch;
            View layoutSearchView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchView == null) {
                break missingId;
            }
            // DashboardSearchBinding.bind throws NullPointerException if the included layout lacks
            // edSearch, and ClassCastException if its root is not a LinearLayout. Either exception
            // escapes this method directly instead of reaching the missingId handler.
            DashboardSearchBinding layoutSearch = DashboardSearchBinding.bind(layoutSearchView);

            id = R.id.panelFilter;
            LinearLayout panelFilter = ViewBindings.findChildViewById(rootView, id);
            if (panelFilter == null) {
                break missingId;
            }

            id = R.id.rvDigitalPortSummary;
            RecyclerView rvDigitalPortSummary = ViewBindings.findChildViewById(rootView, id);
            if (rvDigitalPortSummary == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // Reached only after all six lookups and both nested binds succeed. The root must be a
            // FrameLayout.
            return new DigitalPortSummaryFragmentBinding((FrameLayout) rootView, ivOverlay, layoutDate, layoutSearch, panelFilter, rvDigitalPortSummary, tvNoData);
        }
        // Only lookups made in this method lead here, so the name reported is the outer ID, such
        // as layoutSearch when the include itself is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
