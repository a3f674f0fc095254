/*
 * Feeds the LAN search screen from Rx streams, with type choosing the branch. Type 0 redraws the
 * list, type 1 adds a discovered device unless its serial is empty or already listed, and any
 * other type shows a status string.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.util.Pair;

import com.fenmedex.app.service.LocalDiscoverService;

import event.LanDiscoveryDeviceEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class SearchDeviceConsumer implements Consumer {

    public final int type;
    public final ActivityAppSearchingDevice device;

    public SearchDeviceConsumer(
            ActivityAppSearchingDevice device,
            int type) {
        super();

        this.type = type;
        this.device = device;
    }
    @Override
    public final void accept(Object arg0) {
        switch (type) {
            case 0:
                device.adapter.notifyDataSetChanged();
                break;
            case 1:
                LanDiscoveryDeviceEvent lanDiscoveryDeviceEvent = (LanDiscoveryDeviceEvent) arg0;
                LocalDiscoverService.DeviceInfo deviceInfo = lanDiscoveryDeviceEvent.deviceInfo;
                // Devices reporting an empty serial are never listed.
                if (deviceInfo.sn.isEmpty()) {
                    return;
                }

                // Both paths add the same (serial, display name) pair, so each serial appears in
                // the list at most once; for example, a second event for a listed serial adds
                // nothing.
                if (device.adapter.getData().size() < 1) {
                    device.adapter.addData(Pair.create(deviceInfo.sn, deviceInfo.getDisplayName(device)));
                } else {
                    if (!ActivityAppSearchingDevice.DeviceAdapter.containsSn(device.adapter, deviceInfo.sn)) {
                        device.adapter.addData(Pair.create(deviceInfo.sn, deviceInfo.getDisplayName(device)));
                    }
                }
                break;
            default:
                // The value must be a String here, which then replaces the status line.
                String status = (String) arg0;
                device.binding.statusText.setText(status);
                break;
        }
    }
}
