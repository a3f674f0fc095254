/*
 * Supplies marker text for a ThermostatYearDataFragment chart. It prints the value with the number
 * of decimals from that fragment's "decimal_count" argument, which is read on each call.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class YearValueFormatter extends MarkerViewBase {

    public final ThermostatYearDataFragment owner;

    public YearValueFormatter(ThermostatYearDataFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final String formatContent(float value) {
        int decimal = 0;
        Bundle bundle = owner.getArguments();
        if (bundle != null) {
            decimal = bundle.getInt("decimal_count", 0);
        }
        // A count of 0, which is also used when arguments are missing, gives "%.0f", so 7.6 shows
        // as "8".
        String format = String.format(Locale.getDefault(), "%%.%df", decimal);
        return String.format(Locale.getDefault(), format, value);
    }
}
