// Stand-in for MPAndroidChart (not served here): the text a chart writes in its corner; this
// stand-in writes none.
package com.github.mikephil.charting.components;

public class Description {
}
