/*
 * Activity that receives WeChat login results. Both onCreate and onNewIntent build a fresh
 * WxLoginHelper and pass the intent to its SDK api, which calls back onReq or onResp on this
 * activity. onResp keeps only SendAuth responses, runs WxResultHandler.handle, and settles the
 * helper's MaybeEmitter: success with the response, completion when handle throws
 * CanceledException, error for any other exception.
 */
package com.fenmedex.app.utils.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import wechat.WxLoginHelper;
import wechat.WxResultHandler;

import com.fenmedex.app.exception.CanceledException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.rxjava3.core.MaybeEmitter;


/**
 * 微信登录回调处理类，由于微信回调结果会通过{@link Activity}的启动模式进行回调，这就需要处理{@link Activity#onCreate(Bundle)}
 * 和{@link Activity#onNewIntent(Intent)}这两种情况
 */
public abstract class WXLoginEntryActivityBase extends Activity implements IWXAPIEventHandler {

    public static final Logger logger = LoggerFactory.getLogger(WXLoginEntryActivityBase.class);

    public WxLoginHelper wxHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent responseIntent = getIntent();

        logger.info("微信登录回调");
        wxHelper = WxLoginHelper.create(this);
        wxHelper.api.handleIntent(responseIntent, this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the launch intent so later getIntent calls see this newer result.
        setIntent(intent);

        logger.info("微信登录回调");
        wxHelper = WxLoginHelper.create(this);
        wxHelper.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Other response types return without calling finish, so the activity stays open.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }

        logger.info("微信登录结果:{},{}", baseResp.errCode, baseResp.errStr);

        try {
            WxResultHandler.handle(this, baseResp);
            WxLoginHelper helper = this.wxHelper;
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            MaybeEmitter<SendAuth.Resp> emitter = helper.emitter;
            // The emitter is skipped when it is null or its subscriber has already disposed, so a
            // late result is dropped.
            if (emitter != null && !emitter.isDisposed()) {
                helper.emitter.onSuccess(authResp);
            }
        } catch (CanceledException e) {
            WxLoginHelper helper = this.wxHelper;
            MaybeEmitter<SendAuth.Resp> emitter = helper.emitter;
            if (emitter != null && !emitter.isDisposed()) {
                helper.emitter.onComplete();
            }
        } catch (Exception e) {
            WxLoginHelper helper = this.wxHelper;
            MaybeEmitter<SendAuth.Resp> emitter = helper.emitter;
            if (emitter != null && !emitter.isDisposed()) {
                helper.emitter.onError(e);
            }
        } finally {
            // Runs on every path past the type check, so the activity closes whether the login
            // succeeded, was canceled or failed.
            finish();
        }
    }
}
