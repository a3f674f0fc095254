/*
 * Signals that no connection is available, with a message from a single string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpNoConnectionException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_no_connection);
    }

}
