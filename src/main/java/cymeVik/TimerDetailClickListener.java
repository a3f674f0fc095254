/*
 * Drives the timer detail screen, where one timer's time, weekdays, on or off action and switch
 * line are edited. The owner keeps each value in an observable holder (timeValue, weekValue,
 * switchOnValue, lineValue) read with getValue; the picker modes each open a bottom-sheet dialog
 * primed from the current value and give its confirm button to a listener that writes the choice
 * back. Mode 1 gathers all four values plus the enabled flag into JSON and returns it with the
 * timer's index to the list screen.
 */
package cymeVik;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import app.boiler.linkage.ActionClickListener;
import app.binding.NumberPickerDialogBinding;
import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.config.TimePickerDialogBinding;
import app.listeners.DialogDismissListener;
import app.scene.listener.TimePickedListener;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class TimerDetailClickListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400TimerDetail owner;

    public TimerDetailClickListener(ActivityDeviceSmartSwitchKP04C0400TimerDetail owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Modes: 0 back, 1 save, 2 time, 3 weekdays, 4 on or off, anything else the switch line.
        switch (mode) {
            case 0 -> {
                owner.onBackPressed();
            }
            case 1 -> {
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("t", (Integer) owner.timeValue.getValue());
                node.put("week", (Integer) owner.weekValue.getValue());
                boolean on = (Boolean) owner.switchOnValue.getValue();
                // The key takes the 1-based line number, so lineValue 0 writes sw1 and lineValue 2
                // writes sw3, holding the chosen on or off action.
                node.put("sw" + (((Integer) owner.lineValue.getValue()).intValue() + 1), on);
                node.put("enable", owner.enabled);
                Intent intent = new Intent();
                // The JSON travels as a string under "data"; "index" carries the owner's index
                // unchanged.
                intent.putExtra("data", node.toString());
                intent.putExtra("index", owner.index);
                owner.setResult(Activity.RESULT_OK, intent);
                owner.finish();
            }
            case 2 -> {
                // timeValue holds minutes since midnight; 485 splits into hour 8 and minute 5 for
                // the 24-hour picker.
                int minutes = (Integer) owner.timeValue.getValue();
                TimePickerDialogBinding binding = TimePickerDialogBinding.inflate(LayoutInflater.from(owner));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                TimePicker timePicker = (TimePicker) binding.fifthView;
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setOnTimeChangedListener(new TimePickedListener(binding, 5));
                timePicker.setCurrentHour(minutes / 60);
                timePicker.setCurrentMinute(minutes % 60);
                ((Button) binding.firstView).setOnClickListener(new DialogDismissListener(dialog, 7));
                ((Button) binding.secondView).setOnClickListener(new ActionClickListener(owner, binding, dialog, 27));
            }
            case 3 -> {
                int week = (Integer) owner.weekValue.getValue();
                // Bit i of the week mask marks day i, starting on Sunday
                boolean[] checked = new boolean[7];
                for (int i = 0; i < 7; i++) {
                    // For example week 65 (binary 1000001) checks Sunday and Saturday only.
                    checked[i] = (week >> i & 1) != 0;
                }
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(owner));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                // Labels are added Sunday first so that list position i lines up with bit i of the
                // mask.
                ArrayList<String> list = new ArrayList<>();
                list.add(owner.getString(R.string.label_sunday_long));
                list.add(owner.getString(R.string.label_monday_long));
                list.add(owner.getString(R.string.label_tuesday_long));
                list.add(owner.getString(R.string.label_wednesday_long));
                list.add(owner.getString(R.string.label_thursday_long));
                list.add(owner.getString(R.string.label_friday_long));
                list.add(owner.getString(R.string.label_saturday_long));
                ListView listView = binding.listView;
                // Multiple choice mode lets the seven rows be ticked independently, and a choice
                // mode has to be set for setItemChecked to record the ticks.
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(new ArrayAdapter<>(owner, R.layout.view_list_item_week, R.id.text1, list));
                for (int i = 0; i < 7; i++) {
                    listView.setItemChecked(i, checked[i]);
                }
                ((MaterialButton) binding.buttonCancel).setOnClickListener(new DialogDismissListener(dialog, 8));
                ((Button) binding.buttonConfirm).setOnClickListener(new ActionClickListener(owner, binding, dialog, 28));
            }
            case 4 -> {
                // The boolean becomes 0 or 1 because the picker works on integers: 0 shows off and
                // 1 shows on.
                int on = ((Boolean) owner.switchOnValue.getValue()).booleanValue() ? 1 : 0;
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(owner));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner);
                dialog.setContentView(binding.rootView);
                dialog.show();
                binding.textTitle.setText(R.string.text_status);
                String text = owner.getString(on != 0 ? R.string.text_on : R.string.text_off);
                binding.textValue.setText(text);
                NumberPicker picker = binding.numberPicker;
                // The change listener receives the on or off state as it was when the dialog
                // opened.
                picker.setOnValueChangedListener(new TimerDetailValueChangeListener(owner, binding, on != 0));
                picker.setMinValue(0);
                picker.setMaxValue(1);
                // The range 0 to 1 is set first because NumberPicker keeps its value within its
                // bounds.
                picker.setValue(on);
                picker.setFormatter(new TimerDetailFormatter(owner, 1));
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's text field from taking
                // focus and opening the keyboard.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 9));
                // On confirm, mode 1 of that listener stores value 1 as true and 0 as false in
                // switchOnValue.
                binding.buttonConfirm.setOnClickListener(new TimerDetailPickerConfirmListener(owner, binding, dialog, 1));
            }
            default -> {
                // A negative line, for example -1, is raised to 0 so the picker opens on the first
                // line.
                int line = Math.max(((Integer) owner.lineValue.getValue()).intValue(), 0);
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(owner));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(owner);
                dialog.setContentView(binding.rootView);
                dialog.show();
                String title = owner.getString(R.string.text_line);
                binding.textTitle.setText(title);
                binding.textValue.setText(owner.getLineName(line));
                NumberPicker picker = binding.numberPicker;
                picker.setOnValueChangedListener(new TimePickerValueListener(owner, binding, 27));
                int maxLine = owner.device.maxSwitchIndex;
                picker.setMinValue(0);
                picker.setMaxValue(maxLine);
                picker.setValue(line);
                picker.setFormatter(new TimerDetailFormatter(owner, 0));
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 6));
                // Mode 0 of the confirm listener writes the chosen line back into lineValue and
                // closes the dialog.
                binding.buttonConfirm.setOnClickListener(new TimerDetailPickerConfirmListener(owner, binding, dialog, 0));
            }
        }
    }
}
