/*
 * Wraps the binding's static inflate method as a three-argument Kotlin function object, so the
 * base fragment can create the dashboard binding. The shared INSTANCE is what the fragment's
 * constructor passes up.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.EasySecureDashboardBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to EasySecureDashboardBinding.inflate, handed to the base fragment.
final class DashboardFragment4Inflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardFragment4Inflater INSTANCE = new DashboardFragment4Inflater();

    /**
     * Arity 3, the owner class, the method name and its JVM signature describe the referenced
     * inflate method.
     */
    DashboardFragment4Inflater() {
        super(3, EasySecureDashboardBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/EasySecureDashboardBinding;",
                0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Casts the untyped arguments; the Boolean is unboxed, so a null third argument would
        // throw.
        return inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    public final EasySecureDashboardBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return EasySecureDashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
