/*
 * Thin wrapper over an OkHttp WebSocket for one fixed URL. The constructor only prepares the HTTP
 * client, with its ping interval, and the request; nothing connects until connect opens the socket
 * and stores it for send. OkHttp events arrive on its own threads, so CallbackListener logs each
 * one and posts it to the main looper, where the caller's ClientCallback runs in the order posted.
 */
package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.time.Duration;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WebSocketClient {

    public static final Logger logger = LoggerFactory.getLogger(WebSocketClient.class);

    public final OkHttpClient client;

    public final Request request;

    public WebSocket webSocket;

    public WebSocketClient(String location, Duration pingInterval) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // For example Duration.ofSeconds(30) becomes 30000 ms, the gap between ping frames OkHttp
        // sends; zero turns pings off.
        long intervalMillis = pingInterval.toMillis();
        clientBuilder.pingInterval(intervalMillis, TimeUnit.MILLISECONDS);
        this.client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(location);
        this.request = requestBuilder.build();
    }

    /**
     * 连接服务器
     *
     * @param listener 回调函数
     */
    public void connect(ClientCallback listener) {
        // 使用 Main Looper
        Handler handler = new Handler(Looper.getMainLooper());
        CallbackListener callbackListener = new CallbackListener(handler, listener);

        // newWebSocket returns at once and connects in the background; the outcome arrives later
        // through onOpen or onFailure.
        WebSocket realWebSocket = client.newWebSocket(request, callbackListener);
        // Stored before the handshake finishes, so send can be called right after connect; OkHttp
        // queues such messages.
        this.webSocket = realWebSocket;
    }

    /**
     * 向服务器发送消息
     *
     * @param message 消息
     * @return true-发送成功 false-发送失败
     */
    public boolean send(String message) {
        // Before connect there is no socket, so this returns false; afterwards the result is
        // OkHttp's answer to whether the message was queued for sending.
        if (webSocket != null) {
            logger.debug(message);
            return webSocket.send(message);
        } else {
            return false;
        }
    }

    public interface ClientCallback {

        void onOpen(Response response);

        void onFailure(Throwable t, Response response);

        void onClose(int code, String reason);

        void onMessage(String message);
    }

    private static final class CallbackListener extends WebSocketListener {

        private final Handler handler;
        private final ClientCallback callback;

        private CallbackListener(Handler handler, ClientCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public final void onOpen(WebSocket webSocket, Response response) {
            logger.debug(response.toString());
            this.handler.post(() -> callback.onOpen(response));
        }

        @Override
        public final void onMessage(WebSocket webSocket, String message) {
            logger.debug(message);
            this.handler.post(() -> callback.onMessage(message));
        }

        @Override
        public final void onClosing(WebSocket webSocket, int code, String reason) {
            // Only logged: the caller hears about the close through onClosed once the close has
            // completed.
            logger.debug(reason);
        }

        @Override
        public final void onClosed(WebSocket webSocket, int code, String reason) {
            logger.debug(reason);
            this.handler.post(() -> callback.onClose(code, reason));
        }

        @Override
        public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
            logger.debug("{},{}", t, response);
            this.handler.post(() -> callback.onFailure(t, response));
        }
    }
}
