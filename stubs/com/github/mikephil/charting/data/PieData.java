package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's PieData (not served by the package registries here): the data
 * set a pie chart shows, and how its values are labelled.
 */
public class PieData {
    private PieDataSet dataSet;
    private int valueTextColor;
    private boolean drawValues = true;

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
