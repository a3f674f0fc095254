/*
 * Carries out a choice made in one of the air cleaner's bottom sheets, picked by the action code
 * given at construction. Codes 0 to 3 open other screens. Codes 1 to 3 use startActivityForResult
 * with request codes 1, 2 and 4, which the activity's result handling must match. The remaining
 * codes send a "mode" command from 0 to 3. Each branch ends by dismissing the sheet it was built
 * with.
 */
package app.cleaner.click;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;

public final class AirCleanerOptionClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceAirCleanerK1C3 cleaner;
    /**
     * The sheet that holds the tapped button; every branch dismisses it once its work is done.
     */
    public final TransparentBottomSheetDialog dialog;

    public AirCleanerOptionClickListener(ActivityDeviceAirCleanerK1C3 cleaner, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.cleaner = cleaner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                cleaner.openDeviceInfo();
                dialog.dismiss();
                return;
            case 1:
                Intent intent = new Intent();
                intent.setClass(cleaner, ActivityDevicePlantsSetTimer.class);
                JsonNode lzTimer1 = cleaner.status.path("LZ_timer1");
                JsonNode lzTimer2 = cleaner.status.path("LZ_timer2");
                JsonNode jhTimer1 = cleaner.status.path("JH_timer1");
                JsonNode jhTimer2 = cleaner.status.path("JH_timer2");
                // The four timers go out as the JSON text of their status nodes, so the timer
                // screen has to parse them back.
                intent.putExtra("LZ_timer1", lzTimer1.toString());
                intent.putExtra("LZ_timer2", lzTimer2.toString());
                intent.putExtra("JH_timer1", jhTimer1.toString());
                intent.putExtra("JH_timer2", jhTimer2.toString());
                cleaner.startActivityForResult(intent, 1);
                dialog.dismiss();
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setClass(cleaner, ActivityDevicePlantsArgument.class);
                DeviceUtils.putIntExtra(cleaner.status, "type", intent2, "type");
                // The whole status is also passed as JSON text under "data", next to the separate
                // "type" extra.
                intent2.putExtra("data", cleaner.status.toString());
                cleaner.startActivityForResult(intent2, 2);
                dialog.dismiss();
                return;
            case 3:
                Intent intent3 = new Intent();
                intent3.setClass(cleaner, ActivityDeviceAlarmMsg.class);
                intent3.putExtra("sn", cleaner.device.sn);
                // This screen uses request code 4, not 3, so its result is recognised by code 4.
                cleaner.startActivityForResult(intent3, 4);
                dialog.dismiss();
                return;
            // Codes 4 to 7 map to mode 0 to 3 by subtracting 4; AirCleanerClickListener gives them
            // to the auto, timer, manual and auto-timer buttons in that order.
            case 4:
                cleaner.sendControl(JsonUtil.newObjectNode().put("mode", 0));
                dialog.dismiss();
                return;
            case 5:
                cleaner.sendControl(JsonUtil.newObjectNode().put("mode", 1));
                dialog.dismiss();
                return;
            case 6:
                cleaner.sendControl(JsonUtil.newObjectNode().put("mode", 2));
                dialog.dismiss();
                return;
            // Any code outside 0 to 6 ends up here and sends mode 3.
            default:
                cleaner.sendControl(JsonUtil.newObjectNode().put("mode", 3));
                dialog.dismiss();
                return;
        }
    }
}
