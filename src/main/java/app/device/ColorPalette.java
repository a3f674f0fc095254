/*
 * Holds a fixed table of twelve ARGB color ints, the first parsed from a hex string and the last
 * white at alpha 153.
 */
package app.device;

import android.graphics.Color;

public final class ColorPalette {

    public static final int[] colors = {
            Color.parseColor("#FE339999"),
            Color.BLACK,
            Color.MAGENTA,
            Color.GRAY,
            Color.RED,
            Color.GREEN,
            Color.YELLOW,
            Color.LTGRAY,
            Color.CYAN,
            Color.DKGRAY,
            Color.WHITE,
            Color.argb(153, 255, 255, 255)
    };
    /**
     * The same array object under a second name, so a write through either name shows in both.
     */
    public static final int[] COLORS = colors;
}
