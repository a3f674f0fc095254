/*
 * Base for the account types that UserRegistry discovers. Each subclass supplies a numeric type
 * and may override the capability flags, session check and user-info fetch. By default the flags
 * report false, the check succeeds with true and the fetch returns the current UserInfoStore.
 * saveSession records the subclass's type code with the session, so UserRegistry.currentUser picks
 * the same subclass later. logout wipes both preference stores, the device registry, image caches,
 * web cookies and storage, and sticky events.
 */
package com.fenmedex.app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebStorage;


import app.device.ui.CallbackDispatcher;

import com.bumptech.glide.Glide;
import com.fenmedex.app.application.App;

import app.device.store.DeviceRegistry;

import app.util.EventBus;
import io.reactivex.rxjava3.core.Single;

public abstract class UserBase {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger("User");

    public final Context context = App.instance.getApplicationContext();

    public abstract int getUserType();

    public void init() {}

    public boolean requiresVerification() {
        return false;
    }

    public boolean requiresRefresh() {
        return false;
    }

    public boolean isGuest() {
        return false;
    }

    public boolean isPhoneAccount() {
        return false;
    }

    public boolean hasPendingAuth() {
        return false;
    }

    public Single<Boolean> verifySession() {
        return Single.just(Boolean.TRUE).doOnSuccess(new CallbackDispatcher(this, 25));
    }

    public Single<UserInfoStore> fetchUserInfo() {
        return Single.just(UserInfoStore.UserInfoStoreHolder.INSTANCE);
    }

    public final void saveSession(String userId, String sessionId) {
        AuthStore authStore = AuthStore.AuthStoreHolder.INSTANCE;
        // Storing UserType is what lets UserRegistry.currentUser map back to this subclass. Each
        // value is written through its own apply() call.
        authStore.prefs.edit().putInt("UserType", getUserType()).apply();
        SharedPreferences prefs = authStore.prefs;
        prefs.edit().putString("UserId", userId).apply();
        prefs.edit().putString("SessionKey", "key").apply();
        prefs.edit().putString("SessionId", sessionId).apply();
        // The time is stored in seconds, so a clock of 1234567890123 ms gives 1234567890.
        // LoginResultHandler mode 0 later replaces it with the server's login_time.
        authStore.setLoginTime(System.currentTimeMillis() / 1000);
    }

    public void logout() {
        // Clearing AuthStore also removes UserType, so currentUser afterwards looks up the default
        // -1.
        AuthStore.AuthStoreHolder.INSTANCE.prefs.edit().clear().apply();
        UserInfoStore.UserInfoStoreHolder.INSTANCE.prefs.edit().clear().apply();
        DeviceRegistry.DeviceLookup.devicesByKey.clear();
        DeviceRegistry.devices.clear();
        DeviceRegistry.houses.clear();
        // 清除图片缓存
        Glide.get(context).clearMemory();
        // Glide requires clearDiskCache off the main thread, so it runs on a new thread, while
        // clearMemory stays on the calling thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();

        // 清除Cookie
        CookieManager.getInstance().removeAllCookies(null);
        // Passing null to removeAllCookies skips the completion callback, and flush then persists
        // the removal.
        CookieManager.getInstance().flush();

        // 清除LocalStorage
        WebStorage.getInstance().deleteAllData();

        // 停止所有事件机制
        EventBus.INSTANCE.stickyEvents.clear();
    }
}
