/*
 * Binds the lay_vehicle_expiry layout, whose LinearLayout root holds a guideline, image views,
 * text views and several plain views. bind requires eleven children in a fixed order and reports
 * the first missing one by resource name in a NullPointerException. The constructor keeps five of
 * them, two images and three texts, under renamed fields and drops the rest. Only the
 * three-argument inflate exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class LayVehicleExpiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView vehicleStatusIcon;

  /**
   * expireDateText, expiryStatusText and vehicleText come from tvExpireDate, tvExpiryStatus and
   * tvVehicle.
   */
  @NonNull
  public final AppCompatTextView expireDateText;

  @NonNull
  public final AppCompatTextView expiryStatusText;

  @NonNull
  public final AppCompatTextView vehicleText;

  /**
   * The Guideline is found through findChildViewById like any child and only checked; it, ivClock
   * and the four plain views get no field. Three AppCompatImageView and four plain View parameters
   * sit side by side, so misordered arguments still compile.
   */
  private LayVehicleExpiryBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline1,
      @NonNull AppCompatImageView ivClock, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatImageView ivVehicleStatus, @NonNull AppCompatTextView tvExpireDate,
      @NonNull AppCompatTextView tvExpiryStatus, @NonNull AppCompatTextView tvVehicle,
      @NonNull View vehicleStatusBorder, @NonNull View view5, @NonNull View viewBackground,
      @NonNull View viewVehicleStatusRound) {
    this.rootView = rootView;
    // Fields take other names than their ids, for example ivStatus becomes statusIcon.
    this.statusIcon = ivStatus;
    this.vehicleStatusIcon = ivVehicleStatus;
    this.expireDateText = tvExpireDate;
    this.expiryStatusText = tvExpiryStatus;
    this.vehicleText = tvVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayVehicleExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching happens by addView after
    // inflating with attach false.
    View root = inflater.inflate(R.layout.lay_vehicle_expiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayVehicleExpiryBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      // guideline1 is tried first, so a layout missing it and any later id reports guideline1.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.ivClock;
      AppCompatImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivVehicleStatus;
      AppCompatImageView ivVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleStatus == null) {
        break missingId;
      }

      id = R.id.tvExpireDate;
      AppCompatTextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tvExpiryStatus;
      AppCompatTextView tvExpiryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryStatus == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      AppCompatTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      // This lookup and the three after it are typed as View, so any view with the id passes.
      // Above, a view of the wrong class under a typed id throws ClassCastException at the
      // assignment instead of being reported missing.
      id = R.id.vehicleStatusBorder;
      View vehicleStatusBorder = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStatusBorder == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewVehicleStatusRound;
      View viewVehicleStatusRound = ViewBindings.findChildViewById(rootView, id);
      if (viewVehicleStatusRound == null) {
        break missingId;
      }

      // The root here is a LinearLayout; a different root type throws
      // ClassCastException.
      return new LayVehicleExpiryBinding((LinearLayout) rootView, guideline1, ivClock, ivStatus,
          ivVehicleStatus, tvExpireDate, tvExpiryStatus, tvVehicle, vehicleStatusBorder, view5,
          viewBackground, viewVehicleStatusRound);
    }
    // For example, with only viewBackground absent, nine lookups pass, id holds
    // R.id.viewBackground, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
