/*
 * Checked exception whose message is the app's localized permission-denied string, resolved
 * through the inherited getString helper.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class PermissionDeniedException extends AppException {

    @Override
    public final String getMessage() {
        return getString(R.string.app_exception_permission_denied);
    }
}
