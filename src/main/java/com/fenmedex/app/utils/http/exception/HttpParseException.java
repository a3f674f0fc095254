/*
 * Signals an HTTP parse error, its message taken from a fixed string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpParseException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_parse_error);
    }

}
