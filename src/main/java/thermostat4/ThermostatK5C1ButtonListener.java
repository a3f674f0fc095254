/*
 * Turns a click on one K5C1 screen button into the action picked by the fixed action code: a power
 * toggle, a key-lock toggle, a mode-picker sheet or the smart configuration screen. Each toggle
 * reads the current selected state of a view in the activity's binding and sends a one-field JSON
 * command through activity.sendCommand. The mode sheet does not send anything itself; it hands its
 * three buttons to ThermostatK5C1MenuListener, which sends the mode and closes the sheet.
 */
package thermostat4;

import app.binding.ThermostatSetModeBinding;

import android.view.LayoutInflater;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

/**
 * Click handler for the K5C1 screen buttons; {@code action} selects the button.
 */
public final class ThermostatK5C1ButtonListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatK5C1 activity;

    public ThermostatK5C1ButtonListener(ActivityDeviceThermostatK5C1 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View viewButton) {
        switch (action) {
            case 0: {
                // koff is the inverse of the power view's selection, and k_close is sent as its
                // inverse again, so a selected power view sends k_close true and an unselected one
                // sends false.
                boolean koff = !activity.binding.power.isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !koff));
            }
            break;
            case 1: {
                boolean lock = activity.binding.buttonControlLock.isSelected();
                // Sends the opposite of the lock view's current selection, so each click asks the
                // device to flip the key lock.
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !lock));
            }
            break;
            case 2: {
                ThermostatSetModeBinding binding = ThermostatSetModeBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.makeSheetTransparent();
                dialog.show();
                // Codes 4, 5 and 6 make ThermostatK5C1MenuListener send mode 0, 1 and 2; each
                // listener also gets the dialog so it can dismiss it after sending.
                binding.buttonConstant.setOnClickListener(new ThermostatK5C1MenuListener(activity, dialog, 4));
                binding.buttonSmart.setOnClickListener(new ThermostatK5C1MenuListener(activity, dialog, 5));
                binding.buttonHoliday.setOnClickListener(new ThermostatK5C1MenuListener(activity, dialog, 6));
            }
            break;
            default: {
                // Reached by every code other than 0, 1 and 2.
                activity.openSmartConfig();
            }
            break;
        }
    }
}
