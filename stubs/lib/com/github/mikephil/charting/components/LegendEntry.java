package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart (not served): one legend line, a label and its form colour.
 */
public class LegendEntry {

    public String label;
    public int formColor = Color.TRANSPARENT;

    public LegendEntry() {
    }

    /**
     * The library has no two-argument constructor; its full one also takes the form, form size,
     * line width and dash effect.
     */
    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
