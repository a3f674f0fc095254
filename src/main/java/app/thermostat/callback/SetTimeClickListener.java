/*
 * Handles the three buttons of the thermostat schedule screen, chosen by kind. Kind 0 adds a time
 * slot within the limits. Kind 1 goes back. Any other kind saves: it requires at least one weekday
 * and then fetches the device's smart config. That request is tied to the activity's lifecycle,
 * and its result or error goes to SetTimeCallback kinds 2 and 3.
 */
package app.thermostat.callback;

import android.view.View;

import app.api.SmartConfigApi;
import app.dialog.ToastHelper;
import app.util.AutoDisposeLifecycle;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.neutral.R;

public final class SetTimeClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatT4SmartConfigSetTime time;

    public final int kind;

    public SetTimeClickListener(ActivityDeviceThermostatT4SmartConfigSetTime time, int kind) {
        this.kind = kind;
        this.time = time;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                var times = time.timeSlots;
                int size = times.size();

                // At most eight slots are allowed. A slot counts as unset when bits 16 to 23 equal
                // 48; for example, 0x00300000 gives 0x30.
                if (size >= 8) {
                    ToastHelper.show(time, time.getString(R.string.text_count_up_to_limit));
                } else if (size > 0 && (times.get(size - 1) >> 16 & 0xff) == 48) {
                    // the last slot has no time set yet
                    ToastHelper.show(time, time.getString(R.string.text_no_time_set));
                } else {
                    // Passes -1 rather than the index of an existing slot.
                    time.editTimeSlot(-1);
                }
                break;
            }
            case 1:
                time.onBackPressed();
                break;
            default:
                // The mask 0x7f keeps the seven day bits. For example, defaultFlag 0x80 gives 0,
                // so the toast is shown and nothing is fetched.
                if ((time.defaultFlag & 0x7f) == 0) {
                    ToastHelper.show(time, time.getString(R.string.msg_smart_week_no_set));
                } else {
                    var pre = SmartConfigApi.getSmartConfig(0, time.device.sn);
                    var exec = AutoDisposeLifecycle.scopeOnDestroy(time);
                    // Wraps the request so it is disposed when the activity is destroyed.
                    var pre2 = exec.apply(pre);

                    SetTimeCallback cb1 = new SetTimeCallback(time, 2);
                    SetTimeCallback cb2 = new SetTimeCallback(time, 3);

                    pre2.subscribe(cb1, cb2);
                }
                break;
        }
    }
}
