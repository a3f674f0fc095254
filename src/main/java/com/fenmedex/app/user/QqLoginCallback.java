package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import app.util.JsonUtil;

/**
 * Bridges SDK callbacks to a single-value emitter. A reply is parsed into JsonNode, an SDK error
 * becomes a "code:detail" exception, and a parse failure becomes an error.
 */
public final class QqLoginCallback implements kc.c_2 {
    public final rc.g emitter;

    public QqLoginCallback(bd.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void a(androidx.navigation.c_2 e) {
        Exception err = new Exception(e.b + ":" + (String) e.d);
        ((bd.c_2.a_2) emitter).a(err);
    }

    @Override
    public final void b(Object response) {
        final rc.g callback = this.emitter;
        try {
            JsonNode res = JsonUtil.parse(response.toString());
            ((bd.c_2.a_2) callback).b(res);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            ((bd.c_2.a_2) callback).a(e);
        }
    }

    @Override
    public final void onCancel() {
        final bd.c_2.a_2 callback = (bd.c_2.a_2) this.emitter;
        Object state = callback.get();
        uc.a_2 disposed = uc.a_2.DISPOSED;
        // Completes the downstream only once, then disposes the previous resource
        if (state != disposed) {
            // getAndSet settles races. Two cancels can both pass the first check, but only one
            // sees a previous value other than DISPOSED.
            sc.b_2 previous = (sc.b_2) callback.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    callback.a.a();
                } finally {
                    if (previous != null) {
                        previous.i();
                    }
                }
            }
        }
    }
}
