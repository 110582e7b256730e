/*
 * Binds the lay_permission_list layout: a ConstraintLayout root with an image and two
 * AppCompatTextView children. inflate() loads it, adds it to a parent if asked, and calls bind().
 * bind() finds the three children by id and throws naming the first one missing; otherwise it
 * wraps them in a new instance whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class PermissionListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivPermission;

    @NonNull
    public final AppCompatTextView tvPermissionDescription;

    @NonNull
    public final AppCompatTextView tvPermissionName;

    private PermissionListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivPermission,
            @NonNull AppCompatTextView tvPermissionDescription,
            @NonNull AppCompatTextView tvPermissionName) {
        this.rootView = rootView;
        this.ivPermission = ivPermission;
        this.tvPermissionDescription = tvPermissionDescription;
        this.tvPermissionName = tvPermissionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent with attachToParent false gives the root LayoutParams from that parent
        // without adding it, for containers that add child views themselves.
        View root = inflater.inflate(R.layout.lay_permission_list, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionListBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Three lookups in a fixed order: image, description, name. Example: if only
        // tv_permission_name is missing, the first two succeed, id ends as
        // R.id.tv_permission_name, and the throw names it.
        missingId: {
            id = R.id.iv_permission;
            AppCompatImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
            if (ivPermission == null) {
                break missingId;
            }

            id = R.id.tv_permission_description;
            AppCompatTextView tvPermissionDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDescription == null) {
                break missingId;
            }

            id = R.id.tv_permission_name;
            AppCompatTextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all three lookups have succeeded.
            return new PermissionListBinding((ConstraintLayout) rootView, ivPermission,
                    tvPermissionDescription, tvPermissionName);
        }
        // Reached only through a break, with id set to the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
