package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the legend, one coloured form and label per data
 * set, drawn below the chart.
 */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private boolean mWordWrapEnabled = false;
    private LegendEntry[] mEntries = new LegendEntry[0];
    private boolean mIsLegendCustom = false;

    /**
     * Pixel values fixed at a factor of 3 (10, 5 and 3 dp); the library converts these dp by the
     * display density instead.
     */
    public Legend() {
        mTextSize = 30f;
        mXOffset = 15f;
        mYOffset = 9f;
    }

    /** The entries drawn: the custom ones, or one per data set as the chart last computed. */
    public LegendEntry[] getEntries() {
        return mEntries;
    }

    /** These entries are drawn instead of one per data set. */
    public void setCustom(LegendEntry[] entries) {
        mEntries = entries;
        mIsLegendCustom = true;
    }

    /** Called by the chart with one entry per data set, unless the legend is custom. */
    public void setComputedEntries(LegendEntry[] entries) {
        if (!mIsLegendCustom) {
            mEntries = entries;
        }
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
