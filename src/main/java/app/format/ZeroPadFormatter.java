/*
 * Formats an int as a two-digit, zero-padded string in the default locale: 7 becomes "07", 45
 * stays "45" and 123 stays "123".
 */
package app.format;

import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;

import java.util.function.IntFunction;

import java.util.Locale;

public final class ZeroPadFormatter implements IntFunction {
    @Override
    public final Object apply(int value) {
        int typeDefault = ActivityDeviceInfraredCustom.TYPE_DEFAULT;
        return String.format(Locale.getDefault(), "%02d", Integer.valueOf(value));
    }
}
