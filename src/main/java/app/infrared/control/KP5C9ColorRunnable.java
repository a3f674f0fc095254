/*
 * Sets a color on the KP5C9 activity's color card from the UI thread. Action 0 can run on any
 * thread: it only posts a copy of itself with action 1 through runOnUiThread. Action 1, and any
 * other code, does the view work.
 */
package app.infrared.control;

import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;

public final class KP5C9ColorRunnable implements Runnable {

    private final int action;
    private final ActivityDeviceInfraredACKP5C9ControlType activity;
    private final Integer value;

    public KP5C9ColorRunnable(ActivityDeviceInfraredACKP5C9ControlType activity, Integer value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                final ActivityDeviceInfraredACKP5C9ControlType activity = this.activity;
                final Integer n = this.value;
                activity.getClass();
                activity.runOnUiThread((Runnable)new KP5C9ColorRunnable(activity, n, 1));
                return;
            default:
                final ActivityDeviceInfraredACKP5C9ControlType activity2 = this.activity;
                final Integer n2 = this.value;
                // The value must be a non-null ARGB int, because unboxing null throws. Each run
                // leaves the card at 70% opacity.
                activity2.binding.colorCard.setCardBackgroundColor(n2.intValue());
                activity2.binding.colorCard.setAlpha(0.7f);
        }
    }
}
