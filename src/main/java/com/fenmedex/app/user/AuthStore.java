/*
 * Wraps the private "UserAuthData" preferences file, which holds the login identity, session and
 * token strings, and is reached through one holder instance. Getters return an empty string when a
 * key is absent. Writes use apply(), so they are queued to disk rather than committed at once.
 */
package com.fenmedex.app.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmedex.app.application.App;

public final class AuthStore {

    public static final class AuthStoreHolder {
        /**
         * Built when the holder class is first touched, so App.instance must already be set by
         * then.
         */
        public static final AuthStore INSTANCE = new AuthStore();
    }

    public final SharedPreferences prefs;

    public AuthStore() {
        this.prefs = App.instance.getSharedPreferences("UserAuthData", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("UserId", "");
    }

    public String getSessionId() {
        return prefs.getString("SessionId", "");
    }

    public void setLoginTime(Long val) {
        prefs.edit().putLong("LoginTime", val).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key,String defValue) {
        prefs.edit().putString(key,defValue).apply();
    }
}
