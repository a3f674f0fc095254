/*
 * Turns taps on the infrared high-order mode detail screen into actions, and the mode fixed at
 * construction chooses which action runs. Modes 0, 1, 2 and any mode outside 0–5 each read one
 * value from the activity: the time range, the weekday mask, the keep time or the work flag. Each
 * then opens a bottom-sheet editor seeded with that value and gives the confirm button to
 * ActionClickListener along with the binding and the dialog. Mode 3 goes back, mode 4 saves and
 * finishes, and mode 5 appends a default action row unless three rows already exist. The branches
 * only read the activity's selectors and never write to them here.
 */
package app.infrared.listeners;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.melnonor.handlers.DialogDismissListener;
import app.json.DeviceUtils;
import app.scene.listener.TimeRangeChangeListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

/**
 * One instance is made per tappable control, and the int stored as mode picks the branch of
 * onClick, so one class serves several controls.
 */
public final class HighOrderModeDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceInfraredHighOrderModeDetail activity;

    /**
     * The activity is the only context used: every branch inflates layouts, reads selectors and
     * builds dialogs from it.
     */
    public HighOrderModeDetailClickListener(ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail, int i) {
        this.mode = i;
        this.activity = activityDeviceInfraredHighOrderModeDetail;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityDeviceInfraredHighOrderModeDetail activityDeviceInfraredHighOrderModeDetail = this.activity;
        switch (i) {
            case 0:
                int defaultValue = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                activityDeviceInfraredHighOrderModeDetail.getClass();
                DatePickerDialogBinding timeBinding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activityDeviceInfraredHighOrderModeDetail));
                // The range is a Pair of Integers holding start and end as minutes since midnight;
                // negative values are raised to 0 before they are split into hour and minute.
                Pair pair = (Pair) activityDeviceInfraredHighOrderModeDetail.timeRangeSelector.getValue();
                int startMinutes = Math.max(((Integer) pair.first).intValue(), 0);
                int endMinutes = Math.max(((Integer) pair.second).intValue(), 0);
                TimePicker startPicker = timeBinding.startTimePicker;
                // Both pickers report changes through TimeRangeChangeListener on the same binding,
                // told apart by the ints 6 and 7.
                startPicker.setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 6));
                // The time-range layout must put a TimePicker in contentView, or this cast throws
                // ClassCastException.
                TimePicker endPicker = (TimePicker) timeBinding.contentView;
                endPicker.setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 7));
                startPicker.setIs24HourView(true);
                // Example: a start of 510 minutes sets hour 8 (510 / 60) and minute 30 (510 % 60),
                // shown as 08:30 on the 24-hour picker.
                startPicker.setCurrentHour(Integer.valueOf(startMinutes / 60));
                startPicker.setCurrentMinute(Integer.valueOf(startMinutes % 60));
                endPicker.setIs24HourView(true);
                endPicker.setCurrentHour(Integer.valueOf(endMinutes / 60));
                endPicker.setCurrentMinute(Integer.valueOf(endMinutes % 60));
                // Cancel only dismisses the dialog, while confirm passes both the binding and the
                // dialog on, so the picker values can still be reached after the tap.
                TransparentBottomSheetDialog timeDialog = new TransparentBottomSheetDialog(activityDeviceInfraredHighOrderModeDetail);
                DeviceUtils.showDialogContent(timeBinding, timeDialog);
                timeBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(timeDialog, 3));
                timeBinding.confirmButton.setOnClickListener(new ActionClickListener(activityDeviceInfraredHighOrderModeDetail, timeBinding, timeDialog, 11));
                return;
            case 1:
                // The mask keeps one bit per day, from bit 0 for Sunday (the first list entry) to
                // bit 6 for Saturday, and a negative value checks no day. Example: 34 is binary
                // 0100010, so bits 1 and 5 check Monday and Friday.
                int weekBits = activityDeviceInfraredHighOrderModeDetail.weekSelector.getValue().intValue();
                int weekMask = Math.max(weekBits, 0);
                boolean[] checkedDays = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    checkedDays[day] = ((weekMask >> day) & 1) != 0;
                }
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activityDeviceInfraredHighOrderModeDetail));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activityDeviceInfraredHighOrderModeDetail);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                // The labels must stay in Sunday-to-Saturday order, because list position n is
                // checked from mask bit n.
                final ArrayList arrayList = new ArrayList();
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_sunday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_monday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_tuesday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_wednesday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_thursday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_friday_long));
                arrayList.add(activityDeviceInfraredHighOrderModeDetail.getString(R.string.label_saturday_long));
                // The week-list layout must put a ListView in contentView. Choice mode 2 is
                // ListView.CHOICE_MODE_MULTIPLE, so several days can be checked at once.
                ListView listView = (ListView) binding.contentView;
                listView.setChoiceMode(2);
                listView.setAdapter(new ArrayAdapter(activityDeviceInfraredHighOrderModeDetail, R.layout.view_list_item_week, R.id.text1, arrayList));
                // Restores each day's check from the decoded mask once the adapter is attached.
                for (int position = 0; position < 7; position++) {
                    listView.setItemChecked(position, checkedDays[position]);
                }
                ((MaterialButton) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 2));
                ((Button) binding.doneButton).setOnClickListener(new ActionClickListener(activityDeviceInfraredHighOrderModeDetail, binding, dialog, 10));
                return;
            case 2:
                // Keep time is in minutes and never below 1 here. Because of that floor, the
                // plural quantity below always equals keepMinutes: a value of 1 picks the singular
                // form and 15 picks quantity 15.
                int keepMinutes = Math.max(activityDeviceInfraredHighOrderModeDetail.keepTimeSelector.getValue().intValue(), 1);
                NumberPickerDialogBinding child = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceInfraredHighOrderModeDetail));
                TransparentBottomSheetDialog keepTimeDialog = new TransparentBottomSheetDialog(activityDeviceInfraredHighOrderModeDetail);
                keepTimeDialog.setContentView(child.root);
                keepTimeDialog.show();
                child.actionText.setText(activityDeviceInfraredHighOrderModeDetail.getResources().getQuantityString(R.plurals.text_minute2, keepMinutes < 2 ? 1 : keepMinutes, Integer.valueOf(keepMinutes)));
                ModeDetailPickerListener modeDetailPickerListener = new ModeDetailPickerListener(activityDeviceInfraredHighOrderModeDetail, child, 0);
                NumberPicker numberPicker = child.numberPicker;
                numberPicker.setOnValueChangedListener(modeDetailPickerListener);
                ModeDetailPickerFormatter modeDetailPickerFormatter = new ModeDetailPickerFormatter(activityDeviceInfraredHighOrderModeDetail, 0);
                // The formatter is cleared while the 1–60 range and the starting value are set,
                // and it is attached again only after those calls.
                numberPicker.setFormatter(null);
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                numberPicker.setValue(keepMinutes);
                numberPicker.setFormatter(modeDetailPickerFormatter);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's text field from taking
                // focus, so the number cannot be typed in.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                child.titleText.setText(activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_min_execution_time));
                child.closeButton.setOnClickListener(new DialogDismissClickListener(keepTimeDialog, 4));
                // Close only dismisses the dialog; OK hands this binding and dialog to
                // ActionClickListener with 12.
                child.okButton.setOnClickListener(new ActionClickListener(activityDeviceInfraredHighOrderModeDetail, child, keepTimeDialog, 12));
                return;
            // Mode 3 leaves through the activity's normal back handling.
            case 3:
                int defaultValueBack = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                activityDeviceInfraredHighOrderModeDetail.onBackPressed();
                return;
            // Mode 4 leaves saving and closing the screen to saveAndFinish.
            case 4:
                int defaultValueSave = ActivityDeviceInfraredHighOrderModeDetail.DEFAULT_VALUE;
                activityDeviceInfraredHighOrderModeDetail.saveAndFinish();
                return;
            case 5:
                // At most three action rows are allowed. With three or more rows in the adapter, a
                // toast reports the limit and nothing is added.
                if (activityDeviceInfraredHighOrderModeDetail.actionAdapter.getData().size() >= 3) {
                    ToastHelper.show(activityDeviceInfraredHighOrderModeDetail, activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_count_up_to_limit));
                    return;
                }
                // New rows start from a fixed template with op 1, sw 25 and k_close true, and are
                // appended at the end of the adapter's list.
                ObjectNode actionNode = JsonUtil.newObjectNode();
                actionNode.put("op", 1);
                actionNode.put("sw", 25);
                actionNode.put("k_close", true);
                activityDeviceInfraredHighOrderModeDetail.actionAdapter.addData(actionNode);
                return;
            default:
                // Every mode outside 0–5 edits the work flag, which the picker limits to 0 or 1.
                int workFlag = activityDeviceInfraredHighOrderModeDetail.workFlagSelector.getValue().intValue();
                NumberPickerDialogBinding child2 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceInfraredHighOrderModeDetail));
                // Unlike the other editors, this one uses a plain BottomSheetDialog and closes
                // through DialogDismissListener.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activityDeviceInfraredHighOrderModeDetail);
                bottomSheetDialog.setContentView(child2.root);
                bottomSheetDialog.show();
                child2.titleText.setText(activityDeviceInfraredHighOrderModeDetail.getString(R.string.text_valid_conditions));
                // Flag 0 shows the always-work label and any other value shows the power-on label,
                // the same mapping as HighOrderModeDetailListener.apply in mode 1.
                child2.actionText.setText(activityDeviceInfraredHighOrderModeDetail.getString(workFlag == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid));
                ModeDetailPickerFormatter modeDetailPickerFormatter2 = new ModeDetailPickerFormatter(activityDeviceInfraredHighOrderModeDetail, 1);
                NumberPicker numberPicker2 = child2.numberPicker;
                numberPicker2.setFormatter(null);
                numberPicker2.setMinValue(0);
                numberPicker2.setMaxValue(1);
                numberPicker2.setValue(workFlag);
                numberPicker2.setFormatter(modeDetailPickerFormatter2);
                numberPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker2);
                // The change listener is attached here only after the value is set, while the
                // keep-time picker gets its listener before its range and value are set.
                numberPicker2.setOnValueChangedListener(new ModeDetailPickerListener(activityDeviceInfraredHighOrderModeDetail, child2, 1));
                child2.closeButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 8));
                child2.okButton.setOnClickListener(new ActionClickListener(activityDeviceInfraredHighOrderModeDetail, child2, bottomSheetDialog, 13));
                return;
        }
    }
}
