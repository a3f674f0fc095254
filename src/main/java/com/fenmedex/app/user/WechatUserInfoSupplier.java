/*
 * Supplies the userinfo request that Single.defer runs in WechatUser.fetchUserInfo. It reads the
 * access token from AuthStore at each call, while openId stays fixed from construction. The
 * response goes through LoginResultHandler's mode 0 transform.
 */
package com.fenmedex.app.user;

import com.fenmedex.app.activity.deviceConfig.RequestParams;

import app.util.MediumCache;
import io.reactivex.rxjava3.functions.Supplier;

public final class WechatUserInfoSupplier implements Supplier {
    public final WechatUser user;
    public final String openId;

    public WechatUserInfoSupplier(WechatUser user, String openId) {
        this.user = user;
        this.openId = openId;
    }

    @Override
    public final Object get() {
        // 获取用户信息
        String accessToken = AuthStore.AuthStoreHolder.INSTANCE.getString("accessToken", "");
        return MediumCache.INSTANCE.cache
                .get("https://api.weixin.qq.com/sns/userinfo",
                        new RequestParams(accessToken, openId))
                .compose(new LoginResultHandler(user, 0));
    }
}
