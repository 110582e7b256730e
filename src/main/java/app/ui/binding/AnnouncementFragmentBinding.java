/*
 * Builds a typed holder for the announcement_fragment views. inflate produces the tree, bind finds
 * the empty-state text and the list inside it, and the constructor stores them so callers never
 * search by ID again. If either view is missing, binding stops with an exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of announcement_fragment.
 */
public final class AnnouncementFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    private AnnouncementFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnouncementFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated detached, and passing parent still lets its layout
        // parameters be generated. Attaching happens only afterwards, so attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.announcement_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnouncementFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out of the labeled block leaves id on the first
        // view not found. For example, if emptyText exists but recyclerView does not, the message
        // names recyclerView.
        missingId: {
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new AnnouncementFragmentBinding((FrameLayout) rootView, emptyText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
