/*
 * Binds the dialog_playback_stoppage layout, which holds an app bar, a RecyclerView and a toolbar.
 * bind looks up the three by id, wraps the toolbar view in its own ToolbarBinding, and stores the
 * RecyclerView and that nested binding as fields, while the AppBarLayout is only checked for
 * presence. Any absent child ends binding with a NullPointerException naming its id.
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

public final class PlaybackStoppageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStoppage;

  /**
   * Nested binding built from the toolbar view; views inside the toolbar are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private PlaybackStoppageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView rvStoppage,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rvStoppage = rvStoppage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackStoppageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is acceptable only because attachToParent is false here, so the addView branch
    // is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackStoppageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root, which must be a ConstraintLayout
    // for the cast below to succeed.
    View root = inflater.inflate(R.layout.dialog_playback_stoppage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackStoppageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rvStoppage;
      RecyclerView rvStoppage = ViewBindings.findChildViewById(rootView, id);
      if (rvStoppage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Held as a plain View because it is not stored directly; only its nested binding is kept.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar view is found, so ToolbarBinding.bind never receives null
      // from this method.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      return new PlaybackStoppageBinding((ConstraintLayout) rootView, appBarLayout, rvStoppage,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
