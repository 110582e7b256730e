/*
 * Binds the views of the activity_add_device layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up every required child by id and passes them to the
 * private constructor. The port sheet is bound as a nested LayPortSpecificationBinding, so its
 * inner views are reached through bottomSheetPortAllocation. A view absent from the layout stops
 * bind with a NullPointerException naming the first missing id, and a root that is not a
 * CoordinatorLayout fails on the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activity_add_device: the device form and its port sheet.
 */
public final class ActivityAddDeviceBinding implements ViewBinding {
  /**
   * The inflated root, handed out only through getRoot; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Device model entry that offers completions as the user types; any AutoCompleteTextView
   * subclass at R.id.actDeviceModel also satisfies bind.
   */
  @NonNull
  public final AutoCompleteTextView actDeviceModel;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view. It is built by LayPortSpecificationBinding.bind from the
   * view at R.id.bottomSheetPortAllocation, and the sheet's inner views are reached through it.
   */
  @NonNull
  public final LayPortSpecificationBinding bottomSheetPortAllocation;

  @NonNull
  public final CheckBox cbExpireDate;

  /**
   * Text inputs of the form; like every public field here, they are final and non-null once bind
   * has returned.
   */
  @NonNull
  public final EditText edBranch;

  @NonNull
  public final EditText edCompany;

  @NonNull
  public final EditText edCountry;

  @NonNull
  public final EditText edImeiNumber;

  @NonNull
  public final EditText edSerialNumber;

  @NonNull
  public final EditText edSimNumber;

  @NonNull
  public final EditText edState;

  @NonNull
  public final EditText edVehicleName;

  @NonNull
  public final EditText edVehicleNumber;

  /**
   * Row containers typed as LinearLayout; a different ViewGroup at one of these ids makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llAddBranch;

  @NonNull
  public final LinearLayout llAddCompany;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llDocuments;

  @NonNull
  public final LinearLayout llExpireDate;

  @NonNull
  public final LinearLayout llProject;

  @NonNull
  public final LinearLayout llReseller;

  @NonNull
  public final Spinner spBranch;

  @NonNull
  public final Spinner spCompany;

  @NonNull
  public final Spinner spProjectClasification;

  @NonNull
  public final Spinner spReseller;

  @NonNull
  public final Spinner spTheme;

  @NonNull
  public final Spinner spTimeZone;

  @NonNull
  public final Spinner spUser;

  @NonNull
  public final Spinner spUserGroup;

  @NonNull
  public final Spinner spVehicleModel;

  /**
   * Text views whose content callers set; the binding itself writes no text.
   */
  @NonNull
  public final TextView tvDocumentCount;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvPortCount;

