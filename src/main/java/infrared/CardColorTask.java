/*
 * Applies a color to the activity's color card in two steps. Action 0, which ControlEventHandler
 * schedules through a Handler delay, posts a new task with action 1 and the same color onto the UI
 * thread. Any other action sets the card background to the color and its alpha to 0.7.
 */
package infrared;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;

public final class CardColorTask implements Runnable {

    public final ActivityDeviceInfraredACKP5C1ControlType activity;
    public final Integer color;
    public final int action;

    public CardColorTask(ActivityDeviceInfraredACKP5C1ControlType activity, Integer color, int action) {
        this.action = action;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        // The view changes are made only in the reposted task, because runOnUiThread runs it on
        // the main thread whichever thread ran action 0.
        switch (action) {
            case 0:
                activity.runOnUiThread(new CardColorTask(activity, color, 1));
                break;

            default:
                ((MaterialCardView) activity.binding.colorCard).setCardBackgroundColor(color);
                ((MaterialCardView) activity.binding.colorCard).setAlpha(0.7f);
                break;
        }


    }
}
