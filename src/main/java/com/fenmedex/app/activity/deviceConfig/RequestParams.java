/*
 * Builds request parameter maps, with each constructor filling a fixed set of keys for one kind of
 * call. The object is itself the HashMap, so entries can still be added or changed after
 * construction.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class RequestParams extends HashMap<String, Object> {
    public RequestParams(String name, int value) {
        super();
        this.put("key", "sw1_recover");
        // A null or empty name becomes "1", and the value is stored as a boxed Integer.
        this.put("name", TextUtils.isEmpty(name) ? "1" : name);
        this.put("value", value);
    }

    public RequestParams(String appId, String appSecret, String authCode) {
        super();
        this.put("appid", appId);
        this.put("secret", appSecret);
        this.put("code", authCode);
        // Fields for an OAuth authorization-code exchange, with grant_type fixed to
        // authorization_code.
        this.put("grant_type", "authorization_code");
    }

    public RequestParams(String ossAccessKeyId, String base64Policy, String base64Signature, String key) {
        super();
        this.put("OSSAccessKeyId", ossAccessKeyId);
        this.put("policy", base64Policy);
        this.put("Signature", base64Signature);
        // success_action_status is stored as the string "201", not as an int.
        this.put("success_action_status", "201");
        this.put("key", key);
    }

    public RequestParams() {
        super();
        this.put("name", "");
        this.put("value", "");
    }

    public RequestParams(String accessToken, String openId) {
        super();
        this.put("access_token", accessToken);
        this.put("openId", openId);
    }

    public RequestParams(ActivityAppDeviceAdd activity) {
        super();
        // id -1 is stored as an Integer, and the name comes from the activity's resources, so it
        // follows the current locale.
        this.put("id", -1);
        this.put("name", activity.getString(R.string.text_kp5c1_custom));
    }
}
