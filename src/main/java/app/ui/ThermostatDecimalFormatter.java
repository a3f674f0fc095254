package app.ui;

import android.content.Context;
import android.os.Bundle;

import app.dialog.MarkerViewBase;

import java.util.Locale;

/**
 * Marker view for AirCleanerMonthFragment that shows the tapped value with the host's
 * "decimal_count" decimals, or none when it is absent. A count of 1 turns 12.34 into "12.3", using
 * the default locale's separator.
 */
public final class ThermostatDecimalFormatter extends MarkerViewBase {
    public final AirCleanerMonthFragment fragment;

    public ThermostatDecimalFormatter(AirCleanerMonthFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final String formatContent(float value) {
        Bundle args = fragment.getArguments();
        int decimal_count = args != null ? args.getInt("decimal_count", 0) : 0;
        String str = String.format(Locale.getDefault(), "%%.%df", decimal_count);
        return String.format(Locale.getDefault(), str, value);
    }
}
