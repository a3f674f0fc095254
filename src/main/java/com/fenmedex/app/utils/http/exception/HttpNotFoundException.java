/*
 * Signals an HTTP not-found error; its final getMessage returns a string resource's text.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpNotFoundException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_not_found);
    }

}
