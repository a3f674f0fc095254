/*
 * Checked exception whose message is the app's localized authentication-failure string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class AuthFailureException extends AppException {

    @Override
    public final String getMessage() {
        return getString(R.string.app_exception_auth_failed);
    }
}
