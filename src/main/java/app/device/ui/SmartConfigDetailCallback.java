/*
 * Consumes replies and errors for ActivityDeviceSmartConfigDetail, with the index from the
 * constructor choosing the branch. Indices 0 and 2 load a saved schedule into the screen: element
 * 0 of the array is a bitmask stored in baseValue that ticks checkbox i for bit i, and later
 * elements are appended to timeValues for the adapter. Indices 4 and 6 take the smart_cfg array
 * fetched by SmartConfigClickListener and either send it back with one extra slot or refresh the
 * time slot for groupId. Indices 10 and 12 refresh the time slot, and every other index toasts an
 * error message.
 */
package app.device.ui;

import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigDetailCallback implements Consumer {

    public final int index;
    public final ActivityDeviceSmartConfigDetail activity;

    public SmartConfigDetailCallback(ActivityDeviceSmartConfigDetail smartConfigDetail, int index) {
        this.index = index;
        this.activity = smartConfigDetail;
    }

    @Override
    public final void accept(Object obj) {
        ArrayNode newArrayNode;
        switch (index) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int num = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                // Starts from an empty array, so a non-array info.smart_cfg_dtl sets baseValue to
                // 0 and adds no time values; an array is deep-copied so the reply node is not
                // shared.
                newArrayNode = JsonUtil.newArrayNode();
                JsonNode path = jsonNode.path("info");
                if (path != null) {
                    JsonNode cfgDtl = path.path("smart_cfg_dtl");
                    if (cfgDtl.isArray()) {
                        newArrayNode = (ArrayNode) cfgDtl.deepCopy();
                    }
                }
                if (newArrayNode != null) {
                    // Element 0 is the mask; a missing element reads as 0 and clears every
                    // checkbox.
                    activity.baseValue = newArrayNode.path(0).asInt(0);
                    boolean[] booleanArray2 = new boolean[7];
                    for (int i = 0; i < 7; i++) {
                        // Bit i drives checkbox i, e.g. baseValue 5 (binary 101) ticks boxes 0 and
                        // 2 and clears the rest.
                        if (((activity.baseValue >> i) & 1) != 0) {
                            booleanArray2[i] = true;
                        } else {
                            booleanArray2[i] = false;
                        }
                    }
                    for (int i = 0; i < activity.checkBoxes.size(); i++) {
                        ((CheckBox) activity.checkBoxes.get(i)).setChecked(booleanArray2[i]);
                    }
                    // Elements from 1 on are appended to timeValues without clearing it first, so
                    // [5, 480, 600] adds 480 and 600 to whatever the list already holds.
                    for (int i = 1; i < newArrayNode.size(); i++) {
                        activity.timeValues.add(newArrayNode.path(i).asInt(0));
                    }
                    ActivityDeviceSmartConfigDetail.TimeSlotAdapter timeSlotAdapter = activity.adapter;
                    // The adapter is pointed at the activity's list itself and redrawn, so later
                    // edits to timeValues show after the next notify.
                    timeSlotAdapter.timeValues = activity.timeValues;
                    timeSlotAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int num2 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th.getLocalizedMessage());
                return;
            case 2:
                JsonNode jsonNode2 = (JsonNode) obj;
                int num3 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                // Unlike index 0, this reply carries smart_cfg_dtl at the top level rather than
                // under info; the rest follows the same mask and time-slot steps.
                JsonNode path2 = jsonNode2.path("smart_cfg_dtl");
                if (path2 != null) {
                    activity.baseValue = path2.path(0).asInt(0);
                    boolean[] booleanArray3 = new boolean[7];
                    for (int i = 0; i < 7; i++) {
                        if (((activity.baseValue >> i) & 1) != 0) {
                            booleanArray3[i] = true;
                        } else {
                            booleanArray3[i] = false;
                        }
                    }
                    for (int i = 0; i < activity.checkBoxes.size(); i++) {
                        ((CheckBox) activity.checkBoxes.get(i)).setChecked(booleanArray3[i]);
                    }
                    for (int i = 1; i < path2.size(); i++) {
                        activity.timeValues.add(path2.path(i).asInt(0));
                    }
                    ActivityDeviceSmartConfigDetail.TimeSlotAdapter timeSlotAdapter2 = activity.adapter;
                    timeSlotAdapter2.timeValues = activity.timeValues;
                    timeSlotAdapter2.notifyDataSetChanged();
                    break;
                }
                break;
            case 3:
                Throwable th2 = (Throwable) obj;
                int num4 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th2.getLocalizedMessage());
                return;
            case 4:
                JsonNode jsonNode3 = (JsonNode) obj;
                int num5 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                JsonNode path3 = jsonNode3.path("smart_cfg");
                if (path3 != null) {
                    // When smart_cfg has exactly groupId entries they are copied into an array one
                    // longer, whose last slot stays 0, and sent; e.g. groupId 3 with [10, 20, 30]
                    // sends {10, 20, 30, 0}. Any other length only refreshes the time slot for
                    // groupId.
                    if (path3.size() == activity.groupId) {
                        int[] iArr = new int[path3.size() + 1];
                        for (int i = 0; i < path3.size(); i++) {
                            iArr[i] = path3.path(i).asInt(0);
                        }
                        activity.sendSmartConfig(iArr);
                        return;
                    }
                    activity.updateTimeSlot(activity.groupId);
                    return;
                }
                // Without a smart_cfg node a single-element array holding 0 is sent.
                activity.sendSmartConfig(new int[1]);
                return;
            case 5:
                Throwable th3 = (Throwable) obj;
                int num6 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th3.getLocalizedMessage());
                return;
            case 6:
                JsonNode jsonNode4 = (JsonNode) obj;
                int num7 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                newArrayNode = JsonUtil.newArrayNode();
                JsonNode path4 = jsonNode4.path("info");
                if (path4 != null) {
                    JsonNode cfg4 = path4.path("smart_cfg");
                    // Here a non-array smart_cfg yields null, which leads to sending a single 0
                    // rather than to the length check.
                    newArrayNode = cfg4.isArray() ? (ArrayNode) cfg4.deepCopy() : null;
                }
                if (newArrayNode != null) {
                    // Same length rule as index 4: a match sends the values plus a trailing 0, a
                    // mismatch refreshes the time slot.
                    if (newArrayNode.size() == activity.groupId) {
                        int[] iArr2 = new int[newArrayNode.size() + 1];
                        for (int i = 0; i < newArrayNode.size(); i++) {
                            iArr2[i] = newArrayNode.path(i).asInt(0);
                        }
                        activity.sendSmartConfig(iArr2);
                        return;
                    }
                    activity.updateTimeSlot(activity.groupId);
                    return;
                }
                activity.sendSmartConfig(new int[1]);
                return;
            case 7:
                Throwable th4 = (Throwable) obj;
                int num8 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th4.getLocalizedMessage());
                break;
            case 8:
                Throwable th5 = (Throwable) obj;
                int num9 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th5.getLocalizedMessage());
                return;
            case 9:
                Throwable th6 = (Throwable) obj;
                int num10 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th6.getLocalizedMessage());
                return;
            // The reply content is not read; success only triggers a refresh of the time slot for
            // groupId.
            case 10:
                JsonNode jsonNode5 = (JsonNode) obj;
                activity.updateTimeSlot(activity.groupId);
                return;
            case 11:
                Throwable th7 = (Throwable) obj;
                int num11 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th7.getLocalizedMessage());
                return;
            case 12:
                JsonNode jsonNode6 = (JsonNode) obj;
                activity.updateTimeSlot(activity.groupId);
                return;
            default:
                Throwable th8 = (Throwable) obj;
                int num12 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                ToastHelper.show(activity, th8.getLocalizedMessage());
                return;
        }
    }
}
