/*
 * Formats axis values for ThermostatTempMonthFragment with its "decimal_count" argument, which
 * defaults to zero. For example, a count of 1 turns 21.46 into "21.5", and the default locale may
 * use a comma.
 */
package app.ui;

import android.os.Bundle;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class ElectricityAxisFormatter extends ValueFormatter {
    public final ThermostatTempMonthFragment fragment;

    public ElectricityAxisFormatter(ThermostatTempMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float p0) {
        Bundle args = fragment.getArguments();
        int decimal_count = args != null ? args.getInt("decimal_count", 0) : 0;
        String str = String.format(Locale.getDefault(), "%%.%df", decimal_count);
        return String.format(Locale.getDefault(), str, p0);
    }
}
