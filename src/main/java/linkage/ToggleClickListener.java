/*
 * Sends one JSON command through the activity to turn the KP1C14's power or relation over,
 * choosing the value from the button's current selected state; the listener never changes that
 * state itself.
 */
package linkage;

import android.view.View;

import app.util.JsonUtil;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;

/**
 * The two switches of the KP1C14 boiler companion: kind 0 turns the power over, any other kind the
 * relation. Each sends the opposite of the state the button shows.
 */
public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C14 activity;

    public ToggleClickListener(ActivityDeviceBoilerCompanionKP1C14 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // k_close is inverted: a selected (on) power button sends k_close true, turning it off.
            boolean powerIsOn = activity.binding.powerButton.isSelected();
            activity.sendCommand(JsonUtil.newObjectNode().put("k_close", powerIsOn));
        } else {
            boolean relationIsOn = activity.binding.relationButton.isSelected();
            // Relation sends the plain opposite: a selected relation button sends is_active false,
            // an unselected one true.
            activity.sendCommand(JsonUtil.newObjectNode().put("is_active", !relationIsOn));
        }
    }
}
