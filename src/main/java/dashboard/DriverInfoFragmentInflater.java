/*
 * Adapts DriverInfoFragmentBinding.inflate to a three-argument Kotlin function so
 * DriverInfoFragment can hand it to BaseFragment; its one shared INSTANCE holds no state.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import databinding.DriverInfoFragmentBinding;

final class DriverInfoFragmentInflater extends FunctionReferenceImpl implements Function3 {
    public static final DriverInfoFragmentInflater INSTANCE = new DriverInfoFragmentInflater();

    DriverInfoFragmentInflater() {
        super(3, DriverInfoFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DriverInfoFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Casts the untyped arguments in order. A null attachToParent throws when unboxed, and an
        // argument of the wrong type throws ClassCastException.
        return inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final DriverInfoFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(inflater, "p0");
        return DriverInfoFragmentBinding.inflate(inflater, parent, attachToParent);
    }
}
