package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import he.EventListener;
import he.OkHttpClient;
import he.Protocol;
import he.Request;
import he.Response;
import he.WebSocket;
import he.WebSocketListener;

import j$.time.Duration;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jf.Logger;
import jf.LoggerFactory;

import le.RealCall;

import te.RealWebSocket;

import wd.Intrinsics;

/**
 * Holds one client and one request built once; each connect() makes a new socket and replaces the
 * field, so send() uses the most recent one.
 */
public final class WebSocketClient {

    public static final Logger logger = LoggerFactory.getLogger(WebSocketClient.class);

    public final OkHttpClient client;

    public final Request request;

    public RealWebSocket webSocket;

    /**
     * The ping interval is passed on in whole milliseconds, so any finer part of the Duration is
     * dropped.
     */
    public WebSocketClient(String location, Duration pingInterval) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        long intervalMillis = pingInterval.toMillis();
        clientBuilder.A = ie.b_2.b("interval", intervalMillis, TimeUnit.MILLISECONDS);
        this.client = new OkHttpClient(clientBuilder);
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

        // The socket is stored in the field in both branches below, so after a rejected request
        // send() no longer fails on the null check.
        RealWebSocket realWebSocket = new RealWebSocket(ke.d_2.h, request, callbackListener, new Random(), client.B, client.C);
        Request originalRequest = realWebSocket.a;
        // The handshake sets this header itself, so a value in the caller's request fails the
        // socket instead of connecting.
        if (originalRequest.c.get("Sec-WebSocket-Extensions") != null) {
            realWebSocket.failWebSocket(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null);
        } else {
            // A copy, so the protocol list set below does not change the client built in the
            // constructor.
            OkHttpClient.Builder builder = new OkHttpClient.Builder(client);
            EventListener eventListener = EventListener.a;
            builder.e = call -> eventListener;

            // 校验协议列表
            List<Protocol> protocols = new ArrayList<>(RealWebSocket.x);
            // Protocol rules: h2_prior_knowledge or http/1.1 must be present, h2_prior_knowledge
            // must stand alone, and http/1.0 or null are refused. A breach throws out of connect()
            // before any call is made.
            if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
                throw new IllegalArgumentException(Intrinsics.j(protocols, "protocols must contain h2_prior_knowledge or http/1.1: "));
            }
            if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size() > 1) {
                throw new IllegalArgumentException(Intrinsics.j(protocols, "protocols containing h2_prior_knowledge cannot use other protocols: "));
            }
            if (protocols.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException(Intrinsics.j(protocols, "protocols must not contain http/1.0: "));
            }
            if (protocols.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            // SPDY_3 is removed quietly rather than rejected.
            protocols.remove(Protocol.SPDY_3);
            if (!Intrinsics.areEqual(protocols, builder.s)) {
                builder.C = null;
            }
            builder.s = Collections.unmodifiableList(protocols);
            OkHttpClient webSocketClient = new OkHttpClient(builder);

            // 构造升级请求并发起连接
            Request.Builder requestBuilder = new Request.Builder(originalRequest);
            // The key comes from the socket so that the server's accept header can be checked
            // against it; version 13 is the RFC 6455 value.
            requestBuilder.c("Upgrade", "websocket");
            requestBuilder.c("Connection", "Upgrade");
            requestBuilder.c("Sec-WebSocket-Key", realWebSocket.g_2);
            requestBuilder.c("Sec-WebSocket-Version", "13");
            requestBuilder.c("Sec-WebSocket-Extensions", "permessage-deflate");
            Request upgradeRequest = requestBuilder.build();
            RealCall call = new RealCall(webSocketClient, upgradeRequest, true);
            // The call is set on the socket before enqueue, so the socket holds it by the time the
            // handshake callback can run.
            realWebSocket.h = call;
            call.enqueue(new te.d_2(realWebSocket, upgradeRequest));
        }
        this.webSocket = realWebSocket;
    }

    /**
     * 向服务器发送消息
     *
     * @param message 消息
     * @return true-发送成功 false-发送失败
     */
    public boolean send(String message) {
        // Returns false only when connect() has never run.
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

    /**
     * OkHttp delivers these events on its own threads; each one the callback needs is posted to
     * the main looper.
     */
    private static final class CallbackListener extends WebSocketListener {

        private final Handler handler;
        private final ClientCallback callback;

        private CallbackListener(Handler handler, ClientCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public final void onOpen(RealWebSocket webSocket, Response response) {
            logger.debug(response.toString());
            this.handler.post(() -> callback.onOpen(response));
        }

        @Override
        public final void d(WebSocket webSocket, String message) {
            logger.debug(message);
            this.handler.post(() -> callback.onMessage(message));
        }

        /**
         * Only logs; nothing is posted to the callback for this event.
         */
        @Override
        public final void b(WebSocket webSocket, String reason) {
            logger.debug(reason);
        }

        @Override
        public final void a(WebSocket webSocket, int code, String reason) {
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
