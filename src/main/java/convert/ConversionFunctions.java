/*
 * Supplies the RxJava functions that the KP01C1501 editors map through: a text formatter and a
 * power-and-mode check, each also published under a timer name that refers to the very same
 * instance.
 */
package convert;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * The KP01C1501 action and timer editors' temperature text ("" while none is set, else the value
 * with ℃ as the timer list shows it), and whether the fan row is open: power setting 2 with a
 * mode, and floor heating has no fan (as ThermostatValueRules kind 13 rules for the device screen).
 */
public final class ConversionFunctions {

    private ConversionFunctions() {
    }

    /**
     * String.format turns "26" into "26℃", while "" passes through unchanged.
     */
    public static final Function<String, String> TEMP_MAPPER = temp -> temp.isEmpty() ? "" : String.format("%s℃", temp);

    public static final Function<String, String> TIMER_TEMP_MAPPER = TEMP_MAPPER;

    /**
     * Power 1 gives false whatever the mode, and so does any negative mode; a null argument fails
     * when it is unboxed.
     */
    public static final BiFunction<Integer, Integer, Boolean> POWER_MODE_CONVERTER =
            (power, mode) -> power > 1 && mode >= 0 && mode != KP01C1501Activity.Mode.FLOOR_HEAT.code;

    public static final BiFunction<Integer, Integer, Boolean> TIMER_POWER_MODE_CONVERTER = POWER_MODE_CONVERTER;

    public static final Function<Integer, Boolean> TIMER_POWER_STATE_MAPPER = power -> power > 1;
}
