/*
 * Exposes the generated binding's static three-argument inflate as a Kotlin function object, so a
 * generic base fragment can build this screen's binding. One shared INSTANCE is used; invoke casts
 * its untyped arguments to a LayoutInflater, a parent ViewGroup and an attach flag, then forwards
 * them.
 */
package app.ports;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.DigitalPortSummaryFragmentBinding;

final class DigitalPortSummaryFragmentInflater extends FunctionReferenceImpl implements Function3 {
    public static final DigitalPortSummaryFragmentInflater INSTANCE = new DigitalPortSummaryFragmentInflater();

    DigitalPortSummaryFragmentInflater() {
        // The arity 3 matches the three arguments forwarded by invoke to inflateBinding.
        super(3, DigitalPortSummaryFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/DigitalPortSummaryFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // The third argument is unboxed from Boolean, so passing null would throw.
        return inflateBinding((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }

    /**
     * Typed entry point that invoke delegates to.
     */
    public final DigitalPortSummaryFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DigitalPortSummaryFragmentBinding.inflate(inflater, parent, attachToParent);
    }
}
