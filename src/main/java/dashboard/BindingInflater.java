package dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.DashboardBinding;

import fb.q_2;
import gb.j_2;

// Function reference to DashboardBinding.inflate, handed to the base fragment
final class BindingInflater extends j_2 implements q_2 {
    public static final BindingInflater INSTANCE;

    static {
        INSTANCE = new BindingInflater();
    }

    BindingInflater() {
        super(3, DashboardBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/taltator/flitrack/vts/databinding/AditiDashboardBinding;", 0);
    }

    @Override
    public Object g(Object inflater, Object parent, Object attachToParent) {
        // Unboxes the three generic arguments; a wrong type or a null Boolean throws here.
        return this.inflate(((LayoutInflater)inflater), ((ViewGroup)parent), ((Boolean)attachToParent).booleanValue());
    }

    public final DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DashboardBinding.inflate(inflater, parent, attachToParent);
    }
}
