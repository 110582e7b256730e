/*
 * A Kotlin function reference that inflates the vehicle service view binding, used as the binding
 * factory by VehicleServiceFragment.
 */
package app.report;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.VehicleServiceInfoBinding;

/** Function reference that inflates the binding of {@link VehicleServiceFragment}. */
final class VehicleServiceFragmentInflater extends FunctionReferenceImpl implements Function3 {
   /**
    * One shared instance, passed to the fragment's super constructor.
    */
   public static final VehicleServiceFragmentInflater INSTANCE = new VehicleServiceFragmentInflater();

   VehicleServiceFragmentInflater() {
      // Arity 3, plus the owner class, name and JVM signature of the referenced inflate method,
      // describe the reference to Kotlin.
      super(3, VehicleServiceInfoBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/VehicleServiceInfoBinding;", 0);
   }

   public final VehicleServiceInfoBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return VehicleServiceInfoBinding.inflate(inflater, parent, attachToParent);
   }

   @Override
   public Object invoke(Object inflater, Object parent, Object attachToParent) {
      // Casts the untyped Function3 arguments and unboxes the attach flag before delegating to the
      // binding's static inflate.
      return this.inflateBinding((LayoutInflater)inflater, (ViewGroup)parent, (Boolean)attachToParent);
   }
}
