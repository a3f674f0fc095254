/*
 * Sends an asynchronous GET for the token user's simple profile, using the token held by BaseApi
 * and the common parameters it composes, and passes the reply to the given listener through
 * BaseApi's wrapper.
 */
package app.userinfo;

import android.os.Bundle;

import com.tencent.connect.common.BaseApi;

import com.tencent.connect.auth.QQToken;

import com.tencent.open.utils.HttpUtils;

import com.fenmedex.app.application.App;

import com.tencent.tauth.IUiListener;

public final class UserInfoRequest extends BaseApi {

    public UserInfoRequest(QQToken request) {
        super(request);
    }

    public void requestUserInfo(final IUiListener requestListener) {

        final Bundle bundle = composeCGIParams();

        HttpUtils.requestAsync(mToken, App.instance, "user/get_simple_userinfo", bundle, "GET", new BaseApi.TempRequestListener(requestListener));
    }
}
