/*
 * A chart value formatter that prints numbers with as many decimals as the owner's "decimal_count"
 * argument gives, or none when that argument or the whole bundle is absent.
 */
package app.ui;

import android.os.BaseBundle;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalFormatter extends ValueFormatter {

    public final ThermostatTempDayFragment owner;

    public DecimalFormatter(ThermostatTempDayFragment owner) {
        super();
        this.owner = owner;
    }

    /* 覆写 */
    @Override
    public final String getFormattedValue(float f) {
        String format;
        ThermostatTempDayFragment owner = this.owner;
        BaseBundle bundle = owner.getArguments();
        if (bundle != null) {
            // The number is formatted in two steps. First the pattern is built, with "%%"
            // producing a literal %, so a count of 2 gives "%.2f". Then 19.999 is formatted with
            // it as "20.00". The default locale may use a comma as the decimal separator.
            format = String.format(Locale.getDefault(), "%%.%df", bundle.getInt("decimal_count", 0));
        } else {
            format = String.format(Locale.getDefault(), "%%.%df", Integer.valueOf(0));
        }
        return String.format(Locale.getDefault(), format, Float.valueOf(f));
    }
}
