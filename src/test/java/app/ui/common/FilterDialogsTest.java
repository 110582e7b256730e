/*
 * Checks two filter dialogs shown over a plain Robolectric activity with the app theme. Each
 * dialog reports the user's choice through its listener, which appends to the picked list, and
 * then closes. The speed dialog reports a direction flag and a speed, and the stoppage dialog
 * reports a number of minutes.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    /**
     * Measuring and laying out the list in a 600 by 2000 box creates its view holders; without
     * them findViewHolderForAdapterPosition returns null.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theSpeedFilterReportsTheSpeedAndTheDirection() {
        SpeedFilterDialog dialog = new SpeedFilterDialog(activity, R.style.FullScreenDialogSideAnimation, "km/h");
        dialog.setCheckListener((greaterOrEqual, speed) -> picked.add(greaterOrEqual + speed));
        dialog.show();

        // Closing with the close icon reports nothing.
        dialog.getBinding().ivClose.performClick();
        assertEquals(List.of(), picked);

        dialog.show();
        dialog.selectTab(0);
        tap(dialog.getBinding().rvSpeed, 2);
        // Tab 0 reports greaterOrEqual as false, and position 2 gives 60, so the listener records
        // "false60".
        assertEquals(List.of("false60"), picked);
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.selectTab(1);
        tap(dialog.getBinding().rvSpeed, 0);
        // Tab 1 flips the flag to true, and position 0 gives 20.
        assertEquals(List.of("false60", "true20"), picked);
    }

    @Test
    public void theStoppageFilterReportsTheMinutesOrKeepsTheValueOnBack() {
        StoppageDialog dialog = new StoppageDialog(activity, R.style.FullScreenDialogSideAnimation, 10);
        dialog.setListener(minutes -> picked.add(String.valueOf(minutes)));
        dialog.show();

        // Back reports the value passed to the constructor, 10, rather than nothing.
        dialog.onBackPressed();
        assertEquals(List.of("10"), picked);

        dialog.show();
        tap(dialog.findViewById(R.id.rvStoppage), 3);
        // Position 3 reports 30, and the dialog closes.
        assertEquals(List.of("10", "30"), picked);
        assertFalse(dialog.isShowing());
    }
}
