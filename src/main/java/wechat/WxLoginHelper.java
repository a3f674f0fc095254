/*
 * Builds, once per process, the WeChat API registered under the app id read from resources, and
 * pairs it with a MaybeSubject slot for the pending login. A SendAuth.Resp reported through
 * emitter goes to whatever authProcessor holds at that moment. authProcessor must therefore be set
 * before the response arrives; otherwise the response is dropped.
 */
package wechat;

import android.content.Context;

import com.fenmedex.neutral.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.subjects.MaybeSubject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the WeChat API registered with the app's WeChat app id, and where a pending login waits
 * for its authorization response.
 */
public final class WxLoginHelper {

    public static final Logger log = LoggerFactory.getLogger(WxLoginHelper.class);

    public static WxLoginHelper instance;

    /** The app's WeChat app id, which the OAuth token requests also send. */
    public final String appId;

    public final IWXAPI api;

    /** Where the entry activity reports WeChat's response; it goes on to authProcessor. */
    public final MaybeEmitter<SendAuth.Resp> emitter = new SubjectEmitter<SendAuth.Resp>() {
        @Override
        public MaybeSubject<SendAuth.Resp> subject() {
            // The field is read on each signal, so replacing authProcessor redirects later
            // responses without making a new emitter.
            return authProcessor;
        }
    };

    /** The result of the login request in progress, if any. */
    public MaybeSubject<SendAuth.Resp> authProcessor;

    public WxLoginHelper(Context context) {
        appId = context.getString(R.string.wechat_app_id);
        // Created with the application context, so the shared instance never passes on the
        // caller's own context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /** The one helper of the app, made on first use. */
    public static synchronized WxLoginHelper getInstance(Context context) {
        // Only the first caller's context is used and later ones are ignored; synchronized keeps
        // two threads from each building an API.
        if (instance == null) {
            instance = new WxLoginHelper(context);
        }
        return instance;
    }

    /** Same as getInstance: the login request and its response must share one helper. */
    public static WxLoginHelper create(Context context) {
        return getInstance(context);
    }
}
