/*
 * Handles the clicks on the detail screen that edits one timer. Action 0 goes back. Action 1 packs
 * the edited time, weekdays and power into one int and returns it with the timer's index. Actions
 * 2 and 3 and any other action open bottom sheets to pick the time, the weekdays or the power
 * state. Each sheet is seeded from that field's holder on the activity, and its confirm button
 * hands the sheet's binding to DialogActionClickListener.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import account.ui.DialogActionClickListener;
import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.config.TimePickerDialogBinding;
import app.device.TimeSchedule;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickedListener;
import app.scene.listener.TimePickerValueListener;
import app.util.ViewUtils;

public final class TimerV1DetailClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceTimerV1Detail activity;

    public TimerV1DetailClickListener(ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail, int i2) {
        this.action = i2;
        this.activity = activityDeviceTimerV1Detail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.action;
        ActivityDeviceTimerV1Detail activity = this.activity;
        switch (i2) {
            case 0:

                int temp_back = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            case 1:
                Pair<Integer, Integer> timePair = (Pair) activity.timeHolder.getValue();
                // The pair is (hour, minute), the same order used to seed the time picker.
                // TimeSchedule supplies the minute of day and shifts the weekday flags.
                TimeSchedule schedule = new TimeSchedule(timePair.first, timePair.second, 0);

                // schedule in the upper 16 bits, bit 15 enabled, bits 8 and up the weekdays, bit 0 power
                int result = 0x8000 | (schedule.getMinuteOfDay() << 16);
                // The flags are packed in the order shiftDays returns, with index i going to bit i
                // + 8.
                boolean[] week = schedule.shiftDays((boolean[]) activity.weekHolder.getValue());

                // Each flag sets or clears only its own bit. With seven flags this fills bits 8 to
                // 14 and leaves bit 15 and the time bits as they are.
                for (int i = 0; i < week.length; i++) {
                    if (week[i]) {
                        result |= 1 << (i + 8);
                    }
                    if (!week[i]) {
                        result &= ~(1 << (i + 8));
                    }
                }
                int power = (Integer) activity.powerHolder.getValue();
                // -2 has every bit set except bit 0, so this clears the power bit. Only a power
                // value of exactly 1 sets it again; any other value leaves it clear.
                int result2 = result & -2;
                if (power == 1) {
                    result2 |= 1;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("index", activity.selectedIndex);
                // Example: if getMinuteOfDay gives 450 for 07:30, then 450 << 16 is 0x01C20000.
                // Bit 15 makes 0x01C28000, a flag at index 1 adds 0x200 and power 1 adds 1, so
                // value is 0x01C28201.
                resultIntent.putExtra("value", result2);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
                return;
            case 2:
                Pair<Integer, Integer> pair = (Pair) activity.timeHolder.getValue();

                TimePickerDialogBinding binding = TimePickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                // fifthView is the TimePicker. firstView becomes the cancel button, and secondView
                // confirms through action code 23.
                TimePicker timePicker = (TimePicker) binding.fifthView;
                // 24-hour mode lets the hour be set and read as 0 to 23 without AM or PM.
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setOnTimeChangedListener(new TimePickedListener(binding, 2));
                timePicker.setCurrentHour(pair.first);
                timePicker.setCurrentMinute(pair.second);

                ((Button) binding.firstView).setOnClickListener(new DialogDismissClickListener(dialog, 21));
                ((Button) binding.secondView).setOnClickListener(new DialogActionClickListener(activity, binding, dialog, 23));
                return;
            case 3:
                boolean[] week2 = (boolean[]) activity.weekHolder.getValue();

                // In this sheet primaryView is the weekday ListView. cancelButton dismisses the
                // sheet, and secondaryView confirms through action code 21.
                DatePickerDialogBinding binding2 = DatePickerDialogBinding.inflateWeekPicker(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog2 = new TransparentBottomSheetDialog(activity);
                dialog2.setContentView(binding2.getRoot());
                dialog2.show();

                // Labels run from Sunday to Saturday, so list row i corresponds to week2[i].
                ArrayList weekList = new ArrayList();
                weekList.add(activity.getString(R.string.label_sunday_long));
                weekList.add(activity.getString(R.string.label_monday_long));
                weekList.add(activity.getString(R.string.label_tuesday_long));
                weekList.add(activity.getString(R.string.label_wednesday_long));
                weekList.add(activity.getString(R.string.label_thursday_long));
                weekList.add(activity.getString(R.string.label_friday_long));
                weekList.add(activity.getString(R.string.label_saturday_long));

                ListView listView = (ListView) binding2.primaryView;
                // Multiple-choice mode lets any number of weekdays be ticked at once.
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(new ArrayAdapter(activity, R.layout.view_list_item_week, R.id.text1, weekList));

                // Each stored flag ticks or unticks its row, so week2 must hold no more entries
                // than the seven rows.
                for (int i = 0; i < week2.length; i++) {

                    listView.setItemChecked(i, week2[i]);
                }

                ((MaterialButton) binding2.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog2, 19));
                ((Button) binding2.secondaryView).setOnClickListener(new DialogActionClickListener(activity, binding2, dialog2, 21));
                return;
            default:

                int power2 = (Integer) activity.powerHolder.getValue();

                NumberPickerDialogBinding binding3 = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog3 = new TransparentBottomSheetDialog(activity);
                dialog3.setContentView(binding3.root);
                dialog3.show();

                String status = activity.getString(R.string.text_status);
                binding3.titleText.setText(status);

                // The value line shows the open-power text when the stored state is 0 and the
                // close-power text for anything else.
                String valueText = activity.getString(power2 == 0 ? R.string.text_open_power : R.string.text_close_power);
                binding3.valueText.setText(valueText);

                TimePickerValueListener listener = new TimePickerValueListener(activity, binding3, 3);
                NumberPicker picker = binding3.picker;
                picker.setOnValueChangedListener(listener);

                // The picker offers only 0 and 1, shown through SwitchFormatter mode 5, and starts
                // at the stored state.
                SwitchFormatter localSwitchFormatter = new SwitchFormatter(activity, 5);
                picker.setMinValue(0);
                picker.setMaxValue(1);
                picker.setValue(power2);
                picker.setFormatter(localSwitchFormatter);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so the value can be scrolled but not typed.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);

                binding3.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog3, 20));
                // Confirm hands the activity, binding and sheet to DialogActionClickListener with
                // action code 22, and cancel dismisses the sheet.
                binding3.confirmButton.setOnClickListener(new DialogActionClickListener(activity, binding3, dialog3, 22));
                return;
        }
    }
}
