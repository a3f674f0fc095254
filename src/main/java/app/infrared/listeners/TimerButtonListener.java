/*
 * Handles clicks on the timer list screen. Type 0 acts as back, type 1 saves the timers, and any
 * other type adds a timer by opening the detail screen with the brand and model.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

public final class TimerButtonListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredACTimer timer;

    public TimerButtonListener(ActivityDeviceInfraredACTimer timer, int type) {
        this.type = type;
        this.timer = timer;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                timer.onBackPressed();
                return;
            }
            case 1: {
                timer.saveTimers();
                return;
            }
            default:
                // The list is capped at 20 timers: at 20 or more, only a toast appears and no
                // detail screen opens.
                if (timer.timerAdapter.getData().size() >= 20) {
                    ToastHelper.show(timer, timer.getString(R.string.text_count_up_to_limit));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(timer, ActivityDeviceInfraredACTimerDetail.class);
                    intent.putExtra("brand", timer.brand);
                    intent.putExtra("model", timer.model);
                    // Unlike the edit path in TimerItemListener, no "index" or "data" extra is
                    // sent, though both use request code 161.
                    timer.startActivityForResult(intent, 161);
                }
                return;
        }
    }
}
