/*
 * Handles button presses on the high-order mode detail screen, with the action field picking what
 * a press does. Actions 0 and 1 go back or save. Action 2 appends a default rule row up to a limit
 * of three. The remaining actions open bottom-sheet editors for the time range, the weekdays, the
 * minimum execution time in minutes and the valid condition. Each editor is seeded from the
 * activity's current stream value and hands its confirm button to a DialogClickListener with its
 * own action number, so the chosen value flows back through that listener rather than through this
 * one.
 */
package ui.dialog;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.device.mapping.DialogClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DialogDismissListener;
import app.scene.listener.TimeRangeChangeListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

public final class DetailClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatHighOrderModeDetail activity;

    public DetailClickListener(ActivityDeviceThermostatHighOrderModeDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceThermostatHighOrderModeDetail activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.onBackPressed();
                return;
            case 1:
                int i3 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.saveResult();
                return;
            case 2:
                // The list holds at most three rule rows. With 0, 1 or 2 rows a new row is
                // appended, and with 3 or more a limit toast is shown instead.
                if (activity.adapter.getData().size() < 3) {
                    ObjectNode newObjectNode = JsonUtil.newObjectNode();
                    newObjectNode.put("op", 1);
                    newObjectNode.put("sw", 25);
                    newObjectNode.put("k_close", true);
                    activity.adapter.addData(newObjectNode);
                    return;
                }
                ToastHelper.show(activity, activity.getString(R.string.text_count_up_to_limit));
                return;
            case 3:
                int i4 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                activity.getClass();
                DatePickerDialogBinding timeBinding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activity));
                Pair pair = (Pair) activity.timeRange.getValue();
                // The pair is read as start and end values in minutes since midnight, and
                // negatives are raised to 0, i.e. 00:00. For example, 510 opens the picker at 8:30
                // and 1320 at 22:00.
                int max = Math.max(((Integer) pair.first).intValue(), 0);
                int max2 = Math.max(((Integer) pair.second).intValue(), 0);
                // The start picker gets TimeRangeChangeListener action 8 and the end picker in
                // contentView gets action 9, both bound to this same binding.
                timeBinding.startTimeView.setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 8));
                ((TimePicker) timeBinding.contentView).setOnTimeChangedListener(new TimeRangeChangeListener(timeBinding, 9));
                TimePicker timePicker = timeBinding.startTimeView;
                // Both pickers use 24-hour mode, so an hour derived as minutes / 60 shows as-is
                // rather than being split into AM and PM.
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setCurrentHour(Integer.valueOf(max / 60));
                timePicker.setCurrentMinute(Integer.valueOf(max % 60));
                TimePicker timePicker2 = (TimePicker) timeBinding.contentView;
                timePicker2.setIs24HourView(Boolean.TRUE);
                timePicker2.setCurrentHour(Integer.valueOf(max2 / 60));
                timePicker2.setCurrentMinute(Integer.valueOf(max2 % 60));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                DeviceUtils.showDialogContent(timeBinding, transparentBottomSheetDialog);
                timeBinding.cancelButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 29));
                // Confirm goes to DialogClickListener action 7 with the binding that holds both
                // pickers, while cancel only dismisses the dialog.
                timeBinding.confirmButton.setOnClickListener(new DialogClickListener(activity, timeBinding, transparentBottomSheetDialog, 7));
                return;
            case 4:
                // week is a bitmask where bit i stands for list row i, with Sunday at bit 0 and
                // Saturday at bit 6. For example, 65 (binary 1000001) checks Sunday and Saturday,
                // and a negative value is raised to 0 so that no day is checked.
                int max3 = Math.max(((Integer) activity.week.getValue()).intValue(), 0);
                // one flag per weekday bit, Sunday first
                boolean[] zArr = new boolean[7];
                for (int i5 = 0; i5 < 7; i5++) {
                    zArr[i5] = ((max3 >> i5) & 1) != 0;
                }
                // The done button of this dialog is given to DialogClickListener action 4, which
                // receives the binding holding the multi-choice list.
                DatePickerDialogBinding weekBinding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog2.setContentView(weekBinding.getRoot());
                transparentBottomSheetDialog2.show();
                ArrayList arrayList = new ArrayList();
                arrayList.add(activity.getString(R.string.label_sunday_long));
                arrayList.add(activity.getString(R.string.label_monday_long));
                arrayList.add(activity.getString(R.string.label_tuesday_long));
                arrayList.add(activity.getString(R.string.label_wednesday_long));
                arrayList.add(activity.getString(R.string.label_thursday_long));
                arrayList.add(activity.getString(R.string.label_friday_long));
                arrayList.add(activity.getString(R.string.label_saturday_long));
                ((ListView) weekBinding.contentView).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                ((ListView) weekBinding.contentView).setAdapter(new ArrayAdapter(activity, R.layout.view_list_item_week, R.id.text1, arrayList));
                // Rows are checked in the same order the labels were added, so row i matches bit i
                // of the mask.
                for (int i6 = 0; i6 < 7; i6++) {
                    ((ListView) weekBinding.contentView).setItemChecked(i6, zArr[i6]);
                }
                ((MaterialButton) weekBinding.cancelButton).setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog2, 27));
                ((Button) weekBinding.doneButton).setOnClickListener(new DialogClickListener(activity, weekBinding, transparentBottomSheetDialog2, 4));
                return;
            case 5:
                // keepTime is raised to at least 1 to fit the picker's 1 to 60 range, so a stored
                // 0 opens at 1 minute.
                int max4 = Math.max(((Integer) activity.keepTime.getValue()).intValue(), 1);
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog3 = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog3.setContentView(inflate.root);
                transparentBottomSheetDialog3.show();
                // The text is filled once from the starting value. After that,
                // DetailPickerChangeListener action 0 rewrites it on each wheel change, and
                // DetailPickerFormatter action 0 labels the wheel entries with the same plural
                // text.
                inflate.actionText.setText(activity.getResources().getQuantityString(R.plurals.text_minute2, max4 < 2 ? 1 : max4, Integer.valueOf(max4)));
                inflate.numberPicker.setOnValueChangedListener(new DetailPickerChangeListener(activity, inflate, 0));
                NumberPicker numberPicker = inflate.numberPicker;
                DetailPickerFormatter detailPickerFormatter = new DetailPickerFormatter(activity, 0);
                numberPicker.setFormatter(null);
                numberPicker.setMinValue(1);
                numberPicker.setMaxValue(60);
                numberPicker.setValue(max4);
                numberPicker.setFormatter(detailPickerFormatter);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                inflate.titleText.setText(activity.getString(R.string.text_min_execution_time));
                inflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog3, 28));
                inflate.okButton.setOnClickListener(new DialogClickListener(activity, inflate, transparentBottomSheetDialog3, 5));
                return;
            default:
                // workFlag chooses between two options: 0 for the always-work label and 1 for the
                // power-on-is-valid label. Both the text above the wheel and the wheel entries,
                // via DetailPickerFormatter action 1, show these labels.
                int intValue = ((Integer) activity.workFlag.getValue()).intValue();
                NumberPickerDialogBinding inflate2 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                // This editor uses a plain BottomSheetDialog rather than the transparent variant,
                // and its close button uses a dismiss listener class from a different package.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                bottomSheetDialog.setContentView(inflate2.root);
                bottomSheetDialog.show();
                inflate2.titleText.setText(activity.getString(R.string.text_valid_conditions));
                inflate2.actionText.setText(intValue == 0 ? activity.getString(R.string.text_always_work) : activity.getString(R.string.text_power_on_is_valid));
                DetailPickerFormatter detailPickerFormatter2 = new DetailPickerFormatter(activity, 1);
                NumberPicker numberPicker2 = inflate2.numberPicker;
                numberPicker2.setFormatter(null);
                numberPicker2.setMinValue(0);
                numberPicker2.setMaxValue(1);
                numberPicker2.setValue(intValue);
                numberPicker2.setFormatter(detailPickerFormatter2);
                numberPicker2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker2);
                numberPicker2.setOnValueChangedListener(new DetailPickerChangeListener(activity, inflate2, 1));
                inflate2.closeButton.setOnClickListener(new app.melnonor.handlers.DialogDismissListener(bottomSheetDialog, 16));
                // OK goes to DialogClickListener action 6 with this binding and dialog, which
                // carry the chosen value.
                inflate2.okButton.setOnClickListener(new DialogClickListener(activity, inflate2, bottomSheetDialog, 6));
                return;
        }
    }
}
