/*
 * Routes confirm clicks from pickers, name dialogs and popups back to the screen that opened them,
 * choosing the branch by the integer kind given at construction. Each branch casts owner, first
 * and second to the types it expects, so the creator must pass objects that match the kind, or the
 * click throws ClassCastException. Most branches read a picker or text field and turn the value
 * into a calendar, a minute count, a list or a bit mask. They then push it to a field on the owner
 * through onNext or a holder and close the dialog. Any kind other than 0 to 28 falls to the boiler
 * parameter branch.
 */
package account.ui;

import app.binding.DatePickerDialogBinding;
import app.binding.EditNameDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.config.TimePickerDialogBinding;
import databinding.DensityPickerBinding;
import app.datachart.DataChartFragment;
import app.datachart.EnergyDataFragment;
import app.datachart.ResponseHandler;
import app.device.ui.DeviceInfoFragment;
import app.device.ui.DeviceInfoHandler;
import app.device.ui.ElectricityDataFragment;
import app.device.ui.HeatingRunTimeChartFragment;
import app.device.ui.StartUpTimeBarChartFragment;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.SmartFragment;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.api.DeviceApi;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import databinding.ActivityTimeListBinding;
import autodispose2.AutoDisposeConverter;

/**
 * Holds no state beyond the four constructor values, so one instance serves every click on the
 * view it is attached to.
 */
public final class DialogActionClickListener implements View.OnClickListener
{
    /**
     * Selects the switch branch in onClick: values 0 to 28 each have their own case, and every
     * other value takes the default branch.
     */
    public final int kind;
    /**
     * The screen that receives the result; each branch casts it to a different activity or
     * fragment type.
     */
    public final Object owner;
    /**
     * The roles of first and second depend on kind. Some branches expect the dialog first and the
     * binding second, others the reverse, so the constructor arguments must follow the order of
     * the targeted branch.
     */
    public final Object first;
    public final Object second;

