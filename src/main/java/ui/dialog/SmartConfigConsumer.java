/*
 * RxJava consumer that maintains the thermostat smart-config activity's schedule list, with kind
 * choosing its role. For a Disposable (on subscribe) it clears the list and refreshes the adapter.
 * For a JsonNode (on success) it turns the smart_cfg_all array into ScheduleEntry objects appended
 * to that list. For a Throwable (on error) it toasts the message. Kinds 0 to 2 form one such set,
 * and 3, 4 and any other value form a second set that differs only in how each entry is copied
 * before parsing.
 */
package ui.dialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;

import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigConsumer implements Consumer {
    /**
     * Kinds 0 and 3 expect a Disposable, 1 and 4 a JsonNode, and 2 and any other value a
     * Throwable. An object of another type fails with ClassCastException.
     */
    public final int kind;

    public final ActivityDeviceThermostatSmartConfig activity;


    public SmartConfigConsumer(ActivityDeviceThermostatSmartConfig activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Loop index for the parse branches. It is local, so it restarts at 0 on every call.
        int index = 0;
        switch (kind) {
            case 0:
                Disposable disposable = (Disposable)obj;
                // Clearing at subscribe time means the success branch appends to an empty list
                // instead of adding to the previous response's entries.
                this.activity.scheduleList.clear();
                this.activity.adapter.setItems(this.activity.scheduleList);
                return;
            case 1:
                JsonNode dataPayload = (JsonNode)obj;
                this.activity.getClass();
                ArrayNode schedule = JsonUtil.newArrayNode();
                // With groupId -1 the array is read at the payload's top level, otherwise under
                // info. If smart_cfg_all is missing or not an array, the empty array from JsonUtil
                // is kept and no entries are added.
                if (this.activity.groupId == -1) {
                    schedule = dataPayload.path("smart_cfg_all").isArray() ? (ArrayNode)dataPayload.path("smart_cfg_all").deepCopy() : schedule;
                } else {
                    JsonNode infoNode = dataPayload.path("info");
                    if (infoNode != null) {
                        schedule = infoNode.path("smart_cfg_all").isArray() ? (ArrayNode)infoNode.path("smart_cfg_all").deepCopy() : schedule;
                    }
                }
                if (schedule != null) {
                    for (; index < schedule.size(); ++index) {
                        // Each element is copied and cast to ArrayNode, so an element that is an
                        // object or a plain value throws ClassCastException. Empty arrays are
                        // skipped; for example, [[..],[],[..]] yields two entries.
                        ArrayNode entryNode = (ArrayNode)schedule.path(index).deepCopy();
                        if (entryNode.size() <= 0) {
                            continue;
                        }
                        // The inner-class entry is bound to the activity, and raw is assigned
                        // before the static parse receives it.
                        ActivityDeviceThermostatSmartConfig.ScheduleEntry scheduleEntry = this.activity.new ScheduleEntry();
                        scheduleEntry.raw = entryNode;
                        ActivityDeviceThermostatSmartConfig.ScheduleEntry.parse(scheduleEntry);
                        this.activity.scheduleList.add(scheduleEntry);
                    }
                }
                // The adapter is refreshed even when nothing was parsed, so a payload without
                // entries shows an empty list.
                this.activity.adapter.setItems(this.activity.scheduleList);
                return;
            case 2:

                Throwable throwable = (Throwable)obj;
                this.activity.getClass();
                ToastHelper.show(this.activity, throwable.getLocalizedMessage());
                return;
            case 3:
                Disposable disposable2 = (Disposable)obj;
                this.activity.scheduleList.clear();
                this.activity.adapter.setItems(this.activity.scheduleList);
                return;
            case 4:
                JsonNode dataPayload2 = (JsonNode)obj;
                this.activity.getClass();
                ArrayNode arrayNode = JsonUtil.newArrayNode();
                if (this.activity.groupId == -1) {
                    arrayNode = dataPayload2.path("smart_cfg_all").isArray() ? (ArrayNode)dataPayload2.path("smart_cfg_all").deepCopy() : arrayNode;
                } else {
                    JsonNode infoNode2 = dataPayload2.path("info");
                    if (infoNode2 != null) {
                        arrayNode = infoNode2.path("smart_cfg_all").isArray() ? (ArrayNode)infoNode2.path("smart_cfg_all").deepCopy() : arrayNode;
                    }
                }
                if (arrayNode != null) {
                    for (; index < arrayNode.size(); ++index) {
                        // Unlike kind 1, elements are not cast. Any node with a nonzero size,
                        // whether array or object, is converted through JsonUtil.toTree.
                        JsonNode entry = arrayNode.path(index);
                        if (entry.size() <= 0) {
                            continue;
                        }
                        ActivityDeviceThermostatSmartConfig.ScheduleEntry scheduleEntry2 = this.activity.new ScheduleEntry();
                        scheduleEntry2.raw = JsonUtil.toTree(entry);
                        ActivityDeviceThermostatSmartConfig.ScheduleEntry.parse(scheduleEntry2);
                        this.activity.scheduleList.add(scheduleEntry2);
                    }
                }
                this.activity.adapter.setItems(this.activity.scheduleList);
                return;
            default:
                // Handles kind 2's role for this second set, and also any kind above 5 or below 0.
                Throwable throwable2 = (Throwable)obj;
                this.activity.getClass();
                ToastHelper.show(this.activity, throwable2.getLocalizedMessage());
        }
    }
}
