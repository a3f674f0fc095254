package app.ui;

import android.content.Context;
import android.os.Bundle;

import app.dialog.MarkerViewBase;

import java.util.Locale;

/**
 * Marker view whose content is the tapped value, formatted with the host fragment's
 * "decimal_count" argument, or zero decimals when it is absent. A count of 2 turns 7.456 into
 * "7.46", and 0 rounds it to "7". The decimal separator follows the default locale.
 */
public final class ElectricityDecimalFormatter extends MarkerViewBase {
    public final ThermostatTempMonthFragment fragment;

    public ElectricityDecimalFormatter(ThermostatTempMonthFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final String formatContent(float value) {
        Bundle args = fragment.getArguments();
        int decimal_count = args != null ? args.getInt("decimal_count", 0) : 0;
        String str = String.format(Locale.getDefault(), "%%.%df", decimal_count);
        return String.format(
                Locale.getDefault(),
                str,
                value
        );
    }
}
