/*
 * Binds the activation page layout. inflate builds the tree under a LinearLayout root, and bind
 * looks up five required children by id: a button, an edit field, an image, a LinearLayout and a
 * radio group. The lookups run in a fixed order and stop at the first absent view, whose resource
 * name goes into the thrown exception, so a returned binding has every field set.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of activation_page.
 */
public final class ActivationPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnActivate;

    @NonNull
    public final EditText edServerName;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llServerName;

    @NonNull
    public final RadioGroup rgServer;

    /**
     * Private, so the only way to get an instance is bind, which has checked every view.
     */
    private ActivationPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnActivate,
            @NonNull EditText edServerName, @NonNull ImageView ivLogo,
            @NonNull LinearLayout llServerName, @NonNull RadioGroup rgServer) {
        this.rootView = rootView;
        this.btnActivate = btnActivate;
        this.edServerName = edServerName;
        this.ivLogo = ivLogo;
        this.llServerName = llServerName;
        this.rgServer = rgServer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivationPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivationPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from it; the
        // addView below does the attaching, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activation_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivationPageBinding bind(@NonNull View rootView) {
        // Records the id of the lookup in progress, so the throw after a break names that view.
        int id;
        // Each break jumps past the return to the throw. With both edServerName and ivLogo absent,
        // the exception names edServerName, since it is looked up first.
        missingId: {
            id = R.id.btnActivate;
            Button btnActivate = ViewBindings.findChildViewById(rootView, id);
            if (btnActivate == null) {
                break missingId;
            }

            id = R.id.edServerName;
            EditText edServerName = ViewBindings.findChildViewById(rootView, id);
            if (edServerName == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.llServerName;
            LinearLayout llServerName = ViewBindings.findChildViewById(rootView, id);
            if (llServerName == null) {
                break missingId;
            }

            id = R.id.rgServer;
            RadioGroup rgServer = ViewBindings.findChildViewById(rootView, id);
            if (rgServer == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, else this cast throws.
            return new ActivationPageBinding((LinearLayout) rootView, btnActivate, edServerName,
                    ivLogo, llServerName, rgServer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
