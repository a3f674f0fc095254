/*
 * Adds the map from apiClient.headersSupplier to every request, fetching it anew each time.
 */
package app.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Header拦截器
 */
public final class HeaderInterceptor implements Interceptor {

    public final ApiClient apiClient;

    public HeaderInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * 添加请求头操作
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        var request = chain.request().newBuilder();
        // 添加header
        for (var entry : apiClient.headersSupplier.get().entrySet()) {
            // addHeader keeps existing values, so a name that is already set, such as
            // Accept-Language, gets a second value.
            request.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(request.build());
    }

}
