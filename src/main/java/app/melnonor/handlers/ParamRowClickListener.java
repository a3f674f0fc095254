/*
 * Opens the editor for one row of the parameter screen, with mode choosing the row. Most modes
 * inflate a bottom sheet, fill its title and current-value text from the activity's stored value,
 * and start the picker or pickers at a position derived from that value. They then wire a
 * value-change listener, a close button that only dismisses, and a confirm button. Picker changes
 * go to KP01C1530ParamValueListener, PickerTempListener, TimeRangeChangeListener or
 * TimeZonePickerListener. Confirming hands the binding and dialog to KP01C1530ParamConfirmListener
 * or ActionClickListener, each with a mode number of its own. Mode 8 navigates back, and any mode
 * outside 0–8 saves the settings instead of opening a sheet.
 */
package app.melnonor.handlers;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.boiler.linkage.PickerTempListener;
import app.device.ui.TemperatureFormatter;
import app.scene.listener.TimeRangeChangeListener;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class ParamRowClickListener implements View.OnClickListener {
    /**
     * Selects what onClick does: 0–7 open editors, 8 goes back, and anything else saves.
     */
    private final int mode;

    /**
     * Supplies the stored values read when a sheet opens, plus the setupPicker and format helpers.
     * It is also passed on to the formatter, value and confirm listeners.
     */
    private final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamRowClickListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Run-mode sheet. The stored mode is read as an Integer. The header shows heat
            // recovery for 0 and bypass for any other value, the same rule PickerValueFormatter
            // mode 2 applies to the picker labels, so the header and picker agree.
            case 0: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = (Integer) activity.runMode.getValue();

                pickerDialogBinding.titleText.setText(R.string.text_run_mode);
                pickerDialogBinding.actionText.setText(activity.getString(current == 0 ? R.string.text_heat_recovery : R.string.text_bypass));

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                activity.setupPicker(numberPicker, 1, current, new PickerValueFormatter(activity, 2));
                numberPicker.setOnValueChangedListener(new KP01C1530ParamValueListener(activity, pickerDialogBinding, 2));

                // Cancelling only dismisses the sheet, so nothing picked here reaches the
                // activity. Only the confirm listener below receives the binding and dialog.
                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 3));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 2));
                break;
            }
            // Temperature-correction sheet. The header shows the raw stored correction with a
            // degree sign, so -3 becomes "-3℃".
            case 1: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = activity.tempCorrection.getValue();

                pickerDialogBinding.titleText.setText(R.string.text_temp_correction);
                pickerDialogBinding.actionText.setText(String.format(Locale.getDefault(), "%d℃", current));

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                // Picker positions are the correction shifted up by 9. A stored correction of -3
                // opens at position 6, and a correction of 0 opens at 9.
                activity.setupPicker(numberPicker, 18, current + 9, new TemperatureFormatter(22));
                numberPicker.setOnValueChangedListener(new PickerTempListener(pickerDialogBinding, 1));

                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 7));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 5));
                break;
            }
            // Mid-range support sheet. The stored boolean becomes 1 for supported and 0 for not,
            // and that number is the picker's starting position.
            case 2: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = activity.midRangeSupported.getValue() ? 1 : 0;

                pickerDialogBinding.titleText.setText(R.string.whether_mid_range_is_supported);
                // The header tests current != 0, while PickerValueFormatter mode 1 tests value ==
                // 1. Because the conversion above limits current to 0 or 1, both give the same
                // label.
                pickerDialogBinding.actionText.setText(activity.getString(current != 0 ? R.string.text_support : R.string.text_not_supported));

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                activity.setupPicker(numberPicker, 1, current, new PickerValueFormatter(activity, 1));
                numberPicker.setOnValueChangedListener(new KP01C1530ParamValueListener(activity, pickerDialogBinding, 1));

                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 2));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 1));
                break;
            }
            // Screen-intensity sheet. The stored value is a raw intensity, while the picker offers
            // levels labelled through formatLevel, so the value must first be bucketed.
            case 3: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = activity.screenIntensity.getValue();

                pickerDialogBinding.titleText.setText(R.string.screen_intensity);
                pickerDialogBinding.actionText.setText(activity.formatScreenIntensity(current));

                // Map the stored intensity to a picker level
                int pickerValue = 2;
                // The buckets work as follows: 0–20 gives level 1, 21–30 keeps the default of 2,
                // 31–50 gives 3, and anything above 50 gives 0. A negative value fails every test
                // and also stays at 2. For example, 25 opens at 2, 40 at 3 and 80 at 0.
                if (current >= 0 && current <= 20) {
                    pickerValue = 1;
                } else if (current > 30) {
                    if (current <= 50) {
                        pickerValue = 3;
                    } else {
                        pickerValue = 0;
                    }
                }

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                activity.setupPicker(numberPicker, 3, pickerValue,
                        new PickerValueFormatter(activity, 3));
                numberPicker.setOnValueChangedListener(new KP01C1530ParamValueListener(activity, pickerDialogBinding, 3));

                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 4));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 3));
                break;
            }
            // Standby-brightness sheet, built like the intensity sheet but with narrower buckets.
            // It uses PickerValueFormatter mode 4, which labels through formatLevel just as mode 3
            // does.
            case 4: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = (Integer) activity.standbyBrightness.getValue();

                pickerDialogBinding.titleText.setText(R.string.text_standby_brightness);
                pickerDialogBinding.actionText.setText(activity.formatStandbyBrightness(current));

                // Map the stored brightness to a picker level
                int pickerValue = 2;
                // The buckets work as follows: 0–5 gives level 1, 6–10 keeps 2, 11–20 gives 3, and
                // above 20 gives 0. A negative value stays at 2. For example, 8 opens at 2 and 15
                // at 3.
                if (current >= 0 && current <= 5) {
                    pickerValue = 1;
                } else if (current > 10) {
                    if (current <= 20) {
                        pickerValue = 3;
                    } else {
                        pickerValue = 0;
                    }
                }

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                activity.setupPicker(numberPicker, 3, pickerValue,
                        new PickerValueFormatter(activity, 4));
                numberPicker.setOnValueChangedListener(new KP01C1530ParamValueListener(activity, pickerDialogBinding, 4));

                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 6));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 4));
                break;
            }
            // Sleep-time sheet, which uses separate start and end time pickers instead of a number
            // picker.
            case 5: {
                DatePickerDialogBinding datePickerDialogBinding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(datePickerDialogBinding.getRoot());

                dialog.show();

                int sleepTime = activity.sleepTime.getValue();

                // Low 16 bits hold the start, high 16 bits the end, both in minutes
                int startTime = sleepTime & 0xFFFF;
                // Shifting by 16 and then masking keeps only the upper half, even when the sign
                // bit is set. Example: a start of 22:30 is 1350 minutes and an end of 07:00 is
                // 420, so the stored value is 420 << 16 | 1350. This line recovers 420, and the
                // mask above recovers 1350.
                int endTime = (sleepTime >> 16) & 0xFFFF;

                datePickerDialogBinding.titleText.setText(R.string.sleep_time);
                datePickerDialogBinding.timeText.setText(ActivityDeviceMelnoNorSystemKP01C1530ParamSet.formatSleepTime(sleepTime));

                TimePicker timePickerSt = datePickerDialogBinding.startPicker;
                timePickerSt.setIs24HourView(true);
                // Minutes since midnight are split into hour and minute, so 1350 gives 22 and 30.
                // Both pickers use the 24-hour view, so the hour needs no AM/PM conversion.
                timePickerSt.setCurrentHour(startTime / 60);
                timePickerSt.setCurrentMinute(startTime % 60);
                TimePicker timePickerEt = datePickerDialogBinding.endPicker;
                timePickerEt.setIs24HourView(true);
                timePickerEt.setCurrentHour(endTime / 60);
                timePickerEt.setCurrentMinute(endTime % 60);
                // Each picker gets its own TimeRangeChangeListener mode, 4 for the start and 5 for
                // the end, and both are bound to the same dialog binding.
                timePickerSt.setOnTimeChangedListener(new TimeRangeChangeListener(datePickerDialogBinding, 4));
                timePickerEt.setOnTimeChangedListener(new TimeRangeChangeListener(datePickerDialogBinding, 5));

                ((Button) datePickerDialogBinding.closeButton).setOnClickListener(new DialogDismissListener(dialog, 5));
                ((Button) datePickerDialogBinding.okButton).setOnClickListener(new ActionClickListener(activity, datePickerDialogBinding, dialog, 6));
                break;
            }
            // Time-zone sheet with three pickers, for the sign, hours and minutes. The stored pair
            // holds a signed hour offset first and minutes second.
            case 6: {
                SevenSlotBinding timezoneConfigBinding = SevenSlotBinding.inflateTimeZone(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(timezoneConfigBinding.getRoot());

                dialog.show();

                // The label uses a plus only when the hour offset is positive. An offset of -5
                // hours and 30 minutes reads "GMT-05:30", and an offset of 0 hours is also written
                // with a minus sign.
                Pair<Integer, Integer> newTargetVal = activity.timeZone.getValue();

                ((TextView) timezoneConfigBinding.h).setText(String.format(
                        Locale.getDefault(), "GMT%s%02d:%02d", newTargetVal.first > 0 ? "+" : "-",
                        Math.abs(newTargetVal.first), newTargetVal.second
                ));

                // The sign picker opens at 1 for a positive offset and 0 otherwise.
                // TimeZonePickerListener then treats any nonzero sign position as plus.
                NumberPicker signPicker = (NumberPicker) timezoneConfigBinding.e;
                activity.setupPicker(signPicker, 1, newTargetVal.first > 0 ? 1 : 0,
                        new TemperatureFormatter(21));
                NumberPicker hourPicker = (NumberPicker) timezoneConfigBinding.f;
                // The hour picker takes the magnitude of the offset and has no formatter, so -5
                // opens at plain 5. The sign is carried only by the sign picker.
                activity.setupPicker(hourPicker, 12, Math.abs(newTargetVal.first), null);
                NumberPicker minutePicker = (NumberPicker) timezoneConfigBinding.g;
                activity.setupPicker(minutePicker, 59, newTargetVal.second, null);
                // Each picker's listener mode names which of the three changed. The listener uses
                // the new value for that picker and reads the other two from the binding.
                signPicker.setOnValueChangedListener(new TimeZonePickerListener(timezoneConfigBinding, 0));
                hourPicker.setOnValueChangedListener(new TimeZonePickerListener(timezoneConfigBinding, 1));
                minutePicker.setOnValueChangedListener(new TimeZonePickerListener(timezoneConfigBinding, 2));

                ((Button) timezoneConfigBinding.c).setOnClickListener(new DialogDismissListener(dialog, 0));

                ((Button) timezoneConfigBinding.d).setOnClickListener(new ActionClickListener(activity, timezoneConfigBinding, dialog, 5));
                break;
            }
            // Main-data display sheet. Both the header and PickerValueFormatter mode 0 go through
            // formatDisplayMode, so stored values and picker positions get identical labels.
            case 7: {
                NumberPickerDialogBinding pickerDialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(pickerDialogBinding.root);

                dialog.show();

                int current = activity.displayMode.getValue();

                pickerDialogBinding.titleText.setText(R.string.text_main_data_display);
                pickerDialogBinding.actionText.setText(activity.formatDisplayMode(current));

                NumberPicker numberPicker = pickerDialogBinding.numberPicker;
                activity.setupPicker(numberPicker, 5, current, new PickerValueFormatter(activity, 0));
                numberPicker.setOnValueChangedListener(new KP01C1530ParamValueListener(activity, pickerDialogBinding, 0));

                pickerDialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));

                pickerDialogBinding.okButton.setOnClickListener(new KP01C1530ParamConfirmListener(activity, pickerDialogBinding, dialog, 0));
                break;
            }
            case 8: {
                // Leaves through the activity's back handling without opening any sheet.
                activity.onBackPressed();
                break;
            }
            default: {
                activity.saveSettings();
            }
        }
    }
}
