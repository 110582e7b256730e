/*
 * Binds the lay_temrature_summary_fragment_master layout: a LinearLayout root holding a
 * DateRangeSelectView, a RecyclerView and a no-data text view. inflate() loads the tree and calls
 * bind(). bind() looks up the three children in order and throws naming the first id it cannot
 * find; otherwise it stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;

public final class TemperatureSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A custom view class; the layout must use that class at this id or the assignment in bind()
     * throws ClassCastException.
     */
    @NonNull
    public final DateRangeSelectView dateRangeView;

    @NonNull
    public final RecyclerView rvTemperatureSummary;

    @NonNull
    public final AppCompatTextView tvNoData;

    private TemperatureSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull DateRangeSelectView dateRangeView,
            @NonNull RecyclerView rvTemperatureSummary, @NonNull AppCompatTextView tvNoData) {
        this.rootView = rootView;
        this.dateRangeView = dateRangeView;
        this.rvTemperatureSummary = rvTemperatureSummary;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemperatureSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; with attachToParent true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.lay_temrature_summary_fragment_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemperatureSummaryBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Example: if dateRangeView and rvTemperatureSummary are found but tvNoData is not, id is
        // R.id.tvNoData at the break and the throw names it.
        missingId: {
            id = R.id.dateRangeView;
            DateRangeSelectView dateRangeView = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeView == null) {
                break missingId;
            }

            id = R.id.rvTemperatureSummary;
            RecyclerView rvTemperatureSummary = ViewBindings.findChildViewById(rootView, id);
            if (rvTemperatureSummary == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three lookups succeed, so a wrong root
            // type fails here with ClassCastException.
            return new TemperatureSummaryBinding((LinearLayout) rootView, dateRangeView,
                    rvTemperatureSummary, tvNoData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
