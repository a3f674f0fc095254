/*
 * Shows or hides one of the timer activity's two time pickers as a compound button is checked or
 * unchecked, choosing the picker by the position given at construction.
 */
package app.listener;

import android.view.View;
import android.widget.CompoundButton;

import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;

public final class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final ActivityDeviceWaterHeaterK4C1Timer timer;

    public TimerCheckedListener(ActivityDeviceWaterHeaterK4C1Timer activityDeviceWaterHeaterK4C1Timer, int i) {
        this.position = i;
        this.timer = activityDeviceWaterHeaterK4C1Timer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (position) {
            case 0:
                // INVISIBLE rather than GONE keeps the picker's layout space, so unchecking does
                // not shift the rest of the layout.
                timer.binding.startTimePicker.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
                return;
            default:
                timer.binding.endTimePicker.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }
}
