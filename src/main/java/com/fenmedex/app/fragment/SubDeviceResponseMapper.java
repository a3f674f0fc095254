/*
 * Unwraps each item, a Single, into the value it emits by blocking the calling thread until it
 * completes.
 */
package com.fenmedex.app.fragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Mapper of SubDeviceFragment's poll, by kind. Kind 0 waits, on the poll's own thread, for one
 * poll request (the Single that the tick was mapped to) and passes its result on.
 */
public final class SubDeviceResponseMapper implements Function {
    public final int kind;

    public SubDeviceResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // kind is not read; every instance blocks, and an error from the Single is thrown out of
        // apply instead of returned.
        return ((Single) value).blockingGet();
    }
}
