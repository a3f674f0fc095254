/*
 * Updates the date text of a date picker dialog while the user changes the DatePicker, formatting
 * the picked day for one of several chart fragments chosen by kind. Each case casts the stored
 * ProgressFragment to its concrete class, uses that fragment's context for locale-aware
 * formatting, and writes the result into the binding's dateText; nothing is stored on the
 * fragment. Kind 0, for DataChartFragment, shows day, month and year, while the other kinds show
 * only the month and year.
 */
package app.datachart;

import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import app.binding.DatePickerDialogBinding;
import app.device.ui.ElectricityDataFragment;
import app.device.ui.HeatingRunTimeChartFragment;
import app.device.ui.StartUpTimeBarChartFragment;
import app.device2.ProgressFragment;

import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateChangedListener implements DatePicker.OnDateChangedListener {
    public final ProgressFragment fragment;
    public final DatePickerDialogBinding viewHolder;
    /**
     * Kind 0 expects a DataChartFragment, 1 an EnergyDataFragment, 2 an ElectricityDataFragment, 3
     * a StartUpTimeBarChartFragment, 4 a HeatingRunTimeChartFragment, 5 a
     * FragmentDeviceElectricityDataStatistics, and any other value a
     * FragmentDeviceThermostatFanRuntimeDataStatistics. A fragment of another class makes the cast
     * throw ClassCastException.
     */
    public final int kind;

    public DateChangedListener(ProgressFragment fragment, DatePickerDialogBinding viewHolder, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDateChanged(DatePicker dp, int year, int month, int dayOfMonth) {
        ProgressFragment fragment = this.fragment;
        DatePickerDialogBinding viewHolder = this.viewHolder;
        switch (kind){
            case 0 : {
                DataChartFragment fragmentRef1 = (DataChartFragment) fragment;
                int index1 = DataChartFragment.defaultIndex;
                // DatePicker passes a zero-based month and GregorianCalendar expects one, so the
                // values go through unchanged; the time is midnight in the default time zone.
                Calendar calendar1 = new GregorianCalendar(year, month, dayOfMonth);
                // Without FORMAT_NO_MONTH_DAY the day is kept, giving an abbreviated month with
                // day and year.
                String str = DateUtils.formatDateTime(fragmentRef1.getContext(), calendar1.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
                viewHolder.dateText.setText(str);
                break;
            }
            case 1 : {
                EnergyDataFragment fragmentRef2 = (EnergyDataFragment) fragment;
                int mode = EnergyDataFragment.MODE_DEFAULT;
                Calendar calendar2 = new GregorianCalendar(year, month, dayOfMonth);
                // FORMAT_NO_MONTH_DAY drops the day, so every day of the same month gives the same
                // text, matching the label ChartStateConsumer kind 2 shows on the date button.
                String strDate = DateUtils.formatDateTime(fragmentRef2.getContext(), calendar2.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                viewHolder.dateText.setText(strDate);
                break;
            }
            case 2 : {
                // Kinds 2 to 5 and the default branch repeat kind 1's month-and-year format; only
                // the fragment cast differs.
                ElectricityDataFragment fragmentRef3 = (ElectricityDataFragment) fragment;
                int index3 = ElectricityDataFragment.DEFAULT_INDEX;
                Calendar calendar3 = new GregorianCalendar(year, month, dayOfMonth);
                String str = DateUtils.formatDateTime(fragmentRef3.getContext(), calendar3.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                viewHolder.dateText.setText(str);
                break;
            }
            case 3 : {
                StartUpTimeBarChartFragment fragmentRef4 = (StartUpTimeBarChartFragment) fragment;
                int defaultFlag = StartUpTimeBarChartFragment.DEFAULT_FLAG;
                Calendar cal4 = new GregorianCalendar(year, month, dayOfMonth);
                String dateTimeStr = DateUtils.formatDateTime(fragmentRef4.getContext(), cal4.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                TextView textView = viewHolder.dateText;
                textView.setText(dateTimeStr);
                break;
            }
            case 4: {
                HeatingRunTimeChartFragment fragmentRef5 = (HeatingRunTimeChartFragment) fragment;
                int defaultMode = HeatingRunTimeChartFragment.DEFAULT_MODE;
                Calendar cal5 = new GregorianCalendar(year, month, dayOfMonth);
                String dateTimeStr5 = DateUtils.formatDateTime(fragmentRef5.getContext(), cal5.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                TextView dateText5 = viewHolder.dateText;
                dateText5.setText(dateTimeStr5);
                break;
            }
            case 5: {
                FragmentDeviceElectricityDataStatistics fragmentRef6 = (FragmentDeviceElectricityDataStatistics) fragment;
                int defaultFlag6 = FragmentDeviceElectricityDataStatistics.DEFAULT_FLAG;
                Calendar cal6 = new GregorianCalendar(year, month, dayOfMonth);
                String dateTimeStr6 = DateUtils.formatDateTime(fragmentRef6.getContext(), cal6.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                TextView dateText6 = viewHolder.dateText;
                dateText6.setText(dateTimeStr6);
                break;
            }
            default: {
                FragmentDeviceThermostatFanRuntimeDataStatistics fragmentRef7 = (FragmentDeviceThermostatFanRuntimeDataStatistics) fragment;
                int defaultFlag7 = FragmentDeviceThermostatFanRuntimeDataStatistics.DEFAULT_FLAG;
                Calendar cal7 = new GregorianCalendar(year, month, dayOfMonth);
                String dateTimeStr7 = DateUtils.formatDateTime(fragmentRef7.getContext(), cal7.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
                TextView dateText7 = viewHolder.dateText;
                dateText7.setText(dateTimeStr7);
                break;
            }
        }
    }
}
