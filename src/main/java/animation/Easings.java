/*
 * Defines a public ease-out cubic interpolator, and builds two piecewise-parabola bounce
 * interpolators in the static initializer that are kept in no field.
 */
package animation;

import android.animation.TimeInterpolator;

public final class Easings {
	public static final TimeInterpolator EASE_OUT_CUBIC = new TimeInterpolator() {
		@Override
		public final float getInterpolation(float input) {
			// (t-1)^3+1 gives 0 at t=0, 0.875 at t=0.5 and 1 at t=1, so motion slows toward the
			// end.
			return ((float) Math.pow(input - 1.0f, 3.0d)) + 1.0f;
		}
	};

	static {
		// Bounce curve mirrored in time (bounce in).
		new TimeInterpolator() {
			@Override
			public final float getInterpolation(float input) {
				// Evaluates the bounce-out curve at 1-t and flips it, so the bounces happen at the
				// start.
				float inverted = 1.0f - input;
				return 1.0f - (inverted < 0.36363637f ? 7.5625f * inverted * inverted : inverted < 0.72727275f ? (7.5625f * (inverted - 0.54545456f) * (inverted - 0.54545456f)) + 0.75f : inverted < 0.90909094f ? (7.5625f * (inverted - 0.8181818f) * (inverted - 0.8181818f)) + 0.9375f : (7.5625f * (inverted - 0.95454544f) * (inverted - 0.95454544f)) + 0.984375f);
			}
		};
		// Bounce curve (bounce out).
		new TimeInterpolator() {
			@Override
			public final float getInterpolation(float input) {
				// Four parabolas of curvature 7.5625 joined at 4/11, 8/11 and 10/11; later arcs
				// bottom out at 0.75, 0.9375 and 0.984375, and input 1 gives exactly 1.
				if (input < 0.36363637f) {
					return 7.5625f * input * input;
				}
				if (input < 0.72727275f) {
					float shifted = input - 0.54545456f;
					return (7.5625f * shifted * shifted) + 0.75f;
				} else if (input < 0.90909094f) {
					float shifted = input - 0.8181818f;
					return (7.5625f * shifted * shifted) + 0.9375f;
				} else {
					float shifted = input - 0.95454544f;
					return (7.5625f * shifted * shifted) + 0.984375f;
				}
			}
		};
	}
}
