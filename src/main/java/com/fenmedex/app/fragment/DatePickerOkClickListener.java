/*
 * Handles the confirm button of a date picker bottom sheet for TempDataStatisticsFragment. It
 * dismisses the sheet, turns the picker's year, month and day into a calendar, and sends it
 * through fragment.calendar.onNext. Both switch branches run the same steps, so every mode gives
 * the same result.
 */
package com.fenmedex.app.fragment;

import android.view.View;

import java.util.GregorianCalendar;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

// 确认处理
public final class DatePickerOkClickListener implements View.OnClickListener {
    public final int mode;
    public final TempDataStatisticsFragment fragment;
    public final TransparentBottomSheetDialog dialog;
    public final DatePickerDialogBinding binding;

    public DatePickerOkClickListener(TempDataStatisticsFragment fragment, TransparentBottomSheetDialog dialog, DatePickerDialogBinding binding, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onClick(View _view) {
        int i = mode;
        DatePickerDialogBinding binding = this.binding;
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        TempDataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0: {

                dialog.dismiss();

                // getMonth() is zero-based, just like GregorianCalendar's month, so no adjustment
                // is needed; January is 0 for both. The time fields start at midnight in the
                // default time zone.
                GregorianCalendar calendar = new GregorianCalendar(binding.datePicker.getYear(),
                        binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());

                fragment.calendar.onNext(calendar);
                return;
            }
            default: {

                dialog.dismiss();

                GregorianCalendar calendar = new GregorianCalendar(binding.datePicker.getYear(),
                        binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());

                fragment.calendar.onNext(calendar);
                return;
            }
        }
    }
}
