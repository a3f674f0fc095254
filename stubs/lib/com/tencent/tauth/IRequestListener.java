package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served): the outcome of one Open API
 * HTTP request.
 */
public interface IRequestListener {

    void onComplete(JSONObject response);

    /**
     * One catch-all here, where the QQ SDK's IRequestListener has a separate callback per failure,
     * such as onIOException.
     */
    void onException(Exception e);
}
