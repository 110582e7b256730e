package dashboard;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the hosting activity's store, so the view model is shared with the activity.
public final class DashboardFragment5ActivityViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    public DashboardFragment5ActivityViewModelStore(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // The activity's store outlives the fragment, so the view model survives the fragment
        // being recreated. Throws IllegalStateException when the fragment is detached.
        return this.fragment.requireActivity().getViewModelStore();
    }
}
