/*
 * Formats each chart value with the number of decimals given by the fragment's "decimal_count"
 * argument, or 0 when the fragment has no arguments; it uses the default locale's separator.
 */
package app.ui;

import android.os.BaseBundle;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartAxisFormatter extends ValueFormatter {
    public final ThermostatYearDataFragment fragment;

    public ChartAxisFormatter(ThermostatYearDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float f) {
        int i;
        BaseBundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            i = bundle.getInt("decimal_count", 0);
        } else {
            i = 0;
        }
        // The inner format builds the pattern, e.g. count 2 gives "%.2f", and the outer one
        // applies it: 3.14159 becomes "3.14".
        return String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%%.%df", Integer.valueOf(i)), Float.valueOf(f));
    }
}
