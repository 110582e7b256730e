/*
 * Binds the port_status layout, an icon beside a label, under a LinearLayout root. Both inflate
 * overloads hand the new view to bind, which finds the two children by id and throws naming the
 * first one absent. The constructor only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of port_status.
 */
public final class PortStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView portIcon;

    @NonNull
    public final TextView portLabel;

    private PortStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView portIcon, @NonNull TextView portLabel) {
        this.rootView = rootView;
        this.portIcon = portIcon;
        this.portLabel = portLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PortStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PortStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params. The root is added to the
        // parent below, so the view passed to bind is this layout's root.
        View root = inflater.inflate(R.layout.port_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PortStatusBinding bind(@NonNull View rootView) {
        int id;
        // If portIcon is present but portLabel is absent, id ends as the portLabel id, and the
        // message below names it.
        missingId: {
            id = R.id.portIcon;
            ImageView portIcon = ViewBindings.findChildViewById(rootView, id);
            if (portIcon == null) {
                break missingId;
            }

            id = R.id.portLabel;
            TextView portLabel = ViewBindings.findChildViewById(rootView, id);
            if (portLabel == null) {
                break missingId;
            }

            return new PortStatusBinding((LinearLayout) rootView, portIcon, portLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
