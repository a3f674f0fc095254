/*
 * Signals that an HTTP service is unavailable, with its message read from a string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpServiceUnavailableException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_service_unavailable);
    }
}
