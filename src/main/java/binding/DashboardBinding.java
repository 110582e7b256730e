package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dashboard.
 */
public final class DashboardBinding implements ViewBinding {
    /**
     * The layout's root is the SwipeRefreshLayout; it is also exposed as swipeRefresh.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ImageView imgCircle;

    @NonNull
    public final ImageView imgAlert;

    @NonNull
    public final TextView lblAlert;

    @NonNull
    public final LinearLayout layIdle;

    @NonNull
    public final LinearLayout layInactive;

    @NonNull
    public final LinearLayout layNoData;

    @NonNull
    public final LinearLayout layRunning;

    @NonNull
    public final LinearLayout layStop;

    @NonNull
    public final LinearLayout layTotal;

    @NonNull
    public final TextView txtDasAlert;

    @NonNull
    public final TextView txtIdle;

    @NonNull
    public final TextView txtInactive;

    @NonNull
    public final TextView txtNoData;

    @NonNull
    public final TextView txtRunning;

    @NonNull
    public final TextView txtStop;

    @NonNull
    public final TextView txtTotal;

    /**
     * This is the same object as rootView. The root has no id lookup of its own, so it is never
     * missing.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private DashboardBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView imgCircle, @NonNull ImageView imgAlert, @NonNull TextView lblAlert, @NonNull LinearLayout layIdle, @NonNull LinearLayout layInactive, @NonNull LinearLayout layNoData, @NonNull LinearLayout layRunning, @NonNull LinearLayout layStop, @NonNull LinearLayout layTotal, @NonNull TextView txtDasAlert, @NonNull TextView txtIdle, @NonNull TextView txtInactive, @NonNull TextView txtNoData, @NonNull TextView txtRunning, @NonNull TextView txtStop, @NonNull TextView txtTotal) {
        this.rootView = rootView;
        this.imgCircle = imgCircle;
        this.imgAlert = imgAlert;
        this.lblAlert = lblAlert;
        this.layIdle = layIdle;
        this.layInactive = layInactive;
        this.layNoData = layNoData;
        this.layRunning = layRunning;
        this.layStop = layStop;
        this.layTotal = layTotal;
        this.txtDasAlert = txtDasAlert;
        this.txtIdle = txtIdle;
        this.txtInactive = txtInactive;
        this.txtNoData = txtNoData;
        this.txtRunning = txtRunning;
        this.txtStop = txtStop;
        this.txtTotal = txtTotal;
        // swipeRefresh and rootView are one view. bind casts the root to SwipeRefreshLayout, so a
        // dashboard layout with another root type fails there with ClassCastException.
        this.swipeRefresh = rootView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * There is no parent-less overload here, so callers pass a parent or null themselves.
     */
    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its LayoutParams be built from the root's layout_ attributes. attach
        // stays false so that adding the view is decided only by attachToParent.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child of the dashboard root. The first one not found stops the
     * lookup and is reported by name. rootView must be the SwipeRefreshLayout root of
     * R.layout.dashboard.
     */
    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // Always holds the id being looked up, so after a break it names the missing view.
        int id;
        // Every break skips the return and lands on the error below. The block's end is only left
        // by returning.
        missingId: {
            id = R.id.imgCircle;
            ImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
            if (imgCircle == null) {
                break missingId;
            }

            id = R.id.imgAlert;
            ImageView imgAlert = ViewBindings.findChildViewById(rootView, id);
            if (imgAlert == null) {
                break missingId;
            }

            id = R.id.lblAlert;
            TextView lblAlert = ViewBindings.findChildViewById(rootView, id);
            if (lblAlert == null) {
                break missingId;
            }

            id = R.id.layIdle;
            LinearLayout layIdle = ViewBindings.findChildViewById(rootView, id);
            if (layIdle == null) {
                break missingId;
            }

            id = R.id.layInactive;
            LinearLayout layInactive = ViewBindings.findChildViewById(rootView, id);
            if (layInactive == null) {
                break missingId;
            }

            id = R.id.layNoData;
            LinearLayout layNoData = ViewBindings.findChildViewById(rootView, id);
            if (layNoData == null) {
                break missingId;
            }

            id = R.id.layRunning;
            LinearLayout layRunning = ViewBindings.findChildViewById(rootView, id);
            if (layRunning == null) {
                break missingId;
            }

            id = R.id.layStop;
            LinearLayout layStop = ViewBindings.findChildViewById(rootView, id);
            if (layStop == null) {
                break missingId;
            }

            id = R.id.layTotal;
            LinearLayout layTotal = ViewBindings.findChildViewById(rootView, id);
            if (layTotal == null) {
                break missingId;
            }

            id = R.id.txtDasAlert;
            TextView txtDasAlert = ViewBindings.findChildViewById(rootView, id);
            if (txtDasAlert == null) {
                break missingId;
            }

            id = R.id.txtIdle;
            TextView txtIdle = ViewBindings.findChildViewById(rootView, id);
            if (txtIdle == null) {
                break missingId;
            }

            id = R.id.txtInactive;
            TextView txtInactive = ViewBindings.findChildViewById(rootView, id);
            if (txtInactive == null) {
                break missingId;
            }

            id = R.id.txtNoData;
            TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
            if (txtNoData == null) {
                break missingId;
            }

            id = R.id.txtRunning;
            TextView txtRunning = ViewBindings.findChildViewById(rootView, id);
            if (txtRunning == null) {
                break missingId;
            }

            id = R.id.txtStop;
            TextView txtStop = ViewBindings.findChildViewById(rootView, id);
            if (txtStop == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a SwipeRefreshLayout.
            return new DashboardBinding((SwipeRefreshLayout) rootView, imgCircle, imgAlert, lblAlert, layIdle, layInactive, layNoData, layRunning, layStop, layTotal, txtDasAlert, txtIdle, txtInactive, txtNoData, txtRunning, txtStop, txtTotal);
        }
        // Gives the id as "package:type/entry", so the message names the missing view, e.g.
        // ".../id/txtTotal".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is thrown, never returned as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
