/*
 * Binds a layout whose whole content is one TextView, so the root and the value field are the same
 * view.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of lay_fuel_tooltip_item: one value of the fuel graph's picked point.
 */
public final class LayFuelTooltipItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvFuelTooltipValue;

    private LayFuelTooltipItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
        // Aliases the root, so setting text through either field changes the same view.
        this.tvFuelTooltipValue = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayFuelTooltipItemBinding bind(@NonNull View rootView) {
        // Casts without any lookup: the given view must itself be the TextView, or
        // ClassCastException is thrown.
        return new LayFuelTooltipItemBinding((TextView) rootView);
    }
}
