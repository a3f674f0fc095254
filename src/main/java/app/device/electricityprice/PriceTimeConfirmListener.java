/*
 * Runs when a time-range picker dialog is confirmed. It reads the hour and half-hour pickers,
 * turns them into half-hour slot numbers and validates the span. It then packs the span into one
 * int that is added to, or replaces an entry in, a list on the owning activity. The list's adapter
 * is refreshed and the dialog closed. On any validation failure a toast is shown and the dialog
 * stays open, so the user can correct the choice. How the two int fields and the binding are read
 * depends on kind.
 */
package app.device.electricityprice;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import app.binding.DatePickerDialogBinding;
import app.binding.DialogLayoutBinding;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

/**
 * Validates the picked time span, checks it against the existing periods and adds or edits
 * the entry. Kind 0 serves the electricity price config, kind 1 the KD5P601 time config and
 * any other kind the T4 smart time screen.
 * Times are counted in half hours; an end time of 0 stands for 24:00 (48).
 */
public final class PriceTimeConfirmListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity activity;
    /**
     * Cast per kind: DatePickerDialogBinding for kind 0, DialogLayoutBinding for the others.
     */
    public final Object binding;
    /** Price group for kind 0, otherwise the earliest allowed start. */
    public final int lowerOrGroup;
    /** Period type for kind 0, otherwise the latest allowed end. */
    public final int upperOrType;
    /** Index of the edited entry, or -1 for a new one. */
    public final int position;
    /**
     * Dismissed only after an entry has been stored, or after a kind-0 span passes the checks.
     */
    public final TransparentBottomSheetDialog dialog;

    public PriceTimeConfirmListener(
            BaseActivity activity, Object binding, int lowerOrGroup, int upperOrType, int position,
            TransparentBottomSheetDialog dialog, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.lowerOrGroup = lowerOrGroup;
        this.upperOrType = upperOrType;
        this.position = position;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        TransparentBottomSheetDialog dialog = this.dialog;
        int position = this.position;
        int upperOrType = this.upperOrType;
        int lowerOrGroup = this.lowerOrGroup;
        switch (kind) {
            case 0: {
                ActivityDeviceElectricityPriceConfig configAct = (ActivityDeviceElectricityPriceConfig) this.activity;
                DatePickerDialogBinding dialogBnd = (DatePickerDialogBinding) this.binding;
                int group = lowerOrGroup;
                int periodType = upperOrType;
                int startHour = dialogBnd.startHourPicker.getValue();
                int startHalf = dialogBnd.startMinutePicker.getValue();
                int endHour = dialogBnd.endHourPicker.getValue();
                int endHalf = dialogBnd.endMinutePicker.getValue();
                // Slot number = hour * 2 + half, e.g. 07:30 gives 7 * 2 + 1 = 15; an end of 00:00
                // gives 0 and becomes 48.
                int start = startHour * 2 + startHalf;
                int end = endHour * 2 + endHalf;
                if (end == 0) {
                    end = 48;
                }
                // Only equal times are rejected in this kind, e.g. 08:00 to 08:00 gives 16 and 16;
                // start after end is not tested here.
                if (start == end) {
                    Toast.makeText(
                            configAct, configAct.getString(R.string.text_start_time_end_time_can_not_same), Toast.LENGTH_SHORT
                    ).show();
                }
                else {
                    ArrayList<Integer> flat = configAct.flatPeriods;
                    ArrayList<Integer> peak = configAct.peakPeriods;
                    ArrayList<Integer> flatOther = configAct.flatPeriodsOther;
                    ArrayList<Integer> valley = configAct.valleyPeriods;
                    boolean isNotOverlap;
                    // Group 0 checks the new span against both of its lists (flatPeriodsOther for
                    // type 1, flatPeriods for type 3); group 1 checks valleyPeriods and
                    // peakPeriods. An overlap in either list is a conflict.
                    if (group == 0) {
                        // the edited entry itself is left out of the overlap check
                        int excluded;
                        // When editing, only the list holding the entry skips it. For example,
                        // editing type-1 entry 2 excludes index 2 from the first check and nothing
                        // from the second.
                        if (position != -1 && periodType == 1) {
                            excluded = position;
                        }
                        else {
                            excluded = -1;
                        }
                        if (ActivityDeviceElectricityPriceConfig.isFreeOfOverlap(start, end, flatOther, excluded)) {
                            if (position != -1) {
                                if (periodType == 3) {
                                    excluded = position;
                                }
                                else {
                                    excluded = -1;
                                }
                            }
                            isNotOverlap = ActivityDeviceElectricityPriceConfig.isFreeOfOverlap(start, end, flat, excluded);
                        }
                        else {
                            // The second list is not checked once the first one overlaps.
                            isNotOverlap = false;
                        }
                    }
                    else {
                        int excluded;
                        if (position != -1 && periodType == 1) {
                            excluded = position;
                        }
                        else {
                            excluded = -1;
                        }
                        if (ActivityDeviceElectricityPriceConfig.isFreeOfOverlap(start, end, valley, excluded)) {
                            if (position != -1) {
                                if (periodType == 3) {
                                    excluded = position;
                                }
                                else {
                                    excluded = -1;
                                }
                            }
                            isNotOverlap = ActivityDeviceElectricityPriceConfig.isFreeOfOverlap(start, end, peak, excluded);
                        }
                        else {
                            isNotOverlap = false;
                        }
                    }
                    if (!isNotOverlap) {
                        Toast.makeText(configAct, configAct.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Packs end into bits 16 and up, start into bits 8-15 and the type into
                        // the low byte; 08:00-12:00 of type 3 gives 24 << 16 | 16 << 8 | 3 =
                        // 1576963.
                        int period = start << 8 | end << 16 | periodType;
                        // A group other than 0 or 1, or a type other than 1 or 3, stores nothing,
                        // yet the dialog is still dismissed below.
                        if (position == -1) {
                            if (group == 0) {
                                if (periodType == 1) {
                                    flatOther.add(period);
                                    configAct.adapter.setNewData(flatOther);
                                }
                                else if (periodType == 3) {
                                    flat.add(period);
                                    configAct.adapter.setNewData(flat);
                                }
                            }
                            else if (group == 1) {
                                if (periodType == 1) {
                                    valley.add(period);
                                    configAct.adapterOther.setNewData(valley);
                                }
                                else if (periodType == 3) {
                                    peak.add(period);
                                    configAct.adapterOther.setNewData(peak);
                                }
                            }
                        }
                        else if (group == 0) {
                            if (periodType == 1) {
                                // The edited entry keeps its index; only its packed value changes.
                                flatOther.set(position, period);
                                configAct.adapter.setNewData(flatOther);
                            }
                            else if (periodType == 3) {
                                flat.set(position, period);
                                configAct.adapter.setNewData(flat);
                            }
                        }
                        else if (group == 1) {
                            if (periodType == 1) {
                                valley.set(position, period);
                                configAct.adapterOther.setNewData(valley);
                            }
                            else if (periodType == 3) {
                                peak.set(position, period);
                                configAct.adapterOther.setNewData(peak);
                            }
                        }
                        dialog.dismiss();
                    }
                }
                return;
            }

            case 1: {
                ActivityDeviceThermostatKD5P601TimeConfig timeActivity = (ActivityDeviceThermostatKD5P601TimeConfig) this.activity;
                DialogLayoutBinding pickerBnd = (DialogLayoutBinding) this.binding;
                // The start is read from the fifth and sixth views and the end from the second and
                // fourth, with the same hour * 2 + half rule.
                int start = ((NumberPicker) pickerBnd.fifthView).getValue() * 2
                        + ((NumberPicker) pickerBnd.sixthView).getValue();
                int end = ((NumberPicker) pickerBnd.secondView).getValue() * 2
                        + ((NumberPicker) pickerBnd.fourthView).getValue();
                if (end == 0) {
                    end = 48;
                }
                // Here lowerOrGroup and upperOrType bound the span; with bounds 12 and 36, a start
                // of 10 or an end of 40 shows the conflict toast.
                if (start >= lowerOrGroup && end <= upperOrType) {
                    // end < start is refused with its own message; end == start is accepted in
                    // this kind.
                    if (end < start) {
                        Toast.makeText(
                                timeActivity, timeActivity.getString(R.string.msg_smart_set_time_value_limit), Toast.LENGTH_SHORT
                        ).show();
                    }
                    else {
                        // The slot packs the picked value in the low byte, start in bits 8-15 and
                        // end in bits 16-23. For example, start 16, end 24 and value 20 give 24 <<
                        // 16 | 16 << 8 | 20 = 1576980. A value that is not integer text makes
                        // parseInt throw NumberFormatException.
                        CustomHorizontalPicker valuePicker = (CustomHorizontalPicker) pickerBnd.firstView;
                        // the first picker entry is stored as 157
                        int slot = (valuePicker.getCurrentIndex() == 0 ? 157 : Integer.parseInt(valuePicker.getValue()))
                                | (end << 8 | start) << 8;
                        if (position == -1) {
                            // add slot
                            timeActivity.timeSlots.add(slot);
                        }
                        else {
                            // modify slot
                            timeActivity.timeSlots.set(position, slot);
                        }
                        // The adapter is pointed at the activity's own list and redrawn, so the
                        // added or replaced slot shows at once.
                        timeActivity.adapter.items = timeActivity.timeSlots;
                        timeActivity.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
                else {
                    Toast.makeText(
                            timeActivity, timeActivity.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }

            default: {
                ActivityDeviceThermostatT4SmartConfigSetTime t4activity = (ActivityDeviceThermostatT4SmartConfigSetTime) this.activity;
                DialogLayoutBinding t4pickerBnd = (DialogLayoutBinding) this.binding;
                int start = ((NumberPicker) t4pickerBnd.fifthView).getValue() * 2
                        + ((NumberPicker) t4pickerBnd.sixthView).getValue();
                int end = ((NumberPicker) t4pickerBnd.secondView).getValue() * 2
                        + ((NumberPicker) t4pickerBnd.fourthView).getValue();
                if (end == 0) {
                    end = 48;
                }
                // Same bounds and ordering rules as kind 1, applied to the T4 screen.
                if (start >= lowerOrGroup && end <= upperOrType) {
                    if (end < start) {
                        Toast.makeText(
                                t4activity, t4activity.getString(R.string.msg_smart_set_time_value_limit), Toast.LENGTH_SHORT
                        ).show();
                    }
                    else {
                        // Same byte layout as kind 1, but the first picker entry gets no special
                        // value; the picked text is always parsed.
                        int slot = Integer.parseInt(((CustomHorizontalPicker) t4pickerBnd.firstView).getValue())
                                | (end << 8 | start) << 8;
                        if (position == -1) {
                            // add slot
                            t4activity.timeSlots.add(slot);
                        }
                        else {
                            // modify slot
                            t4activity.timeSlots.set(position, slot);
                        }
                        // The adapter is given the activity's list itself before the redraw, as in
                        // kind 1.
                        t4activity.timeAdapter.times = t4activity.timeSlots;
                        t4activity.timeAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
                else {
                    Toast.makeText(
                            t4activity, t4activity.getString(R.string.text_time_conflict), Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
        }
    }
}
