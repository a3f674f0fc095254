/*
 * Opens the editor for one row of the device parameter screen, chosen by the handler type given at
 * construction. Most types read the current value of an activity subject and call
 * showNumberPickerDialog with a minimum, a maximum, a current position, an optional formatter, a
 * title and a key naming the parameter. Types 14 and 15 instead build their own bottom-sheet
 * dialogs for a sleep time range and a time zone, and attach cancel and confirm listeners to them.
 * Type 16 goes back, and every higher type saves and finishes.
 */
package app.device.ui;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import account.ui.DialogActionClickListener;
import app.binding.DatePickerDialogBinding;
import app.device2.DialogDismissClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.neutral.R;

public final class ParamSettingClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; values 0 to 16 have their own branch, and anything else falls through to
     * saveAndFinish.
     */
    public final int mHandlerType;

    public final ActivityDeviceParamSetting activity;

    public ParamSettingClickListener(ActivityDeviceParamSetting activity, int handlerType) {
        this.mHandlerType = handlerType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mHandlerType = this.mHandlerType;
        ActivityDeviceParamSetting activity = this.activity;
        switch (mHandlerType) {
            case 0: {
                int controlMode = (Integer) activity.bgValue0.getValue();
                int tempFactor = 9;
                // The stored correction is shifted by 9 to fit the picker's 0..18 range, which
                // covers -9..9; a stored -3 opens at position 6.
                int minTemp = controlMode + tempFactor;
                String title = activity.getString(R.string.text_temp_correction);
                activity.showNumberPickerDialog(0, 18, minTemp, activity.firstHelper, title, "bg0");
                return;
            }
            case 1: {
                int adjustTemp = (Integer) activity.adjustTempF.getValue();
                int tempFactor = 9;
                // Same +9 shift as type 0, applied here to the fine-tuning value.
                int minTemp = adjustTemp + tempFactor;
                String title = activity.getString(R.string.text_temp_correction_fine_tuning);
                activity.showNumberPickerDialog(0, 18, minTemp, new TemperatureFormatter(5), title, "adj_f");
                return;
            }
            case 2: {
                int tolerance = (Integer) activity.toleranceTempF.getValue();
                String title = activity.getString(R.string.temp_tolerance_fine_tuning);
                // Tolerance and the set fine-tune values use 0..9 with no offset, so the stored
                // number is the picker position.
                activity.showNumberPickerDialog(0, 9, tolerance, new TemperatureFormatter(7), title, "tolr_f");
                return;
            }
            case 3: {
                int tempSet = (Integer) activity.tempSetF.getValue();
                String title = activity.getString(R.string.text_temp_set_fine_tuned);
                activity.showNumberPickerDialog(0, 9, tempSet, new TemperatureFormatter(9), title, "temp_set_f");
                return;
            }
            case 4: {
                // The five mode temperatures in types 4 to 8 share a 5..35 range and differ only
                // in their subject, formatter argument, title and key.
                int leaveTemp = (Integer) activity.leaveModeTemp.getValue();
                String title = activity.getString(R.string.text_leave_home_mode);
                activity.showNumberPickerDialog(5, 35, leaveTemp, new TemperatureFormatter(8), title, "kj_mode_temp_LJ");
                return;
            }
            case 5: {
                int sleepTemp = (Integer) activity.sleepModeTemp.getValue();
                String title = activity.getString(R.string.text_sleep_mode);
                activity.showNumberPickerDialog(5, 35, sleepTemp, new TemperatureFormatter(11), title, "kj_mode_temp_SM");
                return;
            }
            case 6: {
                int comfortTemp = (Integer) activity.comfortableModeTemp.getValue();
                String title = activity.getString(R.string.text_kids_mode);
                activity.showNumberPickerDialog(5, 35, comfortTemp, new TemperatureFormatter(10), title, "kj_mode_temp_ET");
                return;
            }
            case 7: {
                int strongTemp = (Integer) activity.strongModeTemp.getValue();
                String title = activity.getString(R.string.text_comfort_mode);
                activity.showNumberPickerDialog(5, 35, strongTemp, new TemperatureFormatter(6), title, "kj_mode_temp_SS");
                return;
            }
            case 8: {
                int childTemp = (Integer) activity.childModeTemp.getValue();
                String title = activity.getString(R.string.text_strong_mode);
                activity.showNumberPickerDialog(5, 35, childTemp, new TemperatureFormatter(3), title, "kj_mode_temp_QL");
                return;
            }
            case 9: {
                int relayWork = (Integer) activity.mcuRelayWork.getValue();
                String title = activity.getString(R.string.text_relay_switch_operation);
                // Relay operation is picked from 1..3 and formatted by a DeviceParamFormatter
                // bound to the activity.
                activity.showNumberPickerDialog(1, 3, relayWork, new DeviceParamFormatter(activity, 1), title, "mcu_relay_work");
                return;
            }
            case 10: {
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                int show = 1;
                int max = 9;
                String label;
                // Both branches use the key bg1; the tolr_f intent extra only lowers the minimum
                // from 1 to 0, and no formatter is given.
                if (activity.getIntent().hasExtra("tolr_f")) {
                    label = "bg1";
                    show = 0;
                } else {
                    label = "bg1";
                }
                activity.showNumberPickerDialog(show, max, (Integer) activity.bgValue1.getValue(), null, activity.getString(R.string.text_temp_tolerance), label);
                break;
            }
            case 11: {
                int targetTemp = (Integer) activity.tempSetMin.getValue();
                String title = activity.getString(R.string.text_temp_set_min);
                // The minimum set temperature is limited to 5..16.
                activity.showNumberPickerDialog(5, 16, targetTemp, new TemperatureFormatter(4), title, "temp_set_min");
                return;
            }
            case 12: {
                int temp = (Integer) activity.backlightOnTemp.getValue();
                int mode = 0;
                // The stored backlight value is turned into a level: 0..20 gives 1, 21..30 gives
                // 2, 31..50 gives 3, and anything negative or above 50 gives 0, so 25 opens at 2.
                // ParamSettingHandler.apply type 2 labels the same bands.
                if (temp >= 0 && temp <= 20) {
                    mode = 1;

                } else if (temp > 20 && temp <= 30) {
                    mode = 2;

                } else if (temp > 30 && temp <= 50) {
                    mode = 3;

                }

                String title = activity.getString(R.string.screen_intensity);
                activity.showNumberPickerDialog(0, 3, mode, activity.brightnessFormatter, title, "bl_on");
                return;
            }
            case 13: {
                int temp = (Integer) activity.backlightOffTemp.getValue();
                int mode = 0;
                // Standby bands are narrower: 0..5 gives 1, 6..10 gives 2, 11..20 gives 3, and
                // anything else gives 0. ParamSettingHandler.apply labels these bands in its
                // default branch.
                if (temp >= 0 && temp <= 5) {
                    mode = 1;

                } else if (temp > 5 && temp <= 10) {
                    mode = 2;

                } else if (temp > 10 && temp <= 20) {
                    mode = 3;

                }

                String title = activity.getString(R.string.screen_standby_brightness);
                activity.showNumberPickerDialog(0, 3, mode, activity.brightnessFormatter, title, "bl_off");
                return;
            }
            case 14: {
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                activity.getClass();
                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateTimeRange(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                DeviceUtils.showDialogContent(binding, dialog);

                binding.titleText.setText(activity.getString(R.string.sleep_time));
                // low 16 bits hold the start minutes, high 16 bits the end minutes
                int sleepConfig = (Integer) activity.sleepTimer.getValue();
                int startPacked = sleepConfig & 0xFFFF;
                // The shift binds before the mask, so this is (sleepConfig >> 16) & 0xFFFF; the
                // mask drops the sign bits copied down by the arithmetic shift.
                int endPacked = sleepConfig >> 16 & 0xFFFF;

                TimePicker dialogBinding = binding.startTimePicker;
                // Minutes since midnight are split into an hour and a minute: 450 gives 7 and 30.
                int startHour = startPacked / 60;
                int startMin = startPacked % 60;
                Boolean is24HourView = Boolean.TRUE;
                // Both pickers are put in 24-hour mode, so an hour from 0 to 23 is set as is.
                dialogBinding.setIs24HourView(is24HourView);
                dialogBinding.setCurrentHour(startHour);
                dialogBinding.setCurrentMinute(startMin);

                TimePicker endTimePicker = binding.endTimePicker;
                int endHour = endPacked / 60;
                int endMin = endPacked % 60;

                endTimePicker.setIs24HourView(is24HourView);
                endTimePicker.setCurrentHour(endHour);
                endTimePicker.setCurrentMinute(endMin);

                // Cancel gets a DialogDismissClickListener of type 15, and confirm gets a
                // DialogActionClickListener of type 19 that receives the binding and the dialog.
                binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 15));
                binding.confirmButton.setOnClickListener(new DialogActionClickListener(activity, binding, dialog, 19));
                return;
            }
            case 15: {
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                activity.getClass();

                SevenSlotBinding timezoneDialog = SevenSlotBinding.inflateTimeZone(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                // Here the content is set and the dialog is shown directly, unlike type 14, which
                // passes its dialog to DeviceUtils.showDialogContent.
                dialog.setContentView(timezoneDialog.getRoot());
                dialog.show();
                NumberPicker number = (NumberPicker) timezoneDialog.g;
                // The minute picker shows only when the
                // intent allows minutes.
                number.setVisibility(activity.getIntent().getBooleanExtra("timezone_support_minute", false) ? View.VISIBLE : View.GONE);

                // The pair holds a signed whole-hour value first and minutes second, as
                // ParamSettingHandler stores them from the time_zone and time_zone_mins fields.
                Pair<Integer, Integer> timezone = (Pair<Integer, Integer>) activity.timezonePair.getValue();
                // The sign picker gets 1 only for a positive hour value and 0 for zero or a
                // negative one, while the next picker gets the absolute hours; for example, (-5,
                // 30) opens at 0, 5 and 30.
                int isPositive = timezone.first.intValue() <= 0 ? 0 : 1;

                activity.setupPicker((NumberPicker) timezoneDialog.e, 0, 1, isPositive, activity.secondHelper);
                activity.setupPicker((NumberPicker) timezoneDialog.f, 0, 12, Math.abs(timezone.first.intValue()), null);
                // The minute picker is set from the pair's second value even when it is hidden.
                activity.setupPicker(number, 0, 59, timezone.second, null);

                ((Button) timezoneDialog.c).setOnClickListener(new DialogDismissClickListener(dialog, 16));
                ((Button) timezoneDialog.d).setOnClickListener(new DialogActionClickListener(activity, timezoneDialog, dialog, 20));
                return;
            }
            case 16: {
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                // Type 16 calls onBackPressed, while any type above 16 calls saveAndFinish
                // instead.
                activity.onBackPressed();
                return;
            }
            default: {
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                activity.saveAndFinish();
            }
        }
    }
}
