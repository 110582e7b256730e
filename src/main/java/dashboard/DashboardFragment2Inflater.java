/*
 * Supplies the Function3 that BaseFragment calls to inflate the dashboard layout. A single shared
 * instance receives the inflater, parent and attach flag and returns the AnsDashboardBinding built
 * from them.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.AnsDashboardBinding;

final class DashboardFragment2Inflater extends Lambda<AnsDashboardBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, AnsDashboardBinding> {
    public static final DashboardFragment2Inflater INSTANCE = new DashboardFragment2Inflater();

    DashboardFragment2Inflater() {
        // Arity 3 matches inflater, parent and attach flag.
        super(3);
    }

    /**
     * Unboxes the attach flag and delegates; a null flag would throw on unboxing.
     */
    @Override
    public AnsDashboardBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean attachToParent) {
        return inflateBinding(layoutInflater, viewGroup, attachToParent.booleanValue());
    }

    public final AnsDashboardBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return AnsDashboardBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
