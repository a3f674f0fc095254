package app.userinfo;

import android.os.Bundle;

import api.BaseApi;

import auth.AccessToken;

import com.tencent.open.utils.HttpUtils;

import com.fenmedex.app.application.App;

import response.ResponseListener;

public final class UserInfoRequest extends BaseApi {

    public UserInfoRequest(AccessToken request) {
        super(request);
    }

    /**
     * Parameters come from buildParams. The listener is wrapped in BaseApi.ListenerWrapper before
     * being passed on with the token.
     */
    public void requestUserInfo(final ResponseListener requestListener) {

        final Bundle bundle = buildParams();

        HttpUtils.f(token, App.instance, "user/get_simple_userinfo", bundle, "GET", new BaseApi.ListenerWrapper(requestListener));
    }
}
