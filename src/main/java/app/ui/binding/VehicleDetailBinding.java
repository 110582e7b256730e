/*
 * Binds the lay_vehicle_detail layout, whose root must be a LinearLayout. inflate builds the tree
 * detached, optionally adds it to the parent, and passes the root to bind. bind looks up thirteen
 * children by id in a fixed order and throws a NullPointerException naming the first absent one.
 * Nine become public fields; guideline2, vehicleDivider, viewObjectStatusSuffix and
 * viewVehicleStatusRound are only required to exist and are dropped by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class VehicleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgVehicle;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views it
   * references, so this one field can show or hide several views at once.
   */
  @NonNull
  public final Group panelDateSpeed;

  @NonNull
  public final LinearLayout panelPort;

  @NonNull
  public final AppCompatTextView tvDateTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvspeed;

  @NonNull
  public final AppCompatTextView txtLocation;

  @NonNull
  public final AppCompatTextView txtVNo;

  /**
   * Typed as plain View, so only View methods, such as changing its background or visibility, are
   * available without a cast.
   */
  @NonNull
  public final View vehicleStatusBorder;

  /**
   * guideline2 is a layout helper that positions other views. Like vehicleDivider,
   * viewObjectStatusSuffix and viewVehicleStatusRound, it must be present in the layout but is not
   * stored.
   */
  private VehicleDetailBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline2,
      @NonNull ImageView imgVehicle, @NonNull Group panelDateSpeed,
      @NonNull LinearLayout panelPort, @NonNull AppCompatTextView tvDateTime,
      @NonNull TextView tvTemperature, @NonNull AppCompatTextView tvspeed,
      @NonNull AppCompatTextView txtLocation, @NonNull AppCompatTextView txtVNo,
      @NonNull View vehicleDivider, @NonNull View vehicleStatusBorder,
      @NonNull View viewObjectStatusSuffix, @NonNull View viewVehicleStatusRound) {
    this.rootView = rootView;
    this.imgVehicle = imgVehicle;
    this.panelDateSpeed = panelDateSpeed;
    this.panelPort = panelPort;
    this.tvDateTime = tvDateTime;
    this.tvTemperature = tvTemperature;
    this.tvspeed = tvspeed;
    this.txtLocation = txtLocation;
    this.txtVNo = txtVNo;
    this.vehicleStatusBorder = vehicleStatusBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root. parent, if given, still supplies
    // layout parameters, and it must be non-null when attachToParent is true because the branch
    // below dereferences it.
    View root = inflater.inflate(R.layout.lay_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The Guideline is checked first, so a layout without it fails here before any visible view
      // is looked up.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imgVehicle;
      ImageView imgVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imgVehicle == null) {
        break missingId;
      }

      id = R.id.panel_date_speed;
      // Looked up as Group; a view with this id but another class fails at this assignment with
      // ClassCastException rather than with the missing-view message.
      Group panelDateSpeed = ViewBindings.findChildViewById(rootView, id);
      if (panelDateSpeed == null) {
        break missingId;
      }

      id = R.id.panel_port;
      LinearLayout panelPort = ViewBindings.findChildViewById(rootView, id);
      if (panelPort == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      AppCompatTextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvspeed;
      AppCompatTextView tvspeed = ViewBindings.findChildViewById(rootView, id);
      if (tvspeed == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      AppCompatTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      // The id and the field differ in spelling: R.id.txtV_No is bound to the txtVNo field.
      id = R.id.txtV_No;
      AppCompatTextView txtVNo = ViewBindings.findChildViewById(rootView, id);
      if (txtVNo == null) {
        break missingId;
      }

      id = R.id.vehicleDivider;
      View vehicleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDivider == null) {
        break missingId;
      }

      id = R.id.vehicleStatusBorder;
      View vehicleStatusBorder = ViewBindings.findChildViewById(rootView, id);
      if (vehicleStatusBorder == null) {
        break missingId;
      }

      // The last two lookups are plain View checks, so any view class with these ids passes, and
      // neither result is kept.
      id = R.id.viewObjectStatusSuffix;
      View viewObjectStatusSuffix = ViewBindings.findChildViewById(rootView, id);
      if (viewObjectStatusSuffix == null) {
        break missingId;
      }

      id = R.id.viewVehicleStatusRound;
      View viewVehicleStatusRound = ViewBindings.findChildViewById(rootView, id);
      if (viewVehicleStatusRound == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A root that is not a LinearLayout then
      // fails here with ClassCastException.
      return new VehicleDetailBinding((LinearLayout) rootView, guideline2, imgVehicle,
          panelDateSpeed, panelPort, tvDateTime, tvTemperature, tvspeed, txtLocation, txtVNo,
          vehicleDivider, vehicleStatusBorder, viewObjectStatusSuffix, viewVehicleStatusRound);
    }
    // Resolves the id left by the break to its resource name. For example, if every view up to
    // tvspeed exists but txtLocation is absent, the message names txtLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
