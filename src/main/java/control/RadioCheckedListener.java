/*
 * Reacts to a radio-group choice in a settings dialog of one of several device screens and sends
 * the matching control JSON through that screen's sendControl. The constructor's int decides which
 * activity class the shared DeviceBaseActivity is cast to and which setting is sent. The options
 * are a child lock for the air conditioner, a key lock for one thermostat, or a power-restore
 * "recover" value for the two socket screens and the thermostat socket. The dialog is dismissed
 * after the send.
 */
package control;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.util.JsonUtil;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.neutral.R;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Must agree with the activity's real class: 0 for ActivityDeviceInfraredACKD7P2, 1 for
     * ActivityDeviceSocket, 2 for ActivityDeviceSocketKD7P1, 3 for
     * ActivityDeviceThermostatKP1C1900, and anything else for ActivityDeviceThermostatSocketKP2C4.
     * A mismatch throws ClassCastException on the first change.
     */
    public final int kind;

    public final DeviceBaseActivity activity;

    public final AlertDialog dialog;

    public RadioCheckedListener(DeviceBaseActivity deviceBaseActivity, AlertDialog alertDialog, int i) {
        this.kind = i;
        this.activity = deviceBaseActivity;
        this.dialog = alertDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = this.kind;
        AlertDialog alertDialog = this.dialog;
        DeviceBaseActivity deviceBaseActivity = this.activity;
        switch (i2) {
            case 0:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = (ActivityDeviceInfraredACKD7P2) deviceBaseActivity;
                int i3 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                // Only the two lock ids send anything; any other id leaves the dialog open.
                if (i == R.id.rb_lock_on) {
                    activityDeviceInfraredACKD7P2.sendControl(JsonUtil.newObjectNode().put("child_lock", true));
                    // The dismiss runs only after sendControl returns normally, so an exception
                    // thrown from the send leaves the dialog showing.
                    alertDialog.dismiss();
                    return;
                } else if (i != R.id.rb_lock_off) {
                    return;
                } else {
                    activityDeviceInfraredACKD7P2.sendControl(JsonUtil.newObjectNode().put("child_lock", false));
                    alertDialog.dismiss();
                    return;
                }
            case 1:
                // ActivityDeviceSocket and ActivityDeviceSocketKD7P1 are handled identically; only
                // the cast differs.
                ActivityDeviceSocket activityDeviceSocket = (ActivityDeviceSocket) deviceBaseActivity;
                int i4 = ActivityDeviceSocket.INITIAL_STATE;
                activityDeviceSocket.getClass();
                // recover is 0 for rb_before_power_off, 1 for rb_power_off and 2 for rb_power_on;
                // kind 2 and the default branch use the same mapping.
                if (i == R.id.rb_before_power_off) {
                    activityDeviceSocket.sendControl(JsonUtil.newObjectNode().put("recover", 0));
                    alertDialog.dismiss();
                    return;
                } else if (i == R.id.rb_power_off) {
                    activityDeviceSocket.sendControl(JsonUtil.newObjectNode().put("recover", 1));
                    alertDialog.dismiss();
                    return;
                } else if (i != R.id.rb_power_on) {
                    return;
                } else {
                    activityDeviceSocket.sendControl(JsonUtil.newObjectNode().put("recover", 2));
                    alertDialog.dismiss();
                    return;
                }
            case 2:
                ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 = (ActivityDeviceSocketKD7P1) deviceBaseActivity;
                int i5 = ActivityDeviceSocketKD7P1.defaultFlags;
                activityDeviceSocketKD7P1.getClass();
                if (i == R.id.rb_before_power_off) {
                    activityDeviceSocketKD7P1.sendControl(JsonUtil.newObjectNode().put("recover", 0));
                    alertDialog.dismiss();
                    return;
                } else if (i == R.id.rb_power_off) {
                    activityDeviceSocketKD7P1.sendControl(JsonUtil.newObjectNode().put("recover", 1));
                    alertDialog.dismiss();
                    return;
                } else if (i != R.id.rb_power_on) {
                    return;
                } else {
                    activityDeviceSocketKD7P1.sendControl(JsonUtil.newObjectNode().put("recover", 2));
                    alertDialog.dismiss();
                    return;
                }
            case 3:
                ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900 = (ActivityDeviceThermostatKP1C1900) deviceBaseActivity;
                int i6 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                // Same shape as kind 0, but the key sent is "is_key_lock" instead of "child_lock".
                if (i == R.id.rb_lock_on) {
                    activityDeviceThermostatKP1C1900.sendControl(JsonUtil.newObjectNode().put("is_key_lock", true));
                    alertDialog.dismiss();
                    return;
                } else if (i != R.id.rb_lock_off) {
                    return;
                } else {
                    activityDeviceThermostatKP1C1900.sendControl(JsonUtil.newObjectNode().put("is_key_lock", false));
                    alertDialog.dismiss();
                    return;
                }
            default:
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = (ActivityDeviceThermostatSocketKP2C4) deviceBaseActivity;
                int i7 = ActivityDeviceThermostatSocketKP2C4.DEFAULT_INDEX;
                activityDeviceThermostatSocketKP2C4.getClass();
                // Unlike the other kinds, an unknown id, including -1 from a cleared group, sends
                // nothing but still dismisses the dialog below.
                if (i == R.id.rb_before_power_off) {
                    activityDeviceThermostatSocketKP2C4.sendControl(JsonUtil.newObjectNode().put("recover", 0));
                } else if (i == R.id.rb_power_off) {
                    activityDeviceThermostatSocketKP2C4.sendControl(JsonUtil.newObjectNode().put("recover", 1));
                } else if (i == R.id.rb_power_on) {
                    activityDeviceThermostatSocketKP2C4.sendControl(JsonUtil.newObjectNode().put("recover", 2));
                }
                alertDialog.dismiss();
                return;
        }
    }
}
