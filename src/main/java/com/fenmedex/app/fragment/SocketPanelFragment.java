/*
 * Shows a socket sub-device in a pop-up and lets a tap switch it: onCreateView inflates the layout
 * and keeps its views, onViewCreated wires the close text and the toggle row, and applyStatus
 * writes a status object into the name, IEEE address and selected state. The tap never changes the
 * selection itself; it sends subdev_conf through sendCommand, and only applyStatus updates the
 * row.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device2.SubDeviceFragment;
import app.infrared.ui.DeviceType;
import app.util.JsonUtil;

/**
 * 插座面板: the KP5C3 gateway's socket sub-device. status bit 0 is the socket's power, and a tap
 * sends its inverse as subdev_conf.
 */
public final class SocketPanelFragment extends SubDeviceFragment {

    /**
     * Filled in onCreateView, so these are null until the view exists and must not be used before
     * it.
     */
    public TextView closePop;
    public TextView protectorName;
    public TextView protectorIEEEAddr;
    public RelativeLayout socketLayout;

    public SocketPanelFragment(Device device, int zoneType, String zoneName) {
        super(device, zoneType, zoneName);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_pop_kp5c3_sub_socket_control, container, false);
        closePop = view.findViewById(R.id.closePop);
        protectorName = view.findViewById(R.id.protectorName);
        protectorIEEEAddr = view.findViewById(R.id.protectorIEEEAddr);
        socketLayout = view.findViewById(R.id.layout1);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closePop.setOnClickListener(v -> dismiss());
        socketLayout.setOnClickListener(v -> {
            // The selected state mirrors status bit 0, so an on (selected) row sends 0 and an off
            // row sends 1.
            int power = socketLayout.isSelected() ? 0 : 1;
            sendCommand(JsonUtil.createObjectNode().put("subdev_conf", power));
        });
    }

    @Override
    public final void applyStatus(JsonNode status) {
        // Missing fields fall back through path(): zonetype 0, empty name and address, status 0,
        // which shows the socket off.
        DeviceType zoneType = DeviceType.fromZoneType(status.path("zonetype").asInt(0));
        String zoneName = status.path("name").asText("");
        // An empty or missing name falls back to the zone type's default name.
        if (TextUtils.isEmpty(zoneName)) {
            zoneName = zoneType.getDefaultName();
        }
        protectorName.setText(zoneName);
        protectorIEEEAddr.setText(status.path("IEEE_addr").asText(""));
        // Only bit 0 counts: status 3 selects the row, status 2 clears it.
        SwitchPanelFragment.setLayoutSelected(socketLayout, (status.path("status").asInt(0) & 0x01) != 0);
    }
}
