/*
 * Handles clicks on the patio door control panel, with the action number given at construction
 * choosing what a click does. Door commands are built as JSON objects and passed to the fragment's
 * sendCommand(). The parameter and timer screens are opened for a result with request codes 162
 * and 161, so their replies can be told apart. Action 0 closes the panel, and any number without
 * its own case opens the message screen after marking its messages read.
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

public final class DoorControlClickListener implements View.OnClickListener {

    public final int action;
    public final PatioDoorControlFragment fragment;

    public DoorControlClickListener(PatioDoorControlFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 1:
                Intent intent0 = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.class);
                intent0.putExtra("index", fragment.subdevIndex);
                intent0.putExtra("device", fragment.device);
                fragment.startActivityForResult(intent0, 162);
                return;
            case 2:
                ObjectNode objectNode = JsonUtil.newObjectNode();
                // Case 2 sends kgkz 100 and case 5 sends kgkz 0. The same local variable is reused
                // for the dskz value in case 4.
                int kgkz = 100;
                objectNode.put("kgkz", kgkz);
                fragment.sendCommand(objectNode);
                return;
            case 3:
                Intent intent1 = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.class);
                intent1.putExtra("device", fragment.device);
                intent1.putExtra("index", fragment.subdevIndex);
                fragment.startActivityForResult(intent1, 161);
                return;
            case 4:
                objectNode = JsonUtil.newObjectNode();
                // Sends the opposite of the third button's selected state: 0 when it is selected,
                // 1 when it is not.
                kgkz = fragment.binding.thirdButton.isSelected() ? 0 : 1;
                objectNode.put("dskz", kgkz);
                fragment.sendCommand(objectNode);
                return;
            case 5:
                objectNode = JsonUtil.newObjectNode();
                kgkz = 0;
                objectNode.put("kgkz", kgkz);
                fragment.sendCommand(objectNode);
                return;
            case 0:
                fragment.dismiss();
                return;
            default:
                // Messages are marked read and the unread indicator is cleared before the message
                // screen opens. The store is keyed by device id and the fragment's ieeeAddr.
                ProtectMsgDao.markAsRead(fragment.requireContext(), fragment.device.deviceId, fragment.ieeeAddr);
                fragment.binding.secondImageView.setSelected(false);
                Intent intent = new Intent(fragment.requireContext(), ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage.class);
                intent.putExtra("device", fragment.device);
                intent.putExtra("iEEEAddr", fragment.ieeeAddr);
                fragment.startActivity(intent);
                return;
        }
    }
}
