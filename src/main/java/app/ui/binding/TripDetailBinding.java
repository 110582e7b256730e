/*
 * Binds the lay_tripdetail layout and exposes typed references to its playback button and to text
 * views named for trip number, driver, date, distance, alert, average, max, idle, running, stop
 * and over-speed values, plus start and end locations, times and value rows. Only the
 * three-argument inflate is offered, so callers always state a parent and whether to attach. It
 * feeds bind, which looks up every required view, including cards, borders, dividers and labels
 * that are not exposed. bind throws naming the first view it cannot find, and the object is built
 * only after all lookups succeed, so every public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.taltator.crystalgps.vts.R;

/**
 * The root is a RelativeLayout, unlike the ConstraintLayout roots of the other bindings here, so
 * getRoot returns that type and bind casts to it.
 */
public final class TripDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id btnPlayback and typed as MaterialButton, so a view with that id of another type
   * fails in bind.
   */
  @NonNull
  public final MaterialButton btnPlayback;

  /**
   * Bound from the resource id tv_alertValue, not tvAlertValue, so searching the layout for this
   * field's name finds nothing. The same holds for tvAvgValue, tvDateValue, tvIdleValue,
   * tvMaxValue, tvRunningValue and tvStopValue, which come from underscored ids.
   */
  @NonNull
  public final TextView tvAlertValue;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvDateValue;

  /**
   * tvDistance, tvDistanceUnit and tvDistanceValue are separate views with distinct ids. bind also
   * requires tvDistanceLabel between them in its lookup order but does not keep it.
   */
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvDriver;

  /**
   * Start and end sides are paired by name: tvEndLocation with tvStartLocation, tvEndTime with
   * tvStartTime, and each tvEndValue field with the tvStartValue field of the same suffix.
   */
  @NonNull
  public final AppCompatTextView tvEndLocation;

  @NonNull
  public final AppCompatTextView tvEndTime;

  /**
   * The seven tvEndValue fields are individual views, not a collection, so code that fills them
   * must set each one by name. bind looks them up in alphabetical order (Five, Four, One, Seven,
   * Six, Three, Two) rather than numeric order.
   */
  @NonNull
  public final AppCompatTextView tvEndValueFive;

  @NonNull
  public final AppCompatTextView tvEndValueFour;

  @NonNull
  public final AppCompatTextView tvEndValueOne;

  @NonNull
  public final AppCompatTextView tvEndValueSeven;

  @NonNull
  public final AppCompatTextView tvEndValueSix;

  @NonNull
  public final AppCompatTextView tvEndValueThree;

  @NonNull
  public final AppCompatTextView tvEndValueTwo;

  /**
   * bind also requires tvIdleLabel, tvMaxValueLabel, tvOverSpeed and tvRunningLabel next to these,
   * but only the value views are stored as fields.
   */
  @NonNull
  public final TextView tvIdleValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvOverSpeedValue;

  @NonNull
  public final TextView tvRunningValue;

  @NonNull
  public final AppCompatTextView tvStartLocation;

  @NonNull
  public final AppCompatTextView tvStartTime;

  /**
   * Start-side counterparts of the tvEndValue fields, looked up in the same alphabetical order in
   * bind.
   */
  @NonNull
  public final AppCompatTextView tvStartValueFive;

  @NonNull
  public final AppCompatTextView tvStartValueFour;

  @NonNull
  public final AppCompatTextView tvStartValueOne;

  @NonNull
  public final AppCompatTextView tvStartValueSeven;

  @NonNull
  public final AppCompatTextView tvStartValueSix;

  @NonNull
  public final AppCompatTextView tvStartValueThree;

  @NonNull
  public final AppCompatTextView tvStartValueTwo;

  /**
   * tvStopLabel is required alongside this view in bind but is not stored.
   */
  @NonNull
  public final TextView tvStopValue;

  /**
   * Unlike the other label views, this one is kept as a field, so callers can change its text
   * through the binding.
   */
  @NonNull
  public final TextView tvTotalDistanceLabel;

  /**
   * This is the last exposed view bind checks; only unstored plain views are looked up after it.
   */
  @NonNull
  public final TextView tvTripNo;

  /**
   * Receives every looked-up view in bind's lookup order but assigns only those with a matching
   * field. The cards, inner layouts, dividers, borders and most labels go no further than this
   * call. Being private, it is reached only through bind, which has already checked every argument
   * for null.
   */
  private TripDetailBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnPlayback,
      @NonNull CardView cardEndOdometer, @NonNull CardView cardStartOdometer,
      @NonNull LinearLayout llEndOdometer, @NonNull LinearLayout llStartOdometer,
      @NonNull View statusBorder, @NonNull TextView tvAlertLabel, @NonNull TextView tvAlertValue,
      @NonNull TextView tvAvgValue, @NonNull TextView tvAvgValueLabel, @NonNull TextView tvDateValue,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceLabel, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvDistanceValue, @NonNull TextView tvDriver,
      @NonNull AppCompatTextView tvEndLocation, @NonNull AppCompatTextView tvEndTime,
      @NonNull AppCompatTextView tvEndValueFive, @NonNull AppCompatTextView tvEndValueFour,
      @NonNull AppCompatTextView tvEndValueOne, @NonNull AppCompatTextView tvEndValueSeven,
      @NonNull AppCompatTextView tvEndValueSix, @NonNull AppCompatTextView tvEndValueThree,
      @NonNull AppCompatTextView tvEndValueTwo, @NonNull TextView tvIdleLabel,
      @NonNull TextView tvIdleValue, @NonNull TextView tvMaxValue, @NonNull TextView tvMaxValueLabel,
      @NonNull TextView tvOverSpeed, @NonNull TextView tvOverSpeedValue,
      @NonNull TextView tvRunningLabel, @NonNull TextView tvRunningValue,
      @NonNull AppCompatTextView tvStartLocation, @NonNull AppCompatTextView tvStartTime,
      @NonNull AppCompatTextView tvStartValueFive, @NonNull AppCompatTextView tvStartValueFour,
      @NonNull AppCompatTextView tvStartValueOne, @NonNull AppCompatTextView tvStartValueSeven,
      @NonNull AppCompatTextView tvStartValueSix, @NonNull AppCompatTextView tvStartValueThree,
      @NonNull AppCompatTextView tvStartValueTwo, @NonNull TextView tvStopLabel,
      @NonNull TextView tvStopValue, @NonNull TextView tvTotalDistanceLabel,
      @NonNull TextView tvTripNo, @NonNull View view8, @NonNull View viewCentreDivider,
      @NonNull View viewHorizontalDivider, @NonNull View viewRoundBorder,
      @NonNull View viewRoundGray, @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.btnPlayback = btnPlayback;
    this.tvAlertValue = tvAlertValue;
    this.tvAvgValue = tvAvgValue;
    this.tvDateValue = tvDateValue;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDistanceValue = tvDistanceValue;
    this.tvDriver = tvDriver;
    this.tvEndLocation = tvEndLocation;
    this.tvEndTime = tvEndTime;
    this.tvEndValueFive = tvEndValueFive;
    this.tvEndValueFour = tvEndValueFour;
    this.tvEndValueOne = tvEndValueOne;
    this.tvEndValueSeven = tvEndValueSeven;
    this.tvEndValueSix = tvEndValueSix;
    this.tvEndValueThree = tvEndValueThree;
    this.tvEndValueTwo = tvEndValueTwo;
    this.tvIdleValue = tvIdleValue;
    this.tvMaxValue = tvMaxValue;
    this.tvOverSpeedValue = tvOverSpeedValue;
    this.tvRunningValue = tvRunningValue;
    this.tvStartLocation = tvStartLocation;
    this.tvStartTime = tvStartTime;
    this.tvStartValueFive = tvStartValueFive;
    this.tvStartValueFour = tvStartValueFour;
    this.tvStartValueOne = tvStartValueOne;
    this.tvStartValueSeven = tvStartValueSeven;
    this.tvStartValueSix = tvStartValueSix;
    this.tvStartValueThree = tvStartValueThree;
    this.tvStartValueTwo = tvStartValueTwo;
    this.tvStopValue = tvStopValue;
    this.tvTotalDistanceLabel = tvTotalDistanceLabel;
    this.tvTripNo = tvTripNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so parent only provides layout
    // parameters for the root, and addView then attaches it. parent may be null only when
    // attachToParent is false, since addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.lay_tripdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it still holds the view that was
    // not found. This single variable carries the failure from whichever lookup failed to the
    // throw after the block.
    missingId: {
      id = R.id.btnPlayback;
      MaterialButton btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      // The odometer cards and their inner layouts must be present for the binding to be built,
      // though none of them is exposed. A layout without them makes bind throw.
      id = R.id.cardEndOdometer;
      CardView cardEndOdometer = ViewBindings.findChildViewById(rootView, id);
      if (cardEndOdometer == null) {
        break missingId;
      }

      id = R.id.cardStartOdometer;
      CardView cardStartOdometer = ViewBindings.findChildViewById(rootView, id);
      if (cardStartOdometer == null) {
        break missingId;
      }

      id = R.id.llEndOdometer;
      LinearLayout llEndOdometer = ViewBindings.findChildViewById(rootView, id);
      if (llEndOdometer == null) {
        break missingId;
      }

      id = R.id.llStartOdometer;
      LinearLayout llStartOdometer = ViewBindings.findChildViewById(rootView, id);
      if (llStartOdometer == null) {
        break missingId;
      }

      // statusBorder is taken as a plain View, so any view type with this id satisfies the lookup.
      // Typed lookups such as the CardView ones above cast the found view on assignment, so a view
      // of another type with that id fails with ClassCastException rather than the missing-view
      // message.
      id = R.id.statusBorder;
      View statusBorder = ViewBindings.findChildViewById(rootView, id);
      if (statusBorder == null) {
        break missingId;
      }

      id = R.id.tvAlertLabel;
      TextView tvAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLabel == null) {
        break missingId;
      }

      // The id uses an underscore while the variable and field do not. If this view is absent, the
      // message reports tv_alertValue, the layout's own name.
      id = R.id.tv_alertValue;
      TextView tvAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertValue == null) {
        break missingId;
      }

      id = R.id.tv_avgValue;
      TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValue == null) {
        break missingId;
      }

      id = R.id.tvAvgValueLabel;
      TextView tvAvgValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValueLabel == null) {
        break missingId;
      }

      // tv_DateValue has an upper-case D after the underscore, unlike the other underscored ids. R
      // field names are case-sensitive, so the layout id must match it exactly.
      id = R.id.tv_DateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceLabel;
      TextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvDistanceValue;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvEndLocation;
      AppCompatTextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // This shows the lookup order at work. If tvEndValueOne and tvEndValueFive are both absent,
      // Five is searched first, so the message names tvEndValueFive and tvEndValueOne is never
      // searched.
      id = R.id.tvEndValueFive;
      AppCompatTextView tvEndValueFive = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueFive == null) {
        break missingId;
      }

      id = R.id.tvEndValueFour;
      AppCompatTextView tvEndValueFour = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueFour == null) {
        break missingId;
      }

      id = R.id.tvEndValueOne;
      AppCompatTextView tvEndValueOne = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueOne == null) {
        break missingId;
      }

      id = R.id.tvEndValueSeven;
      AppCompatTextView tvEndValueSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueSeven == null) {
        break missingId;
      }

      id = R.id.tvEndValueSix;
      AppCompatTextView tvEndValueSix = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueSix == null) {
        break missingId;
      }

      id = R.id.tvEndValueThree;
      AppCompatTextView tvEndValueThree = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueThree == null) {
        break missingId;
      }

      id = R.id.tvEndValueTwo;
      AppCompatTextView tvEndValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvEndValueTwo == null) {
        break missingId;
      }

      // tvIdleLabel is checked but not stored, so removing it from the layout still makes bind
      // throw even though no field refers to it.
      id = R.id.tvIdleLabel;
      TextView tvIdleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleLabel == null) {
        break missingId;
      }

      id = R.id.tv_idleValue;
      TextView tvIdleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleValue == null) {
        break missingId;
      }

      id = R.id.tv_maxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMaxValueLabel;
      TextView tvMaxValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValueLabel == null) {
        break missingId;
      }

      id = R.id.tvOverSpeed;
      TextView tvOverSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvOverSpeed == null) {
        break missingId;
      }

      id = R.id.tvOverSpeedValue;
      TextView tvOverSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvRunningLabel;
      TextView tvRunningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningLabel == null) {
        break missingId;
      }

      id = R.id.tv_runningValue;
      TextView tvRunningValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningValue == null) {
        break missingId;
      }

      // All start-side lookups come after the end-side ones, so a layout missing both tvEndTime
      // and tvStartTime reports tvEndTime.
      id = R.id.tvStartLocation;
      AppCompatTextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartValueFive;
      AppCompatTextView tvStartValueFive = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueFive == null) {
        break missingId;
      }

      id = R.id.tvStartValueFour;
      AppCompatTextView tvStartValueFour = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueFour == null) {
        break missingId;
      }

      id = R.id.tvStartValueOne;
      AppCompatTextView tvStartValueOne = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueOne == null) {
        break missingId;
      }

      id = R.id.tvStartValueSeven;
      AppCompatTextView tvStartValueSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueSeven == null) {
        break missingId;
      }

      id = R.id.tvStartValueSix;
      AppCompatTextView tvStartValueSix = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueSix == null) {
        break missingId;
      }

      id = R.id.tvStartValueThree;
      AppCompatTextView tvStartValueThree = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueThree == null) {
        break missingId;
      }

      id = R.id.tvStartValueTwo;
      AppCompatTextView tvStartValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStartValueTwo == null) {
        break missingId;
      }

      id = R.id.tvStopLabel;
      TextView tvStopLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLabel == null) {
        break missingId;
      }

      id = R.id.tv_stopValue;
      TextView tvStopValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStopValue == null) {
        break missingId;
      }

      id = R.id.tvTotalDistanceLabel;
      TextView tvTotalDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvTripNo;
      TextView tvTripNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTripNo == null) {
        break missingId;
      }

      // The final lookups are plain Views (view8 and the dividers and borders) that are not
      // stored. Their absence still aborts bind.
      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.viewCentreDivider;
      View viewCentreDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCentreDivider == null) {
        break missingId;
      }

      id = R.id.viewHorizontalDivider;
      View viewHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.viewRoundBorder;
      View viewRoundBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewRoundBorder == null) {
        break missingId;
      }

      id = R.id.viewRoundGray;
      View viewRoundGray = ViewBindings.findChildViewById(rootView, id);
      if (viewRoundGray == null) {
        break missingId;
      }

      id = R.id.viewVerticalDivider;
      View viewVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalDivider == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every lookup passes, so a root of another type
      // throws ClassCastException here even when every child id was found.
      return new TripDetailBinding((RelativeLayout) rootView, btnPlayback, cardEndOdometer,
          cardStartOdometer, llEndOdometer, llStartOdometer, statusBorder, tvAlertLabel,
          tvAlertValue, tvAvgValue, tvAvgValueLabel, tvDateValue, tvDistance, tvDistanceLabel,
          tvDistanceUnit, tvDistanceValue, tvDriver, tvEndLocation, tvEndTime, tvEndValueFive,
          tvEndValueFour, tvEndValueOne, tvEndValueSeven, tvEndValueSix, tvEndValueThree,
          tvEndValueTwo, tvIdleLabel, tvIdleValue, tvMaxValue, tvMaxValueLabel, tvOverSpeed,
          tvOverSpeedValue, tvRunningLabel, tvRunningValue, tvStartLocation, tvStartTime,
          tvStartValueFive, tvStartValueFour, tvStartValueOne, tvStartValueSeven, tvStartValueSix,
          tvStartValueThree, tvStartValueTwo, tvStopLabel, tvStopValue, tvTotalDistanceLabel,
          tvTripNo, view8, viewCentreDivider, viewHorizontalDivider, viewRoundBorder,
          viewRoundGray, viewVerticalDivider);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name, and the NullPointerException carries that name, for example one ending in
    // id/tv_alertValue when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
