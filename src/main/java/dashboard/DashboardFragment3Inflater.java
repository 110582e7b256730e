/*
 * Adapts LayDashboardBinding.inflate to a three-argument Kotlin function so DashboardFragment3 can
 * pass it to BaseFragment; the single shared INSTANCE keeps no state.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import app.ui.binding.LayDashboardBinding;

final class DashboardFragment3Inflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardFragment3Inflater INSTANCE = new DashboardFragment3Inflater();

    DashboardFragment3Inflater() {
        super(3, LayDashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/LayDashboardSigvtsngtBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Casts the untyped arguments in order. A null attachToParent throws when unboxed, and a
        // wrong type throws ClassCastException.
        return inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final LayDashboardBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return LayDashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
