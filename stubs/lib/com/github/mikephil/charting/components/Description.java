package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): a text drawn in the chart's bottom right corner.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        // A fixed 24 pixels, where the library converts 8 dp by the display density.
        mTextSize = 24f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
