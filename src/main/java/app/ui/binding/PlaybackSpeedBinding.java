/*
 * Wraps the dialog_playback_speed layout and exposes its close icon, speed list and speed tab bar.
 * Inflation through either inflate overload goes to bind. bind also requires the shadow panel and
 * toolbar views before building the object, and it throws with the resource name of the first view
 * it cannot find. This class sets no adapter on the RecyclerView and adds no tabs to the
 * TabLayout, so they arrive as the layout defines them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.taltator.crystalgps.vts.R;

public final class PlaybackSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSpeed;

  @NonNull
  public final TabLayout tabLayoutSpeed;

  /**
   * Takes all looked-up views, but panelBottomShadow and toolbar are not stored, so they serve
   * only as presence checks in bind.
   */
  private PlaybackSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull View panelBottomShadow,
      @NonNull RecyclerView rvSpeed, @NonNull TabLayout tabLayoutSpeed, @NonNull View toolbar) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSpeed = rvSpeed;
    this.tabLayoutSpeed = tabLayoutSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, while a non-null parent still shapes the root's
    // layout parameters. The addView below attaches only on request, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: ivClose, panelBottomShadow, rvSpeed, tabLayoutSpeed, toolbar.
    // When several views are absent, only the first in this order is reported. For example, a
    // layout missing both rvSpeed and toolbar yields a message naming rvSpeed.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.panelBottomShadow;
      View panelBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (panelBottomShadow == null) {
        break missingId;
      }

      id = R.id.rvSpeed;
      RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      id = R.id.tabLayoutSpeed;
      TabLayout tabLayoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new PlaybackSpeedBinding((ConstraintLayout) rootView, ivClose, panelBottomShadow,
          rvSpeed, tabLayoutSpeed, toolbar);
    }
    // getResourceName gives the full name in package:type/entry form rather than the numeric id,
    // so the exception message identifies the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
