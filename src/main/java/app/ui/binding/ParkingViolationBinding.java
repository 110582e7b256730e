/*
 * Binds the activity_parking_violation layout, whose root must be a ConstraintLayout. Either
 * inflate overload builds the tree detached from any parent and passes its root to bind. bind
 * looks up seven children by id in a fixed order and throws a NullPointerException naming the
 * first absent one. Four of them, the two buttons, the sound checkbox and the BaseRecyclerView,
 * become public fields; the other three only have to exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;
import com.welratec.report.overview.widget.BaseRecyclerView;

public final class ParkingViolationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnExit;

  @NonNull
  public final AppCompatButton btnViewOnMap;

  @NonNull
  public final AppCompatCheckBox chkSound;

  @NonNull
  public final BaseRecyclerView rvViolationObject;

  /**
   * ivCarParking, linearLayout3 and tvParkingViolation are required by bind but discarded here, so
   * exposing one of them means adding a field and assigning it in this constructor.
   */
  private ParkingViolationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnExit, @NonNull AppCompatButton btnViewOnMap,
      @NonNull AppCompatCheckBox chkSound, @NonNull AppCompatImageView ivCarParking,
      @NonNull LinearLayout linearLayout3, @NonNull BaseRecyclerView rvViolationObject,
      @NonNull AppCompatTextView tvParkingViolation) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnViewOnMap = btnViewOnMap;
    this.chkSound = chkSound;
    this.rvViolationObject = rvViolationObject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingViolationBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent. The root gets no layout parameters from a container, and because
    // attachToParent is false the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root can receive layout parameters suited to it. Passing false
    // keeps the returned view the layout root, and attachment is done by hand below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_parking_violation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingViolationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if rv_violation_object is absent while the five views before it exist, id holds
    // R.id.rv_violation_object when the break happens, and tv_parking_violation is never looked
    // up.
    missingId: {
      id = R.id.btn_exit;
      AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_view_on_map;
      AppCompatButton btnViewOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnViewOnMap == null) {
        break missingId;
      }

      id = R.id.chk_sound;
      AppCompatCheckBox chkSound = ViewBindings.findChildViewById(rootView, id);
      if (chkSound == null) {
        break missingId;
      }

      id = R.id.iv_car_parking;
      AppCompatImageView ivCarParking = ViewBindings.findChildViewById(rootView, id);
      if (ivCarParking == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rv_violation_object;
      BaseRecyclerView rvViolationObject = ViewBindings.findChildViewById(rootView, id);
      if (rvViolationObject == null) {
        break missingId;
      }

      id = R.id.tv_parking_violation;
      AppCompatTextView tvParkingViolation = ViewBindings.findChildViewById(rootView, id);
      if (tvParkingViolation == null) {
        break missingId;
      }

      // The cast assumes the caller passed the layout's own root. After all seven lookups succeed,
      // a root of another type throws ClassCastException here.
      return new ParkingViolationBinding((ConstraintLayout) rootView, btnExit, btnViewOnMap,
          chkSound, ivCarParking, linearLayout3, rvViolationObject, tvParkingViolation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
