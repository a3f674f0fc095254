/*
 * Handles switch toggles for four kinds of list row, with the type code given at construction
 * choosing the branch. Type 0 enables or disables a scene automation through a JSON-RPC ubusCall.
 * Type 1 toggles a timer entry only if its time slot is free. Type 2 and any other value write
 * "enable" into the row's JSON and save the owning screen's config. The adapter and data fields
 * are cast to whatever each branch expects, so the type code must match the objects passed in.
 * Branches 0, 2 and the default act only while their switch reports being pressed, so checked
 * changes made without a press are ignored.
 */
package app.scene.listener;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;
import app.dialog.ToastHelper;
import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseQuickAdapter adapter;
    /**
     * Row payload whose class depends on type: a JsonNode for 0, a TimerEntry for 1, and the row's
     * SwitchCompat itself for 2 and the default.
     */
    public final Object data;
    public final int position;
    /**
     * Branch selector for onCheckedChanged: 0 scene condition, 1 timer, 2 infrared schedule, any
     * other value thermostat mode.
     */
    public final int type;

    public CheckedChangeListener(BaseQuickAdapter baseQuickAdapter, Object data, int position, int type) {
        this.type = type;
        this.adapter = baseQuickAdapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        int position = this.position;
        Object data2 = this.data;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        switch (type) {
            case 0:
                IntelAutoFragment.SceneConditionAdapter sceneConditionAdapter = (IntelAutoFragment.SceneConditionAdapter) baseQuickAdapter;
                JsonNode jsonNode = (JsonNode) data2;
                sceneConditionAdapter.getClass();
                // isPressed is false when the checked state changes without a press, such as
                // during row binding, so no request is sent then.
                if (compoundButton.isPressed()) {
                    // A missing intel_auto_id falls back to 0 and is still sent.
                    int asInt = jsonNode.path("intel_auto_id").asInt(0);
                    // The request body looks like {"intel_auto_id": 7, "user_id": <current user>,
                    // "enable": true}, taking enable straight from the new switch state.
                    Single<JsonNode> enableCall = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_enable_intel_auto", JsonUtil.newObjectNode().put("intel_auto_id", asInt).put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId()).put("enable", isChecked));
                    int zero = IntelAutoFragment.ZERO;
                    // The call is bound to the owner's destroy lifecycle. On success
                    // EnableResultConsumer stores the new enable value in a copy of this row at
                    // this position; on failure CallbackDispatcher with code 6 receives the error.
                    enableCall.to(sceneConditionAdapter.owner.untilDestroy()).subscribe(new EnableResultConsumer(sceneConditionAdapter, jsonNode, isChecked, position), new CallbackDispatcher(sceneConditionAdapter, 6));
                }
                return;
            case 1:
                ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter timerAdapter = (ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter) baseQuickAdapter;
                ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry timerEntry = (ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry) data2;
                timerAdapter.getClass();
                int startTime = timerEntry.startTime;
                int endTime = timerEntry.endTime;
                int none = ActivityDeviceAromatherapyK1C4SetTimer.NONE;
                ActivityDeviceAromatherapyK1C4SetTimer owner = timerAdapter.owner;
                // The entry's enabled flag changes only if isTimeSlotFree accepts its start and
                // end for this position; otherwise a conflict toast is shown and the stored flag
                // keeps its old value.
                if (owner.isTimeSlotFree(position, startTime, endTime)) {
                    timerAdapter.getData().get(position).enabled = isChecked;
                } else {
                    ToastHelper.show(owner, owner.getString(R.string.text_time_conflict));
                }
                // The row is rebound in both outcomes, so it is redrawn from the stored entry
                // rather than left in the switch's own state.
                timerAdapter.notifyItemChanged(position);
                return;
            case 2:
                final ActivityDeviceInfraredHighOrderMode.ScheduleAdapter scheduleAdapter = (ActivityDeviceInfraredHighOrderMode.ScheduleAdapter) baseQuickAdapter;
                final SwitchCompat view = (SwitchCompat) data2;
                if (view.isPressed()) {
                    // The row must be an ObjectNode; it is changed in place and then passed to
                    // setData so the adapter refreshes that row before saveConfig runs.
                    final ObjectNode node = (ObjectNode) scheduleAdapter.getData().get(position);
                    node.set("enable", JsonUtil.toTree(isChecked));
                    scheduleAdapter.setData(position, node);
                    int defaultValue = ActivityDeviceInfraredHighOrderMode.DEFAULT_VALUE;
                    scheduleAdapter.owner.saveConfig();
                    return;
                }
                return;
            default:
                final ActivityDeviceThermostatHighOrderMode.ThermostatModeAdapter thermostatAdapter = (ActivityDeviceThermostatHighOrderMode.ThermostatModeAdapter) baseQuickAdapter;
                final SwitchCompat view2 = (SwitchCompat) data2;
                if (view2.isPressed()) {
                    // Same steps as the infrared branch, applied to the thermostat mode list.
                    final ObjectNode copy = (ObjectNode) thermostatAdapter.getData().get(position);
                    copy.set("enable", JsonUtil.toTree(isChecked));
                    thermostatAdapter.setData(position, copy);
                    int defaultValue2 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                    thermostatAdapter.owner.saveConfig();
                    return;
                }
                return;
        }
    }

    /**
     * Shortcut constructor for the timer case; it fixes type to 1 and stores the entry as data.
     */
    public CheckedChangeListener(ActivityDeviceAromatherapyK1C4SetTimer.TimerAdapter timerAdapter, int position, ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry timerEntry) {
        this.type = 1;
        this.adapter = timerAdapter;
        this.position = position;
        this.data = timerEntry;
    }
}
