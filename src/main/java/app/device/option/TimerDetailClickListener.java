/*
 * Handles the clicks on the timer detail screen, with kind choosing the action: 0 goes back, 1
 * saves the timer as JSON and returns it to the caller, and 2 to 7 plus the default each open a
 * bottom-sheet dialog to edit one field: time, weekdays, status, mode, temperature, fan speed and
 * swing. Each dialog reads the current value from the activity's BehaviorSubjects, preselects it
 * and hands confirmation to DialogActionClickListener or PickerConfirmListener; kind 1 reads those
 * same subjects to build the result. The time, week and status subjects are unboxed directly, so
 * they must hold values before any click.
 */
package app.device.option;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.neutral.R;

import java.util.Optional;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.config.TimePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickedListener;
import app.scene.listener.TimePickerValueListener;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import account.ui.DialogActionClickListener;
import account.ui.DismissClickListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class TimerDetailClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final ActivityDeviceTimerV2Detail detail;

    public TimerDetailClickListener(ActivityDeviceTimerV2Detail detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        ActivityDeviceTimerV2Detail m = detail;
        switch (kind) {
            case 0:
                m.onBackPressed();
                break;
            case 1: {
                // t, week, k_close and enable are always written; the other keys depend on the
                // status and on which holders have a value.
                ObjectNode node = JsonUtil.createObjectNode();
                // t holds minutes since midnight, as kind 2 splits it into hours and minutes, e.g.
                // 450 is 07:30.
                node.put("t", (Integer) m.timeHolder.getValue());
                // week is the day bitmask decoded in kind 3, e.g. 65 means Sunday and Saturday.
                node.put("week", (Integer) m.weekHolder.getValue());
                int status = (Integer) m.statusHolder.getValue();
                // k_close is true only for status 0 or below: status 0 gives true, 1 gives false
                // with no settings, and 2 gives false plus the settings added below.
                node.put("k_close", status < 1);
                // mode, temperature, fan and swing are only sent from status 2 upwards
                if (status >= 2) {
                    BehaviorSubject modeHolder = m.modeHolder;
                    // A missing holder or an empty Optional leaves the key out, so a cleared
                    // choice is omitted rather than sent as a default.
                    if (modeHolder != null && ((Optional) modeHolder.getValue()).isPresent()) {
                        node.put("mode", ((ModeOption) ((Optional) m.modeHolder.getValue()).get()).value);
                    }
                    BehaviorSubject tempStringHolder = m.tempStringHolder;
                    if (tempStringHolder != null && ((Optional) tempStringHolder.getValue()).isPresent()) {
                        String temp = (String) ((Optional) m.tempStringHolder.getValue()).get();
                        // temp is the label truncated toward zero, e.g. "26.5" gives 26 while
                        // temp_s keeps "26.5"; a label that is not a number throws
                        // NumberFormatException here.
                        node.put("temp", (int) Float.parseFloat(temp));
                        node.put("temp_s", temp);
                    }
                    BehaviorSubject fanHolder = m.fanHolder;
                    if (fanHolder != null && ((Optional) fanHolder.getValue()).isPresent()) {
                        node.put("fan", ((SpeedOption) ((Optional) m.fanHolder.getValue()).get()).value);
                    }
                    BehaviorSubject swingHolder = m.swingHolder;
                    if (swingHolder != null && ((Optional) swingHolder.getValue()).isPresent()) {
                        node.put("bf", ((AngleOption) ((Optional) m.swingHolder.getValue()).get()).value);
                    }
                }
                node.put("enable", m.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", node.toString());
                intent.putExtra("index", m.index);
                // The index tells the caller which timer entry the data
                // belongs to.
                m.setResult(Activity.RESULT_OK, intent);
                // setResult must come before finish so the caller receives the data and index in
                // its result callback.
                m.finish();
                break;
            }
            case 2: {
                int minutes = (Integer) m.timeHolder.getValue();
                TimePickerDialogBinding timeBinding = TimePickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(timeBinding.getRoot());
                dialog.show();
                TimePicker timePicker = (TimePicker) timeBinding.fifthView;
                timePicker.setIs24HourView(Boolean.TRUE);
                timePicker.setOnTimeChangedListener(new TimePickedListener(timeBinding, 1));
                // Splits the stored minutes into the picker's fields, e.g. 450 gives hour 7 and
                // minute 30; the 24-hour view takes hours 0 to 23 as they are.
                timePicker.setCurrentHour(minutes / 60);
                timePicker.setCurrentMinute(minutes % 60);
                ((Button) timeBinding.firstView).setOnClickListener(new DismissClickListener(dialog, 24));
                ((Button) timeBinding.secondView).setOnClickListener(new DialogActionClickListener(m, timeBinding, dialog, 13));
                break;
            }
            case 3: {
                // Kind 3 edits the weekdays by turning the mask into one checked flag per row of a
                // multi-choice list.
                int week = (Integer) m.weekHolder.getValue();
                // bit n of the week mask marks day n, starting with Sunday
                boolean[] checked = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    // Shifting right by day and masking with 1 reads that day's bit: week 65,
                    // binary 1000001, checks day 0 and day 6, Sunday and Saturday.
                    checked[day] = (week >> day & 1) != 0;
                }
                DatePickerDialogBinding weekBinding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                DeviceUtils.showDialogContent(weekBinding, dialog);
                // The labels must stay in Sunday-to-Saturday order, since row day is checked from
                // bit day of the mask.
                List list = Arrays.asList(new String[]{m.getString(R.string.label_sunday_long),
                        m.getString(R.string.label_monday_long), m.getString(R.string.label_tuesday_long),
                        m.getString(R.string.label_wednesday_long), m.getString(R.string.label_thursday_long),
                        m.getString(R.string.label_friday_long), m.getString(R.string.label_saturday_long)});
                ListView listView = weekBinding.listView;
                // setItemChecked does nothing while the ListView is in CHOICE_MODE_NONE, so
                // multiple choice must be set before the loop below marks the rows.
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(new ArrayAdapter(m, R.layout.view_list_item_week, R.id.text1, list));
                for (int day = 0; day < 7; day++) {
                    listView.setItemChecked(day, checked[day]);
                }
                ((MaterialButton) weekBinding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 23));
                weekBinding.confirmButton.setOnClickListener(new DialogActionClickListener(m, weekBinding, dialog, 12));
                break;
            }
            case 4: {
                int status = (Integer) m.statusHolder.getValue();
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(pickerBinding.root);
                dialog.show();
                pickerBinding.titleText.setText(R.string.text_status);
                // The preview is filled up front because the value listener only runs when the
                // wheel moves.
                pickerBinding.actionText.setText(m.getPowerText(status));
                TimePickerValueListener valueListener = new TimePickerValueListener(m, pickerBinding, 1);
                NumberPicker picker = pickerBinding.numberPicker;
                picker.setOnValueChangedListener(valueListener);
                // The 2 sits where the list pickers pass list.size() - 1, so the status picker
                // spans positions 0 to 2.
                m.setupPicker(picker, 2, status, new SwitchFormatter(m, 2));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 25));
                pickerBinding.confirmButton.setOnClickListener(new DialogActionClickListener(m, pickerBinding, dialog, 14));
                break;
            }
            case 5: {
                // Kind 5 edits the mode, choosing among the provider's mode options.
                List list = (List) CommonUtils.orElseEmptyList(m.optionProvider.getModeOptions(m));
                // list.get(0) is evaluated before orElse runs, so the list needs at least one
                // element even when a mode is already stored; with none stored, the first option
                // is shown.
                ModeOption mode = (ModeOption) ((Optional) m.modeHolder.getValue()).orElse((ModeOption) list.get(0));
                int selected = 0;
                // Matching compares value fields rather than references, so a stored option that
                // is a different instance still finds its row; if none matches, the picker starts
                // at index 0.
                for (int i = 0; i < list.size(); i++) {
                    if (mode.value == ((ModeOption) list.get(i)).value) {
                        selected = i;
                    }
                }
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(pickerBinding.root);
                dialog.show();
                String title = m.getString(R.string.text_mode);
                pickerBinding.titleText.setText(title);
                pickerBinding.actionText.setText(mode.text);
                NumberPicker picker = pickerBinding.numberPicker;
                // Kind 0 goes to the value listener, the formatter and the confirm listener alike,
                // so all three cast the list elements to ModeOption.
                picker.setOnValueChangedListener(new PickerValueListener(pickerBinding, list, 0));
                m.setupPicker(picker, list.size() - 1, selected, new PickerFormatter(0, list));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 26));
                pickerBinding.confirmButton.setOnClickListener(new PickerConfirmListener(m, pickerBinding, list, dialog, 0));
                break;
            }
            case 6: {
                // The temperature labels depend on the stored mode, or null if none, and on the
                // activity's tempMin and tempMax.
                List list = (List) CommonUtils.orElseEmptyList(m.optionProvider.getValueLabels(
                        (ModeOption) ((Optional) m.modeHolder.getValue()).orElse(null), m.tempMin, m.tempMax));
                // As in kind 5, list.get(0) is evaluated eagerly, so the label list must not be
                // empty.
                String temp = (String) ((Optional) m.tempStringHolder.getValue()).orElse((String) list.get(0));
                // indexOf needs an exact string match and returns -1 when the stored temperature
                // is not among the current labels; that -1 is passed on as the selection.
                int selected = list.indexOf(temp);
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(pickerBinding.root);
                dialog.show();
                String title = m.getString(R.string.label_status_temperature);
                pickerBinding.titleText.setText(title);
                // The preview shows the label with a ℃ sign, e.g. "26" becomes "26℃", matching
                // what formatter kind 1 prints.
                String text = String.format(Locale.getDefault(), "%s\u2103", temp);
                pickerBinding.actionText.setText(text);
                NumberPicker picker = pickerBinding.numberPicker;
                picker.setOnValueChangedListener(new PickerValueListener(pickerBinding, list, 1));
                m.setupPicker(picker, list.size() - 1, selected, new PickerFormatter(1, list));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 27));
                pickerBinding.confirmButton.setOnClickListener(new PickerConfirmListener(m, pickerBinding, list, dialog, 1));
                break;
            }
            case 7: {
                // Kind 7 edits the fan speed; the options come from the stored mode, which is why
                // picking a new mode empties fanHolder.
                List list = (List) CommonUtils.orElseEmptyList(m.optionProvider.getSpeedOptions(m,
                        (ModeOption) ((Optional) m.modeHolder.getValue()).orElse(null)));
                // Falls back to the first speed, evaluated eagerly as in kind 5, which is then
                // matched by value to find the starting row.
                SpeedOption speed = (SpeedOption) ((Optional) m.fanHolder.getValue()).orElse((SpeedOption) list.get(0));
                int selected = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (speed.value == ((SpeedOption) list.get(i)).value) {
                        selected = i;
                    }
                }
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(pickerBinding.root);
                dialog.show();
                String title = m.getString(R.string.text_wind_speed);
                pickerBinding.titleText.setText(title);
                pickerBinding.actionText.setText(speed.text);
                NumberPicker picker = pickerBinding.numberPicker;
                // Kind 3 selects SpeedOption in both listeners, while the confirm listener's
                // default branch writes fanHolder.
                picker.setOnValueChangedListener(new PickerValueListener(pickerBinding, list, 3));
                m.setupPicker(picker, list.size() - 1, selected, new PickerFormatter(3, list));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 29));
                pickerBinding.confirmButton.setOnClickListener(new PickerConfirmListener(m, pickerBinding, list, dialog, 3));
                break;
            }
            default: {
                // The default kind edits the swing angle; the angle options are fetched without
                // the mode.
                OptionProvider provider = m.optionProvider;
                ModeOption mode = (ModeOption) ((Optional) m.modeHolder.getValue()).orElse(null);
                List list = CommonUtils.orElseEmptyList(provider.getAngleOptions(m));
                // The same eager first-element fallback and value match as the other pickers.
                AngleOption angle = (AngleOption) ((Optional) m.swingHolder.getValue()).orElse((AngleOption) list.get(0));
                int selected = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (angle.value == ((AngleOption) list.get(i)).value) {
                        selected = i;
                    }
                }
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(m));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(m);
                dialog.setContentView(pickerBinding.root);
                dialog.show();
                String title = m.getString(R.string.text_swing_wind);
                pickerBinding.titleText.setText(title);
                pickerBinding.actionText.setText(angle.text);
                NumberPicker picker = pickerBinding.numberPicker;
                // Kind 2 selects AngleOption in both listeners and swingHolder in the confirm
                // listener.
                picker.setOnValueChangedListener(new PickerValueListener(pickerBinding, list, 2));
                m.setupPicker(picker, list.size() - 1, selected, new PickerFormatter(2, list));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(dialog, 28));
                pickerBinding.confirmButton.setOnClickListener(new PickerConfirmListener(m, pickerBinding, list, dialog, 2));
                break;
            }
        }
    }
}
