package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import app.ui.binding.LayDashboardBinding;

/**
 * Lets the base fragment inflate LayDashboardSigvtsngtBinding through a three-argument function
 * object of inflater, parent and attach flag.
 */
final class DashboardInflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardInflater INSTANCE = new DashboardInflater();

    DashboardInflater() {
        super(3, LayDashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/LayDashboardSigvtsngtBinding;", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Unboxing the third argument throws if it is null.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }

    public final LayDashboardBinding inflate(LayoutInflater p1, ViewGroup p2, boolean p3) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        return LayDashboardBinding.inflate(p1, p2, p3);
    }
}
