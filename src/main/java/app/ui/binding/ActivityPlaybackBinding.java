/*
 * Builds the playback screen's binding from the activity_playback layout, whose CoordinatorLayout
 * root holds an app bar, two map buttons, a map container and four sub-layouts handled by their
 * own binding classes. bind finds each child by id in a fixed order. The four sub-layout roots are
 * passed on to the bind of their own binding classes, so mapFilter, playbackController,
 * bottomSheet and playbackTooltip are nested bindings, not plain views. A missing id ends the walk
 * with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.crystalgps.vts.R;

public final class ActivityPlaybackBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Field names differ from their ids: mapRouteButton comes from btnGoogleMapRoute, mapFilter from
   * layLiveTrackingMapFilter and bottomSheet from panelBottomSheet.
   */
  @NonNull
  public final MapFilterBinding mapFilter;

  @NonNull
  public final PlaybackControllerBinding playbackController;

  @NonNull
  public final AppCompatImageButton mapRouteButton;

  @NonNull
  public final AppCompatImageButton mapTypeButton;

  @NonNull
  public final PlaybackTripsBinding bottomSheet;

  @NonNull
  public final PlaybackTooltipBinding playbackTooltip;

  /**
   * mapRouteButton and mapTypeButton share a type, so swapping them here or in the call from bind
   * still compiles; keep the argument order in step. bind requires mapContainer, but no field
   * keeps it.
   */
  private ActivityPlaybackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageButton mapRouteButton,
      @NonNull AppCompatImageButton mapTypeButton, @NonNull MapFilterBinding mapFilter,
      @NonNull PlaybackControllerBinding playbackController, @NonNull FrameLayout mapContainer,
      @NonNull PlaybackTripsBinding bottomSheet,
      @NonNull PlaybackTooltipBinding playbackTooltip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mapRouteButton = mapRouteButton;
    this.mapTypeButton = mapTypeButton;
    this.mapFilter = mapFilter;
    this.playbackController = playbackController;
    this.bottomSheet = bottomSheet;
    this.playbackTooltip = playbackTooltip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflate time and addView attaches afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnGoogleMapRoute;
      AppCompatImageButton mapRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mapRouteButton == null) {
        break missingId;
      }

      id = R.id.btnMapType;
      AppCompatImageButton mapTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeButton == null) {
        break missingId;
      }

      id = R.id.layLiveTrackingMapFilter;
      View layLiveTrackingMapFilter = ViewBindings.findChildViewById(rootView, id);
      if (layLiveTrackingMapFilter == null) {
        break missingId;
      }
      // The view found under layLiveTrackingMapFilter is handed to MapFilterBinding.bind as that
      // layout's root, and that call finishes before the next id is tried.
      MapFilterBinding mapFilter = MapFilterBinding.bind(layLiveTrackingMapFilter);

      id = R.id.layPlaybackController;
      View layPlaybackController = ViewBindings.findChildViewById(rootView, id);
      if (layPlaybackController == null) {
        break missingId;
      }
      PlaybackControllerBinding playbackController = PlaybackControllerBinding.bind(layPlaybackController);

      // A layout without mapContainer fails here even though the binding exposes no field for it.
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.panelBottomSheet;
      View panelBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (panelBottomSheet == null) {
        break missingId;
      }
      PlaybackTripsBinding bottomSheet = PlaybackTripsBinding.bind(panelBottomSheet);

      id = R.id.panelPlaybackTooltip;
      View panelPlaybackTooltip = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaybackTooltip == null) {
        break missingId;
      }
      PlaybackTooltipBinding playbackTooltip = PlaybackTooltipBinding.bind(panelPlaybackTooltip);

      // The cast to CoordinatorLayout happens only after all eight lookups pass, so a root of
      // another type with every child present throws ClassCastException rather than the
      // missing-view error.
      return new ActivityPlaybackBinding((CoordinatorLayout) rootView, appBar, mapRouteButton,
          mapTypeButton, mapFilter, playbackController, mapContainer, bottomSheet, playbackTooltip);
    }
    // For example, if btnMapType is absent, id still holds R.id.btnMapType and the message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
