/*
 * Activity that receives WeChat Pay results, mirroring the login entry: onCreate and onNewIntent
 * each build a fresh WxPayHelper and feed it the intent, and onResp keeps only pay responses, runs
 * WxResultHandler.handle, then settles the helper's MaybeEmitter with success, completion on
 * CanceledException, or error on any other exception.
 */
package com.fenmedex.app.utils.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import wechat.WxPayHelper;
import wechat.WxResultHandler;

import com.fenmedex.app.exception.CanceledException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.rxjava3.core.MaybeEmitter;


/**
 * 微信支付回调处理类，由于微信回调结果会通过{@link Activity}的启动模式进行回调，这就需要处理{@link Activity#onCreate(Bundle)}
 * 和{@link Activity#onNewIntent(Intent)}这两种情况
 */
public abstract class WXPayEntryActivityBase extends Activity implements IWXAPIEventHandler {

    public static final Logger logger = LoggerFactory.getLogger(WXPayEntryActivityBase.class);

    public WxPayHelper payHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent responseIntent = getIntent();

        logger.info("微信支付回调");
        payHelper = WxPayHelper.create(this);
        payHelper.api.handleIntent(responseIntent, this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keeps getIntent in step with the newest delivered result.
        setIntent(intent);
        logger.info("微信支付回调");
        payHelper = WxPayHelper.create(this);
        payHelper.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Non-pay responses return early and leave the activity open.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }

        logger.info("微信支付结果:{},{}", baseResp.errCode, baseResp.errStr);

        try {
            WxResultHandler.handle(this, baseResp);
            WxPayHelper helper = this.payHelper;
            PayResp payResp = (PayResp) baseResp;
            MaybeEmitter<PayResp> emitter = helper.emitter;
            // Only a null emitter is skipped before it is given the response.
            if (emitter != null) {
                emitter.onSuccess(payResp);
            }
        } catch (CanceledException e) {
            MaybeEmitter<PayResp> emitter = this.payHelper.emitter;
            if (emitter != null) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            MaybeEmitter<PayResp> emitter = this.payHelper.emitter;
            if (emitter != null) {
                emitter.onError(e);
            }
        } finally {
            // Runs on every path past the type check, so the activity closes after success,
            // cancellation or failure.
            finish();
        }
    }
}
