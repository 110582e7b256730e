/*
 * Lays out a RecyclerView of four fixed-height rows whose day strings form two sections. It checks
 * that StickyHeaderDecoration makes room only above the first row of each section. The callback
 * marks a position as a header when it is position 0 or its day differs from the row before, and
 * it names the header by that day. The final draw runs the decoration's drawing on a real bitmap
 * canvas and passes if nothing throws.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {
    /**
     * Two rows share each day, so positions 0 and 2 begin sections.
     */
    private static final String[] DAYS = {"10-12-2026", "10-12-2026", "11-12-2026", "11-12-2026"};

    @Test
    public void roomIsMadeAboveEachSectionStartAndTheHeadersDraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                // Every row is 50 px high, and the expected tops below rely on that.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return DAYS.length;
            }
        });
        // The first argument, 30, is the room left above each header row, as the offsets below
        // show.
        rv.addItemDecoration(new StickyHeaderDecoration(30, true, new StickyHeaderDecoration.SectionCallback() {
            @Override
            public boolean isHeaderPosition(int position) {
                // Position 0 is tested first, so DAYS[position - 1] is never read at index -1.
                return position == 0 || !DAYS[position].equals(DAYS[position - 1]);
            }

            @Override
            public CharSequence getHeaderTitle(int position) {
                return DAYS[position];
            }
        }));
        // Exact 480 by 800 specs give all four rows room, so getChildAt(i) is row i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);

        // Rows of 50: a header's 30 above rows 0 and 2 only.
        int[] tops = new int[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            tops[i] = rv.getChildAt(i).getTop();
        }
        // Each top adds the 50 of the row above, plus another 30 where a section starts: 0+30,
        // 30+50, 80+50+30, 160+50.
        assertEquals(30, tops[0]);
        assertEquals(80, tops[1]);
        assertEquals(160, tops[2]);
        assertEquals(210, tops[3]);

        rv.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }
}
