/*
 * Signals an HTTP timeout, reporting the text of one fixed string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpTimeoutException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_timeout);
    }

}
