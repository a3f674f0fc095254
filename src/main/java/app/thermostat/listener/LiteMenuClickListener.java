/*
 * Dispatches taps on the lite thermostat screen by a fixed action index. The actions cover going
 * back, fan speed, fan angle, power, key lock, the timer screen, mode, and handing a fast-control
 * intent back to the caller. Most actions build a one-field JSON object and pass it to the
 * activity's sendLocal. The two toggles read a current value from the activity and send a value
 * derived from it. Action values above 16, and negative ones, fall into the default branch and set
 * mode 3.
 */
package app.thermostat.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.JsonUtil;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp1c1900.KP1C1900LiteActivity;

import app.device.type.DeviceTypeRegistry;

public final class LiteMenuClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The activity both sends commands and supplies the state the toggles read.
     */
    public final KP1C1900LiteActivity activity;

    public LiteMenuClickListener(KP1C1900LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        KP1C1900LiteActivity activity = this.activity;
        switch (i) {
            // Actions 0 and 9 both only go back.
            case 0:
                int i2 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            case 1:
                int i3 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                // Actions 1 to 4 send fan_set 3, 0, 1, 2 in that order, so the action number is
                // not the fan value.
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 3));
                return;
            case 2:
                int i4 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 0));
                return;
            case 3:
                int i5 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 1));
                return;
            case 4:
                int i6 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 2));
                return;
            case 5:
                int i7 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                // Actions 5 to 8 map to fan_angle 3, 0, 1, 2 in the same pattern.
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 3));
                return;
            case 6:
                int i8 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 0));
                return;
            case 7:
                int i9 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 1));
                return;
            case 8:
                int i10 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 2));
                return;
            case 9:
                int i11 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            case 10:
                int i12 = KP1C1900LiteActivity.DEFAULT_VALUE;
                // Asks the registry entry for this device type for a fast-control intent; when it
                // returns null the tap does nothing.
                int deviceTypeStr = activity.device.type;
                Intent intent36 = DeviceTypeRegistry.forType(deviceTypeStr).getFastControlIntent(activity);
                if (intent36 != null) {
                    intent36.putExtra("device", activity.device);
                    Intent intent4 = new Intent();
                    // The fast-control intent, carrying the device, is nested inside a result
                    // intent under INTENT_KEY_FAST_CONTROL_INTENT. setResult runs before
                    // onBackPressed so the result is in place before the screen is left.
                    intent4.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent36);
                    activity.setResult(Activity.RESULT_OK, intent4);
                    activity.onBackPressed();
                    return;
                }
                return;
            case 11:
                // power_state is the inverse of the current powerState, and k_close is sent as its
                // inverse again, so k_close equals the current powerState: true gives k_close
                // true, and false gives k_close false.
                boolean power_state = !(Boolean) activity.powerState.getValue();
                activity.sendLocal(JsonUtil.newObjectNode().put("k_close", !power_state));
                return;
            case 12:
                // The current fanAngle value, read as a Boolean, is inverted and sent as
                // is_key_lock.
                boolean is_key_lock = ((Boolean) activity.fanAngle.getValue()).booleanValue();
                activity.sendLocal(JsonUtil.newObjectNode().put("is_key_lock", !is_key_lock));
                return;
            case 13:
                int i13 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                // The timer screen receives the device plus a fixed 5 to 35 temperature range.
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            case 14:
                int i14 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                // Actions 14, 15 and 16 send mode 0, 1 and 2; default sends mode 3.
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 0));
                return;
            case 15:
                int i15 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 1));
                return;
            case 16:
                int i16 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 2));
                return;
            default:
                int i17 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 3));
                return;
        }
    }
}
