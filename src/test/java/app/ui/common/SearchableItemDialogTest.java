/*
 * Shows SearchableItemDialog over a plain activity with three items, ids 1 to 3, with id 2 kept,
 * and records each pick in picked as "id:name". One test taps a row and sees the pick reported and
 * the dialog closed. The other narrows the list by search, moves the adapter's selection, then
 * leaves through the toolbar's first child and sees the selection restored and nothing reported.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.DefaultItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SearchableItemDialogTest {
    private SearchableItemDialog dialog;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        dialog = new SearchableItemDialog(activity, R.style.FullScreenDialogSideAnimation);
        ArrayList<DefaultItem> items = new ArrayList<>();
        items.add(new DefaultItem(1, "Insurance"));
        items.add(new DefaultItem(2, "Fitness"));
        items.add(new DefaultItem(3, "Permit"));
        dialog.setItems(items, 2);
        dialog.setOnItemSelected((id, name) -> {
            picked.add(id + ":" + name);
            // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
    }

    /**
     * Each row's item view is the RadioButton itself; the list is laid out first so that the
     * holder exists.
     */
    private RadioButton row(int position) {
        RecyclerView rv = dialog.getBinding().recyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        return (RadioButton) rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theKeptIdIsCheckedAndATapReportsTheNewIdAndName() {
        // Id 2 sits at position 1, so that row starts checked.
        assertTrue(row(1).isChecked());

        row(2).performClick();

        assertEquals(List.of("3:Permit"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSearchNarrowsTheListAndBackKeepsTheConfirmedId() {
        dialog.getBinding().searchView.setQuery("per", false);
        // "per" leaves only Permit; the idle then drains the main looper before the selection is
        // moved.
        ServerRule.waitFor(() -> dialog.getAdapter().getItemCount() == 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        dialog.getAdapter().setSelectedPosition(3);
        // Leaving through the toolbar's first child, not through a row, discards the moved
        // selection.
        dialog.getBinding().toolbar.toolbar.getChildAt(0).performClick();

        assertTrue(picked.isEmpty());
        // The adapter's selected position goes back to 2, the value passed to setItems.
        assertEquals(2, dialog.getAdapter().getSelectedPosition());
        assertFalse(dialog.isShowing());
    }
}
