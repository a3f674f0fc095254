/*
 * Click handler for a curtain popup: action 0 dismisses the popup, and every other action sends a
 * one-field "subdev_conf" command.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import app.util.JsonUtil;

public final class SubdeviceConfigClickListener implements View.OnClickListener {

    public final int action;
    public final CurtainPopFragment fragment;

    public SubdeviceConfigClickListener(CurtainPopFragment curtainPopFragment, int i) {
        this.action = i;
        this.fragment = curtainPopFragment;
    }

    @Override
    public void onClick(View view) {
        // Action and sent value run opposite: 1 sends 2, 2 sends 1, and every other non-zero
        // action, such as 3, sends 0.
        switch (this.action) {
            case 0:
                this.fragment.dismissPopup();
                return;
            case 1:
                this.fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", 2));
                return;
            case 2:
                this.fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", 1));
                return;
            default:
                this.fragment.sendCommand(JsonUtil.createObjectNode().put("subdev_conf", 0));
                return;
        }
    }
}
