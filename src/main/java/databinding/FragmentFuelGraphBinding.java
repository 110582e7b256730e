package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.taltator.crystalgps.vts.R;

/**
 * Holds the views of fragment_fuel_graph: the chart (b), the picked point's distance (c),
 * ignition (d), voltage (e) and speed (f), the no-data text (g), its fuel (h), percent (i) and
 * time (j).
 */
public final class FragmentFuelGraphBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LineChart b;

    @NonNull
    public final LayFuelTooltipItemBinding c;

    @NonNull
    public final LayFuelTooltipItemBinding d;

    @NonNull
    public final LayFuelTooltipItemBinding e;

    @NonNull
    public final LayFuelTooltipItemBinding f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    @NonNull
    public final TextView i;

    @NonNull
    public final TextView j;

    private FragmentFuelGraphBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        b = rootView.findViewById(R.id.fuelChart);
        c = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipDistance));
        d = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipIgnition));
        e = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipVoltage));
        f = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipSpeed));
        g = rootView.findViewById(R.id.tvNoChartData);
        h = rootView.findViewById(R.id.tvFuel);
        i = rootView.findViewById(R.id.tvFuelPercentage);
        j = rootView.findViewById(R.id.tvFuelTime);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuelGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fuel_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFuelGraphBinding((LinearLayout) root);
    }
}
