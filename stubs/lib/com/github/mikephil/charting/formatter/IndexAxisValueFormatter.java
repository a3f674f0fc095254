package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart (not served): labels an axis value by the string at that index.
 */
public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] mValues;

    public IndexAxisValueFormatter(String[] values) {
        mValues = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < mValues.length && index == (int) value ? mValues[index] : "";
    }
}
