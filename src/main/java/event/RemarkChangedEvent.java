/*
 * Pairs a device id with its new remark in final fields, both stored as given, so subscribers can
 * update the matching device.
 */
package event;

import app.util.EventBus;

/**
 * Posted when a device's remark (its user-given name) has changed.
 */
public final class RemarkChangedEvent implements EventBus.Event {

    public final String deviceId;
    public final String remark;

    public RemarkChangedEvent(String deviceId, String remark) {
        this.deviceId = deviceId;
        this.remark = remark;
    }
}
