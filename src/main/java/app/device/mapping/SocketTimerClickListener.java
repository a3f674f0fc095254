/*
 * Handles the socket screen's power switch and timer buttons, choosing by the action code given at
 * construction. Code 0 sends a command built from the switch's current selected state. Any other
 * code opens the timer editor that matches the version the device reports.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import app.device.ViewUtils;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import app.util.JsonUtil;

public final class SocketTimerClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceSocket socket;

    public SocketTimerClickListener(ActivityDeviceSocket socket, int action) {
        this.action = action;
        this.socket = socket;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Clicks on the switch are disabled before the command is built and sent.
                ViewUtils.disableClick((Button) socket.binding.buttonSwitch);
                boolean selected = !((Button) socket.binding.buttonSwitch).isSelected();
                // k_close equals the switch's current selected state, so a selected button sends
                // true and an unselected one sends false; the selected flag itself is not changed
                // here.
                ObjectNode powerOffCmd = JsonUtil.newObjectNode().put("k_close", !selected);
                socket.sendControlWithSound(socket.clickSoundId, powerOffCmd);
                break;
            default:
                //老的插座计时
                if (socket.status.path("version").asInt(0) < 2) {

                    // Versions below 2, including a status with no version field, get the older
                    // editor. It receives eight extras for the on and off hour, minute, days and
                    // enabled flag and is started for result with request code 1. Newer versions
                    // pass the whole device and expect no result.
                    Intent timerIntent = new Intent();
                    timerIntent.setClass(socket, ActivityDeviceTimer.class);    //进行定时的编辑
                    timerIntent.putExtra("power_on_hour", socket.powerOnHour);
                    timerIntent.putExtra("power_on_minute", socket.powerOnMinute);
                    timerIntent.putExtra("power_on_day", socket.powerOnDays);
                    timerIntent.putExtra("power_on_enabled", socket.powerOnEnabled);

                    timerIntent.putExtra("power_off_hour", socket.powerOffHour);
                    timerIntent.putExtra("power_off_minute", socket.powerOffMinute);
                    timerIntent.putExtra("power_off_day", socket.powerOffDays);
                    timerIntent.putExtra("power_off_enabled", socket.powerOffEnabled);
                    socket.startActivityForResult(timerIntent, 1);
                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(socket, ActivityDeviceTimerV1.class);
                    intent3.putExtra("device", socket.device);
                    socket.startActivity(intent3);
                }
                break;
        }
    }
}
