/*
 * Handles the delete buttons of many list screens, using an integer action code to choose which
 * host to cast target to and how to remove the item at position. Codes 0 to 2 dismiss the bottom
 * sheet and open a confirmation dialog whose OK button passes the same code to
 * DeleteConfirmListener. Code 3 deletes a one-touch entry by RPC at once. Most other codes remove
 * the row locally and then mark the screen modified, save it, or, for codes 19 and 20, push the
 * remaining schedule to the device. The extra field holds either the bottom sheet to dismiss or
 * the SwipeLayout row to close, depending on the code.
 */
package app.house.listener;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.boiler.linkage.DeviceCallbacks;
import app.device.mapping.DeviceValueMapper;
import app.device.electricityprice.TimeListErrorCallback;
import app.thermostat.callback.ErrorCallback;
import app.scene.listener.IntelAutoFragment;
import app.scene.listener.ListLoadConsumer;
import app.scene.listener.OneTouchFragment;
import app.api.DeviceApi;
import app.api.SmartConfigApi;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;

/**
 * One instance is made per button, so action, target, position and extra are fixed when the sheet
 * or row is built and are only read in onClick.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public final int position;

    /**
     * Typed as KeyEvent.Callback because both a dialog and a View implement it. Sheet codes cast
     * it to TransparentBottomSheetDialog, swipe codes (7, 9, 13, 18, 19, 20 and the default) cast
     * it to SwipeLayout, and a mismatch throws ClassCastException.
     */
    public final KeyEvent.Callback extra;

    /**
     * Used for swipe-row buttons, where extra is the SwipeLayout that holds the button.
     */
    public ViewActionListener(Object target, int position, KeyEvent.Callback extra, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // Any code outside 0 to 20 reaches the default branch and is treated as a T4 time slot
        // deletion.
        switch (action) {
            case 0:
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                // The house is read from the adapter at tap time, so the dialog and the later
                // request both refer to the item at this position when the button was pressed.
                House houseValue = (House) activityHouseKeeping.houseAdapter.getData().get(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(activityHouseKeeping);

                // The title inserts the item's name into the confirm-to-delete string; for
                // example, a house named Kitchen gives that prompt with Kitchen filled in.
                String message = activityHouseKeeping.getString(R.string.text_confirm_to_delete, houseValue.name);
                builder.setTitle(message);
                builder.setPositiveButton(activityHouseKeeping.getString(R.string.button_ok), new DeleteConfirmListener(position, 0, activityHouseKeeping, houseValue));
                // A null listener on the negative button just closes the dialog, and nothing is
                // deleted.
                builder.setNegativeButton(activityHouseKeeping.getString(R.string.button_cancel), null);
                builder.create().show();
                break;
            case 1:
                ActivityRoomManage activityRoomManage = (ActivityRoomManage) target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                Group groupValue = (Group) activityRoomManage.roomAdapter.getData().get(position);

                AlertDialog.Builder builderRoom = new AlertDialog.Builder(activityRoomManage);

                String messageRoom = activityRoomManage.getString(R.string.text_confirm_to_delete, groupValue.name);
                builderRoom.setTitle(messageRoom);
                builderRoom.setPositiveButton(activityRoomManage.getString(R.string.button_ok), new DeleteConfirmListener(position, 1, activityRoomManage, groupValue));
                builderRoom.setNegativeButton(activityRoomManage.getString(R.string.button_cancel), null);
                builderRoom.create().show();
                break;
            case 2:
                IntelAutoFragment intelAutoFragment = (IntelAutoFragment) target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                JsonNode intelAuto = (JsonNode) intelAutoFragment.adapter.getData().get(position);
                // A fragment is not a Context, so the builder takes requireContext(), which throws
                // if the fragment is detached.
                AlertDialog.Builder builderIntelAuto = new AlertDialog.Builder(intelAutoFragment.requireContext());
                // Automations get a generic warning title rather than the item's name.
                String messageIntelAuto = intelAutoFragment.getString(R.string.msg_warning_delete);
                builderIntelAuto.setTitle(messageIntelAuto);
                builderIntelAuto.setPositiveButton(intelAutoFragment.getString(R.string.button_ok), new DeleteConfirmListener(position, 2, intelAutoFragment, intelAuto));
                builderIntelAuto.setNegativeButton(intelAutoFragment.getString(R.string.button_cancel), null);
                builderIntelAuto.create().show();
                break;
            case 3:
                OneTouchFragment oneTouchFragment = (OneTouchFragment) target;
                // Unlike codes 0 to 2 there is no confirmation step, and position itself is sent
                // as onetouch_id, so the caller must build this listener with the one-touch id in
                // that slot.
                ObjectNode params = JsonUtil.newObjectNode()
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                        .put("onetouch_id", position);
                Single<JsonNode> oneTouchRequest = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_del_onetouch", params);
                oneTouchRequest.to(AutoDisposeLifecycle.scopeOnDestroy(oneTouchFragment))
                        .subscribe(new ListLoadConsumer(oneTouchFragment, 6), new ListLoadConsumer(oneTouchFragment, 7));
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 4:
                OneTouchDetailsActivity oneTouchDetailsActivity = (OneTouchDetailsActivity)target;
                // The adapter removal is followed by a full refresh of all rows.
                oneTouchDetailsActivity.adapter.remove(position);
                oneTouchDetailsActivity.adapter.notifyDataSetChanged();
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 5:
                // Codes 5, 6, 8, 10, 14 and 15 only remove the row and raise a modified or
                // configModified flag; nothing is sent from these branches.
                ActivityDeviceTimerV2 activityDeviceTimerV2 = (ActivityDeviceTimerV2)target;
                activityDeviceTimerV2.timerAdapter.remove(position);
                activityDeviceTimerV2.configModified = true;
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 6:
                ActivityDeviceLoopTimer activityDeviceLoopTimer = (ActivityDeviceLoopTimer)target;
                activityDeviceLoopTimer.modified = true;
                activityDeviceLoopTimer.adapter.remove(position);
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 7:
                // Swipe codes work on an adapter or holder whose outer field is the owning screen.
                // They edit the screen's list, point the adapter back at it, refresh, and close
                // the swiped row.
                ActivityDeviceSmartConfigDetail.TimeSlotAdapter timeSlotAdapter = (ActivityDeviceSmartConfigDetail.TimeSlotAdapter)target;
                SwipeLayout swipeLayout = (SwipeLayout)extra;
                timeSlotAdapter.closeAllItems();
                ActivityDeviceSmartConfigDetail outer = timeSlotAdapter.outer;
                outer.timeValues.remove(position);
                // The selection is reset to 0. If index 3 were selected in a four-item list, it
                // would point past the end of the three items left.
                timeSlotAdapter.selectedIndex = 0;
                outer.adapter.timeValues = outer.timeValues;
                outer.adapter.notifyDataSetChanged();
                // close(true, true) closes the row with animation and notifies the layout's
                // listeners.
                swipeLayout.close(true, true);
                break;
            case 8:
                ActivityDeviceTimerV1 activityDeviceTimerV1 = (ActivityDeviceTimerV1)target;
                activityDeviceTimerV1.modified = true;
                activityDeviceTimerV1.adapter.remove(position);
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 9:
                ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter = (ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter)target;
                SwipeLayout swipeLayoutT4 = (SwipeLayout)extra;
                ActivityDeviceMelnoNorSystemK9C5Timer melnoNorTimer = timerAdapter.outer;
                // Follows the same pattern as code 7, on the K9C5 timer list, with
                // selectedPosition reset to 0.
                melnoNorTimer.timers.remove(position);
                timerAdapter.selectedPosition = 0;
                melnoNorTimer.adapter.timers = melnoNorTimer.timers;
                melnoNorTimer.adapter.notifyDataSetChanged();
                swipeLayoutT4.close(true, true);
                break;
            case 10:
                ActivityDeviceInfraredACTimer activityDeviceInfraredACTimer = (ActivityDeviceInfraredACTimer)target;
                activityDeviceInfraredACTimer.modified = true;
                activityDeviceInfraredACTimer.timerAdapter.remove(position);
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 11:
                ActivityDeviceInfraredHighOrderMode activityDeviceInfraredHighOrderMode = (ActivityDeviceInfraredHighOrderMode)target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                // Codes 11 and 16 call saveConfig right after removing the row, so the deletion is
                // stored without a separate save step.
                activityDeviceInfraredHighOrderMode.scheduleAdapter.remove(position);
                activityDeviceInfraredHighOrderMode.saveConfig();
                break;
            case 12:
                ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = (ActivityDeviceInfraredHighOrderModeDetail)target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                // Codes 12 and 17 remove an action or rule and only mark the detail screen
                // modified.
                activityDeviceInfraredHighOrderModeDetail.actionAdapter.remove(position);
                activityDeviceInfraredHighOrderModeDetail.modified = true;
                break;
            case 13:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter timerAdapterKP5C3 = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter)target;
                SwipeLayout swipeLayoutKP5C3 = (SwipeLayout)extra;
                // The list edited here is the adapter's own timers, and the refresh goes through
                // outer.timerAdapter.
                timerAdapterKP5C3.timers.remove(position);
                timerAdapterKP5C3.openCount = 0;
                timerAdapterKP5C3.outer.timerAdapter.notifyDataSetChanged();
                swipeLayoutKP5C3.close(true, true);
                break;
            case 14:
                ActivityDeviceSmartMotorKP99C0200Timer activityDeviceSmartMotorKP99C200Timer = (ActivityDeviceSmartMotorKP99C0200Timer)target;
                activityDeviceSmartMotorKP99C200Timer.adapter.remove(position);
                activityDeviceSmartMotorKP99C200Timer.modified = true;
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 15:
                ActivityDeviceSmartSwitchKP04C0400Timer activityDeviceSmartSwitchKP04C400Timer = (ActivityDeviceSmartSwitchKP04C0400Timer)target;
                activityDeviceSmartSwitchKP04C400Timer.adapter.remove(position);
                activityDeviceSmartSwitchKP04C400Timer.modified = true;
                ((TransparentBottomSheetDialog)extra).dismiss();
                break;
            case 16:
                ActivityDeviceThermostatHighOrderMode activityDeviceThermostatHighOrderMode = (ActivityDeviceThermostatHighOrderMode)target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                activityDeviceThermostatHighOrderMode.adapter.remove(position);
                activityDeviceThermostatHighOrderMode.saveConfig();
                break;
            case 17:
                ActivityDeviceThermostatHighOrderModeDetail activityDeviceThermostatHighOrderModeDetail = (ActivityDeviceThermostatHighOrderModeDetail)target;
                ((TransparentBottomSheetDialog)extra).dismiss();
                activityDeviceThermostatHighOrderModeDetail.ruleAdapter.remove(position);
                activityDeviceThermostatHighOrderModeDetail.modified = true;
                break;
            case 18:
                ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder timerAdapterKD5P601 = (ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder)target;
                SwipeLayout swipeLayoutKD5P601 = (SwipeLayout)extra;
                ActivityDeviceThermostatKD5P601TimeConfig activityDeviceThermostatKD5P601TimeConfig = timerAdapterKD5P601.outer;
                activityDeviceThermostatKD5P601TimeConfig.items.remove(position);
                activityDeviceThermostatKD5P601TimeConfig.adapter.items = activityDeviceThermostatKD5P601TimeConfig.items;
                activityDeviceThermostatKD5P601TimeConfig.adapter.notifyDataSetChanged();
                timerAdapterKD5P601.selectedIndex = 0;
                // For the KD5P601 time config the swiped row closes before closeAllItems, the
                // reverse of the order in code 7.
                swipeLayoutKD5P601.close(true, true);
                timerAdapterKD5P601.closeAllItems();
                break;
            case 19:
                ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter timerAdapterKD5P601TimeList = (ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter)target;
                SwipeLayout swipeLayoutKD5P601TimeList = (SwipeLayout)extra;
                // groups is a static field of the time list class, shared by every instance. It is
                // changed before the request is built, so the request carries the list without the
                // deleted group.
                ActivityDeviceThermostatKD5P601TimeList.groups.remove(position);
                timerAdapterKD5P601TimeList.selectedPosition = 0;
                timerAdapterKD5P601TimeList.closeAllItems();
                ActivityDeviceThermostatKD5P601TimeList activityDeviceThermostatKD5P601TimeList = timerAdapterKD5P601TimeList.outer;
                activityDeviceThermostatKD5P601TimeList.adapter.groups = ActivityDeviceThermostatKD5P601TimeList.groups;
                activityDeviceThermostatKD5P601TimeList.adapter.notifyDataSetChanged();
                // groupsToArray turns the remaining groups into ints, which go out as smart_cfg
                // with smart_cfg_index 0. smart_cfg_del_index names the removed slot; for example,
                // deleting the third group sends smart_cfg_del_index 2 along with the remaining
                // groups.
                int[] intArray = ActivityDeviceThermostatKD5P601TimeList.groupsToArray(activityDeviceThermostatKD5P601TimeList);
                ObjectNode params1 = JsonUtil.newObjectNode();
                ArrayNode arrayNode = JsonUtil.newArrayNode();
                for (int item : intArray) {
                    arrayNode.add(item);
                }
                // p_w is taken from device.remark, the same value passed to setDeviceParam.
                params1.put("p_w", activityDeviceThermostatKD5P601TimeList.device.remark);
                params1.put("smart_cfg_index", 0);
                params1.set("smart_cfg", arrayNode);
                params1.put("smart_cfg_del_index", position);
                Single timeListRequest = DeviceApi.setDeviceParam(activityDeviceThermostatKD5P601TimeList.device.deviceId, activityDeviceThermostatKD5P601TimeList.device.remark, params1);
                // The local list is already updated when this runs. A failure reaches
                // TimeListErrorCallback mode 1, and the removal is not undone here.
                activityDeviceThermostatKD5P601TimeList.bindUntilDestroy().apply(timeListRequest).subscribe(new DeviceCallbacks(24),
                        new TimeListErrorCallback(timerAdapterKD5P601TimeList, 1));
                swipeLayoutKD5P601TimeList.close(true, true);
                break;
            case 20:
                ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter)target;
                SwipeLayout swipeLayoutRem = (SwipeLayout)extra;
                // Code 20 mirrors code 19 for the T4 thermostat. The static groupValues list loses
                // the item, the adapter is refreshed, and updateSmartConfig receives index 0, the
                // deleted position, the device id, the remark and the remaining values as ints.
                ActivityDeviceThermostatT4SmartConfig.groupValues.remove(position);
                groupAdapter.swipeCount = 0;
                groupAdapter.closeAllItems();
                ActivityDeviceThermostatT4SmartConfig activityDeviceThermostatT4SmartConfig = groupAdapter.outer;
                activityDeviceThermostatT4SmartConfig.groupAdapter.groups = ActivityDeviceThermostatT4SmartConfig.groupValues;
                activityDeviceThermostatT4SmartConfig.groupAdapter.notifyDataSetChanged();
                int[] intArray1 = ActivityDeviceThermostatT4SmartConfig.toIntArray(activityDeviceThermostatT4SmartConfig);
                String string = activityDeviceThermostatT4SmartConfig.device.remark;

                Single smartConfigRequest = SmartConfigApi.updateSmartConfig(0, position, activityDeviceThermostatT4SmartConfig.device.deviceId, string, intArray1);
                AutoDisposeLifecycle.scopeOnDestroy(activityDeviceThermostatT4SmartConfig)
                        .apply(smartConfigRequest)
                        .subscribe(new DeviceValueMapper(14)
                                , new ErrorCallback(groupAdapter, 1));
                // The swiped row is closed only after the request is subscribed.
                swipeLayoutRem.close(true, true);
                break;
            default:
                // Default: removes a time slot from the T4 set-time screen locally, sends no
                // request, and resets swipeCount.
                ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter timeAdapter = (ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter)target;
                SwipeLayout swipeLayout1 = (SwipeLayout)extra;
                ActivityDeviceThermostatT4SmartConfigSetTime activityDeviceThermostatT4SmartConfigSetTime = timeAdapter.outer;
                activityDeviceThermostatT4SmartConfigSetTime.timeSlots.remove(position);
                activityDeviceThermostatT4SmartConfigSetTime.timeAdapter.times = activityDeviceThermostatT4SmartConfigSetTime.timeSlots;
                activityDeviceThermostatT4SmartConfigSetTime.timeAdapter.notifyDataSetChanged();
                timeAdapter.swipeCount = 0;
                swipeLayout1.close(true, true);
                break;
        }
    }

    /**
     * Used for bottom-sheet buttons. The dialog comes before position here, the reverse of the
     * other constructor's argument order.
     */
    public ViewActionListener(Object target, TransparentBottomSheetDialog callback, int position, int action) {
        this.action = action;
        this.target = target;
        this.extra = callback;
        this.position = position;
    }
}
