/*
 * Handles the confirm click of many picker and name dialogs, choosing what to do by the integer
 * action fixed at construction. Each branch casts the shared target, dialog and binding fields to
 * the exact types it expects, so a listener built with mismatched objects fails with
 * ClassCastException on click. A branch reads values from the dialog's pickers or text field, then
 * sends a device command, writes fields or pushes values into the target's subjects, or starts a
 * group request, and most branches close the dialog. Action codes 0 to 18 each have their own
 * branch; every other code falls to the default, which expects the fan runtime statistics
 * fragment.
 */
package app.device.mapping;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.binding.EditNameDialogBinding;
import app.binding.PickerBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.api.GroupApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.fragment.DeviceGroupConsumer;
import com.fenmedex.app.fragment.HomeEventHandler;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;
import com.fenmedex.neutral.R;
import app.binding.SevenSlotBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.GregorianCalendar;
import java.util.Locale;

import databinding.ActivityTimeListBinding;
import io.reactivex.rxjava3.core.Single;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Activity or fragment the chosen branch acts on; its concrete class depends on action.
     */
    public final Object target;
    /**
     * Usually the bottom sheet to close, but in action 17 it holds the EditNameDialogBinding
     * instead.
     */
    public final Object dialog;
    /**
     * Binding or widget the values are read from; in action 8 it is a bare NumberPicker, in action
     * 17 the AlertDialog.
     */
    public final Object binding;
    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;

    /**
     * Takes binding before dialog, the reverse of the Object constructor below, so callers must
     * order their arguments to match the constructor they call.
     */
    public DialogClickListener(BaseActivity target, Object binding, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.target = target;
        this.binding = binding;
        this.dialog = dialog;
    }


    @Override
    public void onClick(final View v) {
        // Start position for the weekday scan in action 4.
        final int index0 = 0;
        switch (action) {
            // Closes the sheet first, then sends the picked number under the recover key.
            case 0: {
                final ActivityDeviceSocketKP03C0100 activity = (ActivityDeviceSocketKP03C0100) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) this.binding;
                dialog.dismiss();
                int recover = numberBinding.numberPicker.getValue();
                activity.sendCommand(JsonUtil.newObjectNode().put("recover", recover));
                break;
            }
            // Same as action 0, for the KP03C0600 socket activity.
            case 1: {
                final ActivityDeviceSocketKP03C0600 activity = (ActivityDeviceSocketKP03C0600) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) this.binding;
                dialog.dismiss();
                int recover = numberBinding.numberPicker.getValue();
                activity.sendCommand(JsonUtil.newObjectNode().put("recover", recover));
                break;
            }
            // Marks the activity modified before pushing the picked value into fifthSetting, then
            // closes the sheet.
            case 2: {
                final ActivityDeviceSocketKP03C0600SafetyMonitor activity = (ActivityDeviceSocketKP03C0600SafetyMonitor) target;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) this.binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;
                activity.fifthSetting.onNext(numberBinding.numberPicker.getValue());
                dialog.dismiss();
                break;
            }
            case 3: {
                final ActivityDeviceThermostatHighOrderMode activity = (ActivityDeviceThermostatHighOrderMode) target;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // The mode index is pushed before saveConfig is called, so the save runs after
                // selectedMode has received the new value.
                int index2 = numberBinding.numberPicker.getValue();
                activity.selectedMode.onNext(index2);
                activity.saveConfig();
                dialog.dismiss();
                break;
            }
            case 4: {
                final ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) target;
                final DatePickerDialogBinding datePickerBinding = (DatePickerDialogBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;

                // 生成bit位表示值
                int mask = 0;
                // Each position i below the array's size whose checked flag is true sets bit i of
                // mask; for example, positions 0 and 1 checked give 1 | 2 = 3.
                SparseBooleanArray checkedArray = ((ListView) datePickerBinding.mainView).getCheckedItemPositions();

                for (int i = index0; i < checkedArray.size(); i++) {
                    if (checkedArray.get(i)) {
                        mask |= 1 << i;
                    } else {
                        mask &= ~(1 << i);
                    }
                }

                // A mask of 0 means no day was chosen, so the toast is shown and the dialog stays
                // open; otherwise mask, the week subject and the dialog go to
                // CommonUtils.dismissAfterSet.
                if (mask <= 0) {
                    ToastUtils.showShort(activity.getString(R.string.msg_smart_week_no_set));
                } else {
                    CommonUtils.dismissAfterSet(mask, activity.week, dialog);
                }
                break;
            }
            // Keep time: the picker value goes to keepTime through the same dismissAfterSet helper
            // as the week mask.
            case 5: {
                final ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) target;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;
                int time = numberBinding.numberPicker.getValue();
                CommonUtils.dismissAfterSet(time, activity.keepTime, dialog);
                break;
            }
            case 6: {
                final ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) target;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) binding;
                // Held as AppCompatDialog after a BottomSheetDialog cast; unlike actions 4, 5 and
                // 7, this branch does not set modified.
                final AppCompatDialog dialog = (BottomSheetDialog) this.dialog;
                int position = numberBinding.numberPicker.getValue();
                activity.workFlag.onNext(position);
                dialog.dismiss();
                break;
            }
            case 7: {
                final ActivityDeviceThermostatHighOrderModeDetail activity = (ActivityDeviceThermostatHighOrderModeDetail) target;
                final DatePickerDialogBinding datePickerBinding = (DatePickerDialogBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;
                // Both ends become minutes since midnight; for example, start 08:30 gives 510 and
                // an end of 00:00 gives 24 * 60 = 1440, so a range ending at midnight passes the
                // check below.
                int startHour = datePickerBinding.startPicker.getCurrentHour() * 60
                        + datePickerBinding.startPicker.getCurrentMinute();
                int time0 = ((TimePicker) datePickerBinding.mainView).getCurrentHour();
                // 结束时间为 00:00 时按 24:00 处理
                int endHour = time0 == 0 && ((TimePicker) datePickerBinding.mainView).getCurrentMinute() == 0 ? 24 : time0;
                endHour = endHour * 60 + ((TimePicker) datePickerBinding.mainView).getCurrentMinute();
                // Equal times pass, because only start greater than end is rejected; on rejection
                // the toast shows and the dialog stays open.
                if (startHour > endHour) {
                    ToastUtils.showShort(activity.getString(R.string.text_start_time_can_not_greater_end_time));
                } else {
                    activity.timeRange.onNext(Pair.create(startHour, endHour));
                    dialog.dismiss();
                }
                break;
            }
            case 8: {
                final ActivityDeviceThermostatK5C6Argument activity = (ActivityDeviceThermostatK5C6Argument) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // In this branch the binding field is the NumberPicker itself.
                final NumberPicker numberPicker = (NumberPicker) this.binding;
                dialog.dismiss();
                // The value is stored, shown with a Celsius suffix (35 displays as 35℃) and put
                // into params under temp_max.
                activity.selectedMaxTemp = numberPicker.getValue();
                activity.binding.textMaxTemp.setText(String.format(Locale.getDefault(), "%d℃", activity.selectedMaxTemp));
                activity.params.put("temp_max", activity.selectedMaxTemp);
                break;
            }
            case 9: {
                final ActivityDeviceElectricityPriceConfig activity = (ActivityDeviceElectricityPriceConfig) target;
                final ActivityTimeListBinding timeListBinding = (ActivityTimeListBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // DatePicker months are zero-based, hence the +1; stored months run 1 to 12.
                activity.startMonth = timeListBinding.startDatePicker.getMonth() + 1;
                activity.startDay = timeListBinding.startDatePicker.getDayOfMonth();
                activity.endMonth = timeListBinding.endDatePicker.getMonth() + 1;
                activity.endDay = timeListBinding.endDatePicker.getDayOfMonth();

                // yearMode is true only for the exact range January 1 to December 31, and
                // updateEnabledState then runs with it.
                activity.yearMode = activity.startMonth == 1 && activity.startDay == 1
                        && activity.endMonth == 12
                        && activity.endDay == 31;
                activity.updateEnabledState();
                dialog.dismiss();
                break;
            }
            case 10: {
                final ActivityDeviceElectricityPriceSingleSet activity = (ActivityDeviceElectricityPriceSingleSet) target;
                final ActivityTimeListBinding timeListBinding = (ActivityTimeListBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // Same month +1 conversion as action 9; start month and day go into startIndex and
                // endIndex, end month and day into peakIndex and valleyIndex.
                activity.startIndex = timeListBinding.startDatePicker.getMonth() + 1;
                activity.endIndex = timeListBinding.startDatePicker.getDayOfMonth();
                activity.peakIndex = timeListBinding.endDatePicker.getMonth() + 1;
                activity.valleyIndex = timeListBinding.endDatePicker.getDayOfMonth();

                // The full-year range shows the year label and disables both time fields and the
                // price field.
                if (activity.startIndex == 1 && activity.endIndex == 1 && activity.peakIndex == 12 && activity.valleyIndex == 31) {
                    ((TextView) activity.binding.textDateRange).setText(activity.getString(R.string.text_year));
                    ((TextView) activity.binding.textStartTime).setEnabled(false);
                    ((TextView) activity.binding.textEndTime).setEnabled(false);
                    activity.binding.editPrice.setEnabled(false);
                } else {
                    // Months are stored 1-based, so the name array is indexed with -1; for
                    // example, start 3/5 and end 6/20 print the third month name, 5, a tilde, the
                    // sixth month name and 20.
                    String[] monthName = activity.getResources().getStringArray(R.array.array_month_long);
                    ((TextView) activity.binding.textDateRange).setText(String.format(
                            Locale.getDefault(), "%s%d~%s%d",
                            monthName[activity.startIndex - 1], activity.endIndex,
                            monthName[activity.peakIndex - 1], activity.valleyIndex));
                    ((TextView) activity.binding.textStartTime).setEnabled(true);
                    ((TextView) activity.binding.textEndTime).setEnabled(true);
                    activity.binding.editPrice.setEnabled(true);
                }

                dialog.dismiss();
                break;
            }
            case 11: {
                final ActivityDeviceThermostatKP01C5610Param activity = (ActivityDeviceThermostatKP01C5610Param) target;
                final SevenSlotBinding binding = (SevenSlotBinding) this.binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;

                // The first picker chooses the sign: value 0 negates the hour, so pickers 0, 5, 30
                // give the pair (-5, 30); the minute is never negated.
                int index2 = ((NumberPicker) binding.e).getValue();
                int hour = ((NumberPicker) binding.f).getValue();
                int minute = ((NumberPicker) binding.g).getValue();
                hour = index2 == 0 ? -hour : hour;
                activity.timeZone.onNext(Pair.create(hour, minute));
                dialog.dismiss();
                break;
            }
            case 12: {
                final KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) target;
                final SevenSlotBinding holidayBinding = (SevenSlotBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;

                // Same signed offset as action 11, but this branch also sets modified first.
                int index1 = ((NumberPicker) holidayBinding.e).getValue();
                int hour = ((NumberPicker) holidayBinding.f).getValue();
                int minute = ((NumberPicker) holidayBinding.g).getValue();
                hour = index1 == 0 ? -hour : hour;
                activity.timeZone.onNext(Pair.create(hour, minute));
                dialog.dismiss();
                break;
            }
            case 13: {
                final KP01C1510ParamSettingActivity activity = (KP01C1510ParamSettingActivity) target;
                final DatePickerDialogBinding datePickerBinding = (DatePickerDialogBinding) binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                activity.modified = true;

                // Both times as minutes since midnight; unlike action 7, there is no ordering
                // check and an end of 00:00 stays 0.
                int startHour = datePickerBinding.startPicker.getCurrentHour() * 60
                        + datePickerBinding.startPicker.getCurrentMinute();
                int endHour = ((TimePicker) datePickerBinding.mainView).getCurrentHour() * 60
                        + ((TimePicker) datePickerBinding.mainView).getCurrentMinute();

                // 高16位为结束时间, 低16位为开始时间
                int value = endHour << 16 | startHour;
                // Example: start 22:00 = 1320 and end 06:30 = 390 pack to 390 << 16 | 1320 =
                // 25560360; the same packed value goes to the subject and to paramData under
                // sleep_cl_t.
                activity.sleepTimer.onNext(value);
                activity.paramData.put("sleep_cl_t", value);
                dialog.dismiss();
                break;
            }
            case 14: {
                final ActivityDeviceThermostatKP1C6HolidayConfig activity = (ActivityDeviceThermostatKP1C6HolidayConfig) target;
                final DatePickerDialogBinding binding = (DatePickerDialogBinding) this.binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                final int index2 = ((NumberPicker) binding.mainView).getValue();
                final int index3 = ((NumberPicker) binding.dayPicker).getValue();
                // The dayPicker value counts in steps of 24 and is added to the mainView value, so
                // 2 and 5 give 53.
                final int value = index2 + index3 * 24;
                CommonUtils.dismissAfterSet(value, activity.timeValue, dialog);
                break;
            }
            case 15: {
                final ActivityDeviceThermostatKP1C6HolidayConfig activity = (ActivityDeviceThermostatKP1C6HolidayConfig) target;
                final NumberPickerDialogBinding numberBinding = (NumberPickerDialogBinding) this.binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                // Picker value passes unchanged to tempValue via dismissAfterSet.
                int value = numberBinding.numberPicker.getValue();
                CommonUtils.dismissAfterSet(value, activity.tempValue, dialog);
                break;
            }
            case 16: {
                final ActivityDeviceThermostatKP1C7 activity = (ActivityDeviceThermostatKP1C7) target;
                final PickerBinding binding = (PickerBinding) this.binding;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;

                // This picker yields a String; Integer.parseInt throws NumberFormatException if it
                // is not a plain integer, and that happens before the sheet is dismissed.
                final String string = binding.picker.getValue();
                final int value = Integer.parseInt(string);
                activity.sendParam(value, "hw_temp_set");
                dialog.dismiss();
                break;
            }
            case 17: {
                final DataStatisticsFragment fragment = (DataStatisticsFragment) target;
                // In this branch the dialog field holds the name binding and the binding field
                // holds the AlertDialog.
                final EditNameDialogBinding dialogBinding = (EditNameDialogBinding) dialog;
                final AlertDialog alertDialog = (AlertDialog) binding;
                String newName = DeviceUtils.getTrimmedText(dialogBinding.nameEditText);
                // An empty trimmed name puts an error on the field and keeps the dialog open.
                if (TextUtils.isEmpty(newName)) {
                    dialogBinding.nameEditText.setError(fragment.getString(R.string.msg_error_cannot_be_empty));
                    dialogBinding.nameEditText.requestFocus();
                } else {
                    alertDialog.dismiss();
                    // The addGroup request uses the house held in houseHolder; HomeEventHandler
                    // codes 27 and 10 are attached on subscribe and on finish, the chain passes
                    // through fragment.untilDestroy(), and success goes to DeviceGroupConsumer
                    // with the new name while errors go to handler code 28.
                    final Single call = GroupApi.addGroup(((House) fragment.houseHolder.getValue()).houseId, newName);
                    final HomeEventHandler onSubscribe = new HomeEventHandler(fragment, 27);
                    Single request = call.doOnSubscribe(onSubscribe);
                    final HomeEventHandler onFinally = new HomeEventHandler(fragment, 10);
                    Single e = request.doFinally(onFinally);
                    fragment.untilDestroy().apply(e)
                            .subscribe(new DeviceGroupConsumer(fragment, newName, 0), new HomeEventHandler(fragment, 28));
                }
                break;
            }
            case 18: {
                final FragmentDeviceElectricityDataStatistics fragment = (FragmentDeviceElectricityDataStatistics) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                final DatePickerDialogBinding datePickerBinding = (DatePickerDialogBinding) binding;
                dialog.dismiss();
                // DatePicker and GregorianCalendar both count months from zero, so unlike actions
                // 9 and 10 no +1 is applied.
                final GregorianCalendar yearDate = new GregorianCalendar(
                        ((DatePicker) datePickerBinding.mainView).getYear(),
                        ((DatePicker) datePickerBinding.mainView).getMonth(),
                        ((DatePicker) datePickerBinding.mainView).getDayOfMonth());
                fragment.dateHolder.onNext(yearDate);
                break;
            }
            default: {
                // Reached by any action not matched above; it mirrors action 18 for the fan
                // runtime statistics fragment.
                final FragmentDeviceThermostatFanRuntimeDataStatistics fragment = (FragmentDeviceThermostatFanRuntimeDataStatistics) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) this.dialog;
                final DatePickerDialogBinding datePickerBinding = (DatePickerDialogBinding) binding;
                dialog.dismiss();
                final GregorianCalendar date = new GregorianCalendar(
                        ((DatePicker) datePickerBinding.mainView).getYear(),
                        ((DatePicker) datePickerBinding.mainView).getMonth(),
                        ((DatePicker) datePickerBinding.mainView).getDayOfMonth());
                fragment.dateHolder.onNext(date);
            }
        }
    }

    /**
     * Argument order is target, dialog, binding; the fields are assigned once and never change.
     */
    public DialogClickListener(Object target, Object dialog, Object binding, int action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
        this.binding = binding;
    }
}
