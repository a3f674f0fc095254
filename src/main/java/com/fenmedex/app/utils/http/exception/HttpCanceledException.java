/*
 * Signals a canceled HTTP request, its message read from one string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpCanceledException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_canceled);
    }

}
