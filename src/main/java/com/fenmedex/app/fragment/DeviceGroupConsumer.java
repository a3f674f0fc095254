/*
 * Handles the results of two device actions on the statistics fragment, and the action code picks
 * which one. Action 0 takes a JSON reply and appends a new room group for the device at the end of
 * the room adapter. Any other code removes the device from the shared device lookup and from the
 * device adapter, then posts a sticky summary of the devices that remain. The result object must
 * match the action, because both branches cast it to JsonNode.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;

import event.DeviceSummary;
import ui.GroupCategory;
import app.device.store.DeviceRegistry;
import app.util.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceGroupConsumer implements Consumer {
    /**
     * 0 means add the device to a room group, and any other value means remove the device.
     */
    public final int action;
    public final String deviceId;
    public final DataStatisticsFragment fragment;

    public DeviceGroupConsumer(DataStatisticsFragment fragment, String deviceId, int action) {
        this.action = action;
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        String deviceId = this.deviceId;
        DataStatisticsFragment fragment = this.fragment;
        switch (action) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                // A reply with no group_id gives group 0 instead of failing.
                int groupId = jsonNode.path("group_id").asInt(0);
                Group group = new Group(Integer.valueOf(groupId), deviceId, GroupCategory.Room, 1);
                // Inserting at an index equal to the current size appends the group after all
                // existing rows.
                fragment.roomAdapter.addData(fragment.roomAdapter.getData().size(), group);
                return;
            default:
                JsonNode removeResult = (JsonNode) obj;
                int initialValue2 = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                // The device is removed from the lookup and the adapter first, so the summary
                // posted next lists only the devices that are left.
                DeviceRegistry.DeviceLookup.devicesByKey.remove(deviceId);
                fragment.deviceAdapter.removeDevice(deviceId);
                // A sticky post keeps this summary for subscribers that register later.
                EventBus.INSTANCE.postSticky(new DeviceSummary(fragment.deviceAdapter.getDevices()));
        }
    }
}
