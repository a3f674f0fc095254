/*
 * Receives the date chosen in a DatePickerDialog and applies it to one of two day-chart fragments,
 * chosen by kind. Kind 0 treats the owner as AirCleanerDayFragment, and any other kind treats it
 * as ThermostatTempDayFragment. Both branches do the same steps in the same order: format the
 * date, call updateDateSelection(), mark the bound button selected, show the date on it, then load
 * that day.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import app.device2.AbstractLoadingFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    /**
     * kind must match the owner's real class, or the cast in onDateSet throws a
     * ClassCastException.
     */
    public final int kind;
    public final AbstractLoadingFragment owner;
    public final Button button;

    public DatePickerListener(AbstractLoadingFragment owner, Button button, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        int kind = this.kind;
        Button button = this.button;
        AbstractLoadingFragment owner = this.owner;
        switch (kind) {
            case 0: {
                AirCleanerDayFragment fragment = (AirCleanerDayFragment) owner;
                int zero = AirCleanerDayFragment.ZERO;
                // The picker's month is 0-based, just like GregorianCalendar's, so it is passed
                // through unchanged.
                final Calendar calendar = new GregorianCalendar(year, month, day);
                // Style 2 is DateFormat.MEDIUM, formatted in the default locale.
                String formattedDate = DateFormat.getDateInstance(2).format(calendar.getTime());
                fragment.updateDateSelection();
                button.setSelected(true);
                button.setText(formattedDate);
                // loadData receives a 1-based month, so a picker month of 0 is sent as 1.
                fragment.loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                return;
            }
            default: {
                ThermostatTempDayFragment fragment2 = (ThermostatTempDayFragment) owner;
                int zero2 = ThermostatTempDayFragment.ZERO;
                final Calendar calendar2 = new GregorianCalendar(year, month, day);
                String formattedDate2 = DateFormat.getDateInstance(2).format(calendar2.getTime());
                fragment2.updateDateSelection();
                button.setSelected(true);
                button.setText(formattedDate2);
                // Same steps as the air cleaner branch, for the thermostat fragment.
                fragment2.loadData(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH));
            }
        }
    }
}
