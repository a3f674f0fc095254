/*
 * Holds the steps of the QQ flows that read JSON replies and write their fields to the shared
 * stores, chosen by type. As a Consumer, type 0 reads the SDK token reply into the owner's Tencent
 * instance and AuthStore. Any other type reads the login reply into the session, UserInfoStore and
 * login time. As a SingleTransformer, both types map through ActionDispatcher(8).
 */
package com.fenmedex.app.user;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.Consumer;

public final class QqResponseHandler implements SingleTransformer, Consumer {
    public final int type;
    public final QqUser owner;

    public QqResponseHandler(QqUser owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0: {
                JsonNode res = (JsonNode) o;
                // Missing fields read as empty strings rather than null.
                String token = res.path("access_token").asText("");
                String openId = res.path("openid").asText("");
                // expires_in is in seconds and becomes an absolute time in milliseconds: with a
                // clock of 1,000,000 ms and expires_in 7200, this gives 8,200,000. A missing field
                // gives 0, so the stored expiry is the current time.
                long expires = System.currentTimeMillis() + res.path("expires_in").asLong(0) * 1000L;

                owner.tencent.setOpenId(openId);
                owner.tencent.setAccessToken(token, String.valueOf(expires));
                AuthStore store = AuthStore.AuthStoreHolder.INSTANCE;
                store.putString("accessToken", token);
                store.putString("openId", openId);
                store.putString("QQExpires", String.valueOf(expires));
                return;
            }
            default: {
                JsonNode res = (JsonNode) o;
                String userId = res.path("user_id").asText("");
                String session = res.path("session").asText("");
                owner.saveSession(userId, session);
                String nick = res.path("user_name").asText("");
                String phone = res.path("phone").asText("");
                long loginTime = res.path("login_time").asLong(0);
                UserInfoStore info = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                // With no user_name, the phone becomes the display name.
                info.setName(TextUtils.isEmpty(nick) ? phone : nick);
                info.setPhone(phone);
                AuthStore.AuthStoreHolder.INSTANCE.setLoginTime(loginTime);
                return;
            }
        }
    }

    @Override
    public SingleSource apply(Single source) {
        switch (type) {
            case 0: {
                ActionDispatcher toResult = new ActionDispatcher(8);
                return source.map(toResult);
            }
            default: {
                ActionDispatcher toResult = new ActionDispatcher(8);
                return source.map(toResult);
            }
        }
    }
}
