package app.ports;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.DigitalPortSummaryFragmentBinding;

/**
 * Adapter that passes the layout inflater, parent and attach flag to the binding's static inflate
 * method, so the base fragment can create the binding without knowing its type.
 */
final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater instance = new BindingInflater();

    BindingInflater() {
        // The arity 3 matches the three arguments forwarded by invoke to inflateBinding.
        super(3, DigitalPortSummaryFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DigitalPortSummaryFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        return inflateBinding((LayoutInflater) o, (ViewGroup) o1, (Boolean) o2);
    }

    public final DigitalPortSummaryFragmentBinding inflateBinding(LayoutInflater p0, ViewGroup p1, boolean p2) {
        return DigitalPortSummaryFragmentBinding.inflate(p0, p1, p2);
    }
}
