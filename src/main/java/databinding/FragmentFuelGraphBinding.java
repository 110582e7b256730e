/*
 * Binds the fuel graph screen: the line chart, four tooltip rows, and texts for the no-data state
 * and the picked point's fuel, percent and time. All lookups happen in the constructor with
 * findViewById, which searches the root and every descendant. The tooltip rows are each wrapped in
 * a LayFuelTooltipItemBinding.
 */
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
 * Holds the views of fragment_fuel_graph: the chart, the picked point's distance, ignition,
 * voltage and speed, the no-data text, and the picked point's fuel, percent and time.
 */
public final class FragmentFuelGraphBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LineChart fuelChart;

    @NonNull
    public final LayFuelTooltipItemBinding tooltipDistance;

    @NonNull
    public final LayFuelTooltipItemBinding tooltipIgnition;

    @NonNull
    public final LayFuelTooltipItemBinding tooltipVoltage;

    @NonNull
    public final LayFuelTooltipItemBinding tooltipSpeed;

    @NonNull
    public final TextView tvNoChartData;

    @NonNull
    public final TextView tvFuel;

    @NonNull
    public final TextView tvFuelPercentage;

    @NonNull
    public final TextView tvFuelTime;

    private FragmentFuelGraphBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // LineChart comes from the MPAndroidChart library, and the generic findViewById casts to
        // it on assignment.
        fuelChart = rootView.findViewById(R.id.fuelChart);
        // Each tooltip view goes through LayFuelTooltipItemBinding.bind, which casts it to
        // TextView. These four ids must therefore name TextViews, or construction throws
        // ClassCastException.
        tooltipDistance = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipDistance));
        tooltipIgnition = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipIgnition));
        tooltipVoltage = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipVoltage));
        tooltipSpeed = LayFuelTooltipItemBinding.bind(rootView.findViewById(R.id.tooltipSpeed));
        tvNoChartData = rootView.findViewById(R.id.tvNoChartData);
        tvFuel = rootView.findViewById(R.id.tvFuel);
        tvFuelPercentage = rootView.findViewById(R.id.tvFuelPercentage);
        tvFuelTime = rootView.findViewById(R.id.tvFuelTime);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFuelGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the layout root is what gets returned and
        // cast. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_fuel_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentFuelGraphBinding((LinearLayout) root);
    }
}
