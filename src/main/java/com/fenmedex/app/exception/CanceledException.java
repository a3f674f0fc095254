/*
 * Checked exception whose message is the app's localized cancellation string, looked up on each
 * call.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class CanceledException extends AppException {

    @Override
    public final String getMessage() {
        return getString(R.string.app_exception_canceled);
    }
}
