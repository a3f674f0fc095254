/*
 * Each sheet reads its start value from a BehaviorSubject holder, shows a bottom sheet, and on OK
 * pushes the pick back with onNext, so screens observing the holders refresh their texts. Cancel
 * only dismisses and leaves the holder as it was. finishWith then reads all holders at once into a
 * JSON entry and closes the screen with it as the result. The holders are untyped, so each must
 * hold the type its reader casts to: Integer for indexes, minutes and masks, and String for the
 * temperature.
 */
package k01c0500timer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.neutral.R;

import java.util.Arrays;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.config.TimePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The sheets and the result that the timer details (thermostat, K5C6, KP01C1501, K01C0500,
 * KP01C1530) share. An entry holds "t" (minutes since midnight), "week" (bit n is day n from
 * Sunday), the power setting (0 off, 1 on restoring the last configuration, 2 on with its settings)
 * and mode, fan and swing as indexes into the screen's label lists, the temperature as its label.
 */
public final class TimerDetailSheets {

    /**
     * Only static helpers; no instances are made.
     */
    private TimerDetailSheets() {
    }

    /** The label at index, or "" when the index is outside the list (-1 for none set). */
    public static String label(String[] labels, int index) {
        // For example, label({"Low","High"}, 2) gives "" rather than throwing.
        return labels != null && index >= 0 && index < labels.length ? labels[index] : "";
    }

    private static TransparentBottomSheetDialog show(Activity activity, View content) {
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        dialog.setContentView(content);
        dialog.show();
        // Returned so callers can dismiss it from their buttons.
        return dialog;
    }

    /** A time picker at the holder's minutes; OK puts the picked time back as minutes. */
    public static void pickTime(Activity activity, BehaviorSubject time) {
        int minutes = (Integer) time.getValue();
        TimePickerDialogBinding binding = TimePickerDialogBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = show(activity, binding.getRoot());
        TimePicker picker = (TimePicker) binding.fifthView;
        // The 24-hour view lets hour and minute map straight onto the minute count.
        picker.setIs24HourView(true);
        // 450 minutes opens at 7:30.
        picker.setCurrentHour(minutes / 60);
        picker.setCurrentMinute(minutes % 60);
        // firstView cancels and secondView confirms in this layout.
        binding.firstView.setOnClickListener(v -> dialog.dismiss());
        binding.secondView.setOnClickListener(v -> {
            // 7:30 goes back as 7 * 60 + 30 = 450.
            time.onNext(picker.getCurrentHour() * 60 + picker.getCurrentMinute());
            dialog.dismiss();
        });
    }

    /** The weekday list checked as the holder's mask; OK puts the checked days back as a mask. */
    public static void pickWeek(Activity activity, BehaviorSubject week) {
        int mask = (Integer) week.getValue();
        DatePickerDialogBinding binding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = show(activity, binding.getRoot());
        ListView list = binding.listView;
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, new String[]{
                activity.getString(R.string.label_sunday_long), activity.getString(R.string.label_monday_long),
                activity.getString(R.string.label_tuesday_long), activity.getString(R.string.label_wednesday_long),
                activity.getString(R.string.label_thursday_long), activity.getString(R.string.label_friday_long),
                activity.getString(R.string.label_saturday_long)}));
        for (int day = 0; day < 7; day++) {
            // Mask 65 (0b1000001) checks Sunday (bit 0) and Saturday (bit 6).
            list.setItemChecked(day, (mask >> day & 1) != 0);
        }
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            // The mask is rebuilt from the seven rows, so bits above 6 in the old value are
            // dropped.
            int picked = 0;
            for (int day = 0; day < 7; day++) {
                picked |= list.isItemChecked(day) ? 1 << day : 0;
            }
            week.onNext(picked);
            dialog.dismiss();
        });
    }

    /**
     * A one-value sheet over labels, showing the label of value; the caller sets the picker's
     * range. OK puts the picked index into target.
     */
    public static NumberPicker pickValue(Activity activity, int title, String[] labels, int value, BehaviorSubject target) {
        NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = show(activity, binding.root);
        binding.titleText.setText(title);
        binding.actionText.setText(label(labels, value));
        NumberPicker picker = binding.numberPicker;
        // The label under the picker follows the scrolled index, so the user sees text rather than
        // numbers.
        picker.setOnValueChangedListener((p, old, now) -> binding.actionText.setText(label(labels, now)));
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            // The raw picker value goes back, so the caller's range must match the label indexes.
            target.onNext(picker.getValue());
            dialog.dismiss();
        });
        return picker;
    }

    /** An index holder over labels for a value kept as its label (the temperature): a pick puts the label back. */
    public static BehaviorSubject byLabel(String[] labels, BehaviorSubject text) {
        // A label not in the list gives indexOf -1, which is clamped to 0; labels {"16","17"} with
        // text "17" give 1.
        BehaviorSubject picked = BehaviorSubject.createDefault(Math.max(Arrays.asList(labels).indexOf(text.getValue()), 0));
        // skip(1) drops the replayed start value, so creating the holder does not write the label
        // back; each later pick writes labels[index] into text.
        picked.skip(1).subscribe(index -> text.onNext(labels[(Integer) index]));
        return picked;
    }

    /**
     * Hands the entry back to the timer list under "data" with its "index" (-1 for a new one):
     * k_close is false from power 1 up, and mode, temp/temp_s, fan and bf (when set) go along only
     * with power 2 (a null holder is a row the device lacks).
     */
    public static void finishWith(Activity activity, int index, boolean enabled, BehaviorSubject time, BehaviorSubject week,
            BehaviorSubject power, BehaviorSubject mode, BehaviorSubject temp, BehaviorSubject fan, BehaviorSubject swing) {
        ObjectNode node = JsonUtil.newObjectNode();
        node.put("t", (Integer) time.getValue());
        node.put("week", (Integer) week.getValue());
        int status = (Integer) power.getValue();
        // Power 0 gives k_close true; 1 and 2 give false.
        node.put("k_close", status < 1);
        // Only power 2 carries the settings below.
        if (status > 1) {
            // -1 marks an unset index and is left out.
            if (mode != null && (Integer) mode.getValue() >= 0) {
                node.put("mode", (Integer) mode.getValue());
            }
            if (temp != null && !((String) temp.getValue()).isEmpty()) {
                // Label "26.5" gives temp 26 (the cast truncates) and temp_s "26.5"; a non-numeric
                // label makes parseFloat throw NumberFormatException.
                node.put("temp", (int) Float.parseFloat((String) temp.getValue()));
                node.put("temp_s", (String) temp.getValue());
            }
            if (fan != null && (Integer) fan.getValue() >= 0) {
                node.put("fan", (Integer) fan.getValue());
            }
            if (swing != null && (Integer) swing.getValue() >= 0) {
                node.put("bf", (Integer) swing.getValue());
            }
        }
        // enable is written for every power setting.
        node.put("enable", enabled);
        Intent intent = new Intent();
        // The entry goes as JSON text, for example
        // {"t":450,"week":65,"k_close":false,"mode":1,"fan":0,"enable":true} for power 2 with mode
        // 1 and fan 0.
        intent.putExtra("data", node.toString());
        intent.putExtra("index", index);
        // setResult comes before finish so the result reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
