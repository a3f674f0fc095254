/*
 * Handles taps on the main LED control screen, with the int action choosing what happens. Action 0
 * toggles the dim panel and action 2 toggles power and sends it to the device. Actions 3 and 4
 * open the scene and timer screens, and any value beyond 5 opens color selection. Actions 1 and 5
 * do nothing.
 */
package d9;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1Scene;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimer;

import app.util.JsonUtil;

public final class LedK12C1ClickListener implements View.OnClickListener {

    public final ActivityDeviceLedK12C1 activity;
    public final int action;

    public LedK12C1ClickListener(ActivityDeviceLedK12C1 activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        boolean state;
        switch (action) {
            case 0:
                Button button_dim = (Button) activity.binding.buttonDim;
                // The button's selected state is the only record of whether the dim panel is open.
                // It is read again after flipping, so the panel's visibility follows the new
                // state.
                button_dim.setSelected(!button_dim.isSelected());
                if (((Button) activity.binding.buttonDim).isSelected()) {
                    activity.binding.layoutDim.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.layoutDim.setVisibility(View.GONE);
                }
                break;
            case 1:
                break;
            case 2:
                // state true means power on. The command sends its inverse under k_close, so
                // switching on sends k_close false and switching off sends k_close true.
                state = !((Button) activity.binding.buttonPower).isSelected();
                ((Button) activity.binding.buttonPower).setSelected(state);
                // The controls are updated with the new power state before the command goes out.
                activity.updateControls(state);
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !state));
                break;
            case 3:
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityDeviceLedK12C1Scene.class);
                activity.startActivity(intent2);
                break;
            case 4:
                Intent intent4 = new Intent();
                intent4.setClass(activity, ActivityDeviceLedK12C1SetTimer.class);
                activity.startActivity(intent4);
                break;
            case 5:
                break;
            default:
                Intent intent = new Intent(activity, ActivityDeviceLedK12C1SelectColor.class);
                activity.startActivity(intent);
                break;
        }
    }
}
