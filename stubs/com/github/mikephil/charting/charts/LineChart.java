// Stand-in for MPAndroidChart (not served here): a line chart that keeps its data, axes and
// formatters, draws its lines plainly (no zoom, no animation) and tells its listener which point
// a tap picked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class LineChart extends FrameLayout {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This axis keeps its settings but is never drawn, unlike MPAndroidChart, which shows a right
     * axis with labels unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Entry picked;
    private float visibleXRangeMinimum;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        picked = null;
        invalidate();
    }

    /** Drops the data and the picked point. */
    public void clear() {
        setData(null);
    }

    /** Takes the data's bounds again after its points changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** The x range shown is at least this wide. */
    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        invalidate();
    }

    /** The stand-in does not zoom: the whole data always shows. */
    public void fitScreen() {
        invalidate();
    }

    /** The stand-in draws at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * The duration is ignored and the chart just redraws, unlike MPAndroidChart, which animates
     * the y values over that many milliseconds.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    private float left() {
        return 56 * getResources().getDisplayMetrics().density;
    }

    private float bottom() {
        return getHeight() - 28 * getResources().getDisplayMetrics().density;
    }

    private float minX() {
        return data.getXMin();
    }

    private float spanX() {
        // A minimum range wider than the data squeezes the points into part of the width here. In
        // MPAndroidChart it only limits how far the chart zooms in.
        return Math.max(Math.max(data.getXMax() - data.getXMin(), visibleXRangeMinimum), 1f);
    }

    private float maxY() {
        float max = axisLeft.getAxisMaximum();
        return Float.isNaN(max) ? data.getYMax() : max;
    }

    private float minY() {
        // The bottom is zero or the lowest y, with no margin and ignoring any axis minimum.
        // MPAndroidChart uses the set minimum, or the data minimum less a bottom space.
        return Math.min(0f, data.getYMin());
    }

    private float xPixel(float x) {
        return left() + (x - minX()) / spanX() * (getWidth() - left() - 8);
    }

    private float yPixel(float y) {
        float span = Math.max(maxY() - minY(), 1f);
        float top = 16 * getResources().getDisplayMetrics().density;
        return bottom() - (y - minY()) / span * (bottom() - top);
    }

    private boolean hasPoints() {
        return data != null && data.getDataSetCount() > 0 && !data.getDataSetByIndex(0).getValues().isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (!hasPoints()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(14 * density);
            canvas.drawText(noDataText, 16 * density, getHeight() / 2f, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axisLeft.getTextColor());
        paint.setTextSize(axisLeft.getTextSize() * density);
        for (int step = 0; step <= 4; step++) {
            float value = minY() + (maxY() - minY()) * step / 4;
            float y = yPixel(value);
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value, axisLeft), 4, y, paint);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left(), y, getWidth(), y, paint);
            }
        }
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * density);
        float labelStep = Math.max(xAxis.getGranularity(), spanX() / 4);
        for (float x = minX(); x <= data.getXMax(); x += labelStep) {
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), xPixel(x), getHeight() - 6 * density, paint);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawLine(canvas, data.getDataSetByIndex(i), density);
        }
        if (picked != null) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(data.getDataSetByIndex(0) instanceof LineDataSet
                    ? ((LineDataSet) data.getDataSetByIndex(0)).getHighLightColor() : Color.GRAY);
            canvas.drawLine(xPixel(picked.getX()), 0, xPixel(picked.getX()), bottom(), paint);
            if (marker != null) {
                marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                MPPointF offset = marker.getOffset();
                canvas.save();
                canvas.translate(xPixel(picked.getX()) + offset.x, yPixel(picked.getY()) + offset.y);
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, float density) {
        Path line = new Path();
        for (Entry entry : set.getValues()) {
            if (line.isEmpty()) {
                line.moveTo(xPixel(entry.getX()), yPixel(entry.getY()));
            } else {
                line.lineTo(xPixel(entry.getX()), yPixel(entry.getY()));
            }
        }
        LineDataSet style = set instanceof LineDataSet ? (LineDataSet) set : null;
        if (style != null && style.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(xPixel(set.getValues().get(set.getValues().size() - 1).getX()), bottom());
            fill.lineTo(xPixel(set.getValues().get(0).getX()), bottom());
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getFillColor());
            // Without a fill drawable, a fixed alpha of 80 is used instead of the set's own fill
            // alpha, which MPAndroidChart applies.
            paint.setAlpha(style.getFillDrawable() != null ? 255 : 80);
            canvas.save();
            canvas.clipPath(fill);
            if (style.getFillDrawable() != null) {
                style.getFillDrawable().setBounds(0, 0, getWidth(), (int) bottom());
                style.getFillDrawable().draw(canvas);
            } else {
                canvas.drawPaint(paint);
            }
            canvas.restore();
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(Math.max(style == null ? 1f : style.getLineWidth(), 1f) * density);
        paint.setPathEffect(style != null && style.getDash() != null
                ? new DashPathEffect(new float[] {style.getDash()[0], style.getDash()[1]}, style.getDash()[2]) : null);
        canvas.drawPath(line, paint);
        paint.setStrokeWidth(0);
    }

    /** A tap picks the point of the first line nearest to it along x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasPoints()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            // Only the first data set is searched, and tapping the picked point picks it again.
            // MPAndroidChart searches every set and clears the highlight on such a tap.
            for (Entry entry : data.getDataSetByIndex(0).getValues()) {
                if (nearest == null || Math.abs(xPixel(entry.getX()) - event.getX())
                        < Math.abs(xPixel(nearest.getX()) - event.getX())) {
                    nearest = entry;
                }
            }
            picked = nearest;
            invalidate();
            if (listener != null) {
                listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), 0));
            }
        }
        return true;
    }
}
