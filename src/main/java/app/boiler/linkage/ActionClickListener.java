/*
 * Turns a confirm tap in a device-settings picker dialog or popup into an effect on the screen
 * that opened it. One listener class serves many screens. The integer `action` fixed at
 * construction picks a `switch` branch, and that branch casts the three untyped fields to the
 * types it expects. Most branches read a picker, derive a value such as minutes since midnight, a
 * signed number or a bitmask, and then do one of four things: emit the value into a subject on the
 * screen, send a JSON command, call a rename API, or start another activity. Most of them also
 * close the dialog.
 */
package app.boiler.linkage;

import app.binding.SevenSlotBinding;
import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.binding.PickerBinding;
import app.camera.ui.DeviceDetailFragment;
import app.camera.ui.DeviceFragmentListener;
import app.api.DeviceApi;
import app.config.TimePickerDialogBinding;
import app.datachart.ResponseHandler;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import android.content.Intent;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import layouts.ActivityDeviceSensorKP7C3Binding;
import databinding.ActivityTimeListBinding;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the `switch` branch in `onClick`. Values 0 to 28 have their own branches, and any
     * other value falls to the `default` branch. Each branch casts `owner`, `views` and `callback`
     * to fixed types, so a mismatched combination throws `ClassCastException` only when the user
     * taps.
     */
    public final int action;
    /**
     * Usually the activity or fragment that receives the result. For action 22 it is the
     * `BehaviorSubject` itself.
     */
    public final Object owner;
    /**
     * The dialog or popup to close once the value is applied. Despite its name, no branch calls it
     * as a callback.
     */
    public final Object callback;
    /**
     * Usually the view binding whose pickers are read. Action 18 instead stores a `Pair` of name
     * and number here, and the `default` branch stores a bare `NumberPicker`.
     */
    public final Object views;

    /**
     * Fixes the action at 22. The `BehaviorSubject` is kept as `owner` and receives the picker
     * value directly, with no screen involved.
     */
    public ActionClickListener(NumberPickerDialogBinding views, BehaviorSubject owner, com.google.android.material.bottomsheet.BottomSheetDialog callback) {
        this.action = 22;
        this.views = views;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Argument order is owner, dialog, views, action. The other four-argument constructor takes
     * views before dialog, so swapping them compiles but fails at the cast in `onClick`.
     */
    public ActionClickListener(BaseActivity owner, TransparentBottomSheetDialog callback, Object views, int action) {
        this.action = action;
        this.owner = owner;
        this.callback = callback;
        this.views = views;
    }

    /**
     * General form used when the owner or dialog type does not fit the other constructors. Note
     * that `views` comes second and `callback` third here.
     */
    public ActionClickListener(Object owner, Object views, Object callback, int action) {
        this.action = action;
        this.owner = owner;
        this.views = views;
        this.callback = callback;
    }

    /**
     * Dispatches on `action` and applies the selected branch. Nothing is cached between taps, so
     * the pickers are read fresh on every click.
     */
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C17Advance activity = (ActivityDeviceBoilerCompanionKP1C17Advance)owner;
                NumberPickerDialogBinding viewBinding = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog)callback;

                // 模式
                int mode = viewBinding.numberPicker.getValue();
                // 写入
                CommonUtils.dismissAfterSet(mode, activity.antiFreezingModel,dialog);
                break;
            case 1:
                ActivityDeviceBoilerCompanionKP1C17LinkageSet ac=(ActivityDeviceBoilerCompanionKP1C17LinkageSet)owner;
                NumberPickerDialogBinding viewBinding1 = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog2 = (TransparentBottomSheetDialog)callback;

                // 运行模式
                int value = viewBinding1.numberPicker.getValue();
                // 写入
                CommonUtils.dismissAfterSet(value, ac.model,dialog2);
                break;
            case 2:
                // Rename: the text typed in `nameInput` becomes the device nickname through the
                // API.
                DeviceDetailFragment detail = (DeviceDetailFragment) owner;
                ActivityTimeListBinding binding = (ActivityTimeListBinding) views;
                final AlertDialog dialogHandle = (AlertDialog) callback;
                String nickname = binding.nameInput.getText().toString();
                Single<JsonNode> apiCall = DeviceApi.changeNickname(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), detail.device.id, nickname);
                // The subscription is bound to the fragment's `untilDestroy()` converter. Success
                // goes to `ResponseHandler` with the nickname, the dialog and code 3, and errors
                // go to `DeviceFragmentListener` with code 6. The dialog is handed on rather than
                // dismissed here, so it stays open until the response arrives.
                apiCall.to(detail.untilDestroy()).subscribe(new ResponseHandler(detail,nickname,dialogHandle,3), new DeviceFragmentListener(detail,6));
                break;
            case 3:
                ActivityDeviceMelnoNorSystemK01C0500ParamSet set = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) owner;
                DatePickerDialogBinding view = (DatePickerDialogBinding) views;
                TransparentBottomSheetDialog handle = (TransparentBottomSheetDialog) callback;
                // A sign picker value of 0 makes the magnitude negative. For example, sign 0 with
                // magnitude 8 gives -8, and sign 1 with magnitude 8 gives 8.
                int latitude = ((NumberPicker) view.signPicker).getValue() == 0 ? -((NumberPicker) view.contentView).getValue() : ((NumberPicker) view.contentView).getValue();
                // 写入
                CommonUtils.dismissAfterSet(latitude, set.timezone,handle);
                break;
            case 4:
                ActivityDeviceMelnoNorSystemK9C3 activity1=(ActivityDeviceMelnoNorSystemK9C3)owner;
                PickerBinding binding1 = (PickerBinding) views;
                final TransparentBottomSheetDialog handle1 = (TransparentBottomSheetDialog) callback;
                // The picker holds its value as a string and is parsed here. A non-numeric value
                // would throw `NumberFormatException` before the dialog closes.
                int v1 = Integer.parseInt(binding1.picker.getValue());
                // A command is sent only when the level actually changes. The dialog is dismissed
                // in both cases.
                if (v1 != activity1.level) {
                    activity1.sendCommand(JsonUtil.newObjectNode().put("level", v1));
                }
                handle1.dismiss();
                break;
            case 5:
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity2=(ActivityDeviceMelnoNorSystemKP01C1530ParamSet)owner;
                final SevenSlotBinding binding2 = (SevenSlotBinding) views;
                final com.google.android.material.bottomsheet.BottomSheetDialog handle2 = (com.google.android.material.bottomsheet.BottomSheetDialog) callback;
                // The screen is marked as modified before the new pair is emitted.
                activity2.modified = true;

                // First value: the sign picker `e` negates picker `f` when it reads 0. Second
                // value: picker `g` is used as is. Both are emitted together as one `Pair`.
                final int latitude1 = ((NumberPicker) binding2.e).getValue() == 0 ? -((NumberPicker) binding2.f).getValue() : ((NumberPicker) binding2.f).getValue();
                final int longitude1 = ((NumberPicker) binding2.g).getValue();

                activity2.rangeModel.onNext(Pair.create(latitude1, longitude1));
                handle2.dismiss();
                break;
            case 6:
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet ac1=(ActivityDeviceMelnoNorSystemKP01C1530ParamSet)owner;
                final DatePickerDialogBinding binding3 = (DatePickerDialogBinding) views;
                final com.google.android.material.bottomsheet.BottomSheetDialog handle3 = (com.google.android.material.bottomsheet.BottomSheetDialog) callback;
                ac1.modified = true;

                // Start and stop are each converted to minutes since midnight. For example, 08:30
                // gives 510 and 17:00 gives 1020.
                final int startTime = binding3.startPicker.getCurrentHour() * 60 + binding3.startPicker.getCurrentMinute();
                final int stopTime = ((TimePicker) binding3.contentView).getCurrentHour() * 60 + ((TimePicker) binding3.contentView).getCurrentMinute();
                // Packs stop into the upper 16 bits and start into the lower 16 bits. For 510 and
                // 1020 this is 1020 << 16 | 510 = 66847230. Both values are at most 1439, so each
                // fits its half.
                final int v2 = ((stopTime << 16) | (startTime & 0xFFFF));

                ac1.timeModel.onNext(v2);
                handle3.dismiss();
                break;
            case 7:
                ActivityDeviceInfraredACTimerDetail ac2=(ActivityDeviceInfraredACTimerDetail)owner;
                DatePickerDialogBinding view1 = (DatePickerDialogBinding) views;
                TransparentBottomSheetDialog handle4 = (TransparentBottomSheetDialog) callback;
                int flags = 0;
                // For `i` from 0 up to `size()-1`, bit `i` is set when `get(i)` reports position
                // `i` as checked. For example, entries 0, 1 and 2 with 0 and 2 checked give 0b101
                // = 5.
                SparseBooleanArray positions = ((ListView) view1.contentView).getCheckedItemPositions();
                for(int i = 0; i < positions.size(); i ++) {
                    final boolean check = positions.get(i);
                    if(check) {
                        flags |= (1 << i);
                    } else {
                        flags &= ~(1 << i);
                    }
                }
                // 写入
                CommonUtils.dismissAfterSet(flags, ac2.weekFlags,handle4);
                break;
            case 8:
                ActivityDeviceInfraredACTimerDetail ac3=(ActivityDeviceInfraredACTimerDetail)owner;
                TimePickerDialogBinding view2 = (TimePickerDialogBinding) views;
                TransparentBottomSheetDialog handle5 = (TransparentBottomSheetDialog) callback;
                // Time of day as minutes since midnight, for example 07:45 becomes 7 * 60 + 45 =
                // 465.
                int value1 = ((TimePicker) view2.fifthView).getCurrentHour() * 60 + ((TimePicker) view2.fifthView).getCurrentMinute();
                // 写入
                CommonUtils.dismissAfterSet(value1,ac3.timeValue,handle5);
                break;
            case 9:
                ActivityDeviceInfraredHighOrderMode ac4=(ActivityDeviceInfraredHighOrderMode)owner;
                NumberPickerDialogBinding viewBinding2 = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog3 = (TransparentBottomSheetDialog)callback;
                final int mode2 = viewBinding2.numberPicker.getValue();
                // 写入
                ac4.modeState.onNext(mode2);
                ac4.saveConfig();
                dialog3.dismiss();
                break;
            case 10:
                ActivityDeviceInfraredHighOrderModeDetail ac5=(ActivityDeviceInfraredHighOrderModeDetail)owner;
                DatePickerDialogBinding view3 = (DatePickerDialogBinding) views;
                TransparentBottomSheetDialog handle6 = (TransparentBottomSheetDialog) callback;
                // Set before validation, so the screen counts as modified even when the empty
                // selection below is rejected.
                ac5.modified = true;
                int flags2 = 0;
                // Builds the weekday bitmask the same way as the other week pickers: bit `i` is
                // set for each checked position `i` among the first `size()` keys.
                SparseBooleanArray positions1 = ((ListView) view3.contentView).getCheckedItemPositions();
                for(int i = 0; i < positions1.size(); i ++) {
                    final boolean check = positions1.get(i);
                    if(check) {
                        flags2 |= (1 << i);
                    } else {
                        flags2 &= ~(1 << i);
                    }
                }
                // An empty mask shows a toast and leaves the dialog open, so the user must pick at
                // least one day before it can close.
                if(flags2 <= 0) {
                    ToastUtils.showShort(ac5.getString(R.string.msg_smart_week_no_set));
                } else {
                    // 写入
                    CommonUtils.dismissAfterSet(flags2, ac5.weekSelector,handle6);
                }
                break;
            case 11:
                ActivityDeviceInfraredHighOrderModeDetail ac6=(ActivityDeviceInfraredHighOrderModeDetail)owner;
                final DatePickerDialogBinding binding4 = (DatePickerDialogBinding) views;
                final TransparentBottomSheetDialog handle7 = (TransparentBottomSheetDialog) callback;
                ac6.modified = true;

                final int startTime1 = binding4.startPicker.getCurrentHour() * 60 + binding4.startPicker.getCurrentMinute();
                final int hour = ((TimePicker) binding4.contentView).getCurrentHour();
                final int minute = ((TimePicker) binding4.contentView).getCurrentMinute();
                // A stop time of 00:00 is read as 24:00, which is 1440 minutes. A range such as
                // 22:00 to 00:00 (1320 to 1440) then ends at midnight instead of looking earlier
                // than its start.
                final int stopTime1 = (hour == 0 && minute == 0? 24 : hour) * 60 + minute;

                // Only a start strictly later than the stop is rejected, and the dialog stays
                // open. Equal start and stop are accepted and emitted.
                if(startTime1 > stopTime1) {
                    ToastUtils.showShort(ac6.getString(R.string.text_start_time_can_not_greater_end_time));
                } else {
                    final Pair<Integer, Integer> v3 = Pair.create(startTime1, stopTime1);
                    ac6.timeRangeSelector.onNext(v3);
                    handle7.dismiss();
                }
                break;
            case 12:
                ActivityDeviceInfraredHighOrderModeDetail ac7=(ActivityDeviceInfraredHighOrderModeDetail)owner;
                NumberPickerDialogBinding viewBinding3 = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog6 = (TransparentBottomSheetDialog)callback;
                ac7.modified = true;
                // 时长
                int duration = viewBinding3.numberPicker.getValue();
                // 写入
                CommonUtils.dismissAfterSet(duration,ac7.keepTimeSelector,dialog6);
                break;
            case 13:
                ActivityDeviceInfraredHighOrderModeDetail ac8=(ActivityDeviceInfraredHighOrderModeDetail)owner;
                NumberPickerDialogBinding viewBinding5 = (NumberPickerDialogBinding)views;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog8 = (com.google.android.material.bottomsheet.BottomSheetDialog)callback;
                final int workFlag = viewBinding5.numberPicker.getValue();
                // 写入
                ac8.workFlagSelector.onNext(workFlag);
                dialog8.dismiss();
                break;
            case 14:
                K5C12LiteActivity ac9=(K5C12LiteActivity) owner;
                NumberPickerDialogBinding viewBinding6 = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog9 = (TransparentBottomSheetDialog)callback;
                // The picker counts minutes. The shutdown moment sent is the current epoch time in
                // seconds plus that delay, so a value of 30 adds 1800 seconds to now.
                final int delaySeconds2 = viewBinding6.numberPicker.getValue() * 60;
                final long delayOff = Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000 + delaySeconds2;

                // 构造请求
                ac9.sendCommand(JsonUtil.newObjectNode().put("ir_delay_shutdown", delayOff));
                dialog9.dismiss();
                break;
            case 15:
                ActivityDeviceInfraredACKD7P2 ac10=(ActivityDeviceInfraredACKD7P2) owner;
                ActivityDeviceSensorKP7C3Binding binding8 = (ActivityDeviceSensorKP7C3Binding)views;
                TransparentBottomSheetDialog dialog11 = (TransparentBottomSheetDialog)callback;
                // Same absolute-deadline scheme as the other delay branches: picker minutes times
                // 60, added to the current epoch seconds.
                final int delaySeconds5 = ((NumberPicker) binding8.delayPicker).getValue() * 60;
                final long delayOff2 = Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000 + delaySeconds5;

                // 构造请求
                ac10.sendCommand(JsonUtil.newObjectNode().put("ir_delay_shutdown", delayOff2));
                dialog11.dismiss();
                break;
            case 16:
                ActivityDeviceInfraredACKP5C1 ac11=(ActivityDeviceInfraredACKP5C1) owner;
                TransparentBottomSheetDialog dialog12 = (TransparentBottomSheetDialog)callback;
                NumberPickerDialogBinding viewBinding9 = (NumberPickerDialogBinding)views;

                // Dismissing first does not lose the input, because the picker is still read
                // afterwards through its binding.
                dialog12.dismiss();
                final int value2 = viewBinding9.numberPicker.getValue();
                // Picker value 0 means the lock is on, and any other value turns it off.
                final boolean enable = (value2 == 0);

                // 构造请求
                ac11.sendCommand(JsonUtil.newObjectNode().put("child_lock", enable));
                break;
            case 17:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer ac12=(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer)owner;
                final TimePickerDialogBinding binding13 = (TimePickerDialogBinding) views;
                final PopupWindow menu = (PopupWindow) callback;

                // 按位打包: bit30 重复, 时写入 bit10 与 bit21, 分写入 bit4 与 bit15, bit29 置位, 低4位为序号
                int timer = 0;
                // Repeat is on when the third picker reads 1.
                final boolean repeat = ((NumberPicker) binding13.thirdView).getValue() == 1;
                timer = (timer & ~(1 << 30)) | ((repeat ? 1 : 0) << 30);

                final int hour1 = ((TimePicker) binding13.fifthView).getCurrentHour();
                final int minute1 = ((TimePicker) binding13.fifthView).getCurrentMinute();

                // Each mask clears exactly its field width: 5 bits for hours at bits 10 and 21, 6
                // bits for minutes at bits 4 and 15. Hours 0 to 23 and minutes 0 to 59 therefore
                // fit. For example, repeat on at 07:30 as the third timer gives 0x60EF1DE2.
                timer = (timer & ~0x7c00) | (hour1 << 10);
                timer = (timer & ~0x3e00000) | (hour1 << 21);
                timer = (timer & ~0x3f0) | (minute1 << 4);
                timer = (timer & ~0x1f8000) | (minute1 << 15);
                timer = (timer & ~(1 << 29)) | (1 << 29);

                // 写入id
                timer = (timer & ~0xf) | ac12.timers.size();

                ac12.timers.add(timer);
                // The adapter reads `timers` directly, so it must be told to redraw after the
                // in-place add.
                ac12.timerAdapter.notifyDataSetChanged();
                menu.dismiss();
                break;
            case 18:
                ActivityDeviceSelraRiaAndStbChannelList activity3 = (ActivityDeviceSelraRiaAndStbChannelList)owner;
                final TransparentBottomSheetDialog dialog15 = (TransparentBottomSheetDialog)callback;
                // Here `views` carries list data rather than a binding. `first` is the channel
                // name and `second` is its number.
                final Pair item = (Pair)views;

                dialog15.dismiss();
                // Opens the channel configuration screen, passing on the current device, brand,
                // model and IR type together with the chosen channel.
                final Intent intent4 = new Intent(activity3, ActivityDeviceSelraRiaAndStbConfigChannel.class);
                intent4.putExtra("device", activity3.device);
                intent4.putExtra("brand", activity3.brand);
                intent4.putExtra("model", activity3.model);
                intent4.putExtra("ir_type", activity3.irType);
                intent4.putExtra("num", (Serializable) item.second);
                intent4.putExtra("name", (String) item.first);
                activity3.startActivity(intent4);
                break;
            case 19:
                KP1C1800ParamSetActivity ac13=(KP1C1800ParamSetActivity) owner;
                TransparentBottomSheetDialog dialog14 = (TransparentBottomSheetDialog) callback;
                final NumberPickerDialogBinding binding11 = (NumberPickerDialogBinding)views;
                dialog14.dismiss();
                // Maps picker value 1 to a delta of 2 and any other value to 5.
                ac13.tempDeltaValue.onNext(binding11.numberPicker.getValue() == 1 ? 2 : 5);
                break;
            case 20:
                ActivityDeviceKP1C8810 ac14=(ActivityDeviceKP1C8810) owner;
                final TransparentBottomSheetDialog dialog17 = (TransparentBottomSheetDialog) callback;
                final NumberPickerDialogBinding binding15 = (NumberPickerDialogBinding)views;

                dialog17.dismiss();
                final int value3 = binding15.numberPicker.getValue();

                // 构造请求
                ac14.sendCommand(JsonUtil.newObjectNode().put("season_mode", value3));
                break;
            case 21:
                ActivityDeviceKP1C8812 ac15=(ActivityDeviceKP1C8812) owner;
                final TransparentBottomSheetDialog dialog16 = (TransparentBottomSheetDialog) callback;
                final NumberPickerDialogBinding binding14 = (NumberPickerDialogBinding)views;

                dialog16.dismiss();
                final int value4 = binding14.numberPicker.getValue();

                // 构造请求
                ac15.sendCommand(JsonUtil.newObjectNode().put("season_mode", value4));
                break;
            case 22:
                NumberPickerDialogBinding binding6 = (NumberPickerDialogBinding)views;
                BehaviorSubject modeState = (BehaviorSubject) owner;
                com.google.android.material.bottomsheet.BottomSheetDialog handle8 = (com.google.android.material.bottomsheet.BottomSheetDialog) callback;
                // 写入模式
                modeState.onNext(binding6.numberPicker.getValue());

                handle8.dismiss();
                break;
            case 23:
                ActivityDeviceSmartMotorKP99C0200ParamSet ac16=(ActivityDeviceSmartMotorKP99C0200ParamSet)owner;
                // Despite the local names, this is the dialog and the next cast is the picker
                // binding. It is dismissed before the percentage is emitted.
                TransparentBottomSheetDialog binding5 = (TransparentBottomSheetDialog)callback;
                NumberPickerDialogBinding dialog13 = (NumberPickerDialogBinding)views;
                binding5.dismiss();
                ac16.percentState.onNext(dialog13.numberPicker.getValue());
                break;
            case 24:
                ActivityDeviceSmartMotorKP99C0200TimerDetail ac17=(ActivityDeviceSmartMotorKP99C0200TimerDetail)owner;
                NumberPickerDialogBinding viewBinding7 = (NumberPickerDialogBinding)views;
                TransparentBottomSheetDialog dialog10 = (TransparentBottomSheetDialog)callback;
                // The selected mode index is passed on unchanged.
                int mode3 = viewBinding7.numberPicker.getValue();
                // 写入
                CommonUtils.dismissAfterSet(mode3,ac17.modeState,dialog10);
                break;
            case 25:
                ActivityDeviceSmartMotorKP99C0200TimerDetail ac18=(ActivityDeviceSmartMotorKP99C0200TimerDetail)owner;
                DatePickerDialogBinding view5 = (DatePickerDialogBinding) views;
                TransparentBottomSheetDialog handle9 = (TransparentBottomSheetDialog) callback;
                int flags3 = 0;
                // Weekday mask built from the checked list positions. Bit `i` reflects `get(i)`
                // for `i` below `size()`.
                SparseBooleanArray positions2 = ((ListView) view5.contentView).getCheckedItemPositions();
                for(int i = 0; i < positions2.size(); i ++) {
                    final boolean check = positions2.get(i);
                    if(check) {
                        flags3 |= (1 << i);
                    } else {
                        flags3 &= ~(1 << i);
                    }
                }
                // 写入
                CommonUtils.dismissAfterSet(flags3, ac18.weekState,handle9);
                break;
            case 26:
                ActivityDeviceSmartMotorKP99C0200TimerDetail ac19=(ActivityDeviceSmartMotorKP99C0200TimerDetail)owner;
                TimePickerDialogBinding view6 = (TimePickerDialogBinding) views;
                TransparentBottomSheetDialog handle10 = (TransparentBottomSheetDialog) callback;
                // Minutes since midnight, for example 18:05 becomes 1085.
                int value6 = ((TimePicker) view6.fifthView).getCurrentHour() * 60 + ((TimePicker) view6.fifthView).getCurrentMinute();
                // 写入
                CommonUtils.dismissAfterSet(value6,ac19.timeState,handle10);
                break;
            case 27:
                ActivityDeviceSmartSwitchKP04C0400TimerDetail ac20=(ActivityDeviceSmartSwitchKP04C0400TimerDetail)owner;
                TimePickerDialogBinding view7 = (TimePickerDialogBinding) views;
                TransparentBottomSheetDialog handle11 = (TransparentBottomSheetDialog) callback;
                // Same minutes-since-midnight conversion as the other timer screens.
                int value7 = ((TimePicker) view7.fifthView).getCurrentHour() * 60 + ((TimePicker) view7.fifthView).getCurrentMinute();
                // 写入
                CommonUtils.dismissAfterSet(value7,ac20.timeState,handle11);
                break;
            case 28:
                ActivityDeviceSmartSwitchKP04C0400TimerDetail ac21=(ActivityDeviceSmartSwitchKP04C0400TimerDetail)owner;
                DatePickerDialogBinding view8 = (DatePickerDialogBinding) views;
                TransparentBottomSheetDialog handle12 = (TransparentBottomSheetDialog) callback;
                int flags4 = 0;
                // Same weekday-bitmask construction as the other timer screens.
                SparseBooleanArray positions3 = ((ListView) view8.contentView).getCheckedItemPositions();
                for(int i = 0; i < positions3.size(); i ++) {
                    final boolean check = positions3.get(i);
                    if(check) {
                        flags4 |= (1 << i);
                    } else {
                        flags4 &= ~(1 << i);
                    }
                }
                // 写入
                CommonUtils.dismissAfterSet(flags4, ac21.weekState,handle12);
                break;
            default:
                // Reached by any action outside 0 to 28, and it expects `views` to be a bare
                // `NumberPicker`.
                ActivityDeviceSocketKD7P1 ac22=(ActivityDeviceSocketKD7P1) owner;
                NumberPicker delayPicker = (NumberPicker)views;
                TransparentBottomSheetDialog dialog7 = (TransparentBottomSheetDialog)callback;
                final int delaySeconds = delayPicker.getValue() * 60;
                // Delay in minutes is turned into an absolute shutdown time in epoch seconds. For
                // example, 15 minutes adds 900 seconds to now.
                final long delayOff1 = Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000 + delaySeconds;

                // 构造请求
                ac22.sendCommand(JsonUtil.newObjectNode().put("relay_delay_shutdown", delayOff1));
                dialog7.dismiss();
                break;
        }
    }
}
