/*
 * Narrower format exception whose final getMessage swaps the generic invalid-format text for the
 * JSON-specific string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class JSONFormatException extends FormatException {

    @Override
    public final String getMessage() {
        return getString(R.string.app_exception_invalid_json_format);
    }
}
