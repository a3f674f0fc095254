/*
 * Turns clicks on the thermostat parameter screen into the matching editor dialog, a back
 * navigation or a save. Each listener holds the settings activity and an action code, and onClick
 * switches on that code. It reads the current value from an activity field, converts it to a
 * picker index or to hour and minute values, and passes it with a title and a key string to the
 * activity's showAdjustDialog, showRangeDialog or setupNumberPicker helpers. The sleep-time and
 * time-zone cases build their own bottom-sheet dialogs and wire cancel and confirm buttons to
 * listeners that close the dialog or pass the binding back.
 */
package app.thermostat.param;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import app.binding.SevenSlotBinding;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import app.device.mapping.DialogClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.device2.DialogDismissClickListener;
import app.json.DeviceUtils;
import device.kp1c8810.callbacks.ThermostatValueFormatter;

public final class ParamSettingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: codes 0 to 13 open editors or go back, and any other value,
     * negatives included, saves.
     */
    public final int action;
    public final KP01C1510ParamSettingActivity activity;

    public ParamSettingClickListener(KP01C1510ParamSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Shared bound of 9. Case 0 passes 18 and -9 derived from it, case 1 uses it to shift the
        // offset, and cases 2 and 3 pass it unchanged as the first argument.
        int temperatureOffsetIntegerMax = 9;
        switch (action) {
            case 0:
                activity.showAdjustDialog(
                        0,
                        temperatureOffsetIntegerMax * 2,
                        -temperatureOffsetIntegerMax,
                        activity.zoneListener,
                        activity.bgValue0,
                        activity.getString(R.string.text_temp_correction));
                break;
            case 1:
                // Adding 9 shifts the stored fine offset into a non-negative index, so an adjustF
                // of -9 becomes 0, 0 becomes 9 and 9 becomes 18, matching the first argument. The
                // cast unboxes, so adjustF must hold an Integer.
                activity.showRangeDialog(
                        temperatureOffsetIntegerMax * 2,
                        temperatureOffsetIntegerMax + (Integer) activity.adjustF.getValue(),
                        activity.getString(R.string.text_temp_correction_fine_tuning),
                        new ThermostatValueFormatter(temperatureOffsetIntegerMax),
                        "adj_f");
                break;
            case 2:
                activity.showRangeDialog(
                        temperatureOffsetIntegerMax,
                        (Integer) activity.toleranceF.getValue(),
                        activity.getString(R.string.temp_tolerance_fine_tuning),
                        new ThermostatValueFormatter(11),
                        "tolr_f");
                break;
            case 3:
                activity.showRangeDialog(
                        temperatureOffsetIntegerMax,
                        (Integer) activity.tempSetF.getValue(),
                        activity.getString(R.string.text_temp_set_fine_tuned),
                        new ThermostatValueFormatter(10),
                        "temp_set_f");
                break;
            case 4:
                // indexFromDelay converts the stored cool-fan delay into the selected index; the
                // heat-fan and general fan cases use the same 3 and the same conversion.
                activity.showRangeDialog(
                        3,
                        KP01C1510ParamSettingActivity.indexFromDelay((Integer) activity.zlFanDelayOff.getValue()),
                        activity.getString(R.string.text_cool_fan_delayed_shutdown),
                        new ParamValueFormatter(activity, 2),
                        "zl_fan_delay_shutdown");
                break;
            case 5:
                activity.showRangeDialog(
                        3,
                        KP01C1510ParamSettingActivity.indexFromDelay((Integer) activity.zrFanDelayOff.getValue()),
                        activity.getString(R.string.text_heat_fan_delayed_shutdown),
                        new ParamValueFormatter(activity, 3),
                        "zr_fan_delay_shutdown");
                break;
            case 6:
                // The first argument is 1 when the activity's intent lacks a tolr_f extra and 0
                // when it has one, whatever that extra's value.
                activity.showAdjustDialog(
                        !activity.getIntent().hasExtra("tolr_f")
                                ? 1
                                : 0,
                        temperatureOffsetIntegerMax,
                        0,
                        null,
                        activity.bgValue1,
                        activity.getString(R.string.text_temp_tolerance));
                break;
            case 7:
                activity.showAdjustDialog(
                        5, 16, 0, new ThermostatValueFormatter(12), activity.tempSetMin, activity.getString(R.string.text_temp_set_min));
                break;
            case 8:
                // Brightness is bucketed: 0–20 gives 1, 21–30 gives 2 and 31–50 gives 3, while
                // negatives or values above 50 give 0. For example, 25 selects index 2.
                int backlightOn = (Integer) activity.backlightOn.getValue();
                activity.showRangeDialog(
                        3,
                        backlightOn >= 0 && backlightOn <= 20 ? 1 : backlightOn > 20 && backlightOn <= 30 ? 2 : backlightOn > 30 && backlightOn <= 50 ? 3 : 0,
                        activity.getString(R.string.screen_intensity),
                        activity.timeListener,
                        "bl_on");
                break;
            case 9:
                // Standby brightness uses narrower buckets: 0–5 gives 1, 6–10 gives 2, 11–20 gives
                // 3 and anything else gives 0, so a value of 8 selects index 2.
                int backlightOff = (Integer) activity.backlightOff.getValue();
                activity.showRangeDialog(
                        3,
                        backlightOff >= 0 && backlightOff <= 5 ? 1 : backlightOff > 5 && backlightOff <= 10 ? 2 : backlightOff > 10 && backlightOff <= 20 ? 3 : 0,
                        activity.getString(R.string.screen_standby_brightness),
                        activity.timeListener,
                        "bl_off");
                break;
            case 10: {
                // 设置睡眠时间
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                DeviceUtils.showDialogContent(binding, dialog);
                binding.title.setText(activity.getString(R.string.sleep_time));
                int sleepTime = (Integer) activity.sleepTime.getValue();
                // low 16 bits: start minute of day, high 16 bits: end minute of day
                int startMinutes = sleepTime & 0xffff;
                // The mask after the arithmetic shift drops any sign bits, so a negative packed
                // int still gives an end value from 0 to 65535.
                int endMinutes = sleepTime >> 16 & 0xffff;
                TimePicker startPicker = binding.startTimePicker;
                startPicker.setIs24HourView(Boolean.TRUE);
                startPicker.setCurrentHour(startMinutes / 60);
                startPicker.setCurrentMinute(startMinutes % 60);
                TimePicker endPicker = binding.endTimePicker;
                endPicker.setIs24HourView(Boolean.TRUE);
                endPicker.setCurrentHour(endMinutes / 60);
                endPicker.setCurrentMinute(endMinutes % 60);
                // Cancel only closes the dialog; confirm hands the binding with both pickers to
                // DialogClickListener with code 13.
                binding.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 0));
                binding.confirmButton.setOnClickListener(new DialogClickListener(activity, binding, dialog, 13));
                break;
            }
            case 11: {
                // 设置时区
                SevenSlotBinding binding = SevenSlotBinding.inflateTimeZone(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                NumberPicker minutePicker = (NumberPicker) binding.g;
                // The minute picker is hidden unless the intent carries timezone_support_minute
                // set to true, but it is still filled below either way.
                minutePicker.setVisibility(activity.getIntent().getBooleanExtra("timezone_support_minute", false) ? View.VISIBLE : View.GONE);
                Pair pair = (Pair) activity.timeZone.getValue();
                // The pair holds signed hours first and minutes second. The sign picker shows 1
                // only for positive hours, so zero and negative offsets both show 0, and the hour
                // picker gets the absolute value; for example, -5 shows sign 0 and hour 5.
                activity.setupNumberPicker((NumberPicker) binding.e, 0, 1, ((Integer) pair.first) > 0 ? 1 : 0, activity.timeZoneSignListener);
                activity.setupNumberPicker((NumberPicker) binding.f, 0, 12, Math.abs((Integer) pair.first), null);
                activity.setupNumberPicker(minutePicker, 0, 59, (Integer) pair.second, null);
                ((Button) binding.c).setOnClickListener(new DialogDismissClickListener(dialog, 29));
                ((Button) binding.d).setOnClickListener(new DialogClickListener(activity, binding, dialog, 12));
                break;
            }
            case 12:
                activity.showRangeDialog(
                        3,
                        KP01C1510ParamSettingActivity.indexFromDelay((Integer) activity.fanDelayOff.getValue()),
                        activity.getString(R.string.text_fan_delayed_shutdown),
                        new ParamValueFormatter(activity, 4),
                        "fan_delay_shutdown");
                break;
            case 13:
                // Code 13 goes back through the activity's onBackPressed instead of saving here.
                activity.onBackPressed();
                break;
            default:
                // 保存结果
                activity.saveResult();
                break;
        }
    }
}
