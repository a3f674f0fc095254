/*
 * Wraps the private "UserInfo" preferences file for phone, avatar and name, and republishes itself
 * through changeNotifier whenever a key in that file changes. The BehaviorSubject starts with this
 * instance, so a new subscriber gets the store at once and again after each write.
 */
package com.fenmedex.app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenmedex.app.application.App;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class UserInfoStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final class UserInfoStoreHolder {
        public static final UserInfoStore INSTANCE = new UserInfoStore();
    }

    public final SharedPreferences prefs;
    public final BehaviorSubject<UserInfoStore> changeNotifier = BehaviorSubject.createDefault(this);

    public UserInfoStore() {
        this.prefs = App.instance.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // SharedPreferences keeps listeners only by weak reference. The static holder keeps this
        // instance reachable, so change callbacks keep arriving.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public String getPhone() {
        return prefs.getString("UserPhone", "");
    }

    public void setPhone(String val) {
        prefs.edit().putString("UserPhone", val).apply();
    }

    public String getAvatar() {
        return prefs.getString("Avatar", "");
    }

    public void setAvatar(String avatar) {
        prefs.edit().putString("Avatar", avatar).apply();
    }

    public void setName(String val) {
        prefs.edit().putString("UserName", val).apply();
    }

    public String getDisplayName() {
        String phone = getPhone();
        String name = prefs.getString("UserName", "");
        // The phone is masked only when the stored name equals it, which LoginResultHandler sets
        // up when user_name is empty. Phone "12345678901" shows "1234567****", a phone shorter
        // than 7 characters is kept whole before the stars, and two empty values give "****".
        if (TextUtils.equals(name, phone)) {
            // 隐藏手机号, 用*号代替后四位数
            return phone.substring(0, Math.min(7, phone.length())) + "****";
        } else {
            return name;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android calls this on the main thread after a write, and observers receive this same
        // instance, now holding the new values.
        changeNotifier.onNext(this);
    }
}
