/*
 * An OkHttp interceptor that only observes: every request proceeds unchanged, and failures are
 * logged to ApiClient.LOG.
 */
package app.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Logs every request that fails, either with an I/O error or with a status outside 2xx, and passes
 * the outcome on unchanged.
 */
public final class AddCameraFailHandler implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            // Example: a 404 on a GET logs the method, the URL and 404. The response body is left
            // unread for the caller.
            if (!response.isSuccessful()) {
                ApiClient.LOG.warn("{} {} -> {}", request.method(), request.url(), response.code());
            }
            return response;
        } catch (IOException e) {
            ApiClient.LOG.warn("{} {} failed: {}", request.method(), request.url(), e.toString());
            // The exception is rethrown so the caller still sees the I/O failure after it is
            // logged.
            throw e;
        }
    }
}
