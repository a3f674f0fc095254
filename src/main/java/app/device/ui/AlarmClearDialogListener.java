/*
 * Dialog button handler for the alarm message screen. Every type ends the screen with RESULT_OK
 * and an "h_s" extra of 0. Type 0 first erases the screen's stored preferences, and any other type
 * leaves them in place.
 */
package app.device.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;

public final class AlarmClearDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ActivityDeviceAlarmMsg activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        ActivityDeviceAlarmMsg activityDeviceAlarmMsg = this.activity;
        switch (i2) {
            case 0: {
                // This removes every key in this SharedPreferences file. apply() updates the
                // in-memory copy at once and writes to disk later, so the finish() that follows
                // does not wait on storage.
                SharedPreferences.Editor editor = activityDeviceAlarmMsg.preferences.edit();
                editor.clear();
                editor.apply();
                Intent intent = new Intent();
                intent.putExtra("h_s", 0);
                activityDeviceAlarmMsg.setResult(Activity.RESULT_OK, intent);
                activityDeviceAlarmMsg.finish();
                return;
            }
            default: {
                Intent intent = new Intent();
                intent.putExtra("h_s", 0);
                activityDeviceAlarmMsg.setResult(Activity.RESULT_OK, intent);
                activityDeviceAlarmMsg.finish();
                return;
            }
        }
    }

    public AlarmClearDialogListener(ActivityDeviceAlarmMsg activityDeviceAlarmMsg, int i) {
        this.type = i;
        this.activity = activityDeviceAlarmMsg;
    }
}
