/*
 * QQ account kind, type 3, registered as a UserBase service, that drives the Tencent SDK. init()
 * builds the Tencent instance and restores openId, token and expiry from AuthStore, so it must run
 * before login, logout or fetchUserInfo use tencent. Login bridges the SDK listener to Rx through
 * the result subject: loginListener ends whichever subject result holds at callback time. The
 * chain built on that subject saves the token, passes it through ActionDispatcher(9) and saves the
 * session from that reply.
 */
package com.fenmedex.app.user;

import com.orhanobut.logger.Logger;
import com.google.auto.service.AutoService;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenmedex.neutral.R;

import java.io.File;

import app.device.mapper.SwitchingCallback;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.MaybeSubject;

@AutoService(UserBase.class)
public final class QqUser extends UserBase {

    public static final int RESERVED = 0;
    public Tencent tencent;
    /**
     * Replaced on each login, and the listener reads it at callback time, so a late SDK callback
     * goes to the newest subject.
     */
    public MaybeSubject<JsonNode> result;
    public final IUiListener loginListener = new IUiListener() {
        @Override
        public final void onError(UiError uiError) {
            Object[] array = new Object[1];
            int code = uiError.errorCode;
            array[0] = "code:" + code + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail;
            Logger.e("onError:", array);
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                current.onError(new Exception(code + ":" + uiError.errorDetail));
            }
        }

        @Override
        public final void onComplete(Object o) {
            Logger.d("onComplete:" + o.toString());
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                try {
                    current.onSuccess(JsonUtil.parse(o.toString()));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    result.onError(e);
                }
            }
        }

        @Override
        public final void onCancel() {
            Object[] array = {""};
            Logger.w("onCancel", array);
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                // Cancel completes the subject empty, and toSingle() turns that into a
                // NoSuchElementException error for the login chain.
                current.onComplete();
            }
        }
    };

    @Override
    public void init() {
        String appId = context.getString(R.string.qq_app_id);
        Context appContext = context;
        // The shared Tencent instance; it stays null without an app id
        Tencent instance = Tencent.createInstance(appId, appContext);
        tencent = instance;
        AuthStore store = AuthStore.AuthStoreHolder.INSTANCE;
        instance.setOpenId(store.getString("openId", ""));
        String string = store.getString("accessToken", "");
        // Expiry defaults to 0 when nothing is stored; otherwise it is the absolute millisecond
        // value that QqResponseHandler writes.
        String string2 = store.getString("QQExpires", "0");
        tencent.setAccessToken(string, string2);
    }

    @Override
    public void logout() {
        tencent.logout(context);
        super.logout();
    }

    @Override
    public int getUserType() {
        return 3;
    }

    @Override
    public Single<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        Single userInfo = super.fetchUserInfo();
        QqTokenRequest tokenRequest = new QqTokenRequest(this);
        // The base info feeds a fresh profile request, and the reply is mapped through
        // QqResponseHandler's transformer and then ActionDispatcher(7).
        Single tokenCall = userInfo.flatMap(tokenRequest).compose(new QqResponseHandler(this, 0));
        ActionDispatcher toUser = new ActionDispatcher(7);
        Single userCall = tokenCall.map(toUser);
        SwitchingCallback onError = new SwitchingCallback(8);
        return userCall.doOnError(onError);
    }

    public Single<JsonNode> login(Activity activity, String... params) {
        MaybeSubject<JsonNode> previous = result;
        // A pending login whose subject still has subscribers is completed empty before being
        // replaced, so its chain ends instead of waiting forever.
        if (previous != null && previous.hasObservers()) {
            result.onComplete();
        }
        result = MaybeSubject.create();

        // Without QQ installed, this shows a dialog whose OK opens the market page. It then ends
        // the subject with onComplete() and returns it without starting any SDK login.
        if (!Tencent.isQQInstalled(activity)) {
            String message = activity.getString(R.string.qq_error_not_installed);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(android.R.string.dialog_alert_title);
            androidx.appcompat.app.AlertDialog.Builder dialogParams = builder;
            dialogParams.setMessage(message);
            dialogParams.setCancelable(true);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new MarketRedirectListener(activity, 0));
            builder.show();
            // Completing empty makes toSingle() signal NoSuchElementException, so the caller gets
            // an error without the SDK being called.
            result.onComplete();
            MaybeSubject<JsonNode> cancelled = result;
            return cancelled.toSingle();
        }
        Logger.d("发送QQ登录请求");
        // The requested scopes are get_simple_userinfo and get_user_info; the SDK answers through
        // loginListener.
        tencent.login(activity, "get_simple_userinfo,get_user_info", loginListener);
        // The token reply is mapped by the transformer, whose two types behave alike. It is saved
        // by type 0, and ActionDispatcher(9) then yields the reply whose fields type 1 stores as
        // the session.
        Single tokenCall = result.toSingle().compose(new QqResponseHandler(this, 1));
        QqResponseHandler saveToken = new QqResponseHandler(this, 0);
        Single withToken = tokenCall.doOnSuccess(saveToken);
        ActionDispatcher toLogin = new ActionDispatcher(9);
        Single loginCall = withToken.flatMap(toLogin);
        QqResponseHandler saveSession = new QqResponseHandler(this, 1);
        Single withSession = loginCall.doOnSuccess(saveSession);
        // Errors from any step pass through SwitchingCallback(9) and still reach the subscriber.
        SwitchingCallback onError = new SwitchingCallback(9);
        return withSession.doOnError(onError);
    }

}
