/*
 * Sends one fixed JSON command through the smart-motor device screen on each tap, choosing key and
 * value by the action code. Codes 0 and 2 set work_percent_set to 100 and 0, code 1 sets
 * work_status to 1, and codes 3, 4 and any other value set mode to 3, 2 and 1 respectively.
 */
package app.listeners;

import android.view.View;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;

import app.util.JsonUtil;

public final class WorkCommandClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 to 4, including negatives, sends mode 1 through the default branch.
     */
    public final int action;
    public final ActivityDeviceSmartMotorKP99C0200 device;

    public WorkCommandClickListener(ActivityDeviceSmartMotorKP99C0200 device, int i) {
        this.action = i;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        // Each tap builds a new single-field object node, so every command carries exactly one
        // key.
        switch (this.action) {
            case 0:
                int dft = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft_ = 100;
                // Setting 100 through work_percent_set is the counterpart of the 0 sent by action
                // 2.
                device.sendCommand(JsonUtil.newObjectNode().put("work_percent_set", dft_));
                return;
            case 1:
                int dft__ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft___ = 1;
                // Here the key is work_status rather than work_percent_set, with the value 1.
                device.sendCommand(JsonUtil.newObjectNode().put("work_status", dft___));
                return;
            case 2:
                int dft____ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft_____ = 0;
                device.sendCommand(JsonUtil.newObjectNode().put("work_percent_set", dft_____));
                return;
            case 3:
                int dft______ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft_______ = 3;
                // Actions 3, 4 and the default all share the key mode and differ only in the value
                // sent: 3, 2 or 1.
                device.sendCommand(JsonUtil.newObjectNode().put("mode", dft_______));
                return;
            case 4:
                int dft________ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft_________ = 2;
                device.sendCommand(JsonUtil.newObjectNode().put("mode", dft_________));
                return;
            default:
                int dft__________ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                int dft___________ = 1;
                device.sendCommand(JsonUtil.newObjectNode().put("mode", dft___________));
                return;
        }
    }
}
