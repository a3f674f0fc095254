/*
 * RxJava functions giving row edit state from a power setting and, for K01C0500, a mode index.
 */
package mappers;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * Which rows of the fresh-air timer details are open to edit. Only power setting 2 (on with a
 * mode and fan) takes a mode; with a mode list, the fan also waits for a mode.
 */
public final class UpdateResultMapper {

    private UpdateResultMapper() {
    }

    public static final Function<Integer, Boolean> K01C0500_POWER_STATE = power -> power > 1;

    public static final Function<Integer, Boolean> KP01C1530_POWER_STATE = power -> power > 1;

    /**
     * A negative mode gives false even at power 2; mode 0 is accepted.
     */
    public static final BiFunction<Integer, Integer, Boolean> K01C0500_POWER_MODE = (power, mode) -> power > 1 && mode >= 0;
}
