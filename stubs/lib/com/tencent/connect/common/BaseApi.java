package com.tencent.connect.common;

import android.os.Build;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's BaseApi (com.tencent.connect.common, not served): an Open API
 * call made with the signed-in user's token.
 */
public abstract class BaseApi {

    protected final QQToken mToken;

    public BaseApi(QQToken token) {
        this.mToken = token;
    }

    /** The parameters every Open API request carries: the token, app id, open id and platform. */
    protected Bundle composeCGIParams() {
        Bundle bundle = new Bundle();
        bundle.putString("format", "json");
        bundle.putString("status_os", Build.VERSION.RELEASE);
        bundle.putString("status_machine", Build.MODEL);
        bundle.putString("pf", "openmobile_android");
        if (mToken != null) {
            bundle.putString("access_token", mToken.getAccessToken());
            bundle.putString("oauth_consumer_key", mToken.getAppId());
            bundle.putString("openid", mToken.getOpenId());
        }
        return bundle;
    }

    /**
     * Passes an HTTP reply to the UI listener: ret 0 completes it, another ret is an error with
     * the reply's msg.
     */
    public static class TempRequestListener implements IRequestListener {

        private final IUiListener listener;

        public TempRequestListener(IUiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(JSONObject response) {
            int ret = response.optInt("ret", 0);
            if (ret == 0) {
                listener.onComplete(response);
            } else {
                listener.onError(new UiError(ret, response.optString("msg"), response.toString()));
            }
        }

        @Override
        public void onException(Exception e) {
            listener.onError(new UiError(-2, e.getMessage(), e.toString()));
        }
    }
}
