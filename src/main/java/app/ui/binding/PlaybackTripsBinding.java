/*
 * Binds the playback trips layout to typed view references. bind is its only factory, so the
 * caller must inflate the view tree first and pass in its root. bind checks the required children
 * by id in a fixed order and throws with the resource name of the first one that is absent. Two of
 * those children are included sub-layouts, and each is wrapped in its own nested
 * DateSelectionBinding as soon as it is found. The remaining public fields expose the play button,
 * the date and trip panels, the trip list, the empty-state text and four totals values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Every field is final and set once from bind, so one instance always refers to a single view
 * tree.
 */
public final class PlaybackTripsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlayback;

  @NonNull
  public final FrameLayout panelEndDateAndTime;

  @NonNull
  public final ConstraintLayout panelPlaybackDate;

  @NonNull
  public final FrameLayout panelStartDateAndTime;

  @NonNull
  public final ConstraintLayout panelTripDetail;

  /**
   * The end and start selections are typed as nested bindings rather than views, so their inner
   * views are reached through DateSelectionBinding and not through this class.
   */
  @NonNull
  public final DateSelectionBinding playBackEndDateSelection;

  @NonNull
  public final DateSelectionBinding playBackStartDateSelection;

  @NonNull
  public final RecyclerView rvPlaybackTrips;

  @NonNull
  public final AppCompatTextView tvNotTripFound;

  @NonNull
  public final AppCompatTextView tvTotalAlertValue;

  @NonNull
  public final AppCompatTextView tvTotalDistanceValue;

  @NonNull
  public final AppCompatTextView tvTotalDurationValue;

  @NonNull
  public final AppCompatTextView tvTotalTripValue;

  /**
   * Called only from bind, once every lookup and both nested binds have succeeded.
   */
  private PlaybackTripsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnPlayback, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull FrameLayout panelEndDateAndTime,
      @NonNull ConstraintLayout panelPlaybackDate, @NonNull ConstraintLayout root,
      @NonNull FrameLayout panelStartDateAndTime, @NonNull ConstraintLayout panelTripDetail,
      @NonNull DateSelectionBinding playBackEndDateSelection,
      @NonNull DateSelectionBinding playBackStartDateSelection,
      @NonNull RecyclerView rvPlaybackTrips, @NonNull AppCompatTextView tvNotTripFound,
      @NonNull AppCompatTextView tvTotalAlertLabel, @NonNull AppCompatTextView tvTotalAlertValue,
      @NonNull AppCompatTextView tvTotalDistanceLabel,
      @NonNull AppCompatTextView tvTotalDistanceValue,
      @NonNull AppCompatTextView tvTotalDurationLabel,
      @NonNull AppCompatTextView tvTotalDurationValue, @NonNull AppCompatTextView tvTotalTripLabel,
      @NonNull AppCompatTextView tvTotalTripValue, @NonNull View viewDashLine1,
      @NonNull View viewDashLine2, @NonNull View viewHorizontal) {
    this.rootView = rootView;
    this.btnPlayback = btnPlayback;
    this.panelEndDateAndTime = panelEndDateAndTime;
    this.panelPlaybackDate = panelPlaybackDate;
    this.panelStartDateAndTime = panelStartDateAndTime;
    this.panelTripDetail = panelTripDetail;
    this.playBackEndDateSelection = playBackEndDateSelection;
    this.playBackStartDateSelection = playBackStartDateSelection;
    this.rvPlaybackTrips = rvPlaybackTrips;
    this.tvNotTripFound = tvNotTripFound;
    this.tvTotalAlertValue = tvTotalAlertValue;
    this.tvTotalDistanceValue = tvTotalDistanceValue;
    this.tvTotalDurationValue = tvTotalDurationValue;
    this.tvTotalTripValue = tvTotalTripValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the root of the playback trips layout and is a ConstraintLayout;
   * both requirements are checked during the walk below.
   */
  @NonNull
  public static PlaybackTripsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Trace: if line2 is absent, btnPlayback and line1 are found, id holds R.id.line2 at the
    // break, and the exception names line2; any views later in the sequence are never looked up.
    missingId: {
      id = R.id.btnPlayback;
      AppCompatImageView btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.panelEndDateAndTime;
      FrameLayout panelEndDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (panelEndDateAndTime == null) {
        break missingId;
      }

      id = R.id.panelPlaybackDate;
      ConstraintLayout panelPlaybackDate = ViewBindings.findChildViewById(rootView, id);
      if (panelPlaybackDate == null) {
        break missingId;
      }

      // This cast sits partway through the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only after the six earlier lookups have found their views, and
      // before any of the later ones are tried.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.panelStartDateAndTime;
      FrameLayout panelStartDateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (panelStartDateAndTime == null) {
        break missingId;
      }

      id = R.id.panelTripDetail;
      ConstraintLayout panelTripDetail = ViewBindings.findChildViewById(rootView, id);
      if (panelTripDetail == null) {
        break missingId;
      }

      id = R.id.playBackEndDateSelection;
      // Looked up as a plain View because it is the root of an included layout; this null check
      // covers only that root, and the views inside it are left to DateSelectionBinding.bind
      // below.
      View playBackEndDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (playBackEndDateSelection == null) {
        break missingId;
      }
      // The nested bind runs immediately after its root is found, so any exception it throws
      // escapes before the remaining lookups in this method are tried and never reaches the
      // missing-id report at the end.
      DateSelectionBinding playBackEndDateSelectionBinding = DateSelectionBinding.bind(playBackEndDateSelection);

      id = R.id.playBackStartDateSelection;
      View playBackStartDateSelection = ViewBindings.findChildViewById(rootView, id);
      if (playBackStartDateSelection == null) {
        break missingId;
      }
      // The same two-step pattern is used for the start selection, which is bound after the end
      // selection because its id comes later in this sequence.
      DateSelectionBinding playBackStartDateSelectionBinding = DateSelectionBinding.bind(playBackStartDateSelection);

      id = R.id.rvPlaybackTrips;
      RecyclerView rvPlaybackTrips = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaybackTrips == null) {
        break missingId;
      }

      id = R.id.tvNotTripFound;
      AppCompatTextView tvNotTripFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTripFound == null) {
        break missingId;
      }

      // Label views are required as well, so removing one from the layout makes bind throw even
      // though only the matching value view is exposed as a field.
      id = R.id.tvTotalAlertLabel;
      AppCompatTextView tvTotalAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAlertLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalAlertValue;
      AppCompatTextView tvTotalAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAlertValue == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceLabel;
      AppCompatTextView tvTotalDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceValue;
      AppCompatTextView tvTotalDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvTotalDurationLabel;
      AppCompatTextView tvTotalDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalDurationValue;
      AppCompatTextView tvTotalDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDurationValue == null) {
        break missingId;
      }

      id = R.id.tvTotalTripLabel;
      AppCompatTextView tvTotalTripLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTripLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalTripValue;
      AppCompatTextView tvTotalTripValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTripValue == null) {
        break missingId;
      }

      id = R.id.viewDashLine1;
      View viewDashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDashLine1 == null) {
        break missingId;
      }

      id = R.id.viewDashLine2;
      View viewDashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDashLine2 == null) {
        break missingId;
      }

      id = R.id.viewHorizontal;
      View viewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontal == null) {
        break missingId;
      }

      // Repeats the cast already made for root, so it cannot fail at this point.
      return new PlaybackTripsBinding((ConstraintLayout) rootView, btnPlayback, line1, line2, line3,
          panelEndDateAndTime, panelPlaybackDate, root, panelStartDateAndTime, panelTripDetail,
          playBackEndDateSelectionBinding, playBackStartDateSelectionBinding, rvPlaybackTrips,
          tvNotTripFound, tvTotalAlertLabel, tvTotalAlertValue, tvTotalDistanceLabel,
          tvTotalDistanceValue, tvTotalDurationLabel, tvTotalDurationValue, tvTotalTripLabel,
          tvTotalTripValue, viewDashLine1, viewDashLine2, viewHorizontal);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
