/*
 * Runs one action from the boiler companion bottom-sheet dialog, with kind choosing the action.
 * Some kinds open other screens and pass the device and fields read from the activity's status
 * JSON. Others build a one-field command with JsonUtil and send it through the activity. Every
 * branch, the default included, calls dialog.dismiss() after its action, so the sheet closes
 * whichever button was tapped.
 */
package app.boiler.linkage;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.IdValueCollector;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;


import java.util.ArrayList;

public final class DialogActionListener implements View.OnClickListener {
    public final ActivityDeviceBoilerCompanionKP1C17 activity;
    public final TransparentBottomSheetDialog dialog;
    /**
     * Values 0 to 6 pick the cases below; anything else sends relay_delay_shutdown.
     */
    public final int kind;

    public DialogActionListener(ActivityDeviceBoilerCompanionKP1C17 activity,
                                TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                activity.openEnergyStatistics();
                dialog.dismiss();
            }
            case 1 -> {

                // 更新温度校准
                Intent intent = new Intent(activity, ActivityDeviceBoilerCompanionKP1C14ParamSet.class);
                DeviceUtils.putIntExtraDefault(activity.status, "temp_cal", 0,
                        intent, "tempCorrection");
                // Request code 161 is the code this screen's result comes back with in
                // onActivityResult.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
            }
            case 2 -> {

                // 环境统计页面
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("support_temp", true);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 3 -> {
                activity.openPageQuery();
                dialog.dismiss();
            }
            case 4 -> {
                ArrayList<String> list = new ArrayList<>();
                // Each element of the status listen_sn array is handed to IdValueCollector kind 2
                // along with the list to fill. A missing field gives an empty iteration through
                // path.
                activity.status.path("listen_sn").elements().forEachRemaining(new IdValueCollector(2, list));
                Intent intent = new Intent(activity, ActivityDeviceBoilerCompanionKP1C17Advance.class);
                intent.putExtra("device", activity.device);
                DeviceUtils.putBooleanExtra(activity.status, "active_relay", false,
                        intent, "active_relay");
                DeviceUtils.putIntExtraDefault(activity.status, "antif", 0, intent, "antif");
                DeviceUtils.putIntExtraDefault(activity.status, "active_mode", 0,
                        intent, "active_mode");
                intent.putExtra("listen_sn", list.toArray(new String[0]));
                // The LD_rever extra is left out entirely, rather than given a default, when
                // status lacks it.
                if (activity.status.has("LD_rever")) {
                    DeviceUtils.putIntExtra(activity.status, "LD_rever", intent, "LD_rever");
                }
                // Launched through resultLauncher rather than startActivity, so the result comes
                // back to the launcher's registered callback.
                activity.resultLauncher.launch(intent);
                dialog.dismiss();
            }
            case 5 -> {

                // 联动模式
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("is_active", true);
                // sendCommand receives a single-field object; kind 6 sends the same key with
                // false.
                activity.sendCommand(node);
                dialog.dismiss();
            }
            case 6 -> {

                // 手动模式
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("is_active", false);
                activity.sendCommand(node);
                dialog.dismiss();
            }
            default -> {
                // Sends the activity's current lastUpdateTime value (the picked delay) as is.
                ObjectNode node = JsonUtil.createObjectNode();
                node.put("relay_delay_shutdown", activity.lastUpdateTime);
                activity.sendCommand(node);
                dialog.dismiss();
            }
        }
    }
}
