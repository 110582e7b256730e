/*
 * Binds the lay_tripsummary layout, whose root must be a ConstraintLayout. inflate builds the tree
 * detached, optionally adds it to the parent, and passes the root to bind. bind looks up thirty
 * children by id in a fixed order and throws a NullPointerException naming the first one absent.
 * The constructor receives all thirty but keeps only the twelve text views declared below as
 * public fields; the cards, borders, labels, dividers and the remaining views are only required to
 * exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class TripSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAlertValue;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvDistanceValue;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvIdleValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvOverSpeedValue;

  @NonNull
  public final TextView tvRunningValue;

  @NonNull
  public final TextView tvStopValue;

  @NonNull
  public final TextView tvTripCount;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Parameters follow the lookup order in bind. Eighteen of them, the three cards, the four
   * borders, ivNext, textView, the label views, tvOverSpeed and the three dividers, are accepted
   * and dropped. Adding a field for one of them means assigning it here as well.
   */
  private TripSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardIdle,
      @NonNull CardView cardRunning, @NonNull CardView cardStop, @NonNull View idleBorder,
      @NonNull AppCompatImageView ivNext, @NonNull View runningBorder,
      @NonNull View statusBorder, @NonNull View stopBorder, @NonNull TextView textView,
      @NonNull TextView tvAlertValue, @NonNull TextView tvAvgValue,
      @NonNull TextView tvAvgValueLabel, @NonNull TextView tvDistanceUnit,
      @NonNull TextView tvDistanceValue, @NonNull TextView tvDriver, @NonNull TextView tvIdleLabel,
      @NonNull TextView tvIdleValue, @NonNull TextView tvMaxValue,
      @NonNull TextView tvMaxValueLabel, @NonNull TextView tvOverSpeed,
      @NonNull TextView tvOverSpeedValue, @NonNull TextView tvRunningLabel,
      @NonNull TextView tvRunningValue, @NonNull TextView tvStopLabel,
      @NonNull TextView tvStopValue, @NonNull TextView tvTripCount, @NonNull TextView tvVehicle,
      @NonNull View viewCentreDivider, @NonNull View viewDivider, @NonNull View viewDriverDivider) {
    this.rootView = rootView;
    this.tvAlertValue = tvAlertValue;
    this.tvAvgValue = tvAvgValue;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDistanceValue = tvDistanceValue;
    this.tvDriver = tvDriver;
    this.tvIdleValue = tvIdleValue;
    this.tvMaxValue = tvMaxValue;
    this.tvOverSpeedValue = tvOverSpeedValue;
    this.tvRunningValue = tvRunningValue;
    this.tvStopValue = tvStopValue;
    this.tvTripCount = tvTripCount;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; parent, if
    // given, still supplies layout parameters. When attachToParent is true, parent must be
    // non-null because it is dereferenced below.
    View root = inflater.inflate(R.layout.lay_tripsummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the thirty checks decides the error. If tv_alertValue is absent, the nine
    // lookups before it succeed, the tenth breaks out with id set to R.id.tv_alertValue, and the
    // twenty views after it are never searched.
    missingId: {
      id = R.id.cardIdle;
      // The declared type is the generic result type of findChildViewById, so a view with this id
      // but another class fails at this assignment with ClassCastException, not with the
      // missing-view message.
      CardView cardIdle = ViewBindings.findChildViewById(rootView, id);
      if (cardIdle == null) {
        break missingId;
      }

      id = R.id.cardRunning;
      CardView cardRunning = ViewBindings.findChildViewById(rootView, id);
      if (cardRunning == null) {
        break missingId;
      }

      id = R.id.cardStop;
      CardView cardStop = ViewBindings.findChildViewById(rootView, id);
      if (cardStop == null) {
        break missingId;
      }

      // Borders and dividers are looked up as plain View, so any view class carrying these ids
      // satisfies the check.
      id = R.id.idleBorder;
      View idleBorder = ViewBindings.findChildViewById(rootView, id);
      if (idleBorder == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.runningBorder;
      View runningBorder = ViewBindings.findChildViewById(rootView, id);
      if (runningBorder == null) {
        break missingId;
      }

      id = R.id.statusBorder;
      View statusBorder = ViewBindings.findChildViewById(rootView, id);
      if (statusBorder == null) {
        break missingId;
      }

      id = R.id.stopBorder;
      View stopBorder = ViewBindings.findChildViewById(rootView, id);
      if (stopBorder == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Id names mix underscore and camel case, for example tv_alertValue next to tvAvgValueLabel,
      // so each reference must match the layout id exactly as written.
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

      // Unit and value are separate views, so setting text on tvDistanceValue leaves
      // tvDistanceUnit unchanged.
      id = R.id.tv_distanceUnit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_distanceValue;
      TextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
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

      // tvOverSpeed is required but not stored; only tvOverSpeedValue becomes a field.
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

      id = R.id.tvTripCount;
      TextView tvTripCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTripCount == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.viewCentreDivider;
      View viewCentreDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewCentreDivider == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Last lookup; its id is reported only if all twenty-nine earlier views exist.
      id = R.id.viewDriverDivider;
      View viewDriverDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverDivider == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view. The cast then requires the root itself
      // to be a ConstraintLayout, or a ClassCastException is thrown.
      return new TripSummaryBinding((ConstraintLayout) rootView, cardIdle, cardRunning, cardStop,
          idleBorder, ivNext, runningBorder, statusBorder, stopBorder, textView, tvAlertValue,
          tvAvgValue, tvAvgValueLabel, tvDistanceUnit, tvDistanceValue, tvDriver, tvIdleLabel,
          tvIdleValue, tvMaxValue, tvMaxValueLabel, tvOverSpeed, tvOverSpeedValue, tvRunningLabel,
          tvRunningValue, tvStopLabel, tvStopValue, tvTripCount, tvVehicle, viewCentreDivider,
          viewDivider, viewDriverDivider);
    }
    // getResourceName turns the id left by the break into its full resource name, so the message
    // identifies the absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
