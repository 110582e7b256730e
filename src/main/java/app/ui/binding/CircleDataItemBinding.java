package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.circle_data_item; there is no inflate here, so callers must inflate and
 * pass the root to bind().
 */
public final class CircleDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final TextView dataText;

  private CircleDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleImage, @NonNull TextView dataText) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.dataText = dataText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleDataItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one breaks out with its id still set.
    int id;
    missingId: {
      // Both children are required; a missing one throws with its resource name.
      id = R.id.iv_2_circle;
      ImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextView dataText = ViewBindings.findChildViewById(rootView, id);
      if (dataText == null) {
        break missingId;
      }

      // Cast requires the item root to be a ConstraintLayout.
      return new CircleDataItemBinding((ConstraintLayout) rootView, circleImage, dataText);
    }
    // id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
