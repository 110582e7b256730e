/*
 * Gives typed access to the dialog_announcement views. Either inflate overload builds the tree,
 * bind checks for the close text, the image and the message text in that order, and the
 * constructor stores them under a LinearLayout root. The one-argument inflate is the detached,
 * parentless case of the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of dialog_announcement.
 */
public final class DialogAnnouncementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView messageText;

    private DialogAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull ImageView image, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.image = image;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards means the returned binding's root is the
        // layout's own root, not parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAnnouncementBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being searched, so a break leaves it on the first missing one. If
        // closeButton and image exist but messageText does not, the exception message names
        // messageText.
        missingId: {
            id = R.id.closeButton;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            return new DialogAnnouncementBinding((LinearLayout) rootView, closeButton, image, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
