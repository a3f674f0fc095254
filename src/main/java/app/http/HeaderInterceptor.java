package app.http;

import he.Interceptor;
import he.Request;
import he.Response;

import me.RealInterceptorChain;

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

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        // The cast assumes the concrete chain; its field e is the current request.
        var request = new Request.Builder(realChain.e);
        // 添加header
        for (var entry : apiClient.headersSupplier.get().entrySet()) {
            request.a(entry.getKey(), entry.getValue());
        }

        return realChain.b(request.b());
    }

}
