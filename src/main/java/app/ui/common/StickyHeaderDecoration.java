package app.ui.common;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;

/**
 * A sticky header decoration for RecyclerView that can pin the header to the top
 * as the view is scrolled.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Room reserved above each header row in getItemOffsets; headerView's own measured height is
     * used when drawing.
     */
    private final int headerHeight;
    private final boolean isStickyTop;
    private final SectionCallback callback;
    private View headerView;
    private AppCompatTextView headerTextView;
    private int layoutResId;

    /**
     * Constructor
     *
     * @param headerHeight The height of the header in pixels
     * @param isStickyTop  Whether the header should be sticky at the top
     * @param callback     Callback to provide header information
     */
    public StickyHeaderDecoration(int headerHeight,
                                  boolean isStickyTop,
                                  SectionCallback callback) {
        this.headerHeight = headerHeight;
        this.isStickyTop = isStickyTop;
        this.callback = callback;
        // The layout is fixed here; it must contain list_item_section_text or headerTextView is
        // null and onDrawOver fails.
        this.layoutResId = R.layout.lay_sticky_header_trip_detail;
    }

    /**
     * Draws the header view on the canvas
     */
    private void drawHeader(Canvas canvas, View child, View headerView) {
        // save and restore keep the translate below from moving anything drawn after the header.
        canvas.save();

        // Calculate the position of the header
        int top = isStickyTop
                ? Math.max(0, child.getTop() - headerView.getHeight())
                : child.getTop() - headerView.getHeight();

        canvas.translate(0, top);
        headerView.draw(canvas);
        canvas.restore();
    }

    /**
     * Measures and lays out the header view
     */
    private void measureAndLayoutHeader(View headerView, ViewGroup parent) {
        // Width is pinned to the RecyclerView's width; height is left unspecified so the header
        // takes its own wrap height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                headerView.getLayoutParams().width
        );
        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                headerView.getLayoutParams().height
        );

        headerView.measure(childWidthSpec, childHeightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // May be NO_POSITION (-1) for a row being removed; the callback must accept that.
        int position = parent.getChildAdapterPosition(view);

        // If this is a header position, add space for the header
        if (callback.isHeaderPosition(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // The header view is inflated and measured once, on the first draw, and reused for every
        // section.
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false);
            headerTextView = headerView.findViewById(R.id.list_item_section_text);
            measureAndLayoutHeader(headerView, parent);
        }

        // Starts empty so the first visible row always gets a header unless its title is also
        // empty.
        CharSequence previousHeaderData = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // Check if we need to draw the header
            CharSequence headerData = callback.getHeaderTitle(position);
            // The text is set before the check; since the one view is reused, it holds the last
            // row's title once drawing ends.
            headerTextView.setText(headerData);
            // A header is drawn when the title changes from the row above or the callback marks a
            // section start.
            if (!previousHeaderData.equals(headerData) || callback.isHeaderPosition(position)) {
                drawHeader(canvas, child, headerView);
                previousHeaderData = headerData;
            }
        }
    }

    /**
     * Interface for providing section information
     */
    public interface SectionCallback {
        /**
         * Is this position the start of a new section?
         *
         * @param position Position to check
         * @return true if this position is the start of a new section
         */
        boolean isHeaderPosition(int position);

        /**
         * Gets the header title for a particular position
         *
         * @param position Position to get header for
         * @return Header title
         */
        CharSequence getHeaderTitle(int position);
    }

}
