/*
 * Drives a 60-second countdown that starts at an offset of startTime seconds. test keeps ticks
 * while elapsed + startTime < 60, and apply renders the seconds left; for example, startTime 10
 * and tick 5 give "44s".
 */
package account.ui;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public final class CountdownFormatter implements Predicate, Function {
  public final long startTime;

  public CountdownFormatter(long startTime) {
    this.startTime = startTime;
  }

  public final Object apply(Object value) {
    Long elapsed = (Long) value;
    int zero = CancelAccountFragment.ZERO;

    // Java evaluates the long subtractions left to right before appending "s", because the
    // leftmost operand is numeric.
    return 59L - elapsed - startTime + "s";
  }

  public final boolean test(Object value) {
    Long elapsed = (Long) value;
    int zero = CancelAccountFragment.ZERO;

    return elapsed + startTime < 60L;
  }
}
