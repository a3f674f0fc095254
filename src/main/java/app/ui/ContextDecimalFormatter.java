package app.ui;

import android.content.Context;
import android.os.BaseBundle;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class ContextDecimalFormatter extends MarkerViewBase {

    public final ThermostatTempDayFragment owner;

    public ContextDecimalFormatter(ThermostatTempDayFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    /**
     * The number of digits after the point comes from "decimal_count" in the owner's getArguments(), defaulting to 0.
     * With 1, the value 23.46 shows as "23.5".
     */
    @Override
    public final String formatContent(float f) {
        String format;
        ThermostatTempDayFragment owner = this.owner;
        BaseBundle bundle = owner.getArguments();
        if (bundle != null) {
            // The doubled percent sign survives as a literal one, so a count of 2 builds the
            // pattern "%.2f".
            format = String.format(Locale.getDefault(), "%%.%df", bundle.getInt("decimal_count", 0));
        } else {
            format = String.format(Locale.getDefault(), "%%.%df", Integer.valueOf(0));
        }
        return String.format(Locale.getDefault(), format, Float.valueOf(f));
    }
}
