/*
 * Wraps the static FragmentDigitalPortDetailBinding.inflate method as a three-argument Function3,
 * so PortDetailFragment can hand it to BaseFragment as one shared INSTANCE.
 */
package app.ports;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.FragmentDigitalPortDetailBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class PortDetailFragmentInflater extends FunctionReferenceImpl implements Function3 {
    public static final PortDetailFragmentInflater INSTANCE = new PortDetailFragmentInflater();

    PortDetailFragmentInflater() {
        // Arity 3, the owner class, the method name and the JVM signature describe the referenced
        // inflate method.
        super(3, FragmentDigitalPortDetailBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/FragmentDigitalPortDetailBinding;", 0);
    }

    public final FragmentDigitalPortDetailBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return FragmentDigitalPortDetailBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Casts each Object argument and unboxes the flag; wrong types throw ClassCastException
        // and a null flag throws NullPointerException.
        return inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }
}
