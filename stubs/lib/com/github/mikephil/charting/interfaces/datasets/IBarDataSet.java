package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart (not served): a data set drawn as bars.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /** {startColor, endColor} of the bars' gradient, or null for a plain colour. */
    int[] getGradientColor();
}
