/*
 * Binds the fuel summary detail layout to typed view references. inflate builds the view tree from
 * the layout resource and passes its root to bind. bind looks up each required child by id in a
 * fixed order and stops at the first one that is absent, reporting it by name. When every child is
 * present, bind casts the root to ConstraintLayout and builds an instance whose public final
 * fields give direct access to the value text views. The instance holds only references into that
 * one view tree, so it belongs to whichever tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the root plus fifteen text views of one inflated layout; every field is final and set once
 * in the constructor, so a binding never points at views from two different trees.
 */
public final class FuelSummaryDetailBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, which returns it with the
   * ConstraintLayout type the cast in bind guarantees.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field types mix AppCompatTextView and TextView and must match the class of the view in the
   * layout, because findChildViewById is generic and the assignment in bind casts its result; a
   * mismatch throws ClassCastException at runtime rather than failing to compile.
   */
  @NonNull
  public final AppCompatTextView tvCapacity;

  @NonNull
  public final TextView tvDate;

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

  private FuelSummaryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull CardView cardEnd,
      @NonNull CardView cardStart, @NonNull View idleBorder, @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivStart,
      @NonNull View runningBorder, @NonNull View statusBorder, @NonNull AppCompatTextView tvCapacity,
      @NonNull AppCompatTextView tvCapacityLabel, @NonNull TextView tvDate,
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
      @NonNull View viewDash, @NonNull View viewDriverDivider, @NonNull View viewDriverDividerTop) {
    this.rootView = rootView;
    this.tvCapacity = tvCapacity;
    this.tvDate = tvDate;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false so that the parent only supplies layout params for the
   * new root, then adds the root to the parent itself when asked; in both cases bind runs on that
   * root and the returned binding points into it.
   */
  @NonNull
  public static FuelSummaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lay_fuel_summary_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout; the lookups search below it by id, and the
   * final cast requires the root itself to be a ConstraintLayout.
   */
  @NonNull
  public static FuelSummaryDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup so that at a break it still holds the id that failed. For
    // example, if cardStart is absent, the first two lookups pass, id is R.id.cardStart at the
    // break, and the thrown message names cardStart.
    missingId: {
      // When several views are absent, only the earliest one in this sequence is reported, so
      // reordering these blocks changes which id appears in the message but not whether bind
      // succeeds.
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

      id = R.id.tvCapacity;
      AppCompatTextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      // Label and decoration views are checked as strictly as the value views, so deleting any of
      // them from the layout makes bind throw even though this class exposes no field for it.
      id = R.id.tvCapacityLabel;
      AppCompatTextView tvCapacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacityLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // This view uses the snake_case id tv_fuel_consumption while its field is tvFuelConsumption.
      // Renaming the id alone breaks the lookup.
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

      // Like the consumption view above, this lookup uses the snake_case id tv_fuel_unit for the
      // field tvFuelUnit, so the layout id and the field name differ here too.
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root class
      // throws ClassCastException here, after all the lookups have already passed.
      return new FuelSummaryDetailBinding((ConstraintLayout) rootView, appCompatImageView, cardEnd,
          cardStart, idleBorder, ivEnd, ivNext, ivStart, runningBorder, statusBorder, tvCapacity,
          tvCapacityLabel, tvDate, tvDistance, tvDistanceLabel, tvEndFuel, tvEndFuelLabel,
          tvEndFuelUnit, tvFuelConsumption, tvFuelConsumptionLabel, tvFuelUnit, tvIdle, tvIdleLabel,
          tvMileage, tvMileageLabel, tvPilferage, tvPilferageLabel, tvRefill, tvRefillLabel,
          tvRunning, tvRunningLabel, tvStartFuel, tvStartFuelLabel, tvStartFuelUnit, tvTankNo,
          tvTankNoLabel, viewDash, viewDriverDivider, viewDriverDividerTop);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // form so the message shows a readable name instead of a number, and it throws
    // Resources.NotFoundException instead if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller either gets a binding with every view
    // present or gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
