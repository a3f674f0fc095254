/*
 * Formats chart marker values using the owning fragment's "decimal_count" argument, read again on
 * every call.
 */
package app.datachart;

import android.content.Context;
import android.os.Bundle;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class ArgDecimalMarkerView extends MarkerViewBase {
    public final LineChartFragment owner;

    public ArgDecimalMarkerView(LineChartFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override // app.dialog.MarkerViewBase
    public final String formatContent(float v) {
        Bundle arguments = owner.getArguments();
        int decimalCount = arguments != null ? arguments.getInt("decimal_count", 0) : 0;
        // The pattern is built first: a decimal_count of 3 gives "%.3f", so 1.5f shows as "1.500".
        // With no arguments or no key, the pattern is "%.0f".
        return String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%%.%df", decimalCount), v);
    }
}
