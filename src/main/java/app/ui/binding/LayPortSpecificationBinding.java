/*
 * Binds lay_port_specification, the port sheet, under a CoordinatorLayout root: a toolbar, the
 * port allocation list and the specification container. Inflating goes through bind, which checks
 * the three views in turn and throws naming the first one missing. The private constructor only
 * keeps the views that bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of lay_port_specification, the port sheet of the add-device form.
 */
public final class LayPortSpecificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rvPortAllocation;

  @NonNull
  public final Toolbar tbPortAllocation;

  @NonNull
  public final LinearLayout viewPortSpecification;

  private LayPortSpecificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rvPortAllocation,
      @NonNull Toolbar tbPortAllocation,
      @NonNull LinearLayout viewPortSpecification) {
    this.rootView = rootView;
    this.rvPortAllocation = rvPortAllocation;
    this.tbPortAllocation = tbPortAllocation;
    this.viewPortSpecification = viewPortSpecification;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayPortSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the sheet's root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayPortSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the root's layout params. Attaching is done below so
    // that bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.lay_port_specification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayPortSpecificationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only path to the throw. The ids are tried in the order
    // rvPortAllocation, tbPortAllocation, viewPortSpecification, and id is left at the first one
    // not found.
    missingId: {
      id = R.id.rvPortAllocation;
      RecyclerView rvPortAllocation = ViewBindings.findChildViewById(rootView, id);
      if (rvPortAllocation == null) {
        break missingId;
      }

      id = R.id.tbPortAllocation;
      Toolbar tbPortAllocation = ViewBindings.findChildViewById(rootView, id);
      if (tbPortAllocation == null) {
        break missingId;
      }

      id = R.id.viewPortSpecification;
      LinearLayout viewPortSpecification = ViewBindings.findChildViewById(rootView, id);
      if (viewPortSpecification == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new LayPortSpecificationBinding((CoordinatorLayout) rootView, rvPortAllocation, tbPortAllocation, viewPortSpecification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
