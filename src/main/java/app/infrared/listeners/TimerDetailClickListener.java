/*
 * Handles taps on the air-conditioner timer detail screen, one kind per control. Kind 0 goes back
 * and kind 1 saves. Kinds 2 to 7 and the default each open a bottom-sheet picker for time,
 * weekdays, status, mode, temperature, fan speed or swing. Each picker is seeded from the current
 * value of the activity's BehaviorSubject for that field, and its confirm button pushes the choice
 * back into that subject. These subjects are the shared state that the save branch later reads.
 */
package app.infrared.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TimePicker;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.boiler.linkage.DismissDialogListener;
import app.boiler.linkage.PickerTempListener;
import app.config.TimePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.device.ui.GroupNameFormatter;
import app.device.ui.TemperatureFormatter;
import app.scene.listener.TimePickedListener;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class TimerDetailClickListener implements View.OnClickListener {
    private final int kind;

    private final ActivityDeviceInfraredACTimerDetail activity;

    public TimerDetailClickListener(ActivityDeviceInfraredACTimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Hands off to the activity's back handling; no result is set on this path.
                activity.onBackPressed();
                return;
            }

            // Save: packs the edited timer into JSON, returns it as RESULT_OK together with
            // the entry index, then closes the screen.
            case 1: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                ObjectNode node = JsonUtil.newObjectNode();
                // Time and week are written whatever the status is.
                node.put("t", (Integer) activity.time.getValue());
                node.put("week", (Integer) activity.week.getValue());
                int status = (Integer) activity.status.getValue();
                // Status 0 marks the timer as a switch-off with k_close true; statuses 1 and 2
                // write false.
                boolean k_close = false;
                if (status < 1) {
                    k_close = true;
                }
                node.put("k_close", k_close);
                // Settings are written only for status 2. Each is skipped when it is -1 or any
                // other negative value, so a field the user never picked is absent from the JSON
                // rather than sent as -1.
                if (status >= 2) {
                    BehaviorSubject modeValue = activity.mode;
                    if (modeValue != null) {
                        int mode = (Integer) modeValue.getValue();
                        if (mode >= 0) {
                            node.put("mode", mode);
                        }
                    }
                    BehaviorSubject temperatureValue = activity.temperature;
                    if (temperatureValue != null) {
                        int temperature = (Integer) temperatureValue.getValue();
                        if (temperature >= 0) {
                            node.put("temp", temperature);
                        }
                    }
                    BehaviorSubject fanSpeedValue = activity.fanSpeed;
                    if (fanSpeedValue != null) {
                        int fanSpeed = (Integer) fanSpeedValue.getValue();
                        if (fanSpeed >= 0) {
                            node.put("fan", fanSpeed);
                        }
                    }
                    BehaviorSubject swingWindValue = activity.swingWind;
                    if (swingWindValue != null) {
                        int swingWind = (Integer) swingWindValue.getValue();
                        if (swingWind >= 0) {
                            node.put("bf", swingWind);
                        }
                    }
                }
                node.put("enable", activity.enabled);
                Intent intent = new Intent();
                intent.putExtra("data", node.toString());
                intent.putExtra("index", activity.index);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            case 2: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                // Time holds minutes since midnight and is split into hour and minute for the
                // 24-hour picker; for example, 450 gives hour 7 and minute 30.
                int time = (Integer) activity.time.getValue();
                TimePickerDialogBinding binding = TimePickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                TimePicker picker = (TimePicker) binding.fifthView;
                picker.setIs24HourView(Boolean.TRUE);
                // The change listener is attached before hour and minute are set, so the initial
                // values also pass through it.
                picker.setOnTimeChangedListener(
                    new TimePickedListener(binding, 3)
                );
                picker.setCurrentHour(time / 60);
                picker.setCurrentMinute(time % 60);
                ((Button) binding.firstView).setOnClickListener(
                    new DismissDialogListener(dialog, 28)
                );
                ((Button) binding.secondView).setOnClickListener(
                    new ActionClickListener(activity, binding, dialog, 8)
                );
                return;
            }

            case 3: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                int week = (Integer) activity.week.getValue();
                // one bit per weekday, starting with Sunday
                boolean[] checkedDays = new boolean[7];
                // Example: week 5 is binary 101, so Sunday and Tuesday are checked and the other
                // five days are not.
                for (int day = 0; day < 7; ++day) {
                    checkedDays[day] = (week >> day & 1) != 0;
                }

                DatePickerDialogBinding binding = DatePickerDialogBinding.inflateWeekList(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                // Labels are added in the same Sunday-first order as the bits, so list position i
                // matches bit i of week.
                ArrayList list = new ArrayList();
                list.add(activity.getString(R.string.label_sunday_long));
                list.add(activity.getString(R.string.label_monday_long));
                list.add(activity.getString(R.string.label_tuesday_long));
                list.add(activity.getString(R.string.label_wednesday_long));
                list.add(activity.getString(R.string.label_thursday_long));
                list.add(activity.getString(R.string.label_friday_long));
                list.add(activity.getString(R.string.label_saturday_long));
                ListView weekList = binding.listView;
                // 2 is ListView.CHOICE_MODE_MULTIPLE, letting several days be checked at once.
                weekList.setChoiceMode(2);
                weekList.setAdapter(
                    new ArrayAdapter(
                        activity,
                        R.layout.view_list_item_week,
                        R.id.text1,
                        list
                    )
                );

                // Checks are restored from the decoded bits once the adapter has supplied the
                // seven rows.
                for (int i = 0; i < 7; ++i) {
                    weekList.setItemChecked(i, checkedDays[i]);
                }

                ((MaterialButton) binding.cancelButton).setOnClickListener(
                    new DismissDialogListener(dialog, 27)
                );
                binding.confirmButton.setOnClickListener(
                    new ActionClickListener(activity, binding, dialog, 7)
                );
                return;
            }

            case 4: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                // Status is passed with 0 and 2 to initNumberPicker, matching the three states the
                // save branch distinguishes.
                int status = (Integer) activity.status.getValue();
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();

                binding.titleText.setText(R.string.text_status);
                // actionText is filled once here. After that, PickerValueListener kind 0 rewrites
                // it on each scroll, and PickerConfirmListener kind 0 stores the final choice.
                binding.actionText.setText(activity.getStatusText(status));
                PickerValueListener pickerValueListener = new PickerValueListener(activity, binding, 0);
                binding.numberPicker.setOnValueChangedListener(pickerValueListener);
                activity.initNumberPicker(binding.numberPicker, 0, 2, status, new PickerFormatter(activity, 0));

                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 24);
                binding.closeButton.setOnClickListener(dismissDialogListener);

                PickerConfirmListener confirmListener = new PickerConfirmListener(activity, binding, dialog, 0);
                binding.okButton.setOnClickListener(confirmListener);
                return;
            }

            case 5: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;

                // The subject stores a mode code, while the picker works on positions in modeList,
                // so the code is mapped to its position first. That same position selects the name
                // shown below.
                int mode = activity.getModeIndex((Integer) activity.mode.getValue());

                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();

                binding.titleText.setText(activity.getString(R.string.text_mode));
                binding.actionText.setText((String) ((HashMap) activity.modeList.get(mode)).get("name"));
                PickerValueListener valueListener = new PickerValueListener(activity, binding, 1);
                binding.numberPicker.setOnValueChangedListener(valueListener);
                // 0 and size minus one are passed, so every picker position maps to a modeList
                // entry that PickerFormatter kind 1 and PickerConfirmListener kind 2 can read
                // back.
                activity.initNumberPicker(binding.numberPicker, 0, activity.modeList.size() - 1, mode, new PickerFormatter(activity, 1));

                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 29);
                binding.closeButton.setOnClickListener(dismissDialogListener);

                PickerConfirmListener confirmListener = new PickerConfirmListener(activity, binding, dialog, 2);
                binding.okButton.setOnClickListener(confirmListener);
                return;
            }

            case 6: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                int temperature = (Integer) activity.temperature.getValue();
                ArrayList<Integer> tempList = (ArrayList) activity.temperatureRange.getValue();
                // Clamps the stored temperature into the current range. With a range running from
                // 16 to 30, an unset -1 gives max(16, -1) = 16, then min(30, 16) = 16; a value of
                // 35 gives 35, then 30. The list must be non-empty, with its first and last
                // entries as the bounds.
                int minRange = Math.max(tempList.get(0), temperature);
                int maxRange = Math.min(tempList.get(tempList.size() - 1), minRange);

                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();

                binding.titleText.setText(activity.getString(R.string.label_status_temperature));
                // The label and the picker both start from the clamped value, so an unset
                // temperature opens at the lowest entry.
                binding.actionText.setText(String.format(Locale.getDefault(), "%d℃", maxRange));
                PickerTempListener tempListener = new PickerTempListener(binding, 2);
                binding.numberPicker.setOnValueChangedListener(tempListener);
                activity.initNumberPicker(binding.numberPicker, tempList.get(0), tempList.get(tempList.size() - 1), maxRange, new TemperatureFormatter(24));

                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 26);
                binding.closeButton.setOnClickListener(dismissDialogListener);

                // Here the picker values are degrees, not list positions, so confirm passes the
                // picker value straight on through PickerConfirmListener kind 1.
                PickerConfirmListener confirmListener = new PickerConfirmListener(activity, binding, dialog, 1);
                binding.okButton.setOnClickListener(confirmListener);
                return;
            }

            case 7: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                
                int fanSpeed = (Integer) activity.fanSpeed.getValue();
                // Finds the option whose second holds the stored fan code. If none matches, for
                // instance when the code is -1 after a mode change, position 0 is preselected.
                int selectedIndex = 0;
                ArrayList<Pair<CharSequence, Integer>> fanSpeedList = (ArrayList) activity.fanSpeedOptions.getValue();
                for (int i = 0; i < fanSpeedList.size(); ++i) {
                    if (fanSpeed == fanSpeedList.get(i).second.intValue()) {
                        selectedIndex = i;
                        break;
                    }
                }
                // One list instance goes to the label, the value listener, the formatter and the
                // confirm listener, so positions agree across all four.
                ArrayList<Pair<CharSequence, Integer>> fanSpeedList2 = (ArrayList) activity.fanSpeedOptions.getValue();
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();

                binding.titleText.setText(activity.getString(R.string.text_wind_speed));
                binding.actionText.setText(fanSpeedList2.get(selectedIndex).first);
                PairPickerChangeListener pairPickerChangeListener = new PairPickerChangeListener(binding, fanSpeedList2, 0);
                binding.numberPicker.setOnValueChangedListener(pairPickerChangeListener);
                activity.initNumberPicker(binding.numberPicker, 0, fanSpeedList2.size() - 1, selectedIndex, new GroupNameFormatter(5, fanSpeedList2));

                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 25);
                binding.closeButton.setOnClickListener(dismissDialogListener);

                // WindOptionPickListener kind 1 stores the chosen pair's second into fanSpeed.
                WindOptionPickListener windOptionPickListener = new WindOptionPickListener(activity, binding, fanSpeedList2, dialog, 1);
                binding.okButton.setOnClickListener(windOptionPickListener);
                return;
            }

            default: {
                ActivityDeviceInfraredACTimerDetail activity = this.activity;
                int swingWindType = (Integer) activity.swingWind.getValue();
                // Same lookup as the fan branch but against swing codes; an unmatched code falls
                // back to position 0.
                int selectedIndex = 0;
                ArrayList<Pair<CharSequence, Integer>> swingWindList = (ArrayList) activity.swingWindOptions.getValue();
                for (int i = 0; i < swingWindList.size(); ++i) {
                    if (swingWindType == swingWindList.get(i).second.intValue()) {
                        selectedIndex = i;
                        break;
                    }
                }
                ArrayList<Pair<CharSequence, Integer>> swingWindList2 = (ArrayList) activity.swingWindOptions.getValue();
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();

                binding.titleText.setText(activity.getString(R.string.text_swing_wind));
                binding.actionText.setText(swingWindList2.get(selectedIndex).first);
                activity.initNumberPicker(binding.numberPicker, 0, swingWindList2.size() - 1, selectedIndex, new GroupNameFormatter(4, swingWindList2));

                DismissDialogListener dismissDialogListener = new DismissDialogListener(dialog, 23);
                binding.closeButton.setOnClickListener(dismissDialogListener);

                // Kind 0 writes the chosen pair's second into swingWind.
                WindOptionPickListener windOptionPickListener = new WindOptionPickListener(activity, binding, swingWindList2, dialog, 0);
                binding.okButton.setOnClickListener(windOptionPickListener);
                return;
            }
        }
    }
}
