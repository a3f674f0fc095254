/*
 * Toggles one of three relays on the switch screen: mode 0 drives switch1, mode 1 switch2 and any
 * other mode switch3. Each tap reads the last known state from the owner's status JSON and sends
 * its inverse as a one-key command.
 */
package cymeVik;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;

import app.device.ViewUtils;
import app.util.JsonUtil;

public final class SwitchToggleClickListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP4C2 owner;

    public SwitchToggleClickListener(ActivityDeviceSmartSwitchKP4C2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Disabling the row first keeps a second tap from sending another toggle based on
                // the same, not yet updated, status.
                ViewUtils.disableClick((RelativeLayout) owner.binding.layoutSwitch1);
                // A missing switch1 entry reads as off, so the tap then sends true.
                boolean on = owner.status.path("switch1").asBoolean(false);
                owner.sendCommand(JsonUtil.newObjectNode().put("switch1", !on));
            }
            case 1 -> {
                ViewUtils.disableClick((RelativeLayout) owner.binding.layoutSwitch2);
                boolean on = owner.status.path("switch2").asBoolean(false);
                owner.sendCommand(JsonUtil.newObjectNode().put("switch2", !on));
            }
            default -> {
                ViewUtils.disableClick((RelativeLayout) owner.binding.layoutSwitch3);
                boolean on = owner.status.path("switch3").asBoolean(false);
                owner.sendCommand(JsonUtil.newObjectNode().put("switch3", !on));
            }
        }
    }
}
