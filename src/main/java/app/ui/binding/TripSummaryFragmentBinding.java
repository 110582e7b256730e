/*
 * Binds the trip summary fragment layout, exposing its date range view, summary list and no-data
 * text. inflate builds the tree and hands its root to bind, which finds two children, then takes
 * the root itself, then finds the text, and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;

public final class TripSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateRangeSelectView dateRangeView;

  @NonNull
  public final RecyclerView rvTravelSummary;

  @NonNull
  public final TextView tvNoData;

  /**
   * The root argument is the same view as rootView, as bind passes the cast root for both.
   */
  private TripSummaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DateRangeSelectView dateRangeView, @NonNull RecyclerView rvTravelSummary,
      @NonNull LinearLayout root, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.dateRangeView = dateRangeView;
    this.rvTravelSummary = rvTravelSummary;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummaryFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is set before each lookup so a break leaves the missing id in it; the return at the end
    // means the lines after the block run only through a break.
    missingId: {
      id = R.id.dateRangeView;
      DateRangeSelectView dateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeView == null) {
        break missingId;
      }

      id = R.id.rvTravelSummary;
      RecyclerView rvTravelSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvTravelSummary == null) {
        break missingId;
      }

      // The root stands in for a child named root, so no lookup is made; because this cast comes
      // before the tvNoData check, a root that is not a LinearLayout throws ClassCastException
      // even when tvNoData is absent.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new TripSummaryFragmentBinding((LinearLayout) rootView, dateRangeView, rvTravelSummary,
          root, tvNoData);
    }
    // A missing list, for example, gives a message ending in id/rvTravelSummary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
