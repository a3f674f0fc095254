/*
 * Signals a forbidden-access HTTP error whose message is one fixed string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpForbiddenException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_forbidden);
    }

}
