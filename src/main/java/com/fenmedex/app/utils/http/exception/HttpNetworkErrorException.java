/*
 * Signals an HTTP network error, reporting the text of one string resource.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.neutral.R;

public class HttpNetworkErrorException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.http_exception_network_error);
    }

}