  /**
   * Private, so every instance comes from bind after each view has been found, and no field can be
   * null.
   */
  private ActivityAddDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoCompleteTextView actDeviceModel,
      @NonNull AppBarLayout appBarLayout,
      @NonNull LayPortSpecificationBinding bottomSheetPortAllocation,
      @NonNull CheckBox cbExpireDate,
      @NonNull EditText edBranch,
      @NonNull EditText edCompany,
      @NonNull EditText edCountry,
      @NonNull EditText edImeiNumber,
      @NonNull EditText edSerialNumber,
      @NonNull EditText edSimNumber,
      @NonNull EditText edState,
      @NonNull EditText edVehicleName,
      @NonNull EditText edVehicleNumber,
      @NonNull LinearLayout llAddBranch,
      @NonNull LinearLayout llAddCompany,
      @NonNull LinearLayout llCompany,
      @NonNull LinearLayout llDocuments,
      @NonNull LinearLayout llExpireDate,
      @NonNull LinearLayout llProject,
      @NonNull LinearLayout llReseller,
      @NonNull Spinner spBranch,
      @NonNull Spinner spCompany,
      @NonNull Spinner spProjectClasification,
      @NonNull Spinner spReseller,
      @NonNull Spinner spTheme,
      @NonNull Spinner spTimeZone,
      @NonNull Spinner spUser,
      @NonNull Spinner spUserGroup,
      @NonNull Spinner spVehicleModel,
      @NonNull TextView tvDocumentCount,
      @NonNull TextView tvExpireDate,
      @NonNull TextView tvPortCount) {
    // Only stores references in the order the arguments arrive; bind must pass them in this same
    // order.
    this.rootView = rootView;
    this.actDeviceModel = actDeviceModel;
    this.appBarLayout = appBarLayout;
    this.bottomSheetPortAllocation = bottomSheetPortAllocation;
    this.cbExpireDate = cbExpireDate;
    this.edBranch = edBranch;
    this.edCompany = edCompany;
    this.edCountry = edCountry;
    this.edImeiNumber = edImeiNumber;
    this.edSerialNumber = edSerialNumber;
    this.edSimNumber = edSimNumber;
    this.edState = edState;
    this.edVehicleName = edVehicleName;
    this.edVehicleNumber = edVehicleNumber;
    this.llAddBranch = llAddBranch;
    this.llAddCompany = llAddCompany;
    this.llCompany = llCompany;
    this.llDocuments = llDocuments;
    this.llExpireDate = llExpireDate;
    this.llProject = llProject;
    this.llReseller = llReseller;
    this.spBranch = spBranch;
    this.spCompany = spCompany;
    this.spProjectClasification = spProjectClasification;
    this.spReseller = spReseller;
    this.spTheme = spTheme;
    this.spTimeZone = spTimeZone;
    this.spUser = spUser;
    this.spUserGroup = spUserGroup;
    this.spVehicleModel = spVehicleModel;
    this.tvDocumentCount = tvDocumentCount;
    this.tvExpireDate = tvExpireDate;
    this.tvPortCount = tvPortCount;
  }

  /**
   * Returns the root with its concrete type, CoordinatorLayout, rather than the plain View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it detached, so the caller sets it as content or
    // adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching and then added by hand, so bind receives the
    // layout's own root rather than the parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labelled block: any failed lookup breaks to the code after the block and skips the return.
    // Lookups run in field order, so only the first absent id is reported; with edBranch and
    // edState both gone, the message names edBranch.
    missingId: {
      id = R.id.actDeviceModel;
      // findChildViewById returns null when no view below the root carries the id, and that null
      // triggers the break.
      AutoCompleteTextView actDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (actDeviceModel == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetPortAllocation;
      // Checked as a plain View before the nested bind, so a missing include is reported under its
      // own id.
      View bottomSheetPortAllocationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPortAllocationView == null) {
        break missingId;
      }
      // Checks on the views inside the sheet are left to LayPortSpecificationBinding.bind.
      LayPortSpecificationBinding bottomSheetPortAllocation = LayPortSpecificationBinding.bind(bottomSheetPortAllocationView);

      id = R.id.cbExpireDate;
      CheckBox cbExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (cbExpireDate == null) {
        break missingId;
      }

      id = R.id.edBranch;
      EditText edBranch = ViewBindings.findChildViewById(rootView, id);
      if (edBranch == null) {
        break missingId;
      }

      id = R.id.edCompany;
      EditText edCompany = ViewBindings.findChildViewById(rootView, id);
      if (edCompany == null) {
        break missingId;
      }

      id = R.id.edCountry;
      EditText edCountry = ViewBindings.findChildViewById(rootView, id);
      if (edCountry == null) {
        break missingId;
      }

      id = R.id.edImeiNumber;
      EditText edImeiNumber = ViewBindings.findChildViewById(rootView, id);
      if (edImeiNumber == null) {
        break missingId;
      }

      id = R.id.edSerialNumber;
      EditText edSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (edSerialNumber == null) {
        break missingId;
      }

      id = R.id.edSimNumber;
      EditText edSimNumber = ViewBindings.findChildViewById(rootView, id);
      if (edSimNumber == null) {
        break missingId;
      }

      id = R.id.edState;
      EditText edState = ViewBindings.findChildViewById(rootView, id);
      if (edState == null) {
        break missingId;
      }

      id = R.id.edVehicleName;
      EditText edVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (edVehicleName == null) {
        break missingId;
      }

      id = R.id.edVehicleNumber;
      EditText edVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (edVehicleNumber == null) {
        break missingId;
      }

      id = R.id.llAddBranch;
      LinearLayout llAddBranch = ViewBindings.findChildViewById(rootView, id);
      if (llAddBranch == null) {
        break missingId;
      }

      id = R.id.llAddCompany;
      LinearLayout llAddCompany = ViewBindings.findChildViewById(rootView, id);
      if (llAddCompany == null) {
        break missingId;
      }

      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llDocuments;
      LinearLayout llDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llDocuments == null) {
        break missingId;
      }

      id = R.id.llExpireDate;
      LinearLayout llExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (llExpireDate == null) {
        break missingId;
      }

      id = R.id.llProject;
      LinearLayout llProject = ViewBindings.findChildViewById(rootView, id);
      if (llProject == null) {
        break missingId;
      }

      id = R.id.llReseller;
      LinearLayout llReseller = ViewBindings.findChildViewById(rootView, id);
      if (llReseller == null) {
        break missingId;
      }

      // From here on the layout ids are snake case while the fields stay camel case:
      // R.id.sp_branch feeds spBranch, and so on through sp_vehicle_model.
      id = R.id.sp_branch;
      Spinner spBranch = ViewBindings.findChildViewById(rootView, id);
      if (spBranch == null) {
        break missingId;
      }

      id = R.id.sp_company;
      Spinner spCompany = ViewBindings.findChildViewById(rootView, id);
      if (spCompany == null) {
        break missingId;
      }

      id = R.id.sp_project_clasification;
      Spinner spProjectClasification = ViewBindings.findChildViewById(rootView, id);
      if (spProjectClasification == null) {
        break missingId;
      }

      id = R.id.sp_reseller;
      Spinner spReseller = ViewBindings.findChildViewById(rootView, id);
      if (spReseller == null) {
        break missingId;
      }

      id = R.id.sp_theme;
      Spinner spTheme = ViewBindings.findChildViewById(rootView, id);
      if (spTheme == null) {
        break missingId;
      }

      id = R.id.sp_time_zone;
      Spinner spTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (spTimeZone == null) {
        break missingId;
      }

      id = R.id.sp_user;
      Spinner spUser = ViewBindings.findChildViewById(rootView, id);
      if (spUser == null) {
        break missingId;
      }

      id = R.id.sp_user_group;
      Spinner spUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (spUserGroup == null) {
        break missingId;
      }

      id = R.id.sp_vehicle_model;
      Spinner spVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (spVehicleModel == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      TextView tvDocumentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentCount == null) {
        break missingId;
      }

      id = R.id.tvExpireDate;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tvPortCount;
      TextView tvPortCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPortCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must itself be a CoordinatorLayout, or
      // this cast throws ClassCastException.
      return new ActivityAddDeviceBinding((CoordinatorLayout) rootView, actDeviceModel, appBarLayout, bottomSheetPortAllocation, cbExpireDate, edBranch, edCompany, edCountry, edImeiNumber, edSerialNumber, edSimNumber, edState, edVehicleName, edVehicleNumber, llAddBranch, llAddCompany, llCompany, llDocuments, llExpireDate, llProject, llReseller, spBranch, spCompany, spProjectClasification, spReseller, spTheme, spTimeZone, spUser, spUserGroup, spVehicleModel, tvDocumentCount, tvExpireDate, tvPortCount);
    }
    // Turns the numeric id into its resource name, in the form package:id/edBranch, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so inflate and bind never yield a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
