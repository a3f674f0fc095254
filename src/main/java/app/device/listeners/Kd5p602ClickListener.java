/*
 * Maps each button of the thermostat screen to one reaction, chosen by the action code given at
 * construction: closing the screen, sending a JSON command through the activity, toggling a
 * switch, or opening another screen. Each command is built as a fresh object node and handed to
 * sendCommand. Each toggle reads the activity's current state subject and sends the inverted
 * value. The key-lock and humidity toggles first check the function lock, and the power toggle
 * first checks tempStatus; when blocked, they show the locked message instead of sending.
 */
package app.device.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.device.type.DeviceTypeRegistry;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602LiteActivity;

public final class Kd5p602ClickListener implements View.OnClickListener {

    /**
     * Chosen once per instance. Codes 0 to 10 have their own branch; any other value, such as 11
     * or -1, falls to the default branch, which sends mode 2.
     */
    public final int action;
    public final KD5P602LiteActivity activity;

    public Kd5p602ClickListener(KD5P602LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.onBackPressed();
                break;
            // The mode commands differ only in the number: action 1 sends mode 3, 2 sends 4, 9
            // sends 0 and 10 sends 1.
            case 1:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 3));
                break;
            case 2:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 4));
                break;
            case 3:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.onBackPressed();
                break;
            case 5:
                // Status 7 blocks power switching
                if (((Integer) activity.tempStatus.getValue()).intValue() == 7) {
                    activity.showLockedMessage();
                } else {
                    // The variable is the inverse of the stored state, so k_close ends up equal to
                    // powerState. When powerState is true, powerOn is false and the command
                    // carries k_close true.
                    boolean powerOn = !((Boolean) activity.powerState.getValue()).booleanValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !powerOn));
                }
                break;
            case 6:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                // While the function lock is on, no command goes out; otherwise is_key_lock is
                // sent as the opposite of sysLockState.
                if (activity.isFunctionLocked()) {
                    activity.showLockedMessage();
                    break;
                } else {
                    boolean lockOn;
                    lockOn = ((Boolean) activity.sysLockState.getValue()).booleanValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !lockOn));
                    break;
                }
            case 4:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                // The screen returns something only when the registry yields a control intent.
                // With null, the click does nothing and the screen stays open.
                Intent intent = DeviceTypeRegistry.forType(activity.device.type).getControlIntent(activity);
                if (intent != null) {
                    intent.putExtra("device", activity.device);
                    Intent result = new Intent();
                    // The device-bearing intent is nested inside the result, so the caller
                    // receives it under this key with RESULT_OK before the screen closes.
                    result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.onBackPressed();
                }
                break;
            case 8:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                break;
            case 7:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                if (activity.isFunctionLocked()) {
                    activity.showLockedMessage();
                    break;
                } else {
                    // Same lock gate as action 6; hum_open is sent as the inverse of
                    // heatSwitchState.
                    boolean humOn = ((Boolean) activity.heatSwitchState.getValue()).booleanValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("hum_open", !humOn));
                    break;
                }
            case 9:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                break;
            case 10:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                break;
            default:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                break;
        }

    }
}
