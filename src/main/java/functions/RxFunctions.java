/*
 * Holds shared RxJava mapping functions as constants. The private constructor means the class is
 * never instantiated. Each function takes Object and casts it, so the stream must carry the
 * expected type.
 */
package functions;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * Functions the thermostat timer editors map their power state by. Power 0 is off, 1 on with the
 * last configuration, 2 on with settings: the settings rows are enabled only at 2.
 */
public final class RxFunctions {
    private RxFunctions() {
    }

    /** Power 2: the mode row (ActivityDeviceThermostatTimerDetail) is enabled. */
    public static final Function<Object, Object> toPowerIndex = power -> (Integer) power > 1;
    /** Power 2: the fan row (ActivityDeviceThermostatTimerDetail) is enabled. */
    public static final Function<Object, Object> toPowerFlag = power -> (Integer) power > 1;
    /** A temperature text with its unit, or "" while none is set. */
    public static final Function<Object, Object> toTempText = temp -> ((String) temp).isEmpty() ? "" : temp + "℃";
    /** Power 2: the temperature row (ActivityDeviceThermostatK5C6TimerDetail) is enabled. */
    public static final Function<Object, Object> mapPower = power -> (Integer) power > 1;
    /** Power and mode: the K5C6 fan row is enabled at power 2. */
    public static final BiFunction<Object, Object, Object> combinePowerMode = (power, mode) -> (Integer) power > 1;
}
