/*
 * Base checked exception whose subclasses turn string resource ids into localized messages through
 * the App instance captured when they are constructed.
 */
package com.fenmedex.app.exception;

import com.fenmedex.app.application.App;

public abstract class AppException extends Exception {

    public final App app = App.instance;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public final String getString(int id) {
        return app.getString(id);
    }
}
