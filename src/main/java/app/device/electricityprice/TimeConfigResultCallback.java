/*
 * Reacts to the outcome of a save of one KD5P601 time group, acting on the group whose id was
 * fixed when the callback was built.
 */
package app.device.electricityprice;

import android.app.Activity;
import android.content.Intent;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Mode 0 returns group_id and the first buildSlotArray value with RESULT_OK, then closes the screen.
 * Any other mode calls saveTimeGroup again for the same groupId.
 */
public final class TimeConfigResultCallback implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;
    /**
     * Captured at construction, so a later change to the activity's groupId does not affect this
     * callback.
     */
    public final int groupId;

    public TimeConfigResultCallback(ActivityDeviceThermostatKD5P601TimeConfig activity, int groupId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public final void accept(Object   object) {
        int action = this.mode;
        int groupId = this.groupId;
        ActivityDeviceThermostatKD5P601TimeConfig activity = this.activity;
        switch (action) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("group_id",  groupId);
                // Only the first value from buildSlotArray goes back to the caller.
                intent.putExtra("value", activity.buildSlotArray()[0]);
                // The result is set before finish so it reaches the screen that started this one.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                activity.saveTimeGroup(groupId);
                break;

        }
    }
}
