/*
 * Binds the lay_fragment_geofence_trip_summary layout. Its RelativeLayout root holds a filter
 * panel, two buttons, a FixTableLayout, an overlay image, a ListView, a report container and a
 * no-data text view, plus nested bindings for the layDate and laySearch sub-layouts. inflate()
 * loads the tree and passes it to bind(), which checks each id in turn and wraps the two
 * sub-layouts in their own binding classes. It throws naming the first missing id; otherwise the
 * private constructor stores the views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.feng.fixtablelayout.FixTableLayout;
import com.taltator.crystalgps.vts.R;

public final class GeofenceTripSummaryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnFilterApply;

    @NonNull
    public final Button btnVehicle;

    @NonNull
    public final LinearLayout filterPanel;

    /**
     * From an outside library. The lookup only checks that the id exists, so the layout must
     * declare that class at this id or the assignment in bind() throws ClassCastException.
     */
    @NonNull
    public final FixTableLayout fixTableLayout;

    @NonNull
    public final AppCompatImageView ivOverlay;

    /**
     * Nested binding made from the layDate view; views inside that sub-layout are reached through
     * it rather than through fields here.
     */
    @NonNull
    public final DateLayoutBinding dateLayout;

    @NonNull
    public final SearchLayoutBinding searchLayout;

    @NonNull
    public final ListView lvVehicle;

    @NonNull
    public final LinearLayout travelReportMain;

    /**
     * Private and called only from bind(), with arguments in the same order as the lookups and all
     * already null-checked.
     */
    private GeofenceTripSummaryBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnFilterApply, @NonNull Button btnVehicle,
            @NonNull LinearLayout filterPanel, @NonNull FixTableLayout fixTableLayout,
            @NonNull AppCompatImageView ivOverlay, @NonNull DateLayoutBinding dateLayout,
            @NonNull SearchLayoutBinding searchLayout, @NonNull ListView lvVehicle,
            @NonNull LinearLayout travelReportMain, @NonNull TextView txtNoDataAvailable) {
        this.rootView = rootView;
        this.btnFilterApply = btnFilterApply;
        this.btnVehicle = btnVehicle;
        this.filterPanel = filterPanel;
        this.fixTableLayout = fixTableLayout;
        this.ivOverlay = ivOverlay;
        this.dateLayout = dateLayout;
        this.searchLayout = searchLayout;
        this.lvVehicle = lvVehicle;
        this.travelReportMain = travelReportMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GeofenceTripSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies LayoutParams; with attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.lay_fragment_geofence_trip_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeofenceTripSummaryBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // There are ten lookups, and a failure at any one skips the rest and the return. Example:
        // if ivOverlay is absent, btnFilterApply through fixTableLayout succeed, id becomes
        // R.id.ivOverlay, the lookup returns null, and the throw names ivOverlay.
        missingId: {
            id = R.id.btnFilterApply;
            Button btnFilterApply = ViewBindings.findChildViewById(rootView, id);
            if (btnFilterApply == null) {
                break missingId;
            }

            id = R.id.btnVehicle;
            Button btnVehicle = ViewBindings.findChildViewById(rootView, id);
            if (btnVehicle == null) {
                break missingId;
            }

            id = R.id.filterPanel;
            LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
            if (filterPanel == null) {
                break missingId;
            }

            id = R.id.fixTableLayout;
            FixTableLayout fixTableLayout = ViewBindings.findChildViewById(rootView, id);
            if (fixTableLayout == null) {
                break missingId;
            }

            id = R.id.ivOverlay;
            AppCompatImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivOverlay == null) {
                break missingId;
            }

            id = R.id.layDate;
            View layDate = ViewBindings.findChildViewById(rootView, id);
            if (layDate == null) {
                break missingId;
            }
            // Wrapped only after the null check, so a missing layDate reports its own id. Any
            // exception from DateLayoutBinding.bind propagates without reaching the throw below.
            DateLayoutBinding dateLayout = DateLayoutBinding.bind(layDate);

            id = R.id.laySearch;
            View laySearch = ViewBindings.findChildViewById(rootView, id);
            if (laySearch == null) {
                break missingId;
            }
            // Built after the date binding, so any exception from DateLayoutBinding.bind happens
            // before laySearch is even looked up.
            SearchLayoutBinding searchLayout = SearchLayoutBinding.bind(laySearch);

            id = R.id.lvVehicle;
            ListView lvVehicle = ViewBindings.findChildViewById(rootView, id);
            if (lvVehicle == null) {
                break missingId;
            }

            id = R.id.travelReportMain;
            LinearLayout travelReportMain = ViewBindings.findChildViewById(rootView, id);
            if (travelReportMain == null) {
                break missingId;
            }

            id = R.id.txtNoDataAvalable;
            TextView txtNoDataAvailable = ViewBindings.findChildViewById(rootView, id);
            if (txtNoDataAvailable == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all ten lookups succeed; a root
            // of another type then throws ClassCastException.
            return new GeofenceTripSummaryBinding((RelativeLayout) rootView, btnFilterApply,
                    btnVehicle, filterPanel, fixTableLayout, ivOverlay, dateLayout, searchLayout,
                    lvVehicle, travelReportMain, txtNoDataAvailable);
        }
        // id holds the id whose lookup failed, and getResourceName turns it into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
