/*
 * Maps each K4C2 dialog entry code to one action and then dismisses the dialog it was built with.
 * Code 0 opens device info. Codes 1 to 7 send a warm_mode value and codes 8 and above send a
 * bath_mode value, all through activity.sendCommand.
 */
package waterheater;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;

/**
 * Click handler for the entries of the K4C2 heat and shower mode dialogs; {@code action} selects the entry.
 */
public final class WaterHeaterK4C2ModeListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceWaterHeaterK4C2 activity;
    public final TransparentBottomSheetDialog dialog;

    public WaterHeaterK4C2ModeListener(ActivityDeviceWaterHeaterK4C2 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                activity.openDeviceInfo();
                dialog.dismiss();
            }
            break;
            case 1: {
                // Codes 1, 2 and 3 send warm_mode 2, 1 and 3, so the code is not the value sent;
                // for example, the save-mode button's code 2 sends 1.
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 2));
                dialog.dismiss();
            }
            break;
            case 2: {
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 1));
                dialog.dismiss();
            }
            break;
            case 3: {
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 3));
                dialog.dismiss();
            }
            break;
            case 4: {
                // Codes 4 to 7 send the code plus 7, from 11 for code 4 up to 14 for code 7.
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 11));
                dialog.dismiss();
            }
            break;
            case 5: {
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 12));
                dialog.dismiss();
            }
            break;
            case 6: {
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 13));
                dialog.dismiss();
            }
            break;
            case 7: {
                activity.sendCommand(JsonUtil.newObjectNode().put("warm_mode", 14));
                dialog.dismiss();
            }
            break;
            case 8: {
                // Codes 8 and 9 send bath_mode 2 and 3.
                activity.sendCommand(JsonUtil.newObjectNode().put("bath_mode", 2));
                dialog.dismiss();
            }
            break;
            case 9: {
                activity.sendCommand(JsonUtil.newObjectNode().put("bath_mode", 3));
                dialog.dismiss();
            }
            break;
            default: {
                // Every code above 9, such as the 10 from the children bathing button, sends
                // bath_mode 1.
                activity.sendCommand(JsonUtil.newObjectNode().put("bath_mode", 1));
                // Each branch dismisses after sending, so the sheet closes as soon as a choice is
                // made.
                dialog.dismiss();
            }
        }
    }
}
