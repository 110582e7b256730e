/*
 * A single stateless instance is passed to BaseFragment's constructor as the way to build this
 * fragment's view binding. When invoked with an inflater, an optional parent and an attach flag,
 * it delegates to DashboardBinding.inflate.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import binding.DashboardBinding;

final class DashboardFragment5Inflater extends Lambda<DashboardBinding> implements Function3<LayoutInflater, ViewGroup, Boolean, DashboardBinding> {
    public static final DashboardFragment5Inflater INSTANCE = new DashboardFragment5Inflater();

    DashboardFragment5Inflater() {
        // Arity 3 matches inflater, parent and attach flag.
        super(3);
    }

    @Override
    public final DashboardBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, Boolean attachToParent) {
        return DashboardBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
