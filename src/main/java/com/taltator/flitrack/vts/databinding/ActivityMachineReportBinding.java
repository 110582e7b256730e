/*
 * Binds the machine report layout. inflate builds the tree under a FrameLayout root, and the
 * constructor looks up the list and the no-data text by id. There is no separate bind step, so a
 * binding comes only from inflating anew.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_machine_report.
 */
public final class ActivityMachineReportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvMachineReport;

    @NonNull
    public final TextView txtNoDataAvailable;

    private ActivityMachineReportBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root's whole subtree, once, here.
        rvMachineReport = rootView.findViewById(R.id.rvMachineReport);
        txtNoDataAvailable = rootView.findViewById(R.id.txtNoDataAvailable);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMachineReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView does the attaching, and attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_machine_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMachineReportBinding((FrameLayout) root);
    }
}
