/*
 * Serves as both a Single transformer and a success consumer that writes a login or refresh
 * response into the auth and user-info stores, with mode choosing the behaviour. Mode 0 handles a
 * full login response: session ids, name, phone, login time and the nested wechat token set. Any
 * other mode stores only a refreshed access token. The transform step applies the same two mapping
 * stages in every mode.
 */
package com.fenmedex.app.user;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoginResultHandler implements SingleTransformer, Consumer {

    public final WechatUser user;
    public final int mode;

    public LoginResultHandler(WechatUser user,int mode) {
        this.mode = mode;
        this.user = user;
    }

    @Override
    public void accept(Object value) {
         switch (mode){
            case 0:{
                JsonNode resp = (JsonNode) value;
                // 保存session信息
                user.saveSession(resp.path("user_id").asText(""), resp.path("session").asText(""));
                // 保存用户信息
                String userName = resp.path("user_name").asText("");
                // 手机号
                String phone = resp.path("phone").asText("");
                //登录时间
                long loginTime = resp.path("login_time").asLong(0);
                UserInfoStore userInfoStore = UserInfoStore.UserInfoStoreHolder.INSTANCE;
                // The name falls back to the phone when user_name is empty: user_name "" with
                // phone "12345678901" stores UserName "12345678901", and
                // UserInfoStore.getDisplayName then masks it.
                userInfoStore.setName(TextUtils.isEmpty(userName) ? phone : userName);
                userInfoStore.setPhone(phone);
                AuthStore authStore = AuthStore.AuthStoreHolder.INSTANCE;
                // saveSession has just stored the current clock in seconds, and this overwrites it
                // with the server's login_time, or 0 when that field is absent.
                authStore.setLoginTime(loginTime);
                JsonNode weChat = resp.path("wechat");
                if (weChat == null) {
                    throw new AssertionError();
                }
                // Each token becomes an empty string when its field is missing. fetchUserInfo
                // reads refreshToken and openId from these keys, and WechatUserInfoSupplier reads
                // accessToken.
                authStore.putString("accessToken", weChat.path("access_token").asText(""));
                authStore.putString("openId", weChat.path("openid").asText(""));
                authStore.putString("unionId", weChat.path("unionid").asText(""));
                authStore.putString("refreshToken", weChat.path("refresh_token").asText(""));
                break;
            }
            default:{
                JsonNode resp = (JsonNode) value;
                String accessToken = resp.path("access_token").asText();
                // Only accessToken is replaced here. openId, unionId and refreshToken keep the
                // values saved at login.
                AuthStore.AuthStoreHolder.INSTANCE.putString("accessToken",accessToken);
                break;
            }
        }
    }

    @Override
    public SingleSource apply(Single upstream) {
        switch (mode){
            case 0:{
                Single mapped = upstream.map(new ActionDispatcher(12));
                return mapped.map(new ActionDispatcher(13));
            }
            default:{
                Single mapped = upstream.map(new ActionDispatcher(12));
                return mapped.map(new ActionDispatcher(13));
            }
        }
    }
}
