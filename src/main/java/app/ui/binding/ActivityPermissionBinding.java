/*
 * Inflates or wraps the activity_permission layout and gives callers its permission RecyclerView.
 * Both inflate overloads end in bind, which checks that the app bar and the list exist under the
 * root, casts the root to ConstraintLayout and builds the binding. A missing child ends in a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.crystalgps.vts.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView permissionList;

  /**
   * bind requires layAppbar, yet no field keeps it; only the list and the root are exposed.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout layAppbar, @NonNull RecyclerView permissionList) {
    this.rootView = rootView;
    this.permissionList = permissionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attach is false; attaching, if asked, is
    // done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.lay_appbar;
      AppBarLayout layAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layAppbar == null) {
        break missingId;
      }

      id = R.id.rv_permission_list;
      RecyclerView permissionList = ViewBindings.findChildViewById(rootView, id);
      if (permissionList == null) {
        break missingId;
      }

      return new ActivityPermissionBinding((ConstraintLayout) rootView, layAppbar, permissionList);
    }
    // With both children absent the message names lay_appbar, the first id tried, in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
