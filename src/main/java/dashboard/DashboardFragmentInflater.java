/*
 * Adapts DashboardBinding.inflate to the untyped three-argument function that the base fragment
 * receives, through one shared instance.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.DashboardBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to DashboardBinding.inflate, handed to the base fragment
final class DashboardFragmentInflater extends FunctionReferenceImpl implements Function3 {
    public static final DashboardFragmentInflater INSTANCE;

    static {
        INSTANCE = new DashboardFragmentInflater();
    }

    DashboardFragmentInflater() {
        // Arity 3, owning class, method name and JVM signature describe the referenced inflate
        // method.
        super(3, DashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/AditiDashboardBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Arguments are cast to their declared types; a null attachToParent throws while unboxing.
        return this.inflateBinding(((LayoutInflater)inflater), ((ViewGroup)parent), ((Boolean)attachToParent).booleanValue());
    }

    public final DashboardBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
