/*
 * Routes clicks on the curtain screen by the action code fixed at construction: 0 sends a close
 * flag, 1 and 2 open level dialogs for the two level keys, and any other code launches the timer
 * screen. Every path works through the activity's binding, status and helper methods, and the
 * listener keeps no state of its own.
 */
package curtain;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;

import app.device.ViewUtils;
import app.ui.CommonUtils;
import app.util.JsonUtil;

public final class CurtainClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceWindowAndCurtainK11C1 activity;

    public CurtainClickListener(ActivityDeviceWindowAndCurtainK11C1 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ViewUtils.handleClick((Button) this.activity.binding.buttonClose);
                // k_close ends up equal to the button's selected state as read after handleClick,
                // so a selected button sends true and an unselected one sends false.
                boolean notSelected = !((Button) this.activity.binding.buttonClose).isSelected();
                this.activity.setParams(JsonUtil.newObjectNode().put("k_close", !notSelected));
                break;
            case 1:
                this.activity.showLevelDialog("CL_level");
                break;
            case 2:
                this.activity.showLevelDialog("CH_level");
                break;
            default:
                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceWindowAndCurtainK11C1SetTimer.class);
                CommonUtils.putJsonExtra(this.activity.deviceStatus, "CL_timer1", intent, "CL_timer1");
                CommonUtils.putJsonExtra(this.activity.deviceStatus, "CL_timer2", intent, "CL_timer2");
                // Both timer entries from deviceStatus travel as extras, and 52 is the request
                // code the result comes back under.
                this.activity.startActivityForResult(intent, 52);
                break;
        }
    }
}
