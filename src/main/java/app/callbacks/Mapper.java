/*
 * Narrows RxJava Function to one type in and out, allowing OutsideScopeException.
 */
package app.callbacks;

import autodispose2.OutsideScopeException;

import io.reactivex.rxjava3.functions.Function;

public interface Mapper<E> extends Function<E, E> {

    @Override
    E apply(E item) throws OutsideScopeException;

}
