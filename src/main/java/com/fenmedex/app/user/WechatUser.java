/*
 * Account type 2, which logs in through the WeChat SDK and fetches the profile from the WeChat
 * userinfo service. requestLogin opens a fresh MaybeSubject on the helper, sends the authorization
 * request and turns the later result into a login call whose response LoginResultHandler stores.
 * fetchUserInfo reads openId and refreshToken from AuthStore, defers the userinfo request, retries
 * it after an access-token refresh and delivers on the main thread. init must run first, because
 * both paths use wechatHelper.
 */
package com.fenmedex.app.user;

import com.google.auto.service.AutoService;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import android.app.Activity;
import android.widget.Toast;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import errors.ErrorConsumer;

import app.ui.TaggedDispatcher;

import wechat.WxLoginHelper;
import wechat.WxResultHandler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;

@AutoService(UserBase.class)
public final class WechatUser extends UserBase {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(WechatUser.class);

    public WxLoginHelper wechatHelper;

    @Override
    public int getUserType() {
        return 2;
    }

    @Override
    public void init() {
        this.wechatHelper =  WxLoginHelper.create(context);
    }

    @Override
    public Single<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        AuthStore authStore = AuthStore.AuthStoreHolder.INSTANCE;
        String refreshToken = authStore.getString("refreshToken", "");
        String openId = authStore. getString("openId", "");

        WechatUserInfoSupplier supplier = new WechatUserInfoSupplier(this, openId);
        // defer makes the supplier read accessToken at each subscription, so a retry after a
        // refresh uses the newly stored token.
        Single deferred = Single.defer(supplier);
        Single userInfo = deferred.map(new ActionDispatcher(10));
        // 授权失效时刷新access_token后重试
        RefreshTokenFunction retryHandler = new RefreshTokenFunction(this, refreshToken, 0);
        // Each AuthFailureException triggers a refresh followed by a resubscribe. Any other error,
        // or a failed refresh, ends the chain with that error.
        Single single = userInfo.retryWhen(retryHandler);
        Single observed = single.observeOn(AndroidSchedulers.mainThread());
        return observed.doOnError(new ErrorConsumer(10));
    }

    public Single<JsonNode> requestLogin(Activity activity, String... agreements) {
        WxLoginHelper helper = wechatHelper;
        IWXAPI api = helper.api;
        // 结束上一次未完成的授权请求
        MaybeSubject previous = helper.authProcessor;
        // Only a previous processor that still has subscribers gets onComplete() called on it.
        if (previous != null && previous.hasObservers()) {
            helper.authProcessor.onComplete();
        }
        // The new subject is stored on the shared helper, so whatever later supplies a value to
        // helper.authProcessor reaches this call's chain.
        MaybeSubject processor = helper.authProcessor = MaybeSubject.create();
        Single authResult = processor.toSingle();

        // 检查微信回调入口及微信客户端是否可用
        boolean canLaunch = false;
        try {
            // The app's .wxapi.WXEntryActivity class must exist. If it is missing, the exception
            // is logged and shown as a toast, and no request is sent.
            Class.forName(activity.getPackageName() + ".wxapi.WXEntryActivity");
            if (!api.isWXAppInstalled()) {
                WxResultHandler.showError(activity, activity.getString(R.string.wechat_error_not_installed));
            } else if (api.getWXAppSupportAPI() >= 570425345) {
                canLaunch = true;
            } else {
                WxResultHandler.showError(activity, activity.getString(R.string.wechat_error_need_update));
            }
        } catch (ClassNotFoundException e) {
            WxResultHandler.log.error(e.toString());
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }

        // Every path that does not launch WeChat calls onComplete() on the processor.
        if (!canLaunch) {
            // Completing with no value makes authResult fail with NoSuchElementException, so the
            // returned Single errors instead of waiting.
            helper.authProcessor.onComplete();
        } else {
            // 调起微信登录授权
            WxLoginHelper.log.info("\u53d1\u9001\u5fae\u4fe1\u767b\u5f55\u8bf7\u6c42");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = activity.getPackageName();
            // The SDK request goes out here, when requestLogin is called, not when the returned
            // Single is subscribed. A refused send completes the subject just like the checks
            // above.
            if (!api.sendReq(req)) {
                Toast.makeText(activity, R.string.wechat_error_cannot_launch, Toast.LENGTH_LONG).show();
                helper.authProcessor.onComplete();
            }
        }

        Single authCode = authResult.map(new ActionDispatcher(11));
        Single login = authCode.flatMap(new TaggedDispatcher(26, this, agreements));
        // The login response passes through LoginResultHandler mode 0, which saves the session,
        // profile and tokens before subscribers see it.
        return login.doOnSuccess(new LoginResultHandler(this, 0));
    }
}
