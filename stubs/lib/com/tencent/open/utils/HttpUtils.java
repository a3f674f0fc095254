package com.tencent.open.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the QQ open SDK's HttpUtils (com.tencent.open.utils, not served): performs an
 * Open API request on graph.qq.com off the main thread and reports the JSON reply on it.
 */
public final class HttpUtils {

    private static final String GRAPH_BASE_URL = "https://graph.qq.com/";

    private HttpUtils() {
    }

    public static void requestAsync(QQToken token, Context context, String graphPath, Bundle params, String httpMethod, IRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri.Builder uri = Uri.parse(GRAPH_BASE_URL + graphPath).buildUpon();
                // Params reach the request only for GET; for any other method they are dropped,
                // while the QQ SDK sends them in the request body.
                if ("GET".equalsIgnoreCase(httpMethod) && params != null) {
                    for (String key : params.keySet()) {
                        Object value = params.get(key);
                        if (value != null) {
                            uri.appendQueryParameter(key, String.valueOf(value));
                        }
                    }
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                connection.setRequestMethod(httpMethod);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    main.post(() -> listener.onComplete(json));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                main.post(() -> listener.onException(e));
            }
        }).start();
    }
}
