package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.AnsDashboardBinding;

/**
 * Adapts the binding's static three-argument inflate method to the function type that BaseFragment
 * takes, so the fragment can build its binding without reflection.
 */
final class DashboardBindingInflater extends Lambda<AnsDashboardBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, AnsDashboardBinding> {
    /**
     * A single shared instance is used because the adapter holds no state.
     */
    public static final DashboardBindingInflater INSTANCE = new DashboardBindingInflater();

    DashboardBindingInflater() {
        // Arity 3 matches inflater, parent and attach flag.
        super(3);
    }

    @Override
    public AnsDashboardBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean bool) {
        // Unboxes the attach flag. A null Boolean here would throw.
        return inflate(layoutInflater, viewGroup, bool.booleanValue());
    }

    public final AnsDashboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return AnsDashboardBinding.inflate(layoutInflater, viewGroup, z);
    }
}
