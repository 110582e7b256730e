/*
 * Inflates the tracking setting dialog and wraps its two sections in nested bindings, one for the
 * view with id layoutDisabled and one for the view with id layoutEnabled. Both nested bindings are
 * built every time, whichever section is shown. The enabled one holds the option checkboxes, their
 * rows, and the apply and cancel buttons, each found inside that section's subtree.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.dialog_tracking_setting: the live map's settings (geofences, tooltips) when the
 * account may change them, else a note that it may not.
 */
public final class DialogTrackingSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutDisabled layoutDisabled;
    @NonNull
    public final LayoutEnabled layoutEnabled;

    private DialogTrackingSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each section view is found in the dialog's tree, and its own children are then found
        // only under it.
        layoutDisabled = new LayoutDisabled(rootView.findViewById(R.id.layoutDisabled));
        layoutEnabled = new LayoutEnabled(rootView.findViewById(R.id.layoutEnabled));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTrackingSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from its layout_ attributes; it
        // must be a LinearLayout for the cast.
        return new DialogTrackingSettingBinding((LinearLayout) inflater.inflate(R.layout.dialog_tracking_setting, null, false));
    }

    public static final class LayoutDisabled implements ViewBinding {
        @NonNull
        private final View rootView;

        /**
         * Package-private, so only the outer binding creates sections, from its own tree.
         */
        LayoutDisabled(@NonNull View rootView) {
            this.rootView = rootView;
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }

    public static final class LayoutEnabled implements ViewBinding {
        @NonNull
        private final View rootView;
        /**
         * Several controls are typed as plain View, which leaves their concrete widget type to the
         * layout.
         */
        @NonNull
        public final View tvEnabled;
        @NonNull
        public final CheckBox cbOption1;
        @NonNull
        public final CheckBox cbOption2;
        @NonNull
        public final View rowOption1;
        @NonNull
        public final View rowOption2;
        @NonNull
        public final View btnApplySetting;
        @NonNull
        public final View btnCancelSetting;

        /**
         * Ids are searched only in this section's subtree, so these views must lie inside
         * layoutEnabled.
         */
        LayoutEnabled(@NonNull View rootView) {
            this.rootView = rootView;
            tvEnabled = rootView.findViewById(R.id.tvEnabled);
            cbOption1 = rootView.findViewById(R.id.cbOption1);
            cbOption2 = rootView.findViewById(R.id.cbOption2);
            rowOption1 = rootView.findViewById(R.id.rowOption1);
            rowOption2 = rootView.findViewById(R.id.rowOption2);
            btnApplySetting = rootView.findViewById(R.id.btnApplySetting);
            btnCancelSetting = rootView.findViewById(R.id.btnCancelSetting);
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
