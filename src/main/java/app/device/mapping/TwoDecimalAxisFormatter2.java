/*
 * Formats chart values to two decimals in the device locale, so 3.14159 shows as 3.14, or as 3,14
 * where a comma is the decimal mark.
 */
package app.device.mapping;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class TwoDecimalAxisFormatter2 extends ValueFormatter {
  @Override
  public String getFormattedValue(float value) {

    return String.format(Locale.getDefault(),"%.2f", value);

  }
}
