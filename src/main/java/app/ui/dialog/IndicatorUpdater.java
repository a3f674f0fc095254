/*
 * Applies a level to the activity's indicator image and sets it to 0.7 alpha. Kind 0 only re-posts
 * a kind-1 copy through runOnUiThread, so it can be run from any thread. Any other kind touches
 * the ImageView directly and therefore has to run on the UI thread.
 */
package app.ui.dialog;

import android.widget.ImageView;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

public final class IndicatorUpdater implements Runnable {
    public final int kind;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final Integer level;

    public IndicatorUpdater(ActivityDeviceInfraredACK5C12 activity, Integer level, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Integer level = this.level;
        ActivityDeviceInfraredACK5C12 activity = this.activity;
        switch (kind) {
            case 0:
                // Re-post the update onto the UI thread
                int zero = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();
                activity.runOnUiThread(new IndicatorUpdater(activity, level, 1));
                return;
            // setImageLevel takes an int, so the Integer is unboxed here and a null level throws.
            default:
                ((ImageView) activity.binding.imageIndicator).setImageLevel(level);
                ((ImageView) activity.binding.imageIndicator).setAlpha(0.7F);
                return;
        }
    }
}
