/*
 * Builds a single WeChat API object for payments, registered under the app id in currentAppId when
 * getInstance first runs. It pairs that API with a MaybeSubject slot for the pending payment. The
 * PayResp reported through emitter goes to whatever resultSubject holds then, so resultSubject
 * must be set before the response arrives or the response is dropped.
 */
package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.subjects.MaybeSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the WeChat API registered with the app id of the current payment, and where a pending
 * payment waits for its response.
 */
public final class WxPayHelper {

    public static final Logger logger = LoggerFactory.getLogger(WxPayHelper.class);

    /** The app id that the payment request named; the web page sets it before paying. */
    public static String currentAppId;

    public static WxPayHelper instance;

    public final IWXAPI api;

    /** Where the entry activity reports WeChat's response; it goes on to resultSubject. */
    public final MaybeEmitter<PayResp> emitter = new SubjectEmitter<PayResp>() {
        @Override
        public MaybeSubject<PayResp> subject() {
            // Read on each signal rather than captured, so a new resultSubject takes effect at
            // once.
            return resultSubject;
        }
    };

    /** The result of the payment in progress, if any. */
    public MaybeSubject<PayResp> resultSubject;

    public WxPayHelper(Context context, String appId) {
        // The app id is fixed here; changing currentAppId later does not re-register an instance
        // that already exists.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /** The helper for currentAppId, made on first use. */
    public static synchronized WxPayHelper getInstance(Context context) {
        // The first call decides both the context and the app id; synchronized stops two threads
        // from each building an API.
        if (instance == null) {
            instance = new WxPayHelper(context, currentAppId);
        }
        return instance;
    }

    /** Same as getInstance: the payment request and its response must share one helper. */
    public static WxPayHelper create(Context context) {
        return getInstance(context);
    }
}
