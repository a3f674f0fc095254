/*
 * Publishes one status report from a device and records that the device is present. It always
 * broadcasts OnItemStatusUpdated with the sn, the source and the JSON as a string. It then stores
 * a fresh DeviceInfo under the sn, which resets lastSeen for LocalDiscoverService's timeout sweep.
 */
package com.fenmedex.app.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public final class DeviceStatusNotifier implements Runnable {

    private final LocalDiscoverService service;

    private final String udpSrc;
    private final String sn;
    private final JSONObject data;
    private final int type;
    private final int subtype;


    public DeviceStatusNotifier(LocalDiscoverService service, String udpSrc, String sn, JSONObject data, int type, int subtype) {
        this.service = service;
        this.udpSrc = udpSrc;
        this.sn = sn;
        this.data = data;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public void run() {

        Intent intent = new Intent();
        intent.setAction("OnItemStatusUpdated");
        intent.putExtra("sn", sn);
        intent.putExtra("UDPSrc", udpSrc);
        intent.putExtra("data", data.toString());

        LocalBroadcastManager.getInstance(service)
                .sendBroadcast(intent);

        LocalDiscoverService.DeviceInfo newItem = new LocalDiscoverService.DeviceInfo(sn, type, subtype);
        Logger.v("added " + newItem.toString());

        // put returns the previous entry, so only the first report for an sn, or the first after
        // the sweep removed it, sends OnItemAdded and a list update; later reports only refresh
        // the entry.
        final LocalDiscoverService.DeviceInfo old = service.devices.put(newItem.sn, newItem);
        if (old == null) {
            Intent intent0 = new Intent();
            intent0.setAction("OnItemAdded");
            intent0.putExtra("data", newItem);
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent0);
            service.notifyListChanged();
        }
    }
}
