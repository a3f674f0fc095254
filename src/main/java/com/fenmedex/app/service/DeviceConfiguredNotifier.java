/*
 * Broadcasts OnItemConfiged with a new DeviceInfo built from the given sn, type and subtype, using
 * the service only as the context for LocalBroadcastManager; it does not add the device to the
 * service's device map.
 */
package com.fenmedex.app.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DeviceConfiguredNotifier implements Runnable {

    private final LocalDiscoverService service;

    private final String sn;
    private final int type;
    private final int subtype;


    public DeviceConfiguredNotifier(LocalDiscoverService service, String sn, int type, int subtype) {
        this.service = service;
        this.sn = sn;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public void run() {

        LocalDiscoverService.DeviceInfo configed = new LocalDiscoverService.DeviceInfo(sn, type, subtype);

        Intent intent = new Intent();
        intent.setAction("OnItemConfiged");
        intent.putExtra("data", configed);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }
}
