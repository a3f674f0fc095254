/*
 * Two-step runnable for the signal flash. Kind 0, posted from a Handler, re-posts itself as kind 1
 * through runOnUiThread, and any other kind sets the signal image level and leaves it at 70%
 * alpha.
 */
package infrared;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

public final class ButtonFlashRunnable implements Runnable {

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;
    public final Integer level;

    public ButtonFlashRunnable(ActivityDeviceInfraredACKP5C1 activity, Integer level, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                activity.binding.imageSignal.setImageLevel(level);
                activity.binding.imageSignal.setAlpha(0.7F);
                return;
            }
            case 0: {
                // Moves the view update onto the UI thread, whatever thread the Handler ran on.
                activity.runOnUiThread(new ButtonFlashRunnable(activity, level, 1));
            }
        }
    }
}
