/*
 * Binds the travel detail layout and exposes its text views for trip figures, start and end
 * locations and two series of start and end value views. The inflate method builds the tree and
 * passes its root to bind, which callers can also use on a root inflated elsewhere. bind checks
 * forty-five children in a fixed order, including cards, containers, labels, dividers and border
 * views, and creates the binding only when all are present. The first absent id stops the walk and
 * is reported by name in a NullPointerException, so a constructed binding never holds a null view.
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

import com.taltator.crystalgps.vts.R;

public final class TravelDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Value views such as this one have a separate label view (tvAlertLabel here) that bind requires
   * but that callers cannot reach through this binding.
   */
  @NonNull
  public final TextView tvAlertValue;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDateValue;

  /**
   * Distinct from tvDistanceValue; bind looks up tv_distance_unit first, so if both are absent the
   * error names the unit view.
   */
  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDistanceValue;

  /**
   * AppCompatTextView fields like this one accept only a view of that class or a subclass, because
   * bind casts each lookup result to the declared type.
   */
  @NonNull
  public final AppCompatTextView tvEndLocation;

  /**
   * The end value views run One through Seven but are declared, passed and looked up in name
   * order: Five, Four, One, Seven, Six, Three, Two.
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

  @NonNull
  public final TextView tvIdleValue;

  @NonNull
  public final TextView tvInactiveValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvRunningValue;

  /**
   * Mirrors tvEndLocation on the start side; the start value series below follows the same name
   * order as the end series.
   */
  @NonNull
  public final AppCompatTextView tvStartLocation;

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
   * Paired in bind with tvStopLabel, which is looked up just before tv_stopValue.
   */
  @NonNull
  public final TextView tvStopValue;

  /**
   * Called only from bind with the forty-five views it found, in the same order as the lookups;
   * since bind breaks out on any null, none of these arguments is null. It keeps the root and the
   * twenty-seven text views exposed as fields.
   */
  private TravelDetailBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardEndOdometer,
      @NonNull CardView cardStartOdometer, @NonNull LinearLayout llEndOdometer,
      @NonNull LinearLayout llStartOdometer, @NonNull View statusBorder,
      @NonNull TextView tvAlertLabel, @NonNull TextView tvAlertValue, @NonNull TextView tvAvgValue,
      @NonNull TextView tvAvgValueLabel, @NonNull TextView tvCompany, @NonNull TextView tvDateValue,
      @NonNull TextView tvDistanceUnit, @NonNull TextView tvDistanceValue,
      @NonNull AppCompatTextView tvEndLocation, @NonNull AppCompatTextView tvEndValueFive,
      @NonNull AppCompatTextView tvEndValueFour, @NonNull AppCompatTextView tvEndValueOne,
      @NonNull AppCompatTextView tvEndValueSeven, @NonNull AppCompatTextView tvEndValueSix,
      @NonNull AppCompatTextView tvEndValueThree, @NonNull AppCompatTextView tvEndValueTwo,
      @NonNull TextView tvIdleLabel, @NonNull TextView tvIdleValue, @NonNull TextView tvInactiveLabel,
      @NonNull TextView tvInactiveValue, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMaxValueLabel, @NonNull TextView tvRunningLabel,
      @NonNull TextView tvRunningValue, @NonNull AppCompatTextView tvStartLocation,
      @NonNull AppCompatTextView tvStartValueFive, @NonNull AppCompatTextView tvStartValueFour,
      @NonNull AppCompatTextView tvStartValueOne, @NonNull AppCompatTextView tvStartValueSeven,
      @NonNull AppCompatTextView tvStartValueSix, @NonNull AppCompatTextView tvStartValueThree,
      @NonNull AppCompatTextView tvStartValueTwo, @NonNull TextView tvStopLabel,
      @NonNull TextView tvStopValue, @NonNull View view8, @NonNull View viewCentreDivider,
      @NonNull View viewHorizontalDivider, @NonNull View viewRoundBorder,
      @NonNull View viewRoundGray, @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.tvAlertValue = tvAlertValue;
    this.tvAvgValue = tvAvgValue;
    this.tvCompany = tvCompany;
    this.tvDateValue = tvDateValue;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDistanceValue = tvDistanceValue;
    this.tvEndLocation = tvEndLocation;
    this.tvEndValueFive = tvEndValueFive;
    this.tvEndValueFour = tvEndValueFour;
    this.tvEndValueOne = tvEndValueOne;
    this.tvEndValueSeven = tvEndValueSeven;
    this.tvEndValueSix = tvEndValueSix;
    this.tvEndValueThree = tvEndValueThree;
    this.tvEndValueTwo = tvEndValueTwo;
    this.tvIdleValue = tvIdleValue;
    this.tvInactiveValue = tvInactiveValue;
    this.tvMaxValue = tvMaxValue;
    this.tvRunningValue = tvRunningValue;
    this.tvStartLocation = tvStartLocation;
    this.tvStartValueFive = tvStartValueFive;
    this.tvStartValueFour = tvStartValueFour;
    this.tvStartValueOne = tvStartValueOne;
    this.tvStartValueSeven = tvStartValueSeven;
    this.tvStartValueSix = tvStartValueSix;
    this.tvStartValueThree = tvStartValueThree;
    this.tvStartValueTwo = tvStartValueTwo;
    this.tvStopValue = tvStopValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout root given to bind, the same view that inflate attached or returned.
    return rootView;
  }

  /**
   * Callers pass a parent and choose attachment; when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static TravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root rather than the parent, while a
    // given parent still supplies layout params; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.lay_traveldetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before each search so a break leaves the failing id in it; because the block
    // ends in return, the lines after it run only when a lookup returned null.
    missingId: {
      // The odometer cards and containers come first in the order, so a layout lacking one of them
      // is reported by that id even if later text views are missing too.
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

      // Declared as View, so only presence is checked here, whatever class the view has; the same
      // holds for view8 and the divider and border views at the end.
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

      // Ids here mix underscore and camel-case styles, e.g. tv_alertValue beside tvAlertLabel;
      // each must match the layout id exactly, since the local name does not determine it.
      id = R.id.tv_alertValue;
      TextView tvAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertValue == null) {
        break missingId;
      }

      // The value view is checked before its label here, unlike the alert pair, so a layout
      // lacking both reports tv_avgValue.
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

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_DateValue;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_distanceValue;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      // A view with this id that is not an AppCompatTextView fails at this assignment with
      // ClassCastException, not with the missing-view message.
      id = R.id.tvEndLocation;
      AppCompatTextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLocation == null) {
        break missingId;
      }

      // Worked order: if tvEndValueOne and tvEndValueFive are both absent, the walk reaches Five
      // first and the message ends in id/tvEndValueFive.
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

      id = R.id.tvInactiveLabel;
      TextView tvInactiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInactiveLabel == null) {
        break missingId;
      }

      id = R.id.tv_inactiveValue;
      TextView tvInactiveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInactiveValue == null) {
        break missingId;
      }

      // Here the value is again checked before its label (tv_maxValue, then tvMaxValueLabel),
      // while the idle, inactive, running and stop pairs check the label first.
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

      // The start location and start value series are checked only after every end view and the
      // idle to running pairs, so their absence is reported only when all earlier lookups succeed.
      id = R.id.tvStartLocation;
      AppCompatTextView tvStartLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLocation == null) {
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

      // The remaining six lookups are plain View dividers and borders; they only need to exist,
      // and a layout that drops any of them makes bind throw.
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

      // The root must be a RelativeLayout; any other root class throws ClassCastException here,
      // after all forty-five lookups have passed.
      return new TravelDetailBinding((RelativeLayout) rootView, cardEndOdometer, cardStartOdometer,
          llEndOdometer, llStartOdometer, statusBorder, tvAlertLabel, tvAlertValue, tvAvgValue,
          tvAvgValueLabel, tvCompany, tvDateValue, tvDistanceUnit, tvDistanceValue, tvEndLocation,
          tvEndValueFive, tvEndValueFour, tvEndValueOne, tvEndValueSeven, tvEndValueSix,
          tvEndValueThree, tvEndValueTwo, tvIdleLabel, tvIdleValue, tvInactiveLabel, tvInactiveValue,
          tvMaxValue, tvMaxValueLabel, tvRunningLabel, tvRunningValue, tvStartLocation,
          tvStartValueFive, tvStartValueFour, tvStartValueOne, tvStartValueSeven, tvStartValueSix,
          tvStartValueThree, tvStartValueTwo, tvStopLabel, tvStopValue, view8, viewCentreDivider,
          viewHorizontalDivider, viewRoundBorder, viewRoundGray, viewVerticalDivider);
    }
    // getResourceName yields the package:id/name form, so a missing last divider gives a message
    // ending in id/viewVerticalDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
