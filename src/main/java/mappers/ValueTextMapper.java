/*
 * Formats an Integer as whole degrees with the Celsius sign, the same way for every kind.
 */
package mappers;

import io.reactivex.rxjava3.functions.Function;

import java.util.Locale;

/**
 * Degree text of the KP1C6 parameter rows (kinds 14 correction, 15 protection temperature,
 * 16 protection value, 17 tolerance) and of the holiday temperature (18): 3 shows "3℃".
 */
public final class ValueTextMapper implements Function {
    public final int kind;

    public ValueTextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // A negative value keeps its sign, e.g. -2 shows "-2℃"; a non-Integer input throws.
        return String.format(Locale.getDefault(), "%d\u2103", (Integer) value);
    }
}
