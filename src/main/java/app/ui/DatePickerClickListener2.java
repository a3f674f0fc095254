/*
 * Handles clicks on AirCleanerDayFragment's three date buttons, chosen by kind. Kind 0 opens a
 * DatePickerDialog that starts on today and allows only dates from ten years ago up to now. The
 * picked date goes to a DatePickerListener of kind 0 bound to the first button. Kind 1 loads
 * today's data, and any other kind loads yesterday's. Each branch that loads data calls
 * owner.updateDateSelection() first, then marks its own button selected, then calls loadData with
 * a 1-based month.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerClickListener2 implements View.OnClickListener {

    /**
     * 0 opens the picker, 1 selects today, and every other value selects yesterday.
     */
    public final int kind;
    public final AirCleanerDayFragment owner;

    public DatePickerClickListener2(AirCleanerDayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AirCleanerDayFragment fragment = this.owner;
        switch (kind) {
            case 0: {
                    final Button dateButton = (Button) fragment.binding.firstView;
                    final Calendar calendar = Calendar.getInstance();
                    final int year = calendar.get(Calendar.YEAR);
                    final int monthOfYear = calendar.get(Calendar.MONTH);
                    final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    final DatePickerListener listener = new DatePickerListener(fragment, dateButton, 0);
                    // DatePickerDialog takes Calendar's 0-based month as it is, so no +1 is
                    // applied here, unlike in the loadData calls.
                    DatePickerDialog pickerDialog = new DatePickerDialog(fragment.requireContext(), listener, year, monthOfYear, dayOfMonth);
                    final Calendar calendar2 = Calendar.getInstance();
                    final Calendar calendar3 = Calendar.getInstance();
                    // only the last ten years can be picked
                    calendar3.add(Calendar.YEAR, -10);
                    final DatePicker datePicker = pickerDialog.getDatePicker();
                    // The maximum is the current moment and the minimum is the same moment ten
                    // years back. calendar2 and calendar3 are separate instances so that shifting
                    // the minimum leaves the maximum untouched.
                    datePicker.setMaxDate(calendar2.getTimeInMillis());
                    datePicker.setMinDate(calendar3.getTimeInMillis());
                    pickerDialog.show();
                    break;
                }
            case 1: {
                    final int zero = AirCleanerDayFragment.ZERO;
                    final Calendar calendar = Calendar.getInstance();
                    final int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so +1 gives loadData a month from 1 to 12.
                    final int monthOfYear = calendar.get(Calendar.MONTH) + 1;
                    final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    fragment.updateDateSelection();
                    ((Button) fragment.binding.secondView).setSelected(true);
                    fragment.loadData(year, monthOfYear, dayOfMonth);
                    return;
                }
            default: {
                    final int zero = AirCleanerDayFragment.ZERO;
                    final Calendar calendar = Calendar.getInstance();
                    fragment.updateDateSelection();
                    ((Button) fragment.binding.thirdView).setSelected(true);
                    // Subtracting one day lets Calendar roll back across month and year ends, so
                    // the first day of January becomes the last day of December of the previous
                    // year.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    fragment.loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
        }
    }
}
