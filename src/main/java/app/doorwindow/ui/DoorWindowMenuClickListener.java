/*
 * Handles a tap on one option of the door-and-window bottom sheet, with the integer kind given at
 * construction choosing the action. Each branch first acts on the screen activity and then
 * dismisses the sheet it was built with. Kind 0 opens device info. Kinds 1 and 2 start the timer
 * and alarm-message screens for a result. Kinds 3–7 send a mode. Kind 8, kind 9 and every other
 * kind send a men_status value.
 */
package app.doorwindow.ui;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;

public final class DoorWindowMenuClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0–9, such as the 10 the options listener
     * passes, runs the default branch.
     */
    public final int kind;
    public final ActivityDeviceDoorAndWindowScreenK11C2 activity;
    /**
     * The sheet that holds the tapped option; every branch dismisses it once its action has been
     * issued.
     */
    public final TransparentBottomSheetDialog dialog;

    public DoorWindowMenuClickListener(ActivityDeviceDoorAndWindowScreenK11C2 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        TransparentBottomSheetDialog dialog = this.dialog;
        ActivityDeviceDoorAndWindowScreenK11C2 activity = this.activity;

        switch (kind) {
            case 0:
                int defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.openDeviceInfo();
                dialog.dismiss();
                break;
            case 1:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                var intent = new Intent();
                intent.setClass(activity, ActivityDevicePlantsSetTimer.class);
                // Jackson's path returns a missing node rather than null for an absent key, so the
                // toString calls below cannot hit a null.
                var timer1 = activity.status.path("men_timer1");
                var timer2 = activity.status.path("men_timer2");
                intent.putExtra("men_timer1", timer1.toString());
                intent.putExtra("men_timer2", timer2.toString());
                // Request code 2 here and 1 for the alarm screen let the two results be told apart
                // when they come back to the activity.
                activity.startActivityForResult(intent, 2);
                dialog.dismiss();
                break;
            case 2:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                intent.putExtra("sn", activity.device.sn);
                activity.startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            case 3:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                // Kinds 3–7 send mode kind − 3; for example, kind 5 sends mode 2.
                activity.sendMode(0);
                dialog.dismiss();
                break;
            case 4:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendMode(1);
                dialog.dismiss();
                break;
            case 5:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendMode(2);
                dialog.dismiss();
                break;
            case 6:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendMode(3);
                dialog.dismiss();
                break;
            case 7:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendMode(4);
                dialog.dismiss();
                break;
            case 8:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                // Kinds 8 and 9 send men_status 0 and 1, and the default branch sends 3; no branch
                // sends 2.
                activity.sendCommand(JsonUtil.newObjectNode().put("men_status", 0));
                dialog.dismiss();
                break;
            case 9:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendCommand(JsonUtil.newObjectNode().put("men_status", 1));
                dialog.dismiss();
                break;
            default:
                defaultValue = ActivityDeviceDoorAndWindowScreenK11C2.defaultValue;
                activity.sendCommand(JsonUtil.newObjectNode().put("men_status", 3));
                dialog.dismiss();
        }
    }
}