    public DialogActionClickListener(Object owner, Object first, Object second, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v)
    {
        // Every branch ends with its own return, so no case falls through into the next one.
        switch (kind) {
            case 0: {
                ShareDeviceFragment fragment = (ShareDeviceFragment) owner;
                PopupWindow menuPopup = (PopupWindow) first;
                PopupWindow filterPopupWindow = (PopupWindow) second;

                // Both popups are dismissed before the list is reset, so no menu stays on screen
                // over the redrawn rows.
                menuPopup.dismiss();
                filterPopupWindow.dismiss();

                ((FrameLayout) fragment.binding.popupContainer).setVisibility(View.GONE);
                // Selection mode is switched off on the fragment and on its adapter separately;
                // the range refresh over all items then redraws every row without its selection
                // state.
                fragment.selectionMode = false;
                fragment.deviceAdapter.selectionMode = false;
                fragment.deviceAdapter.notifyItemRangeChanged(0, fragment.deviceAdapter.getData().size());
                // The set is cleared first so that updateSelection reports an empty selection to
                // the adapter.
                fragment.selectedDevices.clear();
                ShareDeviceFragment.ShareDeviceAdapter.updateSelection(fragment.deviceAdapter, fragment.selectedDevices);
                
                return;
            }
            case 1: {
                DataChartFragment fragment = (DataChartFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // DatePicker months and GregorianCalendar months are both zero-based, so
                // getMonth() goes in unchanged; picking 5 March gives month 2 on both sides.
                GregorianCalendar pickedDate = new GregorianCalendar(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());
                fragment.dateState.onNext(pickedDate);
                
                return;
            }
            case 2: {
                EnergyDataFragment fragment = (EnergyDataFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // Same date conversion as the data chart branch, but here the DatePicker is the
                // binding's contentView.
                GregorianCalendar pickedDate = new GregorianCalendar(((DatePicker) binding.contentView).getYear(), ((DatePicker) binding.contentView).getMonth(), ((DatePicker) binding.contentView).getDayOfMonth());
                fragment.selectedDate.onNext(pickedDate);
                
                return;
            }
            case 3: {
                ActivityAppDeviceAdd fragment = (ActivityAppDeviceAdd) owner;
                EditNameDialogBinding binding = (EditNameDialogBinding) first;
                AlertDialog dialog = (AlertDialog) second;

                String newName = DeviceUtils.getTrimmedText(binding.nameEditText);
                // TextUtils.isEmpty is true for null or zero length. An empty result from
                // getTrimmedText keeps the dialog open, shows the error on the field and moves
                // focus back to it; only a non-empty name is written to the screen's input field
                // and closes the dialog.
                if (TextUtils.isEmpty(newName)) {
                    binding.nameEditText.setError(fragment.getString(R.string.msg_error_cannot_be_empty));
                    binding.nameEditText.requestFocus();
                } else {
                    ((EditText) fragment.binding.inputField).setText(newName);
                    dialog.dismiss();
                }
                
                return;
            }
            case 4: {
                ActivityAppDeviceAddCamera fragment = (ActivityAppDeviceAddCamera) owner;
                EditNameDialogBinding binding = (EditNameDialogBinding) first;
                AlertDialog dialog = (AlertDialog) second;

                String newName = DeviceUtils.getTrimmedText(binding.nameEditText);
                // Same validation as the device-add branch: the dialog closes only after a
                // non-empty name has been copied into the input field.
                if (TextUtils.isEmpty(newName)) {
                    binding.nameEditText.setError(fragment.getString(R.string.msg_error_cannot_be_empty));
                    binding.nameEditText.requestFocus();
                } else {
                    ((EditText) fragment.binding.inputField).setText(newName);
                    dialog.dismiss();
                }
                
                return;
            }
            case 5: {
                ActivityAddHouse fragment = (ActivityAddHouse) owner;
                EditNameDialogBinding binding = (EditNameDialogBinding) first;
                AlertDialog dialog = (AlertDialog) second;

                String newName = DeviceUtils.getTrimmedText(binding.nameEditText);
                if (TextUtils.isEmpty(newName)) {
                    binding.nameEditText.setError(fragment.getString(R.string.msg_error_cannot_be_empty));
                    binding.nameEditText.requestFocus();
                } else {
                    // On a valid name the dialog closes first. Then a new room map with that name
                    // and a fixed icon resource is appended, and the whole list is redrawn through
                    // notifyDataSetChanged.
                    dialog.dismiss();
                    final HashMap<String, Object> room = new HashMap<>();
                    room.put("name", newName);
                    room.put("image", R.drawable.app_icon_checkboxes);
                    fragment.roomItems.add(room);
                    fragment.roomAdapter.notifyDataSetChanged();
                }
                
                return;
            }
            case 6: {
                SmartFragment fragment = (SmartFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) second;

                // The dialog is dismissed before the value is read; the picker's value is still
                // taken from the binding afterwards.
                dialog.dismiss();
                int selected = binding.numberPicker.getValue();
                fragment.selectedType.onNext(selected);
                
                return;
            }
            case 7: {
                IntelAutoConfigTimeAndWeekActivity fragment = (IntelAutoConfigTimeAndWeekActivity) owner;
                TimePickerDialogBinding binding = (TimePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // The TimePicker here is the binding's fifthView, and hour and minute are sent as
                // a pair rather than as a minute count.
                int hours = ((TimePicker) binding.fifthView).getCurrentHour();
                int minutes = ((TimePicker) binding.fifthView).getCurrentMinute();
                fragment.timeModel.onNext(Pair.create(hours, minutes));
                dialog.dismiss();
                
                return;
            }
            case 8: {
                IntelAutoConfigTimeAndWeekActivity fragment = (IntelAutoConfigTimeAndWeekActivity) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // getCheckedItemPositions maps list positions to checked flags. The loop uses its
                // index as the position key, and SparseBooleanArray.get returns false for a
                // position with no entry. Example: entries for positions 0 to 3 with 1 and 3
                // checked give the JSON array [1, 3].
                SparseBooleanArray selectedItems = ((ListView) binding.contentView).getCheckedItemPositions();
                ArrayNode weeks = JsonUtil.newArrayNode();
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i)) {
                        weeks.add(i);
                    }
                }
                fragment.weekModel.onNext(weeks);
                dialog.dismiss();
                
                return;
            }
            case 9: {
                IntelAutoDetailActivity fragment = (IntelAutoDetailActivity) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Builds the week list the same way as the time-and-week screen: checked positions
                // in ascending order, collected in a JSON array.
                SparseBooleanArray checkedItems = ((ListView) binding.contentView).getCheckedItemPositions();
                ArrayNode weeks = JsonUtil.newArrayNode();
                for (int i = 0; i < checkedItems.size(); i++) {
                    if (checkedItems.get(i)) {
                        weeks.add(i);
                    }
                }
                fragment.weekData.onNext(weeks);
                dialog.dismiss();
                
                return;
            }
            case 10: {
                IntelAutoDetailActivity fragment = (IntelAutoDetailActivity) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Both ends become minutes since midnight, for example 07:30 is 7 * 60 + 30 = 450
                // and 22:15 is 1335. The start comes from startTimePicker and the end from the
                // TimePicker in contentView; no order check is made here.
                int startMinutes = binding.startTimePicker.getCurrentHour() * 60 + binding.startTimePicker.getCurrentMinute();
                int endMinutes = ((TimePicker) binding.contentView).getCurrentHour() * 60 + ((TimePicker) binding.contentView).getCurrentMinute();
                fragment.timePeriodData.onNext(Pair.create(startMinutes, endMinutes));
                dialog.dismiss();
                
                return;
            }
            case 11: {
                SmartSelectDeviceActivity fragment = (SmartSelectDeviceActivity) owner;
                JsonNode deviceNode = (JsonNode) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // The device node is handed on before the sheet is dismissed.
                fragment.startActionActivity(deviceNode);
                dialog.dismiss();
                
                return;
            }
            case 12: {
                ActivityDeviceTimerV2Detail fragment = (ActivityDeviceTimerV2Detail) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Encodes the checked days as a bit mask, with bit n set when position n is
                // checked. Example: entries for positions 0 to 2 with 0 and 2 checked give 1 | 4 =
                // 5.
                SparseBooleanArray bits = ((ListView) binding.contentView).getCheckedItemPositions();
                int result = 0;
                for (int index = 0; index < bits.size(); index++) {
                    final int position = index;
                    if (bits.get(position, false)) {
                        result |= (1 << position);
                    } else {
                        result &= ~(1 << position);
                    }
                }
                // The mask, the week holder and the dialog all go to CommonUtils.dismissAfterSet,
                // so this branch itself neither updates the holder nor closes the dialog.
                CommonUtils.dismissAfterSet(result, fragment.weekHolder, dialog);
                
                return;
            }
            case 13: {
                ActivityDeviceTimerV2Detail fragment = (ActivityDeviceTimerV2Detail) owner;
                TimePickerDialogBinding binding = (TimePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                int hour = ((TimePicker) binding.fifthView).getCurrentHour();
                int minute = ((TimePicker) binding.fifthView).getCurrentMinute();
                // Stores a single minute count instead of an hour/minute pair: 18:45 becomes 18 *
                // 60 + 45 = 1125.
                int totalMinutes = hour * 60 + minute;
                CommonUtils.dismissAfterSet(totalMinutes, fragment.tempHolder, dialog);
                
                return;
            }
            case 14: {
                ActivityDeviceTimerV2Detail fragment = (ActivityDeviceTimerV2Detail) owner;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // The raw picker value goes to powerHolder with no offset.
                int pickedValue = binding.numberPicker.getValue();
                CommonUtils.dismissAfterSet(pickedValue, fragment.powerHolder, dialog);
                
                return;
            }
            case 15: {
                ActivityDeviceHighOrderModeSetAction fragment = (ActivityDeviceHighOrderModeSetAction) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) second;

                dialog.dismiss();
                int powerValue = binding.numberPicker.getValue();
                fragment.powerState.onNext(powerValue);
                // A power value below 2 also clears mode, temperature and fan by emitting
                // Optional.empty(); each of these fields is skipped when it is null.
                if (powerValue < 2) {
                    if (fragment.modeState != null) {
                        fragment.modeState.onNext(Optional.empty());
                    }
                    if (fragment.tempState != null) {
                        fragment.tempState.onNext(Optional.empty());
                    }
                    if (fragment.fanState != null) {
                        fragment.fanState.onNext(Optional.empty());
                    }
                }

                return;
            }
            case 16: {
                ActivityDeviceHighOrderModeSetCondition fragment = (ActivityDeviceHighOrderModeSetCondition) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // The pair puts the operator picker's value first and the temperature picker's value second.
                fragment.conditionState.onNext(Pair.create(((NumberPicker) binding.secondaryView).getValue(), ((NumberPicker) binding.primaryView).getValue()));
                
                return;
            }
            case 17: {
                ActivityDeviceLoopTimerDetail fragment = (ActivityDeviceLoopTimerDetail) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Start minutes since midnight, for example 22:00 gives 1320.
                int startTime = binding.startTimePicker.getCurrentHour() * 60 + binding.startTimePicker.getCurrentMinute();

                int endHour = ((TimePicker) binding.contentView).getCurrentHour();
                int endMin = ((TimePicker) binding.contentView).getCurrentMinute();
                // Example: an end picker at 00:00 becomes 1440, so a range starting at 22:00
                // (1320) is accepted instead of being treated as ending before it starts.
                boolean isMidnight = endHour == 0 && endMin == 0;

                // An end time of 00:00 counts as 24:00
                int endTime = (isMidnight ? 24 : endHour) * 60 + endMin;
                // When the start is after the end, only a toast appears and the dialog stays open
                // for correction. Equal start and end pass and are emitted.
                if (startTime > endTime) {
                    ToastUtils.showShort(fragment.getString(R.string.text_start_time_can_not_greater_end_time));
                } else {
                    fragment.timeRange.onNext(Pair.create(startTime, endTime));
                    dialog.dismiss();
                }

                return;
            }
            case 18: {
                ActivityDeviceLoopTimerDetail fragment = (ActivityDeviceLoopTimerDetail) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                SparseBooleanArray selectedPositions = ((ListView) binding.contentView).getCheckedItemPositions();
                // The array always has seven slots. Positions with no entry in the sparse array
                // stay false, and the loop reads the sparse array by position key, not by its
                // internal slot.
                boolean[] days = new boolean[7];
                for (int i = 0; i < selectedPositions.size(); i++) {
                    int index = i;
                    days[index] = selectedPositions.get(index);
                }
                fragment.weekRange.onNext(days);
                dialog.dismiss();
                
                return;
            }
            case 19: {
                ActivityDeviceParamSetting fragment = (ActivityDeviceParamSetting) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // configModified is set before anything is read, so the settings count as changed
                // even when the same times are confirmed again.
                fragment.configModified = true;
                int startTime = binding.startTimePicker.getCurrentHour() * 60 + binding.startTimePicker.getCurrentMinute();
                int endTime = ((TimePicker) binding.contentView).getCurrentHour() * 60 + ((TimePicker) binding.contentView).getCurrentMinute();
                // End minutes in the high 16 bits, start minutes in the low 16 bits
                int timeRange = (startTime) | (endTime << 16);
                // Example: start 07:30 (450) and end 22:00 (1320) pack to 450 | (1320 << 16) =
                // 86507970; minute counts up to 1439 fit in 16 bits. The same packed value goes to
                // the observer and into paramData under sleep_cl_t.
                fragment.sleepTimer.onNext(timeRange);
                fragment.paramData.put("sleep_cl_t", timeRange);
                dialog.dismiss();
                
                return;
            }
            case 20: {
                ActivityDeviceParamSetting fragment = (ActivityDeviceParamSetting) owner;
                SevenSlotBinding binding = (SevenSlotBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Marks the settings as changed before the time zone offset is read from the three
                // pickers.
                fragment.configModified = true;
                int sign = ((NumberPicker) binding.e).getValue();
                int hours = ((NumberPicker) binding.f).getValue();
                int minutes = ((NumberPicker) binding.g).getValue();
                // A sign value of 0 negates the hours while the minutes stay positive: sign 0,
                // hours 5, minutes 30 emits (-5, 30). Any other sign value keeps the hours as
                // picked.
                hours = sign == 0 ? -hours : hours;
                fragment.timezonePair.onNext(Pair.create(hours, minutes));
                dialog.dismiss();
                
                return;
            }
            case 21: {
                ActivityDeviceTimerV1Detail fragment = (ActivityDeviceTimerV1Detail) owner;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                SparseBooleanArray selectedPositions = ((ListView) binding.contentView).getCheckedItemPositions();
                boolean[] days = new boolean[7];
                // Same seven-day conversion as the loop-timer branch, here feeding weekHolder.
                for (int i = 0; i < selectedPositions.size(); i++) {
                    int index = i;
                    days[index] = selectedPositions.get(index);
                }
                fragment.weekHolder.onNext(days);
                dialog.dismiss();
                
                return;
            }
            case 22: {
                ActivityDeviceTimerV1Detail fragment = (ActivityDeviceTimerV1Detail) owner;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                int pickedValue = binding.numberPicker.getValue();
                // Same path as the V2 timer power branch: value, holder and dialog all go through
                // dismissAfterSet.
                CommonUtils.dismissAfterSet(pickedValue, fragment.powerHolder, dialog);

                return;
            }
            case 23: {
                ActivityDeviceTimerV1Detail fragment = (ActivityDeviceTimerV1Detail) owner;
                TimePickerDialogBinding binding = (TimePickerDialogBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                // Unlike the V2 timer, this screen keeps the time as an hour/minute pair.
                int hour = ((TimePicker) binding.fifthView).getCurrentHour();
                int minute = ((TimePicker) binding.fifthView).getCurrentMinute();
                fragment.timeHolder.onNext(Pair.create(hour, minute));
                dialog.dismiss();
                
                return;
            }
            case 24: {
                ElectricityDataFragment fragment = (ElectricityDataFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // Same zero-based month conversion as the other date branches.
                GregorianCalendar pickedDate = new GregorianCalendar(((DatePicker) binding.contentView).getYear(), ((DatePicker) binding.contentView).getMonth(), ((DatePicker) binding.contentView).getDayOfMonth());
                fragment.dateSelector.onNext(pickedDate);

                return;
            }
            case 25: {
                DeviceInfoFragment fragment = (DeviceInfoFragment) owner;
                ActivityTimeListBinding binding = (ActivityTimeListBinding) first;
                AlertDialog dialog = (AlertDialog) second;

                // The nickname is sent as typed, with no trimming or empty check, unlike the name
                // dialogs above.
                String nickname = ((EditText) binding.nameField).getText().toString();
                // The request passes through the fragment's untilDestroy() converter.
                // ResponseHandler receives the nickname and the dialog on success, and
                // DeviceInfoHandler handles errors, so this branch never closes the dialog itself.
                DeviceApi.changeNickname(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), fragment.device.id, nickname).to(fragment.<JsonNode>untilDestroy()).subscribe(
                        new ResponseHandler(fragment, nickname, dialog, 2), new DeviceInfoHandler(fragment, 5));

                return;
            }
            case 26: {
                StartUpTimeBarChartFragment fragment = (StartUpTimeBarChartFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // Date branch for the start-up chart; the calendar is emitted after the sheet is
                // dismissed.
                GregorianCalendar pickedDate = new GregorianCalendar(((DatePicker) binding.contentView).getYear(), ((DatePicker) binding.contentView).getMonth(), ((DatePicker) binding.contentView).getDayOfMonth());
                fragment.calendar.onNext(pickedDate);

                return;
            }
            case 27: {
                HeatingRunTimeChartFragment fragment = (HeatingRunTimeChartFragment) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                DatePickerDialogBinding binding = (DatePickerDialogBinding) second;

                dialog.dismiss();
                // Date branch for the heating run-time chart, built the same way as the others.
                GregorianCalendar pickedDate = new GregorianCalendar(((DatePicker) binding.contentView).getYear(), ((DatePicker) binding.contentView).getMonth(), ((DatePicker) binding.contentView).getDayOfMonth());
                fragment.selectedDate.onNext(pickedDate);

                return;
            }
            case 28: {
                ActivityDeviceAromatherapyK1C4 fragment = (ActivityDeviceAromatherapyK1C4) owner;
                DensityPickerBinding binding = (DensityPickerBinding) first;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) second;

                int currentValue = binding.numberPicker.getValue();
                // The picked value is sent as a single-key command object {"power": value}, and
                // the dialog closes right after without waiting for a reply.
                fragment.sendCommand(JsonUtil.newObjectNode().put("power", currentValue));
                dialog.dismiss();

                return;
            }
            default: {
                ActivityDeviceBoilerCompanionKP1C14ParamSet fragment = (ActivityDeviceBoilerCompanionKP1C14ParamSet) owner;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) first;
                NumberPickerDialogBinding binding = (NumberPickerDialogBinding) second;

                dialog.dismiss();
                // Subtracting 10 maps picker value 0 to -10 and 13 to 3. The label shows the
                // stored correction, such as "3 ℃", formatted with the default locale.
                fragment.tempCorrection = binding.numberPicker.getValue() - 10;
                fragment.binding.tempText.setText(String.format(Locale.getDefault(), "%d ℃", fragment.tempCorrection));

                return;
            }
        }
    }
}
