/*
 * Maps each click to one sub-device configuration command on the popup it holds. Every mode except
 * 0 builds a new JSON object with a single subdev_conf field and passes it to sendCommand. Modes 1
 * to 5 send 1, 0, 2, 17 and 16, and any other mode sends 18.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import app.util.JsonUtil;

public final class SubDeviceConfigClickListener implements View.OnClickListener {
    public final int mode;
    public final DoubleTrackCurtainPopup fragment;

    public SubDeviceConfigClickListener(DoubleTrackCurtainPopup fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        DoubleTrackCurtainPopup fragment = this.fragment;
        switch (i) {
            // Mode 0 sends nothing and only calls dismiss() on the popup.
            case 0:
                fragment.dismiss();
                return;
            case 1:
                fragment.getClass();
                // A fresh ObjectNode is built per click, so nothing carries over between commands;
                // mode 4, for example, sends {"subdev_conf":17}.
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 1));
                return;
            case 2:
                fragment.getClass();
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 0));
                return;
            case 3:
                fragment.getClass();
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 2));
                return;
            case 4:
                fragment.getClass();
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 17));
                return;
            case 5:
                fragment.getClass();
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 16));
                return;
            default:
                fragment.getClass();
                fragment.sendCommand(JsonUtil.newObjectNode().put("subdev_conf", 18));
                return;
        }
    }
}
