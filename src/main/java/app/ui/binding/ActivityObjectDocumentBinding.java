/*
 * Gives the object-document screen typed access to its list and its no-data text, so callers need
 * no id lookups of their own. Both inflate overloads build the view tree and pass its root to
 * bind, which can also take a root inflated elsewhere. bind requires the app bar, the list and the
 * text child to be present and throws naming the first absent id, so any binding that exists holds
 * non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltator.crystalgps.vts.R;

public final class ActivityObjectDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView objectDocumentList;

  @NonNull
  public final AppCompatTextView noDataText;

  private ActivityObjectDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView objectDocumentList,
      @NonNull AppCompatTextView noDataText) {
    this.rootView = rootView;
    this.objectDocumentList = objectDocumentList;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObjectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObjectDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's own root rather than the parent,
    // while a non-null parent still supplies layout params; attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.activity_object_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObjectDocumentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is set before each lookup so a break leaves it holding the id that was not found; the
    // block ends in return, so the code after it runs only through a break.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rvObjectDocument;
      RecyclerView objectDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (objectDocumentList == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityObjectDocumentBinding((ConstraintLayout) rootView, appBarLayout,
          objectDocumentList, noDataText);
    }
    // getResourceName gives the package:id/name form, so a missing list yields a message ending in
    // id/rvObjectDocument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
