/*
 * Handles the two clicks of a toggle sub-device screen, and the mode code picks which one. Mode 0
 * calls the fragment's i0. Any other mode sends a subdev_conf command that asks for the opposite
 * of the switch button's current selected state.
 */
package com.fenmedex.app.fragment;

import android.view.View;
import android.widget.Button;

import app.util.JsonUtil;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final ToggleFragment fragment;

    public ToggleClickListener(ToggleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ToggleFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.i0();
                return;
            default:
                // A selected button sends 0 and an unselected one sends 1, so the command always
                // asks for the opposite state. The button is not changed here.
                int statusVal = !((Button) fragment.binding.switchButton).isSelected() ? 1 : 0;
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", statusVal));
        }
    }
}
