/*
 * Works as the retryWhen handler for WechatUser.fetchUserInfo and has two modes. Mode 0 receives
 * the stream of errors and flat-maps each one through a mode 1 copy that carries the same user and
 * refresh token. Mode 1 passes a non-auth error on as an error, which ends the retrying. For an
 * AuthFailureException it requests a new access token, stores it and emits one item, so the
 * upstream request is subscribed again.
 */
package com.fenmedex.app.user;


import io.reactivex.rxjava3.core.Flowable;
import com.fenmedex.app.activity.deviceConfig.RequestParamsMap;
import com.fenmedex.app.exception.AuthFailureException;

import java.util.Objects;

import app.util.MediumCache;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class RefreshTokenFunction implements Function {
    public final WechatUser user;
    public final String refreshToken;
    public final int mode;

    public RefreshTokenFunction(WechatUser user, String refreshToken, int mode) {
        this.mode = mode;
        this.user = user;
        this.refreshToken = refreshToken;
    }

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0: {
                // 对每个错误执行刷新逻辑
                Flowable upstream = (Flowable) value;
                RefreshTokenFunction next = new RefreshTokenFunction(user, refreshToken, 1);
                return upstream.flatMap(next);
            }
            default: {
                Throwable error = (Throwable) value;
                Flowable result;
                // 检查是否过期
                if (!(error instanceof AuthFailureException)) {
                    // 直接发送异常结果
                    Objects.requireNonNull(error, "throwable is null");
                    result = Flowable.error(error);
                } else {
                    // 封装刷新的Observable
                    RequestParamsMap params = new RequestParamsMap(user.wechatHelper.appId, refreshToken);
                    Single refresh = MediumCache.INSTANCE.cache
                            .get("https://api.weixin.qq.com/sns/oauth2/refresh_token", params)
                            .compose(new LoginResultHandler(user, 1));
                    LoginResultHandler onSuccess = new LoginResultHandler(user, 1);
                    // doOnSuccess writes access_token into AuthStore before the emitted item
                    // triggers the retry, so the resubscribed WechatUserInfoSupplier reads the new
                    // token.
                    result = refresh.doOnSuccess(onSuccess).toFlowable();
                }
                return result;
            }
        }
    }
}
