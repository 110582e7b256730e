/*
 * Binds the lay_port_allocation layout, a LinearLayout root holding a checkbox, a drop-down image,
 * a Spinner and a RelativeLayout. inflate builds the tree detached, optionally adds it to the
 * parent, and calls bind. bind requires all four children by id and fails with a
 * NullPointerException naming the first absent one. The constructor keeps three of them as public
 * fields; the drop-down image is checked for presence only.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class PortAllocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chPropertyName;

  @NonNull
  public final Spinner spPort;

  @NonNull
  public final RelativeLayout spinnnerLayout;

  /**
   * imgDropDown is a required parameter but is not kept, so this binding offers no handle to it.
   */
  private PortAllocationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chPropertyName,
      @NonNull ImageView imgDropDown, @NonNull Spinner spPort,
      @NonNull RelativeLayout spinnnerLayout) {
    this.rootView = rootView;
    this.chPropertyName = chPropertyName;
    this.spPort = spPort;
    this.spinnnerLayout = spinnnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortAllocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because the branch below dereferences
    // it.
    View root = inflater.inflate(R.layout.lay_port_allocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortAllocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing both the checkbox and the spinner reports
      // ch_property_name.
      id = R.id.ch_property_name;
      CheckBox chPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (chPropertyName == null) {
        break missingId;
      }

      id = R.id.img_drop_down;
      ImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDown == null) {
        break missingId;
      }

      id = R.id.sp_port;
      Spinner spPort = ViewBindings.findChildViewById(rootView, id);
      if (spPort == null) {
        break missingId;
      }

      // Last of the four checks; reaching the return below means every lookup found a view.
      id = R.id.spinnner_layout;
      RelativeLayout spinnnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnnerLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, or a ClassCastException is thrown
      // after all lookups succeeded.
      return new PortAllocationBinding((LinearLayout) rootView, chPropertyName, imgDropDown, spPort,
          spinnnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
