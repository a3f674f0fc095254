/*
 * HashMap pre-filled by whichever constructor runs. Each constructor builds a different set of
 * request parameters: a switch recover entry, a refresh-token grant, a custom entry with id -1, or
 * an authorization header holding the session id.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class RequestParamsMap extends HashMap {

    public RequestParamsMap(String name, int value) {
        put("key", "sw2_recover");
        if (TextUtils.isEmpty(name)) {
            // An empty or null name defaults to "2".
            put("name", "2");
        } else {
            put("name", name);
        }
        put("value", value);
    }

    public RequestParamsMap(String appId, String refreshToken) {
        put("appid", appId);
        put("refresh_token", refreshToken);
        put("grant_type", "refresh_token");
    }

    public RequestParamsMap(ActivityAppDeviceAddCamera activityAppDeviceAddCamera) {
        // id -1 with the custom name string.
        put("id", -1);
        put("name", activityAppDeviceAddCamera.getString(R.string.text_kp5c1_custom));
    }

    public RequestParamsMap() {
        put("Authorization", AuthStore.AuthStoreHolder.INSTANCE.getSessionId());
    }
}
