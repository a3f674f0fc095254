/*
 * Routes three clicks of the KP99C0200 timer list screen by index: 0 goes back, 1 saves the
 * timers, and any other index starts a new timer entry unless the list is already full.
 */
package app.listeners;

import android.view.View;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import app.dialog.ToastHelper;
import com.fenmedex.neutral.R;

public final class TimerClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200Timer timer;

    public TimerClickListener(ActivityDeviceSmartMotorKP99C0200Timer timer, int i) {
        this.index = i;
        this.timer = timer;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceSmartMotorKP99C0200Timer timer = this.timer;
        switch (this.index) {
            case 0:
                final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.onBackPressed();
                return;

            case 1:
                final int DEFAULT_FLAG2 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.saveTimers();
                return;

            default:
                // At most 20 timers are allowed. With 20 or more rows a limit toast appears
                // instead; otherwise openDetail gets -1 rather than a row position, unlike the
                // item click in TimerItemListener.
                if (timer.adapter.getData().size() >= 20) {
                    ToastHelper.show(timer, timer.getString(R.string.text_count_up_to_limit));
                } else {
                    timer.openDetail(-1);
                }
        }
    }

}
