/*
 * Holds shared RxJava functions that turn the KP01C1501 editors' power and mode values into the
 * flags that open rows.
 */
package rx;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * Which rows of the KP01C1501 action and timer editors are open to edit. Power setting 2 (on with
 * a mode) opens the mode; the temperature also needs a mode, and none is set in aeration (as
 * ThermostatValueRules kind 11 rules for the device screen).
 */
public final class RxFunctions {

    private RxFunctions() {
    }

    /**
     * Power values 0 and 1 keep the mode row closed, and 2 opens it.
     */
    public static final Function<Integer, Boolean> POWER_STATE_MAPPER = power -> power > 1;

    /**
     * A negative mode means no mode is set, so power 2 with mode -1 keeps the temperature row
     * closed.
     */
    public static final BiFunction<Integer, Integer, Boolean> POWER_MODE_COMBINER =
            (power, mode) -> power > 1 && mode >= 0 && mode != KP01C1501Activity.Mode.AC_AERATION.code;

    /**
     * The timer editor uses the very same function object.
     */
    public static final BiFunction<Integer, Integer, Boolean> TIMER_POWER_MODE_COMBINER = POWER_MODE_COMBINER;
}
