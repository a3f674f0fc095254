/*
 * Holds ready-made RxJava mapping functions that callers hand to map: four turn an integer power
 * setting into a Boolean enable flag, and one adds the Celsius sign to a temperature string.
 */
package conversion;

import io.reactivex.rxjava3.functions.Function;

/**
 * More functions the thermostat timer editors map their power state and temperature by (see
 * functions.RxFunctions): the settings rows are enabled only at power 2.
 */
public final class ConversionFunctions {
    /**
     * The constructor is private because the class only holds static fields.
     */
    private ConversionFunctions() {
    }

    /** Power 2: the temperature row (ActivityDeviceThermostatTimerDetail) is enabled. */
    public static final Function<Object, Object> toPowerLabel = power -> (Integer) power > 1;
    /** Power 2: the swing row (ActivityDeviceThermostatTimerDetail) is enabled. */
    public static final Function<Object, Object> toPowerHint = power -> (Integer) power > 1;
    /** Power 2: the mode row (ActivityDeviceThermostatK5C6TimerDetail) is enabled. */
    public static final Function<Object, Object> mapPowerLabel = power -> (Integer) power > 1;
    /** Power 2: the K5C6 fan row (without a mode row) is enabled. */
    public static final Function<Object, Object> mapPowerForFan = power -> (Integer) power > 1;
    /** A temperature text with its unit, or "" while none is set. */
    public static final Function<Object, Object> mapTempText = temp -> ((String) temp).isEmpty() ? "" : temp + "℃";
}
