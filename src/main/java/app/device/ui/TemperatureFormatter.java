/*
 * Turns a number picker's raw integer into its displayed text, with the format chosen by a type
 * fixed at construction. The types reuse a few patterns: whole degrees, offset values, tenths of a
 * degree, sign characters, half-hour minutes, fixed labels and converter-based text.
 */
package app.device.ui;

import android.widget.NumberPicker;

import converter.TemperatureConverter;

import java.util.Locale;

public final class TemperatureFormatter implements NumberPicker.Formatter {

    public final int formatType;

    public TemperatureFormatter(int type) {
        this.formatType = type;
    }

    @Override
    public final String format(int i) {

        switch (this.formatType) {

            case 0:
                // Many types just append ℃ to the raw value, so 25 gives "25℃".
                return String.format(Locale.getDefault(), "%d℃", i);

            case 1:
                // An offset of 9 lets a picker that starts at 0 show negatives: 0 gives "-9" and 9
                // gives "0".
                return String.valueOf(i - 9);

            case 2:
                // Only 1 maps to "+"; every other value, including 0 and 2, gives "-".
                return (i == 1) ? "+" : "-";

            case 3:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 4:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 5:
                // Tenths with an offset of 9: 0 gives "-0.9℃" and 12 gives "0.3℃".
                return String.format(Locale.getDefault(), "%.1f℃", (i - 9) * 0.1F);

            case 6:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 7:
                // The raw value counts tenths, so 215 gives "21.5℃".
                return String.format(Locale.getDefault(), "%.1f℃", i * 0.1F);

            case 8:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 9:
                return String.format(Locale.getDefault(), "%.1f℃", i * 0.1F);

            case 10:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 11:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 12:
                // Minute labels alternate by parity: even gives "0" and odd gives "30". A negative
                // odd value has remainder -1 and returns null.
                switch (i % 2) {
                    case 0:
                        return "0";
                    case 1:
                        return "30";
                    default:
                        return null;
                }

            case 13:
                switch (i % 2) {
                    case 0:
                        return "0";
                    case 1:
                        return "30";
                    default:
                        return null;
                }

            case 14:
                // These types ignore the value and always return the same fixed label.
                String notConfigured = "未配置";
                return notConfigured;

            case 15:
                String notConfigured2 = "未配置";
                return notConfigured2;

            case 16:
                // Steps of 5, so 3 gives "15".
                return String.valueOf(i * 5);

            case 17:
                int offset = 10;
                // An offset of 10, so 0 gives "-10℃".
                return String.format(Locale.getDefault(), "%d℃", i - offset);

            case 18:
                String notConfigured3 = "未配置";
                return notConfigured3;

            case 19:
                String notConfigured4 = "未配置";
                return notConfigured4;

            case 20:
                return (i == 1) ? "+" : "-";

            case 21:
                // Unlike type 20, any positive value gives "+", and zero or below gives "-".
                return (i <= 0) ? "-" : "+";

            case 22:
                int offset2 = 9;
                return String.format(Locale.getDefault(), "%d℃", i - offset2);

            case 23:
                return String.valueOf(i - 9);

            case 24:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 25:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 26:
                return String.format(Locale.getDefault(), "%d℃", i);

            case 27:
                // Conversion and formatting are left to TemperatureConverter.
                return TemperatureConverter.format(TemperatureConverter.convert(i));

            case 28:
                return String.format(Locale.getDefault(), "%d℃", i);

            default:
                // Any unlisted type picks one of two fixed labels: the first for 1, the second for
                // everything else.
                return i == 1 ? "速热" : "普通加热";
        }
    }

}
