/*
 * Thin AppException subclass whose constructor only forwards the message it is given.
 */
package com.fenmedex.app.exception;

/**
 * An app error of no more specific kind; the message is the text the user is shown.
 */
public class UnclassifiedException extends AppException {

    public UnclassifiedException(String message) {
        super(message);
    }
}
