package app.http;

import io.reactivex.rxjava3.core.Single;

import java.util.function.Supplier;

import java.io.IOException;

public final class ExceptionSupplier implements Supplier {
    public final int kind;

    public ExceptionSupplier(int i) {
        this.kind = i;
    }

    @Override
    public Object get() {
        // Kinds 0 to 3 each produce a new IOException with no message. Any other kind returns the
        // shared Single.never(), the same object every time.
        switch (this.kind) {
            case 0:
                return new IOException();
            case 1:
                return new IOException();
            case 2:
                return new IOException();
            case 3:
                return new IOException();
            default:
                return Single.never();
        }
    }
}
