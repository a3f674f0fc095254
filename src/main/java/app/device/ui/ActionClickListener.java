/*
 * Handles a tap on a row of one of several swipe-list adapters, choosing the behaviour from the
 * integer type given at construction. Most branches first check a counter on the adapter. If it is
 * positive, the tap only calls closeAllItems and resets the counter to zero. Otherwise it opens an
 * editor for the row at position: it calls the owning activity, starts another activity for a
 * result, or shows a time-picker popup. Types 2 and 4 instead delete the row and send the rebuilt
 * schedule to the server through an RxJava request tied to the activity's lifetime.
 */
package app.device.ui;

import android.view.ViewGroup;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.fenmedex.app.adapter.Device;
import app.api.GroupApi;
import app.api.SmartConfigApi;
import app.boiler.linkage.DeviceCallbacks;
import app.config.TimePickerDialogBinding;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import app.device2.ExtendedTimerSchedule;
import app.door.listener.PopupDismissClickListener;
import app.door.listener.TimerDismissListener;
import app.door.listener.TimerSaveClickListener;
import app.swipe.SwipeBaseAdapter;
import app.util.AutoDisposeLifecycle;
import com.fenmedex.neutral.R;
import ui.dialog.SmartConfigErrorConsumer;

import java.util.ArrayList;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Cast in onClick to the concrete adapter class the type expects; if the two do not match, the
     * tap throws ClassCastException rather than failing at construction.
     */
    public final SwipeBaseAdapter holder;
    /**
     * Row index used to read the tapped entry from the backing list, and in types 2 and 4 also
     * sent as the slot argument of the server update; it is fixed at construction and does not
     * follow rows that later shift.
     */
    public final int position;
    /**
     * Selects the branch: 0 to 7 each name one adapter class, and any other value falls to the
     * default branch, which expects the T4 set-time adapter.
     */
    public final int type;

    public ActionClickListener(SwipeBaseAdapter holder, int position, int type) {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals and every branch ends in return, so exactly one branch
        // runs per tap.
        int position = this.position;
        int type = this.type;
        SwipeBaseAdapter swipeBaseAdapter = this.holder;
        switch (type) {
            case 0:
                ActivityDeviceSmartConfigDetail.TimeSlotAdapter timeSlotAdapter = (ActivityDeviceSmartConfigDetail.TimeSlotAdapter) swipeBaseAdapter;
                // A positive selectedIndex makes this tap only collapse the rows; with zero or
                // below, the activity shows its add-time dialog for this row, with false as the
                // second argument.
                if (timeSlotAdapter.selectedIndex > 0) {
                    timeSlotAdapter.closeAllItems();
                    timeSlotAdapter.selectedIndex = 0;
                    return;
                } else {
                    int detailDefault = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                    timeSlotAdapter.activity.showAddTimeDialog(position, false);
                    return;
                }
            case 1:
                ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter = (ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter) swipeBaseAdapter;
                timerAdapter.getClass();
                // Runs before the counter check, so a tap that only closes rows also passes
                // through disableClickFor with 300L.
                app.device.ViewUtils.disableClickFor(view, 300L);
                if (timerAdapter.selectedPosition > 0) {
                    timerAdapter.closeAllItems();
                    timerAdapter.selectedPosition = 0;
                    return;
                }
                int timerDefault = ActivityDeviceMelnoNorSystemK9C5Timer.DEFAULT_VALUE;
                final ActivityDeviceMelnoNorSystemK9C5Timer activityDeviceMelnoNorSystemK9C5Timer = timerAdapter.activity;
                activityDeviceMelnoNorSystemK9C5Timer.getClass();
                // Starts the K9C5 timer dialog for request code 1, sending the schedule's encoded
                // value as data, its flags as fanValue and the row index as number; a position
                // outside timers makes get throw IndexOutOfBoundsException.
                Intent intent = new Intent();
                intent.setClass(activityDeviceMelnoNorSystemK9C5Timer, ActivityDeviceMelnoNorSystemK9C5TimerDialog.class);
                ArrayList<ExtendedTimerSchedule> arrayList = activityDeviceMelnoNorSystemK9C5Timer.timers;
                intent.putExtra("data", arrayList.get(position).encoded);
                intent.putExtra("fanValue", arrayList.get(position).flags);
                intent.putExtra("number", position);
                activityDeviceMelnoNorSystemK9C5Timer.startActivityForResult(intent, 1);
                return;
            case 2:
                // Deletes an AC smart-config entry with no counter check: rows are closed, the
                // item is deselected and its flags lose bit 7 (mask 0xFFFFFF7F clears the value
                // 128), e.g. flags 195 become 67.
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder aCSmartConfigHolder = (ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder) swipeBaseAdapter;
                aCSmartConfigHolder.closeAllItems();
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigItem aCSmartConfigItem = aCSmartConfigHolder.items.get(position);
                aCSmartConfigItem.selected = false;
                aCSmartConfigItem.flags &= 0xFFFFFF7F;
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = aCSmartConfigHolder.activity;
                // Removing shifts later entries down by one, yet the update below still sends the
                // index that was removed.
                activityDeviceInfraredACSmartConfig.items.remove(position);
                ActivityDeviceInfraredACSmartConfig.ACSmartConfigHolder configAdapter = activityDeviceInfraredACSmartConfig.adapter;
                configAdapter.items = activityDeviceInfraredACSmartConfig.items;
                configAdapter.activity.adapter.notifyDataSetChanged();
                activityDeviceInfraredACSmartConfig.adapter.notifyDataSetChanged();
                // toIntArray reads the activity after the removal, so the array it builds reflects
                // the shortened list.
                int[] bits = ActivityDeviceInfraredACSmartConfig.toIntArray(activityDeviceInfraredACSmartConfig);
                Device device = activityDeviceInfraredACSmartConfig.device;
                // Results are handled in doOnSuccess and doOnError; the empty subscribe consumers
                // only end the chain, and the empty error consumer keeps a failure from reaching
                // RxJava's global error handler. The request passes through the activity's
                // bindUntilDestroy converter before subscribing.
                activityDeviceInfraredACSmartConfig.bindUntilDestroy().apply(SmartConfigApi.updateSmartConfig(activityDeviceInfraredACSmartConfig.workMode, position, device.deviceId, device.remark, bits).doOnSuccess(new DeviceValueCallback(10)).doOnError(new CallbackDispatcher(aCSmartConfigHolder, 14)).hide()).subscribe(result -> { }, error -> { });
                return;
            case 3:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter doorTimerAdapter = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter) swipeBaseAdapter;
                doorTimerAdapter.getClass();
                app.device.ViewUtils.disableClickFor(view, 300L);
                // Same collapse-first rule as type 1, using openCount as the counter.
                if (doorTimerAdapter.openCount > 0) {
                    doorTimerAdapter.closeAllItems();
                    doorTimerAdapter.openCount = 0;
                    return;
                }
                int zeroCode = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = doorTimerAdapter.activity;
                activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.getClass();
                // The popup edits one packed int per timer: bits 4-9 and 10-14 hold minute and
                // hour used when bit 30 is 1, bits 15-20 and 21-25 hold those used when it is 0.
                // Example: (1<<30)|(8<<10)|(30<<4) = 1073750496 decodes to action 1, hour 8,
                // minute 30.
                TimePickerDialogBinding inflate = TimePickerDialogBinding.inflateDoorTimer(LayoutInflater.from(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer));
                ArrayList<Integer> timerValues = activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timers;
                int intValue = timerValues.get(position).intValue();
                int actionOneMinute = (intValue >> 4) & 63;
                int actionZeroMinute = (intValue >> 15) & 63;
                int action = (intValue >> 30) & 1;
                ((NumberPicker) inflate.thirdView).setMinValue(0);
                ((NumberPicker) inflate.thirdView).setMaxValue(1);
                ((NumberPicker) inflate.thirdView).setValue(action);
                ((NumberPicker) inflate.thirdView).setFormatter(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerListener);
                app.util.ViewUtils.removeFilters((NumberPicker) inflate.thirdView);
                ((NumberPicker) inflate.thirdView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                TimePicker timePicker = (TimePicker) inflate.fifthView;
                // The time picker starts at whichever hour and minute pair the current action bit
                // selects, shown in 24-hour form.
                timePicker.setCurrentHour(action != 1 ? (intValue >> 21) & 31 : (intValue >> 10) & 31);
                timePicker.setCurrentMinute(action != 1 ? actionZeroMinute : actionOneMinute);
                timePicker.setIs24HourView(Boolean.TRUE);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; true makes the popup
                // focusable.
                PopupWindow popupWindow = new PopupWindow(inflate.getRoot(), -1, -2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                popupWindow.setOnDismissListener(new TimerDismissListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 1));
                // Gravity 80 is Gravity.BOTTOM, so the sheet sits at the bottom of the activity's
                // root view, and the window is dimmed to alpha 0.5 behind it.
                popupWindow.showAtLocation(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.binding.root, 80, 0, 0);
                app.util.ViewUtils.setWindowAlpha(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 0.5f);
                ((ImageButton) inflate.firstView).setOnClickListener(new PopupDismissClickListener(popupWindow, 1));
                ((ImageButton) inflate.secondView).setOnClickListener(new TimerSaveClickListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, intValue, inflate, position, popupWindow));
                return;
            case 4:
                // Deletes a thermostat schedule entry without a counter check, then rebuilds the
                // bit array from the activity's shortened scheduleList.
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter scheduleAdapter = (ActivityDeviceThermostatSmartConfig.ScheduleAdapter) swipeBaseAdapter;
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = scheduleAdapter.activity;
                activityDeviceThermostatSmartConfig.scheduleList.remove(position);
                activityDeviceThermostatSmartConfig.adapter.setItems(activityDeviceThermostatSmartConfig.scheduleList);
                int[] intArray = ActivityDeviceThermostatSmartConfig.extractBits(activityDeviceThermostatSmartConfig);
                int groupId = activityDeviceThermostatSmartConfig.groupId;
                // A groupId of -1 selects the single-device update keyed by device id and remark;
                // any other value sends the work mode and bits to that group through
                // GroupApi.setControlInfo.
                if (groupId == -1) {
                    int workMode = activityDeviceThermostatSmartConfig.workMode;
                    Device thermostatDevice = activityDeviceThermostatSmartConfig.device;
                    activityDeviceThermostatSmartConfig.bindUntilDestroy().apply(SmartConfigApi.updateSmartConfig(workMode, position, thermostatDevice.deviceId, thermostatDevice.remark, intArray).doOnSuccess(new DeviceCallbacks(11)).doOnError(new SmartConfigErrorConsumer(scheduleAdapter, 2)).hide()).subscribe(result -> { }, error -> { });
                } else {
                    Single controlInfo = GroupApi.setControlInfo(groupId, activityDeviceThermostatSmartConfig.workMode, intArray);
                    // The group request is scoped with scopeOnDestroy and handled directly by the
                    // subscribe callbacks, while the device path uses doOnSuccess and doOnError
                    // with empty subscribers.
                    AutoDisposeConverter<Object> scopeOnDestroy = AutoDisposeLifecycle.scopeOnDestroy(activityDeviceThermostatSmartConfig);
                    controlInfo.getClass();
                    scopeOnDestroy.apply(controlInfo).subscribe(new DeviceCallbacks(12), new SmartConfigErrorConsumer(scheduleAdapter, 3));
                }
                // Rows are closed in both branches right after the request is started; the request
                // is asynchronous, so this does not wait for its result.
                scheduleAdapter.closeAllItems();
                return;
            case 5:
                ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder kD5P601TimeConfigHolder = (ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder) swipeBaseAdapter;
                // The test is inverted compared with other branches: zero or below opens the slot
                // editor through the activity, a positive value collapses rows.
                if (kD5P601TimeConfigHolder.selectedIndex <= 0) {
                    app.device.ViewUtils.disableClickFor(view, 300L);
                    int timeConfigDefault = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_VALUE;
                    kD5P601TimeConfigHolder.activity.onTimeSlotClick(position);
                    return;
                } else {
                    kD5P601TimeConfigHolder.closeAllItems();
                    kD5P601TimeConfigHolder.selectedIndex = 0;
                    return;
                }
            case 6:
                ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter timeGroupAdapter = (ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter) swipeBaseAdapter;
                if (timeGroupAdapter.selectedPosition > 0) {
                    timeGroupAdapter.closeAllItems();
                    timeGroupAdapter.selectedPosition = 0;
                    return;
                }
                // The value comes from the static groups list rather than the adapter, so position
                // must be a valid index into that list; group_id is simply the row index.
                ArrayList<Integer> groupList = ActivityDeviceThermostatKD5P601TimeList.groups;
                final ActivityDeviceThermostatKD5P601TimeList activityDeviceThermostatKD5P601TimeList = timeGroupAdapter.activity;
                activityDeviceThermostatKD5P601TimeList.getClass();
                Intent configIntent = new Intent();
                configIntent.setClass(activityDeviceThermostatKD5P601TimeList, ActivityDeviceThermostatKD5P601TimeConfig.class);
                configIntent.putExtra("value", ActivityDeviceThermostatKD5P601TimeList.groups.get(position));
                configIntent.putExtra("group_id", position);
                configIntent.putExtra("device", activityDeviceThermostatKD5P601TimeList.device);
                configIntent.putExtra("tempLimit", activityDeviceThermostatKD5P601TimeList.tempLimit);
                configIntent.putExtra("all_weeks", activityDeviceThermostatKD5P601TimeList.weekMask);
                configIntent.putExtra("is_show_smart_title", activityDeviceThermostatKD5P601TimeList.isSmartTitle);
                // Request code 161 carries the device, temperature limit, week mask and the
                // smart-title flag to the KD5P601 time editor.
                activityDeviceThermostatKD5P601TimeList.startActivityForResult(configIntent, 161);
                return;
            case 7:
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter) swipeBaseAdapter;
                if (groupAdapter.swipeCount > 0) {
                    groupAdapter.closeAllItems();
                    groupAdapter.swipeCount = 0;
                    return;
                } else {
                    // Same pattern as type 6 against the static groupValues list, but with request
                    // code 17 and no is_show_smart_title extra.
                    ArrayList<Integer> valueList = ActivityDeviceThermostatT4SmartConfig.groupValues;
                    final ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig = groupAdapter.activity;
                    activityDeviceThermostatT4SmartConfig.getClass();
                    Intent setTimeIntent = new Intent();
                    setTimeIntent.setClass(activityDeviceThermostatT4SmartConfig, ActivityDeviceThermostatT4SmartConfigSetTime.class);
                    setTimeIntent.putExtra("value", ActivityDeviceThermostatT4SmartConfig.groupValues.get(position));
                    setTimeIntent.putExtra("group_id", position);
                    setTimeIntent.putExtra("device", activityDeviceThermostatT4SmartConfig.device);
                    setTimeIntent.putExtra("tempLimit", activityDeviceThermostatT4SmartConfig.tempLimit);
                    setTimeIntent.putExtra("all_weeks", activityDeviceThermostatT4SmartConfig.allWeeks);
                    activityDeviceThermostatT4SmartConfig.startActivityForResult(setTimeIntent, 17);
                    return;
                }
            default:
                // Reached for every type outside 0 to 7, so the holder must then be the T4
                // set-time adapter; here a counter of zero or below opens the slot, a positive one
                // collapses rows.
                ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter timeAdapter = (ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter) swipeBaseAdapter;
                if (timeAdapter.swipeCount <= 0) {
                    app.device.ViewUtils.disableClickFor(view, 300L);
                    int defaultFlag = ActivityDeviceThermostatT4SmartConfigSetTime.DEFAULT_FLAG;
                    timeAdapter.activity.onTimeSlotClick(position);
                    return;
                } else {
                    timeAdapter.closeAllItems();
                    timeAdapter.swipeCount = 0;
                    return;
                }
        }
    }
}
