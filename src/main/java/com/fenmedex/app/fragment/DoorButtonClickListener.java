/*
 * Handles clicks for InfraredDoorControlFragment, choosing the action by the code given at
 * construction. Code 0 dismisses, 1 and 3 open the parameter and timer screens for a result, 2 and
 * 5 send a kgkz command, 4 flips dskz, and any other code opens the message screen. Commands go
 * out as one-field JSON objects through the fragment's sendCommand.
 */
package com.fenmedex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;

import app.device.store.ProtectMsgDao;
import app.util.JsonUtil;

public final class DoorButtonClickListener implements View.OnClickListener {
    public final int action;
    public final InfraredDoorControlFragment fragment;

    public DoorButtonClickListener(InfraredDoorControlFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InfraredDoorControlFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                Intent intent = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.class);
                // The screen receives the sub-device index and the device as extras; request code
                // 162 here and 161 for the timer screen tell the two results apart.
                intent.putExtra("index", fragment.subdevIndex);
                intent.putExtra("device", fragment.device);
                fragment.startActivityForResult(intent, 162);
                return;
            case 2:
                ObjectNode node = JsonUtil.newObjectNode().put("kgkz", 100);
                fragment.sendCommand(node);
                return;
            case 3:
                Intent intent2 = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class);
                intent2.putExtra("device", fragment.device);
                intent2.putExtra("index", fragment.subdevIndex);
                fragment.startActivityForResult(intent2, 161);
                return;
            case 4:
                // Sends the opposite of contentView's selected state: not selected sends dskz 1,
                // selected sends 0.
                boolean isSelected = fragment.views.contentView.isSelected();
                ObjectNode node2 = JsonUtil.newObjectNode().put("dskz", !isSelected ? 1 : 0);
                fragment.sendCommand(node2);
                return;
            case 5:
                ObjectNode node3 = JsonUtil.newObjectNode().put("kgkz", 0);
                fragment.sendCommand(node3);
                return;
            default:
                // Marks this device and address's messages as read and clears statusLabel's
                // selected state before opening the list; the address travels under the key
                // iEEEAddr.
                ProtectMsgDao.markAsRead(fragment.requireContext(), fragment.device.deviceId, fragment.ieeeAddr);
                fragment.views.statusLabel.setSelected(false);
                Intent intent3 = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.class);
                intent3.putExtra("device", fragment.device);
                intent3.putExtra("iEEEAddr", fragment.ieeeAddr);
                fragment.startActivity(intent3);
                return;
        }
    }
}
