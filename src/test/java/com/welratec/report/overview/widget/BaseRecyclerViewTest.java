/*
 * Tests BaseRecyclerView's empty-view switching with a minimal adapter whose row count the test
 * sets directly. After each change notification, exactly one of the list and the empty view must
 * be visible.
 */
package com.welratec.report.overview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** An adapter of a number of plain rows. */
    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts at 0 and is changed by the test before each notification, so getItemCount reports
         * the new count when the list reacts.
         */
        int count;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are bare views, because only the row count matters here.
            return new RecyclerView.ViewHolder(new View(app)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void theEmptyViewShowsExactlyWhileTheAdapterHasNoRows() {
        BaseRecyclerView list = new BaseRecyclerView(app, null);
        FrameLayout empty = new FrameLayout(app);

        // The empty view is expected to show as soon as it is attached, even before any adapter is
        // set.
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        Rows rows = new Rows();
        list.setAdapter(rows);
        // The count is raised before notifyItemRangeInserted, so the adapter already reports 2
        // rows when the notification arrives.
        rows.count = 2;
        rows.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Dropping back to zero through notifyDataSetChanged must restore the empty view, just as
        // an insert notification hid it.
        rows.count = 0;
        rows.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
