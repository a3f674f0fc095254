/*
 * Click handler for the device timer screen: types 0 and 1 open the detail editor for the power-on
 * or the power-off time, and any other type hands every timer setting back to the caller and
 * finishes the activity.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;

public final class TimerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceTimer timer;

    public TimerClickListener(ActivityDeviceTimer activityDeviceTimer, int type) {
        this.type = type;
        this.timer = activityDeviceTimer;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ActivityDeviceTimer activityDeviceTimer = this.timer;
        switch (type) {
            case 0:
                int powerOnDefault = ActivityDeviceTimer.DEFAULT_VALUE;
                activityDeviceTimer.getClass();
                // The editor gets the current hour, minute and day; request code 177 marks the
                // power-on edit and 178 below marks power-off, and the platform returns that code
                // with the result so the two edits can be told apart.
                Intent intent = new Intent();
                intent.setClass(activityDeviceTimer, ActivityDeviceTimerDetail.class);
                intent.putExtra("hour", activityDeviceTimer.powerOnHour);
                intent.putExtra("minute", activityDeviceTimer.powerOnMinute);
                intent.putExtra("day", activityDeviceTimer.powerOnDay);
                activityDeviceTimer.startActivityForResult(intent, 177);
                return;
            case 1:
                int powerOffDefault = ActivityDeviceTimer.DEFAULT_VALUE;
                activityDeviceTimer.getClass();
                Intent powerOffIntent = new Intent();
                powerOffIntent.setClass(activityDeviceTimer, ActivityDeviceTimerDetail.class);
                powerOffIntent.putExtra("hour", activityDeviceTimer.powerOffHour);
                powerOffIntent.putExtra("minute", activityDeviceTimer.powerOffMinute);
                powerOffIntent.putExtra("day", activityDeviceTimer.powerOffDay);
                activityDeviceTimer.startActivityForResult(powerOffIntent, 178);
                return;
            default:
                int resultDefault = ActivityDeviceTimer.DEFAULT_VALUE;
                activityDeviceTimer.getClass();
                // Both times are sent with their day and enabled values under power_on_ and
                // power_off_ keys; RESULT_OK is set before finish so the caller receives them.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("power_on_hour", activityDeviceTimer.powerOnHour);
                resultIntent.putExtra("power_on_minute", activityDeviceTimer.powerOnMinute);
                resultIntent.putExtra("power_on_day", activityDeviceTimer.powerOnDay);
                resultIntent.putExtra("power_on_enabled", activityDeviceTimer.powerOnEnabled);
                resultIntent.putExtra("power_off_hour", activityDeviceTimer.powerOffHour);
                resultIntent.putExtra("power_off_minute", activityDeviceTimer.powerOffMinute);
                resultIntent.putExtra("power_off_day", activityDeviceTimer.powerOffDay);
                resultIntent.putExtra("power_off_enabled", activityDeviceTimer.powerOffEnabled);
                activityDeviceTimer.setResult(Activity.RESULT_OK, resultIntent);
                activityDeviceTimer.finish();
                return;
        }
    }
}
