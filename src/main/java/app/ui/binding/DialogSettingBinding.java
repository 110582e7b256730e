/*
 * Binds the dialog_setting layout, a ConstraintLayout root with an app bar, a port list, a toolbar
 * and a note text. bind looks them up in that order and requires every one. It keeps all of them
 * but the app bar as fields, and the first missing id is reported through a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.crystalgps.vts.R;

public final class DialogSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * portList is bound from rv_ports and portNote from tv_port_note.
   */
  @NonNull
  public final RecyclerView portList;

  /**
   * Unlike the toolbar in DialogSingleSelectionBinding, this one is looked up directly as a
   * Toolbar view, not wrapped in a nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView portNote;

  private DialogSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout3, @NonNull RecyclerView portList,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView portNote) {
    this.rootView = rootView;
    this.portList = portList;
    this.toolbar = toolbar;
    this.portNote = portNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.appBarLayout3;
      AppBarLayout appBarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout3 == null) {
        break missingId;
      }

      id = R.id.rv_ports;
      RecyclerView portList = ViewBindings.findChildViewById(rootView, id);
      if (portList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_port_note;
      AppCompatTextView portNote = ViewBindings.findChildViewById(rootView, id);
      if (portNote == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all four lookups succeed, so a wrong
      // root type surfaces as ClassCastException.
      return new DialogSettingBinding((ConstraintLayout) rootView, appBarLayout3, portList, toolbar,
          portNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
