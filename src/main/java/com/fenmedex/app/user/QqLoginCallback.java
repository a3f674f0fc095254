/*
 * Adapts a Tencent IUiListener to an Rx SingleEmitter. A response is parsed as JSON and emitted as
 * success, while SDK errors and parse failures end the Single with an error.
 */
package com.fenmedex.app.user;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

public final class QqLoginCallback implements IUiListener {
    public final SingleEmitter emitter;

    public QqLoginCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onError(UiError e) {
        // The message joins code and detail with a colon, so code -6 with detail x gives "-6:x".
        Exception err = new Exception(e.errorCode + ":" + e.errorDetail);
        emitter.onError(err);
    }

    @Override
    public final void onComplete(Object response) {
        final SingleEmitter callback = this.emitter;
        try {
            // A response whose text is not valid JSON ends the Single with the
            // JsonProcessingException instead of a value.
            JsonNode res = JsonUtil.parse(response.toString());
            callback.onSuccess(res);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    @Override
    public final void onCancel() {
        final SingleEmitter callback = this.emitter;
        // A cancelled login ends the Single once, with a CancellationException; a second cancel
        // finds it already disposed and does nothing. Ending it disposes its resource.
        callback.tryOnError(new java.util.concurrent.CancellationException("cancel"));
    }
}
