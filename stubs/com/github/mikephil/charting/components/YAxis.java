// Stand-in for MPAndroidChart (not served here): a y axis of the chart, with its top and bottom
// either set or taken from the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float axisMaximum;
    private Float axisMinimum;

    /** The top of the axis, or NaN when the data sets it. */
    public float getAxisMaximum() {
        // MPAndroidChart gives the computed top here instead of NaN.
        return axisMaximum == null ? Float.NaN : axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** The bottom of the axis, or NaN when the data sets it. */
    public float getAxisMinimum() {
        return axisMinimum == null ? Float.NaN : axisMinimum;
    }

    public void resetAxisMinimum() {
        axisMinimum = null;
    }
}
