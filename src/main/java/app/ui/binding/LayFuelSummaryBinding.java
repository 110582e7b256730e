/*
 * Binds the fuel summary card from the lay_fuel_summary layout and exposes its value text views,
 * such as tvStartFuel, tvRefill and tvMileage, for callers to fill. inflate builds the card
 * without attaching it, optionally adds it to the parent, then passes it to bind. bind looks up
 * each required child in a fixed order and either builds the binding or throws
 * NullPointerException naming the first child it could not find. Labels, icons, cards and divider
 * views are required by bind but not kept as fields, so callers cannot reach them through this
 * class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class LayFuelSummaryBinding implements ViewBinding {
  /**
   * Root of the card; it must be a ConstraintLayout because bind casts the view it receives to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and set once in the constructor, so a binding stays tied to the
   * one view tree it was built from.
   */
  @NonNull
  public final AppCompatTextView tvCapacity;

  /**
   * Some value views are typed TextView and others AppCompatTextView; the view found in the layout
   * must be assignable to the declared type, or the typed assignment in bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final AppCompatTextView tvEndFuel;

  @NonNull
  public final AppCompatTextView tvEndFuelUnit;

  @NonNull
  public final TextView tvFuelConsumption;

  @NonNull
  public final TextView tvFuelUnit;

  @NonNull
  public final TextView tvIdle;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final AppCompatTextView tvPilferage;

  @NonNull
  public final AppCompatTextView tvRefill;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final AppCompatTextView tvStartFuel;

  @NonNull
  public final AppCompatTextView tvStartFuelUnit;

  @NonNull
  public final AppCompatTextView tvTankNo;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Takes every view bind found, in the same order as bind's lookups, and stores only rootView and
   * the public text views. Adding a required view means changing the lookup, this parameter list
   * and the call in bind together.
   */
  private LayFuelSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull CardView cardEnd,
      @NonNull CardView cardStart, @NonNull View idleBorder, @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivStart,
      @NonNull View runningBorder, @NonNull View statusBorder,
      @NonNull AppCompatTextView tvCapacity, @NonNull AppCompatTextView tvCapacityLabel,
      @NonNull TextView tvDistance, @NonNull AppCompatTextView tvDistanceLabel,
      @NonNull AppCompatTextView tvEndFuel, @NonNull AppCompatTextView tvEndFuelLabel,
      @NonNull AppCompatTextView tvEndFuelUnit, @NonNull TextView tvFuelConsumption,
      @NonNull AppCompatTextView tvFuelConsumptionLabel, @NonNull TextView tvFuelUnit,
      @NonNull TextView tvIdle, @NonNull TextView tvIdleLabel, @NonNull TextView tvMileage,
      @NonNull TextView tvMileageLabel, @NonNull AppCompatTextView tvPilferage,
      @NonNull AppCompatTextView tvPilferageLabel, @NonNull AppCompatTextView tvRefill,
      @NonNull AppCompatTextView tvRefillLabel, @NonNull TextView tvRunning,
      @NonNull AppCompatTextView tvRunningLabel, @NonNull AppCompatTextView tvStartFuel,
      @NonNull AppCompatTextView tvStartFuelLabel, @NonNull AppCompatTextView tvStartFuelUnit,
      @NonNull AppCompatTextView tvTankNo, @NonNull AppCompatTextView tvTankNoLabel,
      @NonNull TextView tvVehicle, @NonNull View viewDash, @NonNull View viewDriverDivider,
      @NonNull View viewDriverDividerTop) {
    this.rootView = rootView;
    this.tvCapacity = tvCapacity;
    this.tvDistance = tvDistance;
    this.tvEndFuel = tvEndFuel;
    this.tvEndFuelUnit = tvEndFuelUnit;
    this.tvFuelConsumption = tvFuelConsumption;
    this.tvFuelUnit = tvFuelUnit;
    this.tvIdle = tvIdle;
    this.tvMileage = tvMileage;
    this.tvPilferage = tvPilferage;
    this.tvRefill = tvRefill;
    this.tvRunning = tvRunning;
    this.tvStartFuel = tvStartFuel;
    this.tvStartFuelUnit = tvStartFuelUnit;
    this.tvTankNo = tvTankNo;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind; a caller adding the card to a
    // screen by hand uses this view.
    return rootView;
  }

  @NonNull
  public static LayFuelSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the card itself; with true it would return the
    // parent, and bind would then search and cast the parent. The parent is still used for layout
    // parameters during inflation.
    View root = inflater.inflate(R.layout.lay_fuel_summary, parent, false);
    // When attachToParent is true the card is added to the parent before binding, so if a child is
    // missing the exception comes after the card is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rootView has no children, the first lookup already fails and the exception names
   * appCompatImageView.
   */
  @NonNull
  public static LayFuelSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest is reported; with both cardStart and tvIdle absent the message
      // names cardStart.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.cardEnd;
      CardView cardEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardEnd == null) {
        break missingId;
      }

      id = R.id.cardStart;
      CardView cardStart = ViewBindings.findChildViewById(rootView, id);
      if (cardStart == null) {
        break missingId;
      }

      // idleBorder, runningBorder and statusBorder are typed as plain View, so any view class with
      // these ids passes the check.
      id = R.id.idleBorder;
      View idleBorder = ViewBindings.findChildViewById(rootView, id);
      if (idleBorder == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivStart;
      AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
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

      // From here each value text view is followed by its label; a label is required even though
      // it is not kept, so removing a label from the layout makes bind throw.
      id = R.id.tvCapacity;
      AppCompatTextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tvCapacityLabel;
      AppCompatTextView tvCapacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacityLabel == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceLabel;
      AppCompatTextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      id = R.id.tvEndFuel;
      AppCompatTextView tvEndFuel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndFuel == null) {
        break missingId;
      }

      id = R.id.tvEndFuelLabel;
      AppCompatTextView tvEndFuelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndFuelLabel == null) {
        break missingId;
      }

      id = R.id.tvEndFuelUnit;
      AppCompatTextView tvEndFuelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEndFuelUnit == null) {
        break missingId;
      }

      // The layout id is snake_case, but the field is camelCase tvFuelConsumption. Renaming the
      // id alone breaks this lookup.
      id = R.id.tv_fuel_consumption;
      TextView tvFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelConsumption == null) {
        break missingId;
      }

      id = R.id.tvFuelConsumptionLabel;
      AppCompatTextView tvFuelConsumptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelConsumptionLabel == null) {
        break missingId;
      }

      // tv_fuel_unit feeds the field tvFuelUnit, so searching the layout for the field name will
      // not find this view.
      id = R.id.tv_fuel_unit;
      TextView tvFuelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelUnit == null) {
        break missingId;
      }

      id = R.id.tvIdle;
      TextView tvIdle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdle == null) {
        break missingId;
      }

      id = R.id.tvIdleLabel;
      TextView tvIdleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIdleLabel == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvMileageLabel;
      TextView tvMileageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLabel == null) {
        break missingId;
      }

      id = R.id.tvPilferage;
      AppCompatTextView tvPilferage = ViewBindings.findChildViewById(rootView, id);
      if (tvPilferage == null) {
        break missingId;
      }

      id = R.id.tvPilferageLabel;
      AppCompatTextView tvPilferageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPilferageLabel == null) {
        break missingId;
      }

      id = R.id.tvRefill;
      AppCompatTextView tvRefill = ViewBindings.findChildViewById(rootView, id);
      if (tvRefill == null) {
        break missingId;
      }

      id = R.id.tvRefillLabel;
      AppCompatTextView tvRefillLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRefillLabel == null) {
        break missingId;
      }

      id = R.id.tvRunning;
      TextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tvRunningLabel;
      AppCompatTextView tvRunningLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningLabel == null) {
        break missingId;
      }

      id = R.id.tvStartFuel;
      AppCompatTextView tvStartFuel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFuel == null) {
        break missingId;
      }

      id = R.id.tvStartFuelLabel;
      AppCompatTextView tvStartFuelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFuelLabel == null) {
        break missingId;
      }

      id = R.id.tvStartFuelUnit;
      AppCompatTextView tvStartFuelUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFuelUnit == null) {
        break missingId;
      }

      id = R.id.tvTankNo;
      AppCompatTextView tvTankNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTankNo == null) {
        break missingId;
      }

      id = R.id.tvTankNoLabel;
      AppCompatTextView tvTankNoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTankNoLabel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      // The three trailing divider views are checked only for presence and never reach a public
      // field; their absence still stops binding.
      id = R.id.viewDash;
      View viewDash = ViewBindings.findChildViewById(rootView, id);
      if (viewDash == null) {
        break missingId;
      }

      id = R.id.viewDriverDivider;
      View viewDriverDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverDivider == null) {
        break missingId;
      }

      id = R.id.viewDriverDividerTop;
      View viewDriverDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverDividerTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the ConstraintLayout cast can still throw
      // ClassCastException if the layout root changes type, and argument order must track the
      // constructor exactly, since many neighbours share a type and a swap would still compile.
      return new LayFuelSummaryBinding((ConstraintLayout) rootView, appCompatImageView, cardEnd,
          cardStart, idleBorder, ivEnd, ivNext, ivStart, runningBorder, statusBorder, tvCapacity,
          tvCapacityLabel, tvDistance, tvDistanceLabel, tvEndFuel, tvEndFuelLabel, tvEndFuelUnit,
          tvFuelConsumption, tvFuelConsumptionLabel, tvFuelUnit, tvIdle, tvIdleLabel, tvMileage,
          tvMileageLabel, tvPilferage, tvPilferageLabel, tvRefill, tvRefillLabel, tvRunning,
          tvRunningLabel, tvStartFuel, tvStartFuelLabel, tvStartFuelUnit, tvTankNo, tvTankNoLabel,
          tvVehicle, viewDash, viewDriverDivider, viewDriverDividerTop);
    }
    // id holds the last value assigned before the break, so getResourceName turns it into the full
    // name of the missing view for the message, for instance the tvRefillLabel entry when only
    // that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
