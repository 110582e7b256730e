/*
 * Binds activity_support. bind finds the tvMobile and then the tvEmail text views under a
 * LinearLayout root. If either is missing, it throws and names the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_support.
 */
public final class ActivitySupportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvEmail;

    private ActivitySupportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMobile,
            @NonNull TextView tvEmail) {
        this.rootView = rootView;
        this.tvMobile = tvMobile;
        this.tvEmail = tvEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither given container layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but unattached, so its layout params come from parent. It is
        // added by hand only when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.activity_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySupportBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being looked up, so after a break it names the missing one; tvMobile
        // is checked first.
        missingId: {
            id = R.id.tvMobile;
            TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivitySupportBinding((LinearLayout) rootView, tvMobile, tvEmail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
