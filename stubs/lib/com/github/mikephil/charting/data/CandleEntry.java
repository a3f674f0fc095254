package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): one candle (high, low, open, close) at x; its y is
 * the middle of high and low.
 */
public class CandleEntry extends Entry {

    /**
     * No getters here, unlike the library's getHigh, getLow, getOpen and getClose, so these values
     * cannot be read back.
     */
    private float mShadowHigh;
    private float mShadowLow;
    private float mClose;
    private float mOpen;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

}
