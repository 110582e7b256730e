// Stand-in for the FixTableLayout library (not served here): a table whose header row and first
// column stay in place while its cells scroll under them.
package com.app.feng.fixtablelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class FixTableLayout extends LinearLayout {

    /** What the table shows; column 0 is the fixed first column. */
    public interface DataAdapter {
        int getColumnCount();

        String getTitle(int column);

        int getRowCount();

        String getCell(int row, int column);

        default void onTitleClick(int column) {
        }

        default void onCellClick(int row, int column) {
        }
    }

    private static final int HEADER_COLOR = Color.parseColor("#1B9FCF");

    private final LinearLayout titles;
    private final LinearLayout fixedColumn;
    private final LinearLayout rows;
    private final TextView corner;
    private DataAdapter adapter;

    public FixTableLayout(Context context) {
        this(context, null);
    }

    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        corner = new TextView(context);
        header.addView(corner);
        HorizontalScrollView headerScroll = new HorizontalScrollView(context);
        titles = new LinearLayout(context);
        headerScroll.addView(titles);
        header.addView(headerScroll);
        addView(header);

        ScrollView bodyScroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        fixedColumn = new LinearLayout(context);
        fixedColumn.setOrientation(VERTICAL);
        body.addView(fixedColumn);
        HorizontalScrollView cellScroll = new HorizontalScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        cellScroll.addView(rows);
        body.addView(cellScroll);
        bodyScroll.addView(body);
        addView(bodyScroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The titles follow the cells sideways, and the cells follow the titles.
        cellScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> headerScroll.scrollTo(x, 0));
        headerScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> cellScroll.scrollTo(x, 0));
    }

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public DataAdapter getAdapter() {
        return adapter;
    }

    /** Builds the table again from the adapter. */
    public void notifyDataChanged() {
        titles.removeAllViews();
        fixedColumn.removeAllViews();
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = adapter.getColumnCount();
        for (int column = 0; column < columns; column++) {
            final int at = column;
            TextView title = column == 0 ? corner : new TextView(getContext());
            style(title, adapter.getTitle(column), true);
            title.setOnClickListener(v -> adapter.onTitleClick(at));
            if (column > 0) {
                titles.addView(title);
            }
        }
        for (int row = 0; row < adapter.getRowCount(); row++) {
            LinearLayout cells = new LinearLayout(getContext());
            for (int column = 0; column < columns; column++) {
                final int r = row;
                final int c = column;
                TextView cell = new TextView(getContext());
                style(cell, adapter.getCell(row, column), false);
                cell.setBackgroundColor(row % 2 == 0 ? Color.WHITE : Color.parseColor("#EEF3F6"));
                cell.setOnClickListener(v -> adapter.onCellClick(r, c));
                (column == 0 ? fixedColumn : cells).addView(cell);
            }
            rows.addView(cells);
        }
    }

    private void style(TextView view, String text, boolean title) {
        view.setText(text);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(6);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(title ? Color.WHITE : Color.BLACK);
        if (title) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundColor(HEADER_COLOR);
        }
        view.setLayoutParams(new LayoutParams(dp(130), dp(40)));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
