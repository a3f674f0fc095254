/*
 * One class serves three RxJava interfaces, and the stream picks the method by arity: three
 * arguments give the lock enable, two the eco enable, one the per-kind text.
 */
package mappers;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import java.util.Locale;
import java.util.Optional;

/**
 * Stream steps of the KD5P602 screen, one kind per step: 25 lock button enabled (power on, not
 * locked, not mode 15), 26 eco button enabled (power on, not mode 15), 27 temperature text,
 * 28 and 29 the pending target text (empty when nothing is pending).
 */
public final class StatusMapper implements Function, BiFunction, Function3 {
    public final int kind;

    public StatusMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object powerOn, Object keyLock, Object mode) {
        // For example power on, unlocked, mode 3 gives true; the same in mode 15 gives false.
        return (Boolean) powerOn && !(Boolean) keyLock && (Integer) mode != 15;
    }

    @Override
    public final Object apply(Object powerOn, Object mode) {
        return (Boolean) powerOn && (Integer) mode != 15;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 27:
                return String.format(Locale.getDefault(), "%d \u2103", (Integer) value);
            case 28:
                // Kind 28 gives an Optional<String>, not text: 23 becomes "23", and empty stays
                // empty.
                return ((Optional<Integer>) value).map(String::valueOf);
            default:
                // Kinds other than 27 and 28 unwrap an Optional<String>, with empty giving "".
                return ((Optional<String>) value).orElse("");
        }
    }
}
