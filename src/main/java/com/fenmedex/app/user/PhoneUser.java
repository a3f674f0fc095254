/*
 * Phone-number account kind, type 1, registered as a UserBase service. Login does not finish
 * in-line: it opens the phone login screen through an ActivityResultLauncher and returns a Single
 * that never emits, so the outcome arrives through the result callback set up in registerLauncher.
 * registerLauncher must therefore run before login, and again after the owning lifecycle is
 * destroyed, since phoneLauncher is cleared then.
 */
package com.fenmedex.app.user;

import com.google.auto.service.AutoService;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.LoginActivity;

import app.ui.TaggedDispatcher;
import io.reactivex.rxjava3.core.Single;

@AutoService(UserBase.class)
public final class PhoneUser extends UserBase {

    public static final int RESERVED = 0;
    public ActivityResultLauncher<Intent> phoneLauncher;

    @Override
    public boolean requiresRefresh() {
        return true;
    }

    @Override
    public boolean hasPendingAuth() {
        return true;
    }

    @Override
    public boolean isPhoneAccount() {
        return true;
    }

    @Override
    public void logout() {
        final UserInfoStore info = UserInfoStore.UserInfoStoreHolder.INSTANCE;
        // The phone is read before super.logout(), so whatever that call does to the store, the
        // same number is written back after it.
        String phone = info.getPhone();
        super.logout();
        // The phone number survives the logout so it can be offered again
        info.setPhone(phone);
    }

    @Override
    public int getUserType() {
        return 1;
    }

    @Override
    public Single<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        Single userInfo = super.fetchUserInfo();
        ActionDispatcher toUser = new ActionDispatcher(6);
        return userInfo.map(toUser);
    }

    public Single<JsonNode> login(Activity activity, String... params) {
        final Intent intent = new Intent();
        intent.setClass(activity, ActivityAppLoginPhone.class);
        // Requires phoneLauncher to have been set by registerLauncher on a screen that is still
        // alive.
        phoneLauncher.launch(intent);
        // Never emits, so callers must not wait on it for the login result, which goes to the
        // TaggedDispatcher given at registration.
        return Single.never();
    }

    public final void registerLauncher(ActivityResultRegistry registry, LifecycleOwner lifecycleOwner,
            LoginActivity.LoginCallback dispatcher) {
        // The key phone_login is the registry key for this launcher. Results are delivered to
        // TaggedDispatcher(25, this, dispatcher).
        final ActivityResultLauncher<Intent> launcher = registry.register("phone_login",
                lifecycleOwner, new ActivityResultContracts.StartActivityForResult(), new TaggedDispatcher(25, this, dispatcher));
        phoneLauncher = launcher;
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                // The launcher belongs to the destroyed screen; login needs a new registration.
                if (phoneLauncher == launcher) {
                    phoneLauncher = null;
                }
            }
        });
    }

}
