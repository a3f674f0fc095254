package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Bridges SDK callbacks to a single-value emitter. A reply is parsed into JsonNode, an SDK error
 * becomes a "code:detail" exception, and a parse failure becomes an error.
 */
public final class QqLoginCallback implements IUiListener {
    public final SingleEmitter emitter;

    public QqLoginCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onError(UiError e) {
        Exception err = new Exception(e.errorCode + ":" + e.errorDetail);
        ((SingleEmitter) emitter).onError(err);
    }

    @Override
    public final void onComplete(Object response) {
        final SingleEmitter callback = this.emitter;
        try {
            JsonNode res = JsonUtil.parse(response.toString());
            ((SingleEmitter) callback).onSuccess(res);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            ((SingleEmitter) callback).onError(e);
        }
    }

    @Override
    public final void onCancel() {
        final SingleEmitter callback = (SingleEmitter) this.emitter;
        Object state = callback.get();
        uc.a_2 disposed = uc.a_2.DISPOSED;
        // Completes the downstream only once, then disposes the previous resource
        if (state != disposed) {
            // getAndSet settles races. Two cancels can both pass the first check, but only one
            // sees a previous value other than DISPOSED.
            Disposable previous = (Disposable) callback.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    callback.a.a();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }
}
