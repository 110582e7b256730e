/*
 * Binds the distance summary layout. inflate builds the tree, and bind finds the progress bar, the
 * summary list and the no-match text under a FrameLayout root. bind checks them in that order and
 * throws on the first one absent, naming it, so a returned binding has all three.
 */
package com.taltator.flitrack.vts.databinding;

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
 * Holds the views of fragment_diatance_summary.
 */
public final class FragmentDiatanceSummaryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbDistance;

    @NonNull
    public final RecyclerView rvDistanceSummary;

    @NonNull
    public final TextView txtNoMatch;

    /**
     * Private, so only bind creates instances, after all three lookups have succeeded.
     */
    private FragmentDiatanceSummaryBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbDistance, @NonNull RecyclerView rvDistanceSummary, @NonNull TextView txtNoMatch) {
        this.rootView = rootView;
        this.pbDistance = pbDistance;
        this.rvDistanceSummary = rvDistanceSummary;
        this.txtNoMatch = txtNoMatch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiatanceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from its layout_ attributes until a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiatanceSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_diatance_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiatanceSummaryBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the message after a break names the missing view,
        // for example txtNoMatch when only it is absent.
        int id;
        missingId: {
            id = R.id.pbDistance;
            ProgressBar pbDistance = ViewBindings.findChildViewById(rootView, id);
            if (pbDistance == null) {
                break missingId;
            }

            id = R.id.rvDistanceSummary;
            RecyclerView rvDistanceSummary = ViewBindings.findChildViewById(rootView, id);
            if (rvDistanceSummary == null) {
                break missingId;
            }

            id = R.id.txtNoMatch;
            TextView txtNoMatch = ViewBindings.findChildViewById(rootView, id);
            if (txtNoMatch == null) {
                break missingId;
            }

            // The root must be a FrameLayout, else this cast throws.
            return new FragmentDiatanceSummaryBinding((FrameLayout) rootView, pbDistance, rvDistanceSummary, txtNoMatch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
