/*
 * Turns clicks on the water heater activity into commands: each branch reads the activity's
 * current status node, builds a new JSON object and hands it to activity.sendCommand. The action
 * code fixed at construction picks the branch, and any code other than 0 to 3 takes the default
 * branch.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.device.ViewUtils;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1Timer;

import app.util.JsonUtil;

public final class WaterHeaterClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceWaterHeaterK4C1 activity;

    public WaterHeaterClickListener(ActivityDeviceWaterHeaterK4C1 activityDeviceWaterHeaterK4C1, int i) {
        this.action = i;
        this.activity = activityDeviceWaterHeaterK4C1;
    }

    @Override
    public final void onClick(View view) {
        final ObjectNode newObjectNode;
        switch (action) {
            case 0:
                int i = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                // Each branch first calls ViewUtils.disableClickFor with 300 on the clicked view,
                // then builds its command.
                ViewUtils.disableClickFor(view, 300L);
                final ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                // Sends the stored k_t_s plus 5, with no upper bound applied here; a missing key
                // reads as 0, so the command becomes 5.
                newObjectNode2.put("k_t_s", activity.status.path("k_t_s").asInt(0) + 5);
                activity.sendCommand(newObjectNode2);
                return;
            case 1:
                int i2 = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                ViewUtils.disableClickFor(view, 300L);
                ObjectNode newObjectNode3 = JsonUtil.newObjectNode();
                // Mirror of case 0: subtracts 5, so a missing value sends -5.
                newObjectNode3.put("k_t_s", activity.status.path("k_t_s").asInt(0) - 5);
                activity.sendCommand(newObjectNode3);
                return;
            case 2:
                int i3 = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                ViewUtils.disableClickFor(view, 300L);
                ObjectNode newObjectNode4 = JsonUtil.newObjectNode();
                // Sends the view's current selected flag unchanged; this listener does not toggle
                // it.
                newObjectNode4.put("k_close", view.isSelected());
                activity.sendCommand(newObjectNode4);
                return;
            case 3:
                int i4 = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                ViewUtils.disableClickFor(view, 300L);
                ObjectNode newObjectNode5 = JsonUtil.newObjectNode();
                // Opens the timer screen with the current start and end times
                int asInt = activity.status.path("t_o").asInt(65535);
                int asInt2 = activity.status.path("t_c").asInt(65535);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceWaterHeaterK4C1Timer.class);
                intent.putExtra("start", asInt);
                intent.putExtra("end", asInt2);
                // The result comes back under request code 1; the empty command is sent right
                // after launching, without waiting for that result.
                activity.startActivityForResult(intent, 1);
                activity.sendCommand(newObjectNode5);
                return;
            default:
                int i5 = ActivityDeviceWaterHeaterK4C1.REQUEST_CODE;
                ViewUtils.disableClickFor(view, 300L);
                newObjectNode = JsonUtil.newObjectNode();
                // Simplifies to p % n + 1, which steps k_power through 1..n and wraps: with n = 3,
                // p = 1 gives 2 and p = 3 gives 1, and a missing value counts as 1; statusLabels
                // must not be empty, since % 0 throws ArithmeticException.
                newObjectNode.put("k_power", ((activity.status.path("k_power").asInt(1) - 1) + 1) % activity.statusLabels.length + 1);
                activity.sendCommand(newObjectNode);
        }
    }

}
