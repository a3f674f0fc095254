package com.fenmedex.app.user;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity$b;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.LoginActivity;

import app.ui.TaggedDispatcher;

/**
 * Phone account with user type 1. Login is handed to ActivityAppLoginPhone through the launcher
 * set up in registerLauncher.
 */
public final class PhoneUser extends UserBase {

    public static final int RESERVED = 0;
    public androidx.activity.result.c_2<Intent> phoneLauncher;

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
        // Read before super.logout() runs, so the value can be written back afterwards.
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
    public rc.f_2<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public rc.f_2<UserInfoStore> fetchUserInfo() {
        rc.f_2 userInfo = super.fetchUserInfo();
        ActionDispatcher toUser = new ActionDispatcher(6);
        return new bd.k_2<>(userInfo, toUser);
    }

    public rc.f_2<JsonNode> login(Activity activity, String... params) {
        final Intent intent = new Intent();
        intent.setClass(activity, ActivityAppLoginPhone.class);
        // phoneLauncher is assigned only in registerLauncher, so that must run before login.
        phoneLauncher.a(intent);
        // The login outcome reaches the callback registered in registerLauncher, not this return
        // value.
        return (rc.f_2<JsonNode>) (rc.f_2) bd.f_2.a;
    }

    public final void registerLauncher(ComponentActivity$b registry, androidx.lifecycle.j_2 lifecycleOwner,
            LoginActivity.LoginCallback dispatcher) {
        // The launcher is registered under the key "phone_login" with a TaggedDispatcher bound to
        // this user and the given callback.
        phoneLauncher = (androidx.activity.result.c_2<Intent>) (androidx.activity.result.c_2) registry.c("phone_login",
                lifecycleOwner, new f.e_2(), new TaggedDispatcher(25, this, dispatcher));
        lifecycleOwner.u().a(new PhoneUser$1(this));
    }

}
