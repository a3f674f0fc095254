/*
 * Derives ripple color lists from a widget's ColorStateList: createRippleColor takes the colors
 * for the selected-pressed and pressed states, raises their alpha through getRippleAlphaColor, and
 * maps them to selected and all other states. validateColor substitutes a transparent list for
 * null and warns on API 22 to 27 when the default color is transparent but the enabled-pressed one
 * is not; isEnabledAndActive tests a raw state array.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public final class RippleColors {
	public static final String TAG = RippleColors.class.getSimpleName();

	public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};
	public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
	public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
	public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};

	public static ColorStateList createRippleColor(ColorStateList colorstatelist) {
		// StateSet.NOTHING matches any state, so it must follow STATE_SELECTED, because
		// ColorStateList uses the first matching entry.
		return new ColorStateList(new int[][]{STATE_SELECTED, StateSet.NOTHING}, new int[]{getRippleAlphaColor(colorstatelist, STATE_SELECTED_PRESSED), getRippleAlphaColor(colorstatelist, STATE_PRESSED)});
	}

	// Color for the given state with its alpha doubled (capped at 255).
	public static int getRippleAlphaColor(ColorStateList colorstatelist, int[] stateSet) {
		int colorForState;
		if (colorstatelist != null) {
			colorForState = colorstatelist.getColorForState(stateSet, colorstatelist.getDefaultColor());
		} else {
			colorForState = 0;
		}
		// Math.min keeps the doubled alpha in range: 64 gives 128, 200 gives 400 capped to 255; a
		// null list yields color 0 and alpha 0.
		return i0.a_2.d(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
	}

	public static boolean isEnabledAndActive(int[] stateSet) {
		int active = 0;
		int enabled = 0;
		// Both flags must be set by some element; order doesn't matter, and an empty array returns
		// false.
		for (int state : stateSet) {
			if (state == 16842910) {
				enabled = 1;
			} else if (state == 16842908 || state == 16842919 || state == 16843623) {
				active = 1;
			}
		}
		return enabled != 0 && active != 0;
	}

	public static ColorStateList validateColor(ColorStateList colorstatelist) {
		if (colorstatelist != null) {
			// The SDK range is tested first, so other versions read no colors; the warning is only
			// logged and the list is returned unchanged.
			if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(colorstatelist.getDefaultColor()) == 0 && Color.alpha(colorstatelist.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
				Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
			}
		} else {
			colorstatelist = ColorStateList.valueOf(0);
		}
		return colorstatelist;
	}
}
