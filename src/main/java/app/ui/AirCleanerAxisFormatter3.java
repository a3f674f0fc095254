/*
 * Turns a chart axis value into text. The number of decimals comes from the owning month
 * fragment's "decimal_count" argument, which is read again on each call.
 */
package app.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import android.os.Bundle;

import java.util.Locale;

public final class AirCleanerAxisFormatter3 extends ValueFormatter {
    public final AirCleanerMonthFragment owner;

    public AirCleanerAxisFormatter3(AirCleanerMonthFragment owner) {
        this.owner = owner;
    }

    @Override
    public final String getFormattedValue(float value) {
        int decimal = 0;
        Bundle bundle = owner.getArguments();
        if (bundle != null) {
            decimal = bundle.getInt("decimal_count", 0);
        }
        // The doubled percent sign is an escape, so a count of 2 builds "%.2f" and 3.14159 prints
        // as "3.14". Without arguments the count stays 0.
        String format = String.format(Locale.getDefault(), "%%.%df", decimal);
        return String.format(Locale.getDefault(), format, value);
    }

}
