/*
 * Two RxJava predicates, one per model, with the same rule: true only above 1, so 2 gives true and
 * 0 or 1 give false.
 */
package mappers;

import io.reactivex.rxjava3.functions.Function;

/** Whether a fresh-air timer detail's fan row is open to edit: only with power setting 2. */
public final class CheckUpdateMapper {

    private CheckUpdateMapper() {
    }

    public static final Function<Integer, Boolean> K01C0500_POWER = power -> power > 1;

    public static final Function<Integer, Boolean> KP01C1530_POWER = power -> power > 1;
}
