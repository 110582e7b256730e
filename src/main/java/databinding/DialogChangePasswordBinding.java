/*
 * Binds dialog_change_password. bind finds two AppCompatTextView controls, btnCancel and
 * btnSubmit, and three AppCompatEditText fields, reyTypeNewPass, txtNewPass and txtOldPass, under
 * a LinearLayout root. They are checked in that order, and the first absent one is reported by id
 * in a NullPointerException. Otherwise all five are kept in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_change_password.
 */
public final class DialogChangePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatTextView btnSubmit;

    @NonNull
    public final AppCompatEditText reyTypeNewPass;

    @NonNull
    public final AppCompatEditText txtNewPass;

    @NonNull
    public final AppCompatEditText txtOldPass;

    /**
     * Private, so instances come only from bind, which passes non-null views.
     */
    private DialogChangePasswordBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnSubmit,
            @NonNull AppCompatEditText reyTypeNewPass, @NonNull AppCompatEditText txtNewPass,
            @NonNull AppCompatEditText txtOldPass) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.reyTypeNewPass = reyTypeNewPass;
        this.txtNewPass = txtNewPass;
        this.txtOldPass = txtOldPass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout attributes have no
        // container to produce params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so parent only supplies layout params. Adding happens
        // by hand below when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still holding that view's id
        // for the message after the block.
        missingId: {
            id = R.id.btnCancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            AppCompatTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.reyTypeNewPass;
            AppCompatEditText reyTypeNewPass = ViewBindings.findChildViewById(rootView, id);
            if (reyTypeNewPass == null) {
                break missingId;
            }

            id = R.id.txtNewPass;
            AppCompatEditText txtNewPass = ViewBindings.findChildViewById(rootView, id);
            if (txtNewPass == null) {
                break missingId;
            }

            id = R.id.txtOldPass;
            AppCompatEditText txtOldPass = ViewBindings.findChildViewById(rootView, id);
            if (txtOldPass == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogChangePasswordBinding((LinearLayout) rootView, btnCancel, btnSubmit,
                    reyTypeNewPass, txtNewPass, txtOldPass);
        }
        // The id is turned into its resource name, such as txtOldPass, so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
