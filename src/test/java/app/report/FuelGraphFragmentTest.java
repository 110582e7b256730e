/*
 * Walks the fuel graph screen from the vehicle picker that opens with it, through a day without
 * readings and a picked day whose five readings are charted. It goes on to a tap that fills the
 * readout and tooltips, and ends with a load made after the server is stopped. Each step polls the
 * views with waitFor before asserting, because the loads answer later.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import databinding.FragmentFuelGraphBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FuelGraphFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void chartsTheReadingsOfThePickedVehicleAndRange() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, main.getString(R.string.FUEL_GRAPH));
        FuelGraphFragment fragment = (FuelGraphFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        FragmentFuelGraphBinding binding = fragment.getBinding();

        // Only the vehicles with a fuel sensor are offered; picking one loads today: no readings.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The picker dialog holds its own RecyclerView of vehicles, found by id in the dialog
        // rather than in the fragment.
        RecyclerView vehicles = ShadowDialog.getLatestDialog().findViewById(R.id.rvVehicles);
        ServerRule.waitFor(() -> vehicles.getAdapter().getItemCount() == 2);
        // Layout by hand so row 0 has a holder to click.
        vehicles.measure(0, 0);
        vehicles.layout(0, 0, 600, 600);
        vehicles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Today has no readings, so the empty label shows while the chart stays hidden.
        ServerRule.waitFor(() -> binding.tvNoChartData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.fuelChart.getVisibility());

        // The calendar menu item opens the from and to picker dialog; idling the looper lets it
        // show.
        shadowOf(main).clickMenuItem(R.id.menu_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dpFrom)).updateDate(2026, 11, 12);
        ((DatePicker) picker.findViewById(R.id.dpTo)).updateDate(2026, 11, 12);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both conditions are awaited, so the size check below never reads a chart whose data is
        // not set yet.
        ServerRule.waitFor(() -> binding.fuelChart.getVisibility() == View.VISIBLE && binding.fuelChart.getData() != null);
        // The picked day holds five readings, all in the first data set.
        assertEquals(5, binding.fuelChart.getData().getDataSetByIndex(0).getValues().size());

        // A tap at the right end picks the last reading.
        long now = SystemClock.uptimeMillis();
        // One pixel in from the right edge keeps the touch inside the chart and nearest the last
        // reading.
        float x = binding.fuelChart.getWidth() - 1;
        // A down and an up at the same point and time make a tap, not a drag.
        binding.fuelChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        binding.fuelChart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
        assertEquals("188.7", binding.tvFuel.getText().toString());
        assertEquals("120.2 km", binding.tooltipDistance.tvFuelTooltipValue.getText().toString());
        assertEquals(main.getString(R.string.on), binding.tooltipIgnition.tvFuelTooltipValue.getText().toString());

        // A load that fails ends its loading too.
        rule.server.stop();
        // With the server stopped, confirming the range again starts a load that cannot succeed.
        shadowOf(main).clickMenuItem(R.id.menu_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is up right after the click and must close once the load fails.
        assertTrue(progress.isShowing());
        ServerRule.waitFor(() -> !progress.isShowing());
    }
}
