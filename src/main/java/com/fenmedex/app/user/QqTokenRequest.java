/*
 * Builds the Single that asks the Tencent SDK for the QQ user profile using the owner's stored
 * token. Used as a flatMap Function, it ignores its input and returns Single.create of a fresh
 * request. On each subscription, a UserInfoRequest reports back through a QqLoginCallback bound to
 * that emitter.
 */
package com.fenmedex.app.user;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;

import app.userinfo.UserInfoRequest;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class QqTokenRequest implements Function, SingleOnSubscribe {
    public final QqUser owner;

    public QqTokenRequest(QqUser owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Tencent tencent = owner.tencent;
        QQToken token = tencent.getQQToken();
        new UserInfoRequest(token).requestUserInfo(new QqLoginCallback(emitter));
    }

    @Override
    public final Object apply(Object info) {
        QqUser user = owner;
        final QqTokenRequest request = new QqTokenRequest(user);
        return Single.create(request);
    }
}
