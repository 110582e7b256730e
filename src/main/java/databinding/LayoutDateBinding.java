/*
 * Inflates or wraps the date layout and exposes its apply, from-date and to-date buttons. Both
 * inflate overloads end in bind, which checks that each button exists before it builds the holder,
 * so a holder never lacks a button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of layout_date.
 */
public final class LayoutDateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnApply;

    @NonNull
    public final Button btnFromDate;

    @NonNull
    public final Button btnToDate;

    private LayoutDateBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply, @NonNull Button btnFromDate, @NonNull Button btnToDate) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnFromDate = btnFromDate;
        this.btnToDate = btnToDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from one and is left
     * unattached.
     */
    @NonNull
    public static LayoutDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. The root is added by hand below when asked,
        // so bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break out of this block leaves id naming
        // the first button not found, and the code after the block reports it. When all three
        // buttons are found, the method returns inside the block.
        missingId: {
            id = R.id.btnApply;
            Button btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnFromDate;
            Button btnFromDate = ViewBindings.findChildViewById(rootView, id);
            if (btnFromDate == null) {
                break missingId;
            }

            id = R.id.btnToDate;
            Button btnToDate = ViewBindings.findChildViewById(rootView, id);
            if (btnToDate == null) {
                break missingId;
            }

            return new LayoutDateBinding((LinearLayout) rootView, btnApply, btnFromDate, btnToDate);
        }
        // Turns the id into its resource name, so the exception names the missing button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
