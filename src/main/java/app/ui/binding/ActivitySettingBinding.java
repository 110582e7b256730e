/*
 * Binds the views of activity_setting to typed fields. inflate creates the layout and hands its
 * root to bind, which looks up each of the thirteen child views by id and passes them to the
 * private constructor. A missing view stops bind with a NullPointerException naming its id, and a
 * root that is not a LinearLayout fails on the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Root of the layout, cast by bind and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class placed at R.id.line_start_up satisfies bind.
     */
    @NonNull
    public final View lineStartUp;

    @NonNull
    public final View lineSupport;

    @NonNull
    public final LinearLayout panelParking;

    @NonNull
    public final LinearLayout panelPermission;

    @NonNull
    public final LinearLayout panelSupportContact;

    /**
     * Must be an AppCompat SwitchCompat; a platform Switch at R.id.swDeactivate would make bind
     * throw ClassCastException.
     */
    @NonNull
    public final SwitchCompat swDeactivate;

    @NonNull
    public final TextView tvAlert;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvChangePass;

    @NonNull
    public final TextView tvPort;

    @NonNull
    public final TextView tvStartUp;

    @NonNull
    public final LinearLayout vgMapSetting;

    @NonNull
    public final View viewDivider;

    /**
     * Private, so instances come only from bind after all thirteen views were found.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull View lineStartUp, @NonNull View lineSupport, @NonNull LinearLayout panelParking, @NonNull LinearLayout panelPermission, @NonNull LinearLayout panelSupportContact, @NonNull SwitchCompat swDeactivate, @NonNull TextView tvAlert, @NonNull TextView tvAppVersion, @NonNull TextView tvChangePass, @NonNull TextView tvPort, @NonNull TextView tvStartUp, @NonNull LinearLayout vgMapSetting, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.lineStartUp = lineStartUp;
        this.lineSupport = lineSupport;
        this.panelParking = panelParking;
        this.panelPermission = panelPermission;
        this.panelSupportContact = panelSupportContact;
        this.swDeactivate = swDeactivate;
        this.tvAlert = tvAlert;
        this.tvAppVersion = tvAppVersion;
        this.tvChangePass = tvChangePass;
        this.tvPort = tvPort;
        this.tvStartUp = tvStartUp;
        this.vgMapSetting = vgMapSetting;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with no parent and no attach: the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand afterwards, so bind always gets the layout root,
        // not the parent an attaching inflate would return. Passing true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it names the view that was absent.
        int id;
        // Each failed lookup breaks out of this block to the error code and skips the return.
        // Lookups run top to bottom, so the first missing id in this order is the one reported.
        missingId: {
            // Layout ids mix snake case (line_start_up, panel_parking, vg_map_Setting) with camel
            // case (lineSupport, tvAlert); each field name is the camel form of its id.
            id = R.id.line_start_up;
            View lineStartUp = ViewBindings.findChildViewById(rootView, id);
            if (lineStartUp == null) {
                break missingId;
            }

            id = R.id.lineSupport;
            View lineSupport = ViewBindings.findChildViewById(rootView, id);
            if (lineSupport == null) {
                break missingId;
            }

            id = R.id.panel_parking;
            LinearLayout panelParking = ViewBindings.findChildViewById(rootView, id);
            if (panelParking == null) {
                break missingId;
            }

            id = R.id.panelPermission;
            LinearLayout panelPermission = ViewBindings.findChildViewById(rootView, id);
            if (panelPermission == null) {
                break missingId;
            }

            id = R.id.panelSupportContact;
            LinearLayout panelSupportContact = ViewBindings.findChildViewById(rootView, id);
            if (panelSupportContact == null) {
                break missingId;
            }

            id = R.id.swDeactivate;
            SwitchCompat swDeactivate = ViewBindings.findChildViewById(rootView, id);
            if (swDeactivate == null) {
                break missingId;
            }

            id = R.id.tvAlert;
            TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvAlert == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvChangePass;
            TextView tvChangePass = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePass == null) {
                break missingId;
            }

            id = R.id.tvPort;
            TextView tvPort = ViewBindings.findChildViewById(rootView, id);
            if (tvPort == null) {
                break missingId;
            }

            id = R.id.tvStartUp;
            TextView tvStartUp = ViewBindings.findChildViewById(rootView, id);
            if (tvStartUp == null) {
                break missingId;
            }

            id = R.id.vg_map_Setting;
            LinearLayout vgMapSetting = ViewBindings.findChildViewById(rootView, id);
            if (vgMapSetting == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only once every lookup found its view; the root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ActivitySettingBinding((LinearLayout) rootView, lineStartUp, lineSupport, panelParking, panelPermission, panelSupportContact, swDeactivate, tvAlert, tvAppVersion, tvChangePass, tvPort, tvStartUp, vgMapSetting, viewDivider);
        }
        // getResourceName gives the full name, such as package:id/tvAlert, so the message shows
        // which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is an error rather than a null field, so every public field of a returned
        // binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
