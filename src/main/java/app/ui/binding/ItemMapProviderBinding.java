/*
 * Wraps a map-provider row built from the item_map_provider layout and exposes its radio button
 * and name text. inflate builds the row and hands it to bind, which finds each required child or
 * throws naming the one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

public final class ItemMapProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatRadioButton rbName;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemMapProviderBinding(@NonNull RelativeLayout root, @NonNull View line1,
      @NonNull AppCompatRadioButton rbName, @NonNull AppCompatTextView tvName) {
    this.root = root;
    this.rbName = rbName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMapProviderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself rather than the parent, so bind
    // searches the row and the RelativeLayout cast holds; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_map_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapProviderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rbName;
      AppCompatRadioButton rbName = ViewBindings.findChildViewById(rootView, id);
      if (rbName == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root element is not a RelativeLayout, even
      // when all three children were found.
      return new ItemMapProviderBinding((RelativeLayout) rootView, line1, rbName, tvName);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // view's name, for example the tvName entry when only tvName is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
