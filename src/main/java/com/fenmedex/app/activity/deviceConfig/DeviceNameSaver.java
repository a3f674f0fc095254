/*
 * On a successful response, whose content is not read, copies the saved name into the activity's
 * device remark. It then posts a DeviceAddedEvent for that device on the event bus and closes the
 * screen.
 */
package com.fenmedex.app.activity.deviceConfig;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;

import app.util.EventBus;
import event.DeviceAddedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceNameSaver implements Consumer {
    public final int mode;
    public final ActivityAppDeviceAddCamera activity;
    public final String name;

    public DeviceNameSaver(ActivityAppDeviceAddCamera activity, String name, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.name = name;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        JsonNode jsonNode = (JsonNode) obj;
        Device device = this.activity.device;
        device.remark = this.name;
        EventBus.INSTANCE.post(new DeviceAddedEvent(device));
        this.activity.finish();
    }
}
