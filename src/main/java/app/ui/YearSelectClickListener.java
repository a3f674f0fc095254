/*
 * Click handler for the year buttons of a ThermostatYearDataFragment, chosen by type. Type 0 opens
 * a year-only date picker dialog. Type 1 loads the current year, and any other value loads the
 * previous year; both mark their button as selected.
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

public final class YearSelectClickListener implements View.OnClickListener {
    public final int type;
    public final ThermostatYearDataFragment owner;

    public YearSelectClickListener(ThermostatYearDataFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0 -> {
                Button targetButton = owner.binding.thirdButton;
                DatePickerDialogBinding datePickerBinding = DatePickerDialogBinding.inflatePicker(LayoutInflater.from(owner.getContext()));
                Calendar maxDate = Calendar.getInstance();
                // The picker allows dates from ten years ago up to now.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -10);
                datePickerBinding.datePicker.setMaxDate(maxDate.getTimeInMillis());
                datePickerBinding.datePicker.setMinDate(minDate.getTimeInMillis());

                // only the year column stays visible
                try {
                    // The day and month columns are found by platform resource names. If one is
                    // absent, the exception is caught and logged, and any column not yet hidden
                    // stays visible.
                    datePickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                    datePickerBinding.datePicker.findViewById(Resources.getSystem().getIdentifier("month", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Blocks focus on the picker's inner fields, so they cannot be typed into.
                datePickerBinding.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                new AlertDialog.Builder(owner.requireContext())
                        .setTitle(owner.getString(R.string.button_select_year))
                        .setView(datePickerBinding.getRoot())
                        .setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(owner, datePickerBinding, targetButton, 1))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            case 1 -> {
                Calendar thisOne = Calendar.getInstance();
                owner.updateYearLabel();
                owner.binding.firstButton.setSelected(true);
                owner.loadYearData(thisOne.get(Calendar.YEAR));
            }
            default -> {
                Calendar lastOne = Calendar.getInstance();
                owner.updateYearLabel();
                owner.binding.secondButton.setSelected(true);
                // Subtracting one year from today gives the previous calendar year to load.
                lastOne.add(Calendar.YEAR, -1);
                owner.loadYearData(lastOne.get(Calendar.YEAR));
            }
        }
    }
}
