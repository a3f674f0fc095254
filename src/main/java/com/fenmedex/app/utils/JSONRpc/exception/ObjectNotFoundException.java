/*
 * Signals an object that was not found, with a message read from one string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class ObjectNotFoundException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_obj_not_found);
    }
}
