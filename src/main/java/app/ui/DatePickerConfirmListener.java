/*
 * Handles the OK button of the period and Wi-Fi password dialogs. On a date dialog it rebuilds the
 * chosen date from the picker, asks the host to refresh its buttons, writes a month or year label
 * onto the given button, marks it selected, and reloads the host's data for that period. Modes 0,
 * 3 and 5 work per month, and modes 1, 4 and any other value work per year. Mode 2 dismisses the
 * dialog and passes its two strings to the config fragment's Wi-Fi password handler.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.DatePicker;


import app.device2.ProgressFragment;

import com.fenmedex.app.activity.deviceConfig.DeviceConfigFragment;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYear;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartMonth;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYear;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import app.binding.DatePickerDialogBinding;

/**
 * OK handler shared by several dialogs. The mode decides the host fragment type and how
 * pickerHolder and button are read. In mode 2 both are Strings; otherwise pickerHolder is a
 * DatePickerDialogBinding holding a DatePicker and button is a Button. A host that does not
 * match its mode fails with ClassCastException.
 */
public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 have their own cases; any other value takes the default branch, the thermostat
     * year chart.
     */
    public final int mode;
    public final ProgressFragment host;
    public final Object pickerHolder;
    public final Object button;

    public DatePickerConfirmListener(ProgressFragment host, Object pickerHolder, Object button, int mode) {
        this.mode = mode;
        this.host = host;
        this.pickerHolder = pickerHolder;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = mode;
        Object obj = pickerHolder;

        ProgressFragment progressFragment = host;
        switch (i2) {
            case 0: {
                // DatePicker.getMonth and GregorianCalendar both use zero-based months, so the
                // value passes through unchanged; the day only completes a valid date.
                Calendar calendar = new GregorianCalendar(((DatePickerDialogBinding) obj).datePicker.getYear(), ((DatePickerDialogBinding) obj).datePicker.getMonth(), ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth());
                // These flags give a label with the year and a short month name but no day of
                // month.
                String label = DateUtils.formatDateTime(((ThermostatTempMonthFragment) progressFragment).getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY);
                ((ThermostatTempMonthFragment) progressFragment).refreshDateLabel();
                ((Button) button).setSelected(true);
                ((Button) button).setText(label);
                ((ThermostatTempMonthFragment) progressFragment).loadTemperatures(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                return;
            }
            case 1: {
                ProgressFragment f = progressFragment;

                Calendar calendar = new GregorianCalendar(
                        ((DatePickerDialogBinding) obj).datePicker.getYear(),
                        ((DatePickerDialogBinding) obj).datePicker.getMonth(),
                        ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth()
                );
                // "yyyy" gives a four-digit year label in the default locale.
                String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(calendar.getTime());
                ((ThermostatYearDataFragment) f).updateYearLabel();

                Button button = (Button) this.button;
                button.setSelected(true);
                button.setText(year);

                ((ThermostatYearDataFragment) f).loadYearData(calendar.get(Calendar.YEAR));
                return;
            }
            case 2: {
                // Mode 2 dismisses the dialog itself before handing off.
                dialog.dismiss();
                ((DeviceConfigFragment) progressFragment).onWifiPasswordDlgPositive((String) obj, (String) button);
                return;
            }
            case 3: {
                Calendar calendar = new GregorianCalendar(((DatePickerDialogBinding) obj).datePicker.getYear(), ((DatePickerDialogBinding) obj).datePicker.getMonth(), ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth());
                String label = DateUtils.formatDateTime(((FragmentDeviceElectricityDataBarChartMonth) progressFragment).getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY);
                ((FragmentDeviceElectricityDataBarChartMonth) progressFragment).updateButtons();
                ((Button) button).setSelected(true);
                ((Button) button).setText(label);
                ((FragmentDeviceElectricityDataBarChartMonth) progressFragment).loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                return;
            }
            case 4: {
                Calendar calendar = new GregorianCalendar(((DatePickerDialogBinding) obj).datePicker.getYear(), ((DatePickerDialogBinding) obj).datePicker.getMonth(), ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth());
                String label = new SimpleDateFormat("yyyy", Locale.getDefault()).format(calendar.getTime());
                ((FragmentDeviceElectricityDataBarChartYear) progressFragment).updateButtons();
                ((Button) button).setSelected(true);
                ((Button) button).setText(label);
                ((FragmentDeviceElectricityDataBarChartYear) progressFragment).loadData(calendar.get(Calendar.YEAR));
                return;
            }
            case 5: {
                // A cast through Object compiles whatever the static types are; a host of another
                // type still fails at run time.
                FragmentDeviceThermostatTimeBarChartMonth fragment = (FragmentDeviceThermostatTimeBarChartMonth) (Object) progressFragment;

                Calendar calendar = new GregorianCalendar(
                        ((DatePickerDialogBinding) obj).datePicker.getYear(),
                        ((DatePickerDialogBinding) obj).datePicker.getMonth(),
                        ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth()
                );

                String label = DateUtils.formatDateTime(
                        fragment.getContext(),
                        calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY
                );

                fragment.updateSelection();

                Button b = (Button) button;
                b.setSelected(true);
                b.setText(label);

                // The +1 gives a 1-based month, as in the other month modes.
                fragment.loadMonthData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                return;
            }
            // Catches mode 6 and every value not listed above.
            default: {
                FragmentDeviceThermostatTimeBarChartYear fragment = (FragmentDeviceThermostatTimeBarChartYear) (Object) progressFragment;

                Calendar calendar = new GregorianCalendar(
                        ((DatePickerDialogBinding) obj).datePicker.getYear(),
                        ((DatePickerDialogBinding) obj).datePicker.getMonth(),
                        ((DatePickerDialogBinding) obj).datePicker.getDayOfMonth()
                );

                String label = new SimpleDateFormat("yyyy", Locale.getDefault()).format(calendar.getTime());

                fragment.updateYearButtons();

                Button b = (Button) button;
                b.setSelected(true);
                b.setText(label);

                // Loads data for the picked year only.
                fragment.loadYear(calendar.get(Calendar.YEAR));
                return;
            }
        }
    }
}
