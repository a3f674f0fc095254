/*
 * Reacts to a checkbox or switch change on one of many timer and schedule screens. mode picks the
 * screen, target holds that screen's adapter, activity, holder or array, and value is the row
 * position or weekday bit index. Some modes only update local state, such as an ObjectNode flag, a
 * weekday mask, a boolean array or a packed bit field. Others rebuild the whole configuration and
 * send it through DeviceApi, SmartConfigApi or GroupApi, with each request scoped to the
 * activity's lifecycle. Two weekday modes refuse to check a day that is already taken and undo
 * that check.
 */
package app.device.ui;

import android.widget.CompoundButton;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.device.WeekdayText;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;
import com.fenmedex.neutral.R;

import java.util.List;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.api.SmartConfigApi;
import app.boiler.linkage.DeviceCallbacks;
import app.device.electricityprice.TimeListErrorCallback;
import app.device.mapper.SwitchingCallback;
import app.device.mapping.DeviceValueMapper;
import app.device2.ExtendedTimerSchedule;
import app.dialog.ToastHelper;
import app.infrared.listeners.SmartConfigDataHandler;
import app.thermostat.callback.ErrorCallback;
import app.ui.CommonUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import ui.dialog.SmartConfigErrorConsumer;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class TimerCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final Object target;
    public final int value;

    public TimerCheckListener(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = this.mode;
        // The value 3 sets both bits of a water-heater timer slot, and only the last branch uses
        // it.
        int enabledValue = 3;
        int position = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ActivityDeviceLoopTimer.LoopTimerAdapter loopTimerAdapter = (ActivityDeviceLoopTimer.LoopTimerAdapter) target;
                // isPressed is true only during a user touch, so programmatic setChecked calls
                // leave the row data and the dirty flag alone.
                if (compoundButton.isPressed()) {
                    ObjectNode objectNode = (ObjectNode) loopTimerAdapter.getData().get(position);
                    objectNode.put("enable", isChecked);
                    loopTimerAdapter.setData(position, objectNode);
                    loopTimerAdapter.dirty = true;
                    return;
                }
                return;
            case 1:
                ActivityDeviceSmartConfigDetail smartConfigDetail = (ActivityDeviceSmartConfigDetail) target;
                int weekMask = smartConfigDetail.baseValue;
                // Sets or clears the weekday bit. For example, mask 5 (days 0 and 2) with position
                // 1 checked becomes 7, and then unchecking position 0 gives 6.
                if (isChecked) {
                    weekMask |= 1 << position;
                }
                if (!isChecked) {
                    weekMask &= ~(1 << position);
                }
                smartConfigDetail.baseValue = weekMask;
                // Only bits 0 to 6 become the weekday flags that WeekdayText describes.
                boolean[] days = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    if (((weekMask >> day) & 1) != 0) {
                        days[day] = true;
                    } else {
                        days[day] = false;
                    }
                }
                String describeDays = WeekdayText.describeDays(days);
                // When the description equals the only-once label, the title falls back to the
                // detail title instead of showing that text.
                if (smartConfigDetail.getString(R.string.label_timer_only_once).equals(describeDays)) {
                    smartConfigDetail.setTitle(smartConfigDetail.getString(R.string.text_config_detail));
                    return;
                } else {
                    smartConfigDetail.setTitle(describeDays);
                    return;
                }
            case 2:
                int none = ActivityDeviceAromatherapyK1C4SetTimer.NONE;
                ((boolean[]) target)[position] = isChecked;
                return;
            case 3:
                ExtendedTimerSchedule extendedTimerSchedule = ((ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter) target).activity.timers.get(position);
                extendedTimerSchedule.powerOn = isChecked;
                int encoded = extendedTimerSchedule.encoded;
                // bit 15 mirrors the switch state
                if (isChecked) {
                    encoded |= 32768;
                }
                // -32769 is ~32768, so unchecking clears bit 15 and keeps the other bits, for
                // example 0x8012 becomes 0x0012.
                extendedTimerSchedule.encoded = !isChecked ? encoded & -32769 : encoded;
                return;
            case 4:
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder aCSmartConfigHolder = (ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder) target;
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigItem aCSmartConfigItem = aCSmartConfigHolder.items.get(position);
                aCSmartConfigItem.enabled = isChecked;
                // bit 7 marks the entry as enabled
                int acBits = aCSmartConfigItem.flags & -129;
                aCSmartConfigItem.flags = isChecked ? acBits | 128 : acBits & -129;
                ActivityDeviceInfraredACSmartConfig aCSmartConfig = aCSmartConfigHolder.activity;
                // After the list is refreshed, the configuration is rebuilt with extractBits and
                // sent with the current work mode.
                aCSmartConfig.adapter.notifyDataSetChanged();
                int[] acConfig = ActivityDeviceInfraredACSmartConfig.extractBits(aCSmartConfig);
                Device device = aCSmartConfig.device;
                Single acRequest = SmartConfigApi.setSmartConfigList(device.deviceId, device.remark, acConfig, aCSmartConfig.workMode).doOnSuccess(new DeviceValueCallback(8)).doOnError(new SmartConfigDataHandler(aCSmartConfig, 3)).hide();
                // Success and failure work runs in doOnSuccess and doOnError, so the subscriber
                // callbacks are empty. The error lambda still keeps a failure from reaching
                // RxJava's global error handler.
                aCSmartConfig.bindUntilDestroy().apply(acRequest).subscribe(result -> { }, error -> { });
                return;
            case 5:
                ActivityDevicePlantsSetTimer.ActionListTouchListener plantsAdapter = (ActivityDevicePlantsSetTimer.ActionListTouchListener) target;
                // Stores the switch state, then rebuilds the activity's timer list from the
                // adapter before indexing it, so position refers to the fresh list.
                plantsAdapter.checkedStates.put(position, isChecked);
                ActivityDevicePlantsSetTimer activityDevicePlantsSetTimer = plantsAdapter.activity;
                java.util.ArrayList<ActivityDevicePlantsSetTimer.TimerItem> plantTimers = activityDevicePlantsSetTimer.adapter.collectTimers();
                activityDevicePlantsSetTimer.timers = plantTimers;
                // The timer gets 1 for on and 0 for off through setNodeValue, and formatTimer runs
                // only after that change.
                CommonUtils.setNodeValue(isChecked ? 1 : 0, plantTimers.get(position).timer, 4);
                activityDevicePlantsSetTimer.timers.get(position).formatTimer();
                plantsAdapter.setTimers(activityDevicePlantsSetTimer.timers);
                return;
            case 6:
                ActivityDeviceWindowAndCurtainK11C1SetTimer.TimerAdapter timerAdapter = (ActivityDeviceWindowAndCurtainK11C1SetTimer.TimerAdapter) target;
                // Follows the same steps as the plants mode, for the curtain timer screen.
                timerAdapter.checkedStates.put(position, isChecked);
                ActivityDeviceWindowAndCurtainK11C1SetTimer activityDeviceWindowAndCurtainK11C1SetTimer = timerAdapter.activity;
                java.util.ArrayList<ActivityDeviceWindowAndCurtainK11C1SetTimer.TimerItem> collectTimers = activityDeviceWindowAndCurtainK11C1SetTimer.adapter.collectTimers();
                activityDeviceWindowAndCurtainK11C1SetTimer.timers = collectTimers;
                CommonUtils.setNodeValue(isChecked ? 1 : 0, collectTimers.get(position).timer, 4);
                activityDeviceWindowAndCurtainK11C1SetTimer.timers.get(position).formatTimer();
                timerAdapter.setTimers(activityDeviceWindowAndCurtainK11C1SetTimer.timers);
                return;
            case 7:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter scheduleAdapter = (ActivityDeviceThermostatSmartConfig.ScheduleAdapter) target;
                ActivityDeviceThermostatSmartConfig.ScheduleEntry scheduleEntry = scheduleAdapter.items.get(position);
                scheduleEntry.enabled = isChecked;
                // Applies the same bit 7 update as the air conditioner mode, then sends the
                // rebuilt bits either to one device or to a group.
                int entryBits = scheduleEntry.bits & -129;
                scheduleEntry.bits = isChecked ? entryBits | 128 : entryBits & -129;
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = scheduleAdapter.activity;
                int[] extractBits = ActivityDeviceThermostatSmartConfig.extractBits(activityDeviceThermostatSmartConfig);
                int groupId = activityDeviceThermostatSmartConfig.groupId;
                // -1 means a single device rather than a group
                if (groupId == -1) {
                    Device thermostatDevice = activityDeviceThermostatSmartConfig.device;
                    Single thermostatRequest = SmartConfigApi.setSmartConfigList(thermostatDevice.deviceId, thermostatDevice.remark, extractBits, activityDeviceThermostatSmartConfig.workMode).doOnSuccess(new DeviceCallbacks(9)).doOnError(new SmartConfigErrorConsumer(scheduleAdapter, 0)).hide();
                    activityDeviceThermostatSmartConfig.bindUntilDestroy().apply(thermostatRequest).subscribe(result -> { }, error -> { });
                    return;
                }
                // Group requests are scoped to the activity's destroy event. Success and error go
                // straight to subscriber callbacks, with the error consumer given mode 1 instead
                // of 0.
                AutoDisposeConverter<Object> scope = AutoDisposeLifecycle.scopeOnDestroy(activityDeviceThermostatSmartConfig);
                Single controlInfo = GroupApi.setControlInfo(groupId, activityDeviceThermostatSmartConfig.workMode, extractBits);
                scope.apply(controlInfo).subscribe(new DeviceCallbacks(10), new SmartConfigErrorConsumer(scheduleAdapter, 1));
                return;
            case 8:
                ActivityDeviceThermostatKD5P601TimeConfig activityDeviceThermostatKD5P601TimeConfig = (ActivityDeviceThermostatKD5P601TimeConfig) target;
                // The check is refused only when the day is already configured and the user is
                // checking it, so unchecking always goes through.
                if (!(activityDeviceThermostatKD5P601TimeConfig.configuredDays[position] & isChecked)) {
                    int mask = activityDeviceThermostatKD5P601TimeConfig.weekMask;
                    if (isChecked) {
                        mask |= 1 << position;
                    }
                    activityDeviceThermostatKD5P601TimeConfig.weekMask = !isChecked ? mask & ~(1 << position) : mask;
                    return;
                }
                // setChecked(false) fires this listener again with isChecked false, which takes
                // the first branch and clears the day's bit before the toast shows.
                compoundButton.setChecked(false);
                ToastHelper.show(activityDeviceThermostatKD5P601TimeConfig, activityDeviceThermostatKD5P601TimeConfig.getString(R.string.text_configured_on_that_day));
                return;
            case 9:
                ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter timeGroupAdapter = (ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter) target;
                List<Integer> list = timeGroupAdapter.groups;
                // Bit 7 of each group entry is cleared with ~128 and then set again when checked,
                // for example 5 checked becomes 133.
                int groupBits = list.get(position).intValue() & -129;
                int updatedGroupBits = isChecked ? groupBits | 128 : groupBits & -129;
                list.set(position, updatedGroupBits);
                timeGroupAdapter.notifyDataSetChanged();
                ActivityDeviceThermostatKD5P601TimeList activityDeviceThermostatKD5P601TimeList = timeGroupAdapter.activity;
                int[] intArray = ActivityDeviceThermostatKD5P601TimeList.toIntArray(activityDeviceThermostatKD5P601TimeList);
                // The body holds "p_w" from the device remark, "smart_cfg_index" 0 and "smart_cfg"
                // as the full group array, for example
                // {"p_w":…,"smart_cfg_index":0,"smart_cfg":[133,5]}.
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                ArrayNode newArrayNode = JsonUtil.newArrayNode();
                for (int config : intArray) {
                    newArrayNode.add(config);
                }
                newObjectNode.put("p_w", activityDeviceThermostatKD5P601TimeList.device.remark);
                newObjectNode.put("smart_cfg_index", 0);
                newObjectNode.set("smart_cfg", newArrayNode);
                Device timeListDevice = activityDeviceThermostatKD5P601TimeList.device;
                activityDeviceThermostatKD5P601TimeList.bindUntilDestroy().apply(DeviceApi.setDeviceParam(timeListDevice.deviceId, timeListDevice.remark, newObjectNode)).subscribe(new DeviceCallbacks(23), new TimeListErrorCallback(timeGroupAdapter, 0));
                return;
            case 10:
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter) target;
                List<Integer> t4Groups = groupAdapter.groups;
                int t4GroupBits = t4Groups.get(position).intValue() & -129;
                int updatedT4Bits = isChecked ? t4GroupBits | 128 : t4GroupBits & -129;
                t4Groups.set(position, updatedT4Bits);
                groupAdapter.notifyDataSetChanged();
                ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig = groupAdapter.activity;
                int[] t4Config = ActivityDeviceThermostatT4SmartConfig.toIntArray(activityDeviceThermostatT4SmartConfig);
                // Unlike the air conditioner and thermostat modes, this mode always sends work
                // mode 0.
                Device t4Device = activityDeviceThermostatT4SmartConfig.device;
                AutoDisposeLifecycle.scopeOnDestroy(activityDeviceThermostatT4SmartConfig).apply(SmartConfigApi.setSmartConfigList(t4Device.deviceId, t4Device.remark, t4Config, 0)).subscribe(new DeviceValueMapper(13), new ErrorCallback(groupAdapter, 0));
                return;
            case 11:
                ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = (ActivityDeviceThermostatT4SmartConfigSetTime) target;
                // A check is refused only when the screen does not support repeat days, the box is
                // being checked and that day is already selected. Every other case updates
                // defaultFlag.
                if (!activityDeviceThermostatT4SmartConfigSetTime.notSupportRepeatDay || !isChecked || !activityDeviceThermostatT4SmartConfigSetTime.selectedDays[position]) {
                    int repeatFlags = activityDeviceThermostatT4SmartConfigSetTime.defaultFlag;
                    if (isChecked) {
                        repeatFlags |= 1 << position;
                    }
                    activityDeviceThermostatT4SmartConfigSetTime.defaultFlag = !isChecked ? repeatFlags & ~(1 << position) : repeatFlags;
                    return;
                }
                // As in the KD5P601 mode, reverting fires this listener again with isChecked
                // false, which clears the bit.
                compoundButton.setChecked(false);
                ToastHelper.show(activityDeviceThermostatT4SmartConfigSetTime, activityDeviceThermostatT4SmartConfigSetTime.getString(R.string.text_day_has_configured));
                return;
            default:
                ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter heaterAdapter = (ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter) target;
                List<Integer> data = heaterAdapter.getData();
                // Checked slots hold 3 and unchecked slots hold 0.
                data.set(position, !isChecked ? 0 : enabledValue);
                int size = data.size();
                // each slot occupies two bits of "timer_set"
                int timerSet = 0;
                // Slot 0 fills the lowest two bits. For example, data [3, 0, 3] gives 3 | 0 << 2 |
                // 3 << 4 = 51, and an int holds 16 such slots.
                for (int slot = 0; slot < size; slot++) {
                    timerSet |= data.get(slot).intValue() << (slot * 2);
                }
                ObjectNode timerNode = JsonUtil.newObjectNode().put("timer_set", timerSet);
                ActivityDeviceWaterHeaterK4C2SetTimer activityDeviceWaterHeaterK4C2SetTimer = heaterAdapter.activity;
                Device heaterDevice = activityDeviceWaterHeaterK4C2SetTimer.device;
                // The packed value is sent alone as "timer_set", with the request scoped to the
                // activity's destroy event.
                AutoDisposeLifecycle.scopeOnDestroy(activityDeviceWaterHeaterK4C2SetTimer).apply(DeviceApi.setDeviceParam(heaterDevice.deviceId, heaterDevice.remark, timerNode)).subscribe(new SwitchingCallback(0), new CallbackDispatcher(heaterAdapter, 21));
                return;
        }
    }
}
