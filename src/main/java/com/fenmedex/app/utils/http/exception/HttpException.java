/*
 * Base exception that lets subclasses resolve message text from string resources via the
 * application Context, so no Context has to be passed in.
 */
package com.fenmedex.app.utils.http.exception;

import android.content.Context;

import com.fenmedex.app.application.App;

/**
 * Base of the HTTP and JSON-RPC errors. Subclasses read their message text from the app's
 * resources through {@link #getString}.
 */
public class HttpException extends Exception {

    /**
     * Read from App.instance when each exception is constructed; getString needs it to be non-null
     * by then.
     */
    public final Context context = App.instance;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public final String getString(int resId) {
        return context.getString(resId);
    }
}
