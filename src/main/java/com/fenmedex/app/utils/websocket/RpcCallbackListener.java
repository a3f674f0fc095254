/*
 * Wraps another ClientCallback so that every incoming text message is also treated as RPC traffic:
 * open, failure and close events pass straight to the delegate, while onMessage gives the message
 * to the delegate first and then to RpcClient.handleMessage for routing.
 */
package com.fenmedex.app.utils.websocket;

import okhttp3.Response;

/**
 * RPC代理装饰器，对onMessage消息做rpc处理，其他回调不变
 */
public final class RpcCallbackListener implements WebSocketClient.ClientCallback {

    public final RpcClient rpcClient;

    public final WebSocketClient.ClientCallback delegate;

    public RpcCallbackListener(RpcClient rpcClient, WebSocketClient.ClientCallback delegate) {
        this.rpcClient = rpcClient;
        this.delegate = delegate;
    }

    @Override
    public final void onOpen(Response response) {
        delegate.onOpen(response);
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        delegate.onFailure(t, response);
    }

    @Override
    public final void onClose(int code, String reason) {
        delegate.onClose(code, reason);
    }

    @Override
    public final void onMessage(String message) {
        delegate.onMessage(message);
        // A message that is not JSON makes handleMessage throw; the exception is only logged, so
        // the delegate has already seen the message and the connection keeps running.
        try {
            // 以非JSON格式的 "异常数据" 目前认为属于可接受错误
            RpcClient.handleMessage(rpcClient, message);
        } catch (Exception e) {
            RpcClient.logger.warn(e.toString());
        }
    }
}
