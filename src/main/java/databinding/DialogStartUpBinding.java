/*
 * Binds the start-up dialog's views: three radio buttons, the group that holds them, and the
 * toolbar. inflate builds the tree and passes its root to bind. bind looks each view up by id
 * among the root's descendants in a fixed order. It either returns a binding with all five views
 * set or throws, naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.appcompat.widget.Toolbar;
import com.taltator.flitrack.vts.widgets.MyRadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_start_up.
 */
public final class DialogStartUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton rbDashboard;

    @NonNull
    public final RadioButton rbLiveTracking;

    @NonNull
    public final RadioButton rbStatus;

    @NonNull
    public final MyRadioGroup rgStartUp;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind with all five views already checked non-null.
     */
    private DialogStartUpBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbDashboard, @NonNull RadioButton rbLiveTracking, @NonNull RadioButton rbStatus, @NonNull MyRadioGroup rgStartUp, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.rbDashboard = rbDashboard;
        this.rbLiveTracking = rbLiveTracking;
        this.rbStatus = rbStatus;
        this.rgStartUp = rgStartUp;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStartUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStartUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, and attaching it by
        // hand afterwards keeps bind working on that root. Passing attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_start_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStartUpBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and leaves id set to the lookup that
        // failed. For example, if rbStatus is absent, the first two lookups pass and the message
        // names the rbStatus resource.
        missingId: {
            id = R.id.rbDashboard;
            RadioButton rbDashboard = ViewBindings.findChildViewById(rootView, id);
            if (rbDashboard == null) {
                break missingId;
            }

            id = R.id.rbLiveTracking;
            RadioButton rbLiveTracking = ViewBindings.findChildViewById(rootView, id);
            if (rbLiveTracking == null) {
                break missingId;
            }

            id = R.id.rbStatus;
            RadioButton rbStatus = ViewBindings.findChildViewById(rootView, id);
            if (rbStatus == null) {
                break missingId;
            }

            id = R.id.rgStartUp;
            // The generic lookup casts to MyRadioGroup on assignment, so a view of another class
            // carrying this id throws ClassCastException here.
            MyRadioGroup rgStartUp = ViewBindings.findChildViewById(rootView, id);
            if (rgStartUp == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new DialogStartUpBinding((LinearLayout) rootView, rbDashboard, rbLiveTracking, rbStatus, rgStartUp, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
