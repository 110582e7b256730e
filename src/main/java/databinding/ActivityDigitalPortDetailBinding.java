/*
 * Binds the activity_digital_port_detail layout: a LinearLayout root holding one FrameLayout,
 * found by the id portDetailContainer and kept in the field container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_digital_port_detail.
 */
public final class ActivityDigitalPortDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityDigitalPortDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDigitalPortDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form gives no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDigitalPortDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent's layout params still apply, then adds the root
        // itself when asked. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_digital_port_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDigitalPortDetailBinding bind(@NonNull View rootView) {
        int id;
        // If the frame is absent, id still holds portDetailContainer, and the code after the block
        // throws a NullPointerException naming it.
        missingId: {
            id = R.id.portDetailContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when it is not a LinearLayout.
            return new ActivityDigitalPortDetailBinding((LinearLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
