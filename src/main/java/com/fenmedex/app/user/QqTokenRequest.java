package com.fenmedex.app.user;

/**
 * Requests the QQ token through the SDK and emits the parsed reply. apply builds a new request for
 * every upstream item.
 */
public final class QqTokenRequest implements tc.k_2, rc.i_2 {
    public final QqUser owner;

    public QqTokenRequest(QqUser owner) {
        this.owner = owner;
    }

    @Override
    public final void a(bd.c_2.a_2 emitter) {
        kc.d_2 tencent = owner.tencent;
        gc.a_2.f("openSDK_LOG.Tencent", "getQQToken()");
        kc.d_2.a("getQQToken");
        yb.b_2 token = tencent.a.b;
        new xb.a_2(token).c(new QqLoginCallback(emitter));
    }

    @Override
    public final Object apply(Object info) {
        QqUser user = owner;
        final QqTokenRequest request = new QqTokenRequest(user);
        return new bd.c_2<>(request);
    }
}
