package timer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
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
 * The pickers and the result of the thermostat timer editors (ActivityDeviceThermostatTimerDetail
 * and ActivityDeviceThermostatK5C6TimerDetail): each picker shows the held value and puts the
 * chosen one back into its subject.
 */
public final class TimerDialogs {

    private TimerDialogs() {
    }

    /** The time of day in minutes (0..1439), picked as hour and minute. */
    public static void pickTime(Activity activity, BehaviorSubject minutes) {
        int held = (Integer) minutes.getValue();
        TimePickerDialogBinding b = TimePickerDialogBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        dialog.setContentView(b.getRoot());
        dialog.show();
        TimePicker picker = (TimePicker) b.fifthView;
        picker.setIs24HourView(Boolean.TRUE);
        picker.setCurrentHour(held / 60);
        picker.setCurrentMinute(held % 60);
        b.firstView.setOnClickListener(v -> dialog.dismiss());
        b.secondView.setOnClickListener(v -> {
            dialog.dismiss();
            minutes.onNext(picker.getCurrentHour() * 60 + picker.getCurrentMinute());
        });
    }

    /** The week mask: bit n is day n, Sunday first. */
    public static void pickWeek(Activity activity, BehaviorSubject mask) {
        int held = Math.max((Integer) mask.getValue(), 0);
        DatePickerDialogBinding b = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        dialog.setContentView(b.getRoot());
        dialog.show();
        ListView list = (ListView) b.contentView;
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.view_list_item_week, R.id.text1, Arrays.asList(
                activity.getString(R.string.label_sunday_long), activity.getString(R.string.label_monday_long),
                activity.getString(R.string.label_tuesday_long), activity.getString(R.string.label_wednesday_long),
                activity.getString(R.string.label_thursday_long), activity.getString(R.string.label_friday_long),
                activity.getString(R.string.label_saturday_long))));
        for (int day = 0; day < 7; day++) {
            list.setItemChecked(day, (held >> day & 1) != 0);
        }
        b.cancelButton.setOnClickListener(v -> dialog.dismiss());
        b.doneButton.setOnClickListener(v -> {
            dialog.dismiss();
            int picked = 0;
            for (int day = 0; day < 7; day++) {
                picked |= list.isItemChecked(day) ? 1 << day : 0;
            }
            mask.onNext(picked);
        });
    }

    /** One of the labels by its index (power, mode, fan, swing); an unset index starts at 0. */
    public static void pickIndex(Activity activity, String title, String[] labels, BehaviorSubject index) {
        picker(activity, title, labels, Math.max((Integer) index.getValue(), 0), index, false);
    }

    /** One of the temperatures by its text; one not in the list starts at the first. */
    public static void pickText(Activity activity, String title, String[] values, BehaviorSubject text) {
        picker(activity, title, values, Math.max(Arrays.asList(values).indexOf(text.getValue()), 0), text, true);
    }

    private static NumberPicker picker(Activity activity, String title, String[] labels, int start, BehaviorSubject held, boolean asText) {
        NumberPickerDialogBinding b = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
        dialog.setContentView(b.root);
        dialog.show();
        b.titleText.setText(title);
        NumberPicker picker = b.numberPicker;
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.min(start, labels.length - 1));
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        b.closeButton.setOnClickListener(v -> dialog.dismiss());
        b.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            held.onNext(asText ? labels[picker.getValue()] : (Object) picker.getValue());
        });
        return picker;
    }

    /**
     * Hands the timer back to the list (index -1 for a new one) and closes the editor. Power 0 is
     * off, 1 on with the last configuration, 2 on with the mode, temperature, fan and swing set
     * (each only when chosen; a null subject is a row the device lacks).
     */
    public static void finishWith(Activity activity, int index, boolean enabled, BehaviorSubject time, BehaviorSubject week,
                                  BehaviorSubject power, BehaviorSubject mode, BehaviorSubject temp, BehaviorSubject fan,
                                  BehaviorSubject swing) {
        ObjectNode node = JsonUtil.newObjectNode();
        node.put("enable", enabled);
        node.put("t", (Integer) time.getValue());
        node.put("week", (Integer) week.getValue());
        int state = (Integer) power.getValue();
        node.put("k_close", state < 1);
        if (state >= 2) {
            if (mode != null && (Integer) mode.getValue() >= 0) {
                node.put("mode", (Integer) mode.getValue());
            }
            if (temp != null && !((String) temp.getValue()).isEmpty()) {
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
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("data", node.toString()).putExtra("index", index));
        activity.finish();
    }

    /** The label at an index, or "" for an unset or unknown one. */
    public static String label(String[] labels, int index) {
        return labels != null && index >= 0 && index < labels.length ? labels[index] : "";
    }
}
