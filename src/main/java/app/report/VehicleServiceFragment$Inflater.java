package app.report;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.binding.VehicleServiceInfoBinding;

/** Function reference that inflates the binding of {@link VehicleServiceFragment}. */
final class VehicleServiceFragment$Inflater extends FunctionReferenceImpl implements Function3 {
   /**
    * Single shared instance passed to the base fragment to create the view binding.
    */
   public static final VehicleServiceFragment$Inflater INSTANCE = new VehicleServiceFragment$Inflater();

   VehicleServiceFragment$Inflater() {
      // Arity 3 matches the inflater, parent and attach flag taken by the binding's inflate
      // method.
      super(3, VehicleServiceInfoBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/VehicleServiceInfoBinding;", 0);
   }

   public final VehicleServiceInfoBinding inflateBinding(LayoutInflater p0, ViewGroup parent, boolean attachToParent) {
      return VehicleServiceInfoBinding.inflate(p0, parent, attachToParent);
   }

   @Override
   public Object invoke(Object p0, Object p1, Object p2) {
      return this.inflateBinding((LayoutInflater)p0, (ViewGroup)p1, (Boolean)p2);
   }
}
