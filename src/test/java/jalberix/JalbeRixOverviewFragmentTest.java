/*
 * Exercises the patrol report screen, opened from the drawer. The first test gives every patrol
 * duty today's date. It then narrows the table by search text, by a company and branch picked in
 * the filter panel, and by a km limit, checking row counts, the no-data text and the screen a cell
 * tap starts. The second test checks that the date picker allows a day earlier than yesterday.
 * tapRow waits for a list to hold the row before clicking it, since the lists fill from server
 * answers.
 */
package jalberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.ui.binding.FragmentJalberixOverviewBinding;

import com.app.feng.fixtablelayout.FixTableLayout;
import com.google.gson.JsonElement;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class JalbeRixOverviewFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private static void tapRow(ListView list, int position) {
        // The list must hold position + 1 entries before the click, or the wait fails with "timed
        // out".
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The row view is built fresh from the adapter, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listsTheDutiesOfTheFiltersPickedAndTheSearchNarrowsANewAnswer() {
        // Locale.US keeps the digits plain, in the same day-first form the server data uses.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        for (JsonElement duty : rule.server.data().getAsJsonArray("patrolDuties")) {
            duty.getAsJsonObject().addProperty("date", today);
        }
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, main.getString(R.string.PATROL_MAN_REPORT));
        JalbeRixOverviewFragment fragment = (JalbeRixOverviewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        FragmentJalberixOverviewBinding binding = fragment.getBinding();
        FixTableLayout table = binding.fixTableLayout;
        // All three duties show once their dates match today.
        ServerRule.waitFor(() -> table.getAdapter().getRowCount() == 3);

        // Two of the three duties are expected to match this text.
        binding.searchLayout.etSearch.setText("jaipur");
        ServerRule.waitFor(() -> table.getAdapter().getRowCount() == 2);

        // The first company and its second branch: one duty, which the search text keeps.
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        // Positions count from zero, so these taps pick the second company entry and the third
        // branch entry.
        tapRow(binding.lvCompany, 1);
        binding.btnBranch.performClick();
        tapRow(binding.lvBranch, 2);
        binding.btnDone.performClick();
        // The row count alone is not enough, since the search answer also had rows. The cell check
        // waits for the filtered answer itself.
        ServerRule.waitFor(() -> table.getAdapter().getRowCount() == 1
                && table.getAdapter().getCell(0, 0).contains("Vikram Singh"));
        // Null means the no-data text is hidden, because getNoDataText returns null unless that
        // view is visible.
        assertNull(table.getNoDataText());

        table.getAdapter().onCellClick(0, 0);
        // Takes the playback intent off the queue, so a later check would not see it again.
        Intent playback = shadowOf(main).getNextStartedActivity();
        assertTrue(playback.getBooleanExtra("isFromJalbeRix", false));
        assertEquals(507, playback.getIntExtra("vehicleId", 0));

        // Fewer km than given as well: none.
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        // Company, branch and search text stay, and the first km choice is added, which no duty
        // satisfies.
        binding.btnKms.performClick();
        tapRow(binding.lvKms, 0);
        binding.btnDone.performClick();
        // Waiting on the text, rather than on a row count of zero, ensures the empty answer has
        // actually been shown.
        ServerRule.waitFor(() -> main.getString(R.string.nodata_available).equals(table.getNoDataText()));
        assertEquals(0, table.getAdapter().getRowCount());
    }

    @Test
    public void anEarlierDayCanBePicked() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, main.getString(R.string.PATROL_MAN_REPORT));
        JalbeRixOverviewFragment fragment = (JalbeRixOverviewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        fragment.getBinding().btnDate.performClick();
        // The picker is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // A minimum date before this time yesterday means yesterday can be picked.
        assertTrue(picker.getDatePicker().getMinDate() < yesterday.getTimeInMillis());
    }
}
