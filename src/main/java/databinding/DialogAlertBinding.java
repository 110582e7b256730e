/*
 * Binds dialog_alert. bind looks up seven views under a LinearLayout root, in field order: the
 * layout lay_change_notification, four SwitchCompat toggles, a Toolbar and the tvRingtone text. It
 * builds the binding only when all are present; the first absent view stops the lookups and is
 * named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_alert.
 */
public final class DialogAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by the id lay_change_notification; the field name is its camel-case form.
     */
    @NonNull
    public final LinearLayout layChangeNotification;

    @NonNull
    public final SwitchCompat swCustomNotification;

    @NonNull
    public final SwitchCompat swNotification;

    @NonNull
    public final SwitchCompat swSound;

    @NonNull
    public final SwitchCompat swVibrate;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvRingtone;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layChangeNotification, @NonNull SwitchCompat swCustomNotification, @NonNull SwitchCompat swNotification, @NonNull SwitchCompat swSound, @NonNull SwitchCompat swVibrate, @NonNull Toolbar toolbar, @NonNull TextView tvRingtone) {
        this.rootView = rootView;
        this.layChangeNotification = layChangeNotification;
        this.swCustomNotification = swCustomNotification;
        this.swNotification = swNotification;
        this.swSound = swSound;
        this.swVibrate = swVibrate;
        this.toolbar = toolbar;
        this.tvRingtone = tvRingtone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but never attached by the inflater, so parent supplies layout
        // params. The root is added by hand when attachToParent is true, which throws for a null
        // parent.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves the first missing view's id. For
        // instance, a missing swNotification is reported even if toolbar is missing too.
        missingId: {
            id = R.id.lay_change_notification;
            LinearLayout layChangeNotification = ViewBindings.findChildViewById(rootView, id);
            if (layChangeNotification == null) {
                break missingId;
            }

            id = R.id.swCustomNotification;
            SwitchCompat swCustomNotification = ViewBindings.findChildViewById(rootView, id);
            if (swCustomNotification == null) {
                break missingId;
            }

            id = R.id.swNotification;
            SwitchCompat swNotification = ViewBindings.findChildViewById(rootView, id);
            if (swNotification == null) {
                break missingId;
            }

            id = R.id.swSound;
            SwitchCompat swSound = ViewBindings.findChildViewById(rootView, id);
            if (swSound == null) {
                break missingId;
            }

            id = R.id.swVibrate;
            SwitchCompat swVibrate = ViewBindings.findChildViewById(rootView, id);
            if (swVibrate == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvRingtone;
            TextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
            if (tvRingtone == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogAlertBinding((LinearLayout) rootView, layChangeNotification, swCustomNotification, swNotification, swSound, swVibrate, toolbar, tvRingtone);
        }
        // getResourceName turns the int id into its name, so the message shows, for example,
        // swSound rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
