/*
 * Defines the guest account kind, registered as a UserBase service through AutoService. Its
 * profile is filled locally: the shared UserInfoStore gets the guest label and an avatar URL built
 * from the stored user id, and no profile request is made. Login reads a device-bound id from the
 * default preferences, creating and saving it on first use, then passes it down an Rx chain that
 * is observed on the Android main thread.
 */
package com.fenmedex.app.user;

import com.google.auto.service.AutoService;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import app.device.ui.CallbackDispatcher;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;

import java.util.Objects;


import app.server.ServerAreaConfig;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;

@AutoService(UserBase.class)
public final class GuestUser extends UserBase {

    public static final int GUEST_TYPE = 0;

    @Override
    public boolean hasPendingAuth() {
        return true;
    }

    @Override
    public int getUserType() {
        return GUEST_TYPE;
    }

    @Override
    public boolean requiresVerification() {
        return true;
    }

    @Override
    public Single<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        UserInfoStore store = UserInfoStore.UserInfoStoreHolder.INSTANCE;
        store.setName(context.getString(R.string.common_label_guest));
        String guestID = AuthStore.AuthStoreHolder.INSTANCE.getUserId() + "_.jpg";
        String avatarURL = String.format("https://%s/downfile/%s", ServerAreaConfig.getServer(), guestID);
        store.setAvatar(avatarURL);
        // Emits the shared holder instance itself, so subscribers see the same store that was just
        // updated.
        return Single.just(store);
    }

    /**
     * The guest id comes from the preferences, or is derived and saved on first use. It feeds the
     * login action, and the result is delivered on the scheduler from AndroidSchedulers.mainThread().
     */
    public Single<JsonNode> login(Activity activity, String... params) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String uuid = preferences.getString("UUID", "");
        Objects.requireNonNull(uuid);
        Single uuidCall;
        // An empty string is also the default when the key is missing, so either case means no id
        // has been saved yet.
        if (!TextUtils.isEmpty(uuid)) {
            uuidCall = Single.just(uuid);
        } else {
            // The guest id is derived once from the device and then kept in the preferences
            String andId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String rawId = Build.MANUFACTURER + Build.MODEL + Build.BOARD + Build.HARDWARE + andId;
            // URL_SAFE, NO_PADDING and NO_WRAP keep the id on one line, with no '+', '/' or '='
            // characters.
            String encoded = Base64.encodeToString(rawId.getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            // commit() writes synchronously, so the id is stored before the login chain uses it,
            // and later calls take the first branch.
            preferences.edit().putString("UUID", encoded).commit();
            uuidCall = Single.just(encoded);
        }
        ActionDispatcher toLogin = new ActionDispatcher(5);
        Single loginCall = uuidCall.flatMap(toLogin);
        CallbackDispatcher onLogin = new CallbackDispatcher(this, 24);
        Single withLogin = loginCall.doOnSuccess(onLogin);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        return withLogin.observeOn(mainThread);
    }

}
