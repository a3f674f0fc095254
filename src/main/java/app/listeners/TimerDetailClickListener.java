/*
 * Drives the editing of a single KP99C0200 timer, picking one of five actions by the index given
 * at construction. The timer lives in three streams on the detail screen: timeState as minutes of
 * the day, weekState as a seven-bit day mask and modeState as a value from 0 to 100. Index 2,
 * index 3 and the default each open a bottom sheet seeded from one of those streams and hand the
 * sheet's confirm button to an ActionClickListener. Index 1 packs all three, plus the enabled
 * flag, into a JSON result and closes the screen, while index 0 goes back without a result.
 */
package app.listeners;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import app.binding.DatePickerDialogBinding;
import app.config.TimePickerDialogBinding;
import app.device.infrared.DismissDialogClick;
import app.boiler.linkage.ActionClickListener;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.TimePickedListener;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

public final class TimerDetailClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200TimerDetail detail;

    public TimerDetailClickListener(ActivityDeviceSmartMotorKP99C0200TimerDetail detail, int i) {
        this.index = i;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceSmartMotorKP99C0200TimerDetail detail = this.detail;
        switch (this.index) {
            case 0:
                int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200TimerDetail.DEFAULT_FLAG;
                detail.onBackPressed();
                return;

            case 1:
                final int DEFAULT_FLAG2 = ActivityDeviceSmartMotorKP99C0200TimerDetail.DEFAULT_FLAG;
                detail.getClass();
                ObjectNode with = JsonUtil.newObjectNode();
                with.put("t", (Integer) detail.timeState.getValue());
                with.put("week", (Integer) detail.weekState.getValue());
                with.put("mode", ((Integer) detail.modeState.getValue()).intValue());
                with.put("enable", detail.enabled);
                // The timer returns as a JSON string under "data" with keys t, week and mode, plus
                // enable, for example t 450 for 07:30 and week 65. The detail's index goes in a
                // separate "index" extra, and setResult precedes finish so both reach the caller.
                Intent intent = new Intent();
                intent.putExtra("data", with.toString());
                intent.putExtra("index", detail.index);
                detail.setResult(Activity.RESULT_OK, intent);
                detail.finish();
                return;

            case 2:
                // timeState holds minutes since midnight: 450 splits into hour 7 and minute 30
                // below.
                int minutes = (Integer) detail.timeState.getValue();
                TimePickerDialogBinding inflate = TimePickerDialogBinding.inflate(LayoutInflater.from(detail));
                TransparentBottomSheetDialog timeDialog = new TransparentBottomSheetDialog(detail);
                // This sheet's cancel button only dismisses it, through branch 0 of
                // DialogDismissListener.
                DialogDismissListener dismissListener = new DialogDismissListener(timeDialog, 0);
                timeDialog.setContentView(inflate.getRoot());
                timeDialog.show();
                TimePicker timePicker = (TimePicker) inflate.fifthView;
                // In 24-hour view the hour from minutes / 60, 0 to 23, shows as is, with no AM/PM
                // split.
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setOnTimeChangedListener(new TimePickedListener(inflate, 4));
                timePicker.setCurrentHour(minutes / 60);
                timePicker.setCurrentMinute(minutes % 60);
                ((Button) inflate.firstView).setOnClickListener(dismissListener);
                ((Button) inflate.secondView).setOnClickListener(new ActionClickListener(detail, inflate, timeDialog, 26));
                return;

            case 3:
                int week = (Integer) detail.weekState.getValue();

                // Example: week 65 is binary 1000001, so Sunday and Saturday come out true and the
                // five days between come out false.
                boolean[] checkedItems = new boolean[7];

                // bit j of the week mask marks day j, starting from Sunday
                for (int j = 0; j < 7; j++) {
                    checkedItems[j] = (week >> j & 1) != 0;
                }

                DatePickerDialogBinding weekBinding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(detail));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(detail);
                dialog.setContentView(weekBinding.getRoot());
                dialog.show();

                // Labels are added Sunday first, so list position j lines up with bit j of the
                // mask.
                ArrayList<String> list = new ArrayList<>();
                list.add(detail.getString(R.string.label_sunday_long));
                list.add(detail.getString(R.string.label_monday_long));
                list.add(detail.getString(R.string.label_tuesday_long));
                list.add(detail.getString(R.string.label_wednesday_long));
                list.add(detail.getString(R.string.label_thursday_long));
                list.add(detail.getString(R.string.label_friday_long));
                list.add(detail.getString(R.string.label_saturday_long));

                ListView listView = weekBinding.weekList;
                // Mode 2 is ListView.CHOICE_MODE_MULTIPLE, which lets any number of days be
                // checked at once.
                listView.setChoiceMode(2);
                listView.setAdapter(new ArrayAdapter<>(detail, R.layout.view_list_item_week, R.id.text1, list));

                // Restores the saved days on the new list; the confirm listener below is handed
                // the binding rather than these flags.
                for (int position = 0; position < 7; position++) {
                    listView.setItemChecked(position, checkedItems[position]);
                }

                ((MaterialButton) weekBinding.confirmButton).setOnClickListener(new ActionClickListener(detail, weekBinding, dialog, 25));
                weekBinding.cancelButton.setOnClickListener(new DismissDialogClick(dialog, 29));
                return;

            default:
                // modeState supplies both the picker's start value and, through formatMode, the
                // initial action text.
                int progress = (Integer) detail.modeState.getValue();
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(detail));
                TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(detail);
                DismissDialogClick dismissClick = new DismissDialogClick(bottomSheetDialog, 28);
                bottomSheetDialog.setContentView(pickerBinding.root);
                bottomSheetDialog.show();
                pickerBinding.titleText.setText(R.string.text_status);
                pickerBinding.actionText.setText(detail.formatMode(progress));
                TimePickerValueListener valueListener = new TimePickerValueListener(detail, pickerBinding, 23);
                NumberPicker numberPicker = pickerBinding.numberPicker;
                numberPicker.setOnValueChangedListener(valueListener);
                DelayFormatter formatter = new DelayFormatter(detail, 2);
                // The 0 to 100 range is set before setValue because NumberPicker keeps its value
                // inside the current range.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(100);
                numberPicker.setValue(progress);
                numberPicker.setFormatter(formatter);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text
                // field from taking focus, so values change only by scrolling.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                pickerBinding.closeButton.setOnClickListener(dismissClick);
                pickerBinding.okButton.setOnClickListener(new ActionClickListener(detail, pickerBinding, bottomSheetDialog, 24));
        }
    }

}
