/*
 * Checked exception whose message is the localized device-type error string, fetched from the app
 * on each call.
 */
package com.fenmedex.app.exception;

import com.fenmedex.neutral.R;

public class UnknownDeviceTypeException extends AppException {

    @Override
    public final String getMessage() {
        return getString(R.string.msg_error_app_device_error_type);
    }
}
