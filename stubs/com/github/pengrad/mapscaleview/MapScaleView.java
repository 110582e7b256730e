// Stand-in for MapScaleView (com.github.pengrad:mapscaleview, not served): a scale bar that shows
// how much ground 100 dp of the map covers at a zoom and latitude.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void update(float zoom, double latitude) {
        // The bar always stands for 100 dp and the rounded length is shown as it comes out,
        // whereas the library picks a round distance and sizes its bar to it.
        double meters = 100 * EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(latitude)) / (256 * Math.pow(2, zoom));
        text = meters >= 1000 ? Math.round(meters / 1000) + " km" : Math.round(meters) + " m";
        invalidate();
    }

    /** What 100 dp stand for, as shown. */
    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (100 * density), (int) (24 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, paint);
        canvas.drawText(text, 0, getHeight() - 6 * getResources().getDisplayMetrics().density, paint);
    }
}
