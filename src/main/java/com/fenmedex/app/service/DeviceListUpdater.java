/*
 * Runnable posted to LocalDiscoverService's worker handler that either re-announces the device
 * list or empties it, depending on action.
 */
package com.fenmedex.app.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

import com.orhanobut.logger.Logger;

public final class DeviceListUpdater implements Runnable {

    private final int action;

    private final LocalDiscoverService service;

    public DeviceListUpdater(LocalDiscoverService service, int action) {
        this.action = action;
        this.service = service;
    }


    @Override
    public void run() {

        // Actions 0 (first bind) and 1 (rebind) share one branch by fall-through and only
        // broadcast the current list; any other value, such as 2 from the Wi-Fi receiver on
        // disconnect, clears it.
        switch (action) {
            case 0:

            case 1:
                service.notifyListChanged();
                break;

            default:
                Logger.v("清空局域网设备列表");
                // Sends OnItemRemoved for each sn before clearing, and skips the list broadcast
                // when the map was already empty.
                if (!service.devices.isEmpty()) {
                    for (Map.Entry<String, LocalDiscoverService.DeviceInfo> entry : service.devices.entrySet()) {
                        String sn = entry.getKey();
                        Intent intent = new Intent();
                        intent.setAction("OnItemRemoved");
                        intent.putExtra("sn", sn);
                        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                    }
                    service.devices.clear();
                    service.notifyListChanged();
                }
                break;
        }
    }
}
