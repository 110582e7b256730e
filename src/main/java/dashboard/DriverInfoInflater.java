package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import databinding.DriverInfoFragmentBinding;

/**
 * Lets the base fragment inflate DriverInfoFragmentBinding through a three-argument function
 * object of inflater, parent and attach flag.
 */
final class DriverInfoInflater extends FunctionReferenceImpl implements Function3 {
    public static final DriverInfoInflater INSTANCE = new DriverInfoInflater();

    DriverInfoInflater() {
        super(3, DriverInfoFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DriverInfoFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Unboxing the third argument throws if it is null.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }

    public final DriverInfoFragmentBinding inflate(LayoutInflater p1, ViewGroup p2, boolean p3) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        return DriverInfoFragmentBinding.inflate(p1, p2, p3);
    }
}
