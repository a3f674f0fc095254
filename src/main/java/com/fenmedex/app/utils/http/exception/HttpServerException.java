/*
 * Signals a server error, reporting the server's own text when there is any.
 */
package com.fenmedex.app.utils.http.exception;

import android.text.TextUtils;

import com.fenmedex.neutral.R;

public class HttpServerException extends HttpException {
    public HttpServerException(String serverMessage) {
        super(serverMessage);
    }

    @Override
    public final String getMessage() {
        String serverMessage = super.getMessage();
        // Null or zero-length text uses the generic resource message; anything else, even just
        // spaces, is returned as given.
        if (TextUtils.isEmpty(serverMessage)) {
            return getString(R.string.http_exception_server_error);
        } else {
            return serverMessage;
        }
    }
}
