/*
 * Inflates the stooppage_map layout and looks up its title, date-time and location texts once, in
 * the constructor, from the LinearLayout root.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/** Holds R.layout.stooppage_map: the toolbar, the map (mapContainer) and what happened there, when and where. */
public final class StooppageMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final TextView tvLocation;

    /**
     * Each field is found once here in the root's subtree, so it refers to the views of this
     * inflation.
     */
    private StooppageMapBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvDateTime = rootView.findViewById(R.id.tvDateTime);
        tvLocation = rootView.findViewById(R.id.tvLocation);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StooppageMapBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes give no layout params, and the root
        // must be a LinearLayout for the cast.
        return new StooppageMapBinding((LinearLayout) inflater.inflate(R.layout.stooppage_map, null, false));
    }
}
