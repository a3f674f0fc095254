/*
 * Checked exception for invalid input format; getMessage is not final, so subclasses can replace
 * its text.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class FormatException extends AppException {

    @Override
    public String getMessage() {
        return getString(R.string.app_exception_invalid_format);
    }
}
