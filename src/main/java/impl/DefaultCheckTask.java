/*
 * Runs a blocking GET on the calling thread and reports exactly one outcome to the inherited
 * handler: the body text on success, an IOException otherwise.
 */
package impl;

import callback.CheckTask;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the manager's update URL with a plain GET and hands the reply text to the handler.
 */
public final class DefaultCheckTask extends CheckTask {

    @Override
    public void run() {
        String url = updateContext.manager.requestHolder.url;
        Request request = new Request.Builder().url(url).get().build();
        // execute blocks until the reply arrives, and try-with-resources closes the response on
        // every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status, for example 404, becomes an IOException naming the code and URL
            // instead of a reply.
            if (!response.isSuccessful() || response.body() == null) {
                handler.onError(new IOException("HTTP " + response.code() + " from " + url));
                return;
            }
            handler.onResponse(response.body().string());
        } catch (IOException e) {
            handler.onError(e);
        }
    }
}
