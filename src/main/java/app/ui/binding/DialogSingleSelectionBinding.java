/*
 * Binds the dialog_single_selection layout and exposes a BaseRecyclerView, an appcompat SearchView
 * and the toolbar as a nested ToolbarBinding. bind requires seven children in a fixed order. These
 * include appBarLayout5, noDataView, tvNoData and view9, which it checks but keeps no field for.
 * The first one missing is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.crystalgps.vts.R;
import com.welratec.report.overview.widget.BaseRecyclerView;

public final class DialogSingleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the rvData id, not from an id named recyclerView.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * A nested binding rather than a view: bind finds the R.id.toolbar view and passes it to
   * ToolbarBinding.bind as that layout's root.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only recyclerView, searchView and toolbar are stored; appBarLayout5, noDataView, tvNoData and
   * view9 are accepted and dropped, so callers get no field for them.
   */
  private DialogSingleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout5, @NonNull RelativeLayout noDataView,
      @NonNull BaseRecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView tvNoData, @NonNull View view9) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_single_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSelectionBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.appBarLayout5;
      AppBarLayout appBarLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout5 == null) {
        break missingId;
      }

      id = R.id.noDataView;
      RelativeLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.rvData;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because its typed wrapper comes from ToolbarBinding.bind on the
      // next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Lookups from here on run only if ToolbarBinding.bind has returned normally.
      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      return new DialogSingleSelectionBinding((ConstraintLayout) rootView, appBarLayout5,
          noDataView, recyclerView, searchView, toolbarBinding, tvNoData, view9);
    }
    // If both noDataView and tvNoData are absent, id still holds R.id.noDataView, so the message
    // names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
