/*
 * Inflates the bottom sheet layout and looks up its close control, vehicle list and total text
 * once, in the constructor, from the LinearLayout root.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/** Holds R.layout.bottom_sheet_vehicle: the vehicles of a cluster on the live map. */
public final class BottomSheetVehicleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as View, so any view type may serve as the close control.
     */
    @NonNull
    public final View btnCloseSheet;
    @NonNull
    public final RecyclerView rvVehicles;
    @NonNull
    public final TextView tvTotal;

    private BottomSheetVehicleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        btnCloseSheet = rootView.findViewById(R.id.btnCloseSheet);
        rvVehicles = rootView.findViewById(R.id.rvVehicles);
        tvTotal = rootView.findViewById(R.id.tvTotal);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes give no layout params here;
        // the root must be a LinearLayout for the cast.
        return new BottomSheetVehicleBinding((LinearLayout) inflater.inflate(R.layout.bottom_sheet_vehicle, null, false));
    }
}
