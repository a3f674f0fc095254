/*
 * Signals an offline device, with a final getMessage returning a fixed string resource's text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class DeviceOfflineException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_dev_offline);
    }

}
