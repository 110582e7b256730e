package app.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AnnouncementFragmentBinding;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;
    private AnnouncementFragmentBinding binding;

    /** From the app's start to the announcements, through the drawer. */
    @Before
    public void openAnnouncements() {
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The drawer entry is found by the same text as Constants.ANNOUNCEMENT_DETAIL.
        ServerRule.tapDrawer(main, "Announcements");
        AnnouncementFragment fragment = (AnnouncementFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        binding = fragment.getBinding();
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() > 0);
    }

    /**
     * The list is given an explicit measure and a 720 by 3000 pixel layout so that its view
     * holders exist. findViewHolderForAdapterPosition returns null for a position that was not
     * laid out.
     */
    private View row(int position) {
        RecyclerView rv = binding.recyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheProjectsAnnouncementsAndShowsOneInASheet() {
        assertEquals(3, binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Server maintenance on Sunday", text(row(0), R.id.tv_announcement_detail));
        assertEquals("10-12-2026", text(row(0), R.id.tv_announcement_date));

        row(0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("The tracking server is down for maintenance on Sunday from 02:00 to 04:00.",
                text(sheet.getWindow().getDecorView(), R.id.messageText).trim());
        // The first announcement has no image, so its image view is gone; the second announcement,
        // opened below, shows one.
        assertEquals(View.GONE, sheet.findViewById(R.id.image).getVisibility());

        sheet.findViewById(R.id.closeButton).performClick();
        assertFalse(sheet.isShowing());

        row(1).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.image).getVisibility());
    }

    @Test
    public void theSearchKeepsTheMatchesAndSaysWhenThereAreNone() {
        SearchView search = (SearchView) main.getBinding().appBar.toolbar.getMenu()
                .findItem(R.id.menu_search).getActionView();

        // Passing true submits the query. Filtering may finish later, so the test waits for the
        // expected count rather than asserting at once.
        search.setQuery("fuel", true);
        ServerRule.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, binding.emptyText.getVisibility());

        search.setQuery("tyre", true);
        // A query with no match must empty the list and show the empty text.
        ServerRule.waitFor(() -> binding.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, binding.recyclerView.getAdapter().getItemCount());
    }
}
