/*
 * Click handler for ThermostatTempMonthFragment's period buttons. Mode 0 opens a dialog to pick a
 * month and year within the last ten years. Mode 1 loads the current month, and any other mode
 * loads the previous one. Each path ends in loadTemperatures with a 1-based month, called either
 * here or through DatePickerConfirmListener mode 0.
 */
package app.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.DatePickerDialogBinding;

public final class PeriodSelectListener implements View.OnClickListener {
    public final int mode;

    public final ThermostatTempMonthFragment fragment;

    public PeriodSelectListener(ThermostatTempMonthFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        ThermostatTempMonthFragment f = fragment;
        switch (i) {
            case 0: {
                // The month button is passed to the confirm listener so its label and selection
                // can be updated after OK.
                Button button = f.binding.buttonSelectMonth;

                DatePickerDialogBinding picker = DatePickerDialogBinding.inflatePicker(LayoutInflater.from(f.getContext()));

                Calendar calMax = Calendar.getInstance();
                Calendar calMin = Calendar.getInstance();
                // The lower bound is exactly ten years before now, and the upper bound is now, so
                // future months cannot be picked.
                calMin.add(Calendar.YEAR, -10);

                picker.datePicker.setMaxDate(calMax.getTimeInMillis());
                picker.datePicker.setMinDate(calMin.getTimeInMillis());

                // Hide the day column so that only year and month can be picked
                try {
                    // Looks up the platform's internal "day" view id. If the picker has no such
                    // view, the failure is caught and logged, and the day column stays visible.
                    picker.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Blocks focus to the picker's children so their text fields cannot be edited by
                // keyboard.
                picker.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

                new AlertDialog.Builder(f.requireContext())
                        .setTitle(f.getString(R.string.button_select_month))
                        .setView(picker.getRoot())
                        .setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(f, picker, button, 0))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            case 1: {
                Calendar calendar = Calendar.getInstance();
                f.refreshDateLabel();
                f.binding.buttonThisMonth.setSelected(true);
                // Calendar months are zero-based, so the +1 loads month 1 to 12.
                f.loadTemperatures(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                return;
            }
            default: {
                Calendar calendar = Calendar.getInstance();
                f.refreshDateLabel();
                f.binding.buttonLastMonth.setSelected(true);
                // Subtracting one month rolls the year back as needed: from month index 0 it gives
                // index 11 of the previous year, which loads as month 12.
                calendar.add(Calendar.MONTH, -1);
                f.loadTemperatures(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                return;
            }
        }
    }
}
