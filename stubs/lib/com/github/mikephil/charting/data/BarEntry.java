package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): one bar, at x, of height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
