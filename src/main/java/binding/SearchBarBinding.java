/*
 * Binds the search bar layout, one EditText under a LinearLayout root, either after inflating it
 * or for an existing tree such as one included in another layout, whose binding calls bind with
 * that view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of search_bar.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent; the inflater uses the parent only to
        // build layout params.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so a break here means searchInput is absent, and the throw
        // below names it by resource name.
        missingId: {
            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // The view passed in must itself be a LinearLayout; an include whose root is another
            // type fails this cast.
            return new SearchBarBinding((LinearLayout) rootView, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
