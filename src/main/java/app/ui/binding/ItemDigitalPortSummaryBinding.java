/*
 * Binds the six views of item_digital_port_summary under a LinearLayout root: a port's icon and
 * name, and its open and close counts and durations. Both inflate overloads lead to bind, which
 * looks up every view and builds the binding only when all of them are found. The constructor just
 * stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of item_digital_port_summary.
 */
public final class ItemDigitalPortSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivPort;

    @NonNull
    public final TextView tvCloseCount;

    @NonNull
    public final TextView tvCloseDuration;

    @NonNull
    public final TextView tvOpenCount;

    @NonNull
    public final TextView tvOpenDuration;

    @NonNull
    public final TextView tvPortName;

    private ItemDigitalPortSummaryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivPort, @NonNull TextView tvCloseCount, @NonNull TextView tvCloseDuration, @NonNull TextView tvOpenCount, @NonNull TextView tvOpenDuration, @NonNull TextView tvPortName) {
        this.rootView = rootView;
        this.ivPort = ivPort;
        this.tvCloseCount = tvCloseCount;
        this.tvCloseDuration = tvCloseDuration;
        this.tvOpenCount = tvOpenCount;
        this.tvOpenDuration = tvOpenDuration;
        this.tvPortName = tvPortName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDigitalPortSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the row is returned detached, and the caller sets its layout params
        // when it adds the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDigitalPortSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params. The root is added by hand
        // below, so the view passed to bind is this layout's root and not the parent.
        View root = inflater.inflate(R.layout.item_digital_port_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDigitalPortSummaryBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up. When a lookup fails and the block is left, it
        // names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block straight to the throw below, and
        // reaching the return inside means all six views were found. The order decides which
        // missing id is reported: if both tvOpenCount and tvPortName are absent, the message names
        // tvOpenCount.
        missingId: {
            id = R.id.ivPort;
            AppCompatImageView ivPort = ViewBindings.findChildViewById(rootView, id);
            if (ivPort == null) {
                break missingId;
            }

            id = R.id.tvCloseCount;
            TextView tvCloseCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseCount == null) {
                break missingId;
            }

            id = R.id.tvCloseDuration;
            TextView tvCloseDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseDuration == null) {
                break missingId;
            }

            id = R.id.tvOpenCount;
            TextView tvOpenCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenCount == null) {
                break missingId;
            }

            id = R.id.tvOpenDuration;
            TextView tvOpenDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenDuration == null) {
                break missingId;
            }

            id = R.id.tvPortName;
            TextView tvPortName = ViewBindings.findChildViewById(rootView, id);
            if (tvPortName == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a LinearLayout and throws
            // ClassCastException otherwise.
            return new ItemDigitalPortSummaryBinding((LinearLayout) rootView, ivPort, tvCloseCount, tvCloseDuration, tvOpenCount, tvOpenDuration, tvPortName);
        }
        // getResourceName turns the int id into its package:type/name form for the message, so it
        // ends in id/ and the view's id name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
