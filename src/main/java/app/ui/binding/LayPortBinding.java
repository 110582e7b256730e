/*
 * Binds the lay_port layout, a ConstraintLayout root with checkbox, handleView, line1 and
 * tv_port_name children. bind requires all four in that order, but the binding keeps only the
 * checkbox and the name. Only the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class LayPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Bound from tv_port_name; checkbox above keeps the same name as its id.
   */
  @NonNull
  public final AppCompatTextView portName;

  /**
   * handleView and line1 come in from bind, which requires them, but no field keeps them.
   */
  private LayPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView handleView,
      @NonNull View line1, @NonNull AppCompatTextView portName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.portName = portName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding through addView means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.lay_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayPortBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Reached only when checkbox was found; if both are missing, the error names checkbox.
      id = R.id.handleView;
      AppCompatImageView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_port_name;
      AppCompatTextView portName = ViewBindings.findChildViewById(rootView, id);
      if (portName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four lookups pass, so a wrong root type
      // is reported as ClassCastException, not as a missing id.
      return new LayPortBinding((ConstraintLayout) rootView, checkbox, handleView, line1, portName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
