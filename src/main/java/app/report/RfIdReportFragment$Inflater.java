package app.report;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

import databinding.FragmentRfIdReportBinding;

/** Function reference that inflates the binding of {@link RfIdReportFragment}. */
final class RfIdReportFragment$Inflater extends FunctionReferenceImpl implements Function3 {
   /**
    * Single shared instance passed to the base fragment to create the view binding.
    */
   public static final RfIdReportFragment$Inflater INSTANCE = new RfIdReportFragment$Inflater();

   RfIdReportFragment$Inflater() {
      // Arity 3 matches the inflater, parent and attach flag taken by the binding's inflate
      // method.
      super(3, FragmentRfIdReportBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/FragmentRfIdReportBinding;", 0);
   }

   public final FragmentRfIdReportBinding inflateBinding(LayoutInflater p0, ViewGroup parent, boolean attachToParent) {
      return FragmentRfIdReportBinding.inflate(p0, parent, attachToParent);
   }

   @Override
   public Object invoke(Object p0, Object p1, Object p2) {
      return this.inflateBinding((LayoutInflater)p0, (ViewGroup)p1, (Boolean)p2);
   }
}
