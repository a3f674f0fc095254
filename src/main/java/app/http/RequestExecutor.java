package app.http;

import app.device.thermostat.TemperatureTextFormatter;
import app.house.listener.ListConsumer;

import com.fenmedex.app.utils.http.exception.HttpException;

import he.OkHttpClient;
import he.Request;
import he.RequestBody;
import he.Response;

import j$.util.Optional;

import le.RealCall;

import java.util.Map;

/**
 * Kind 0 sends a POST and body is the RequestBody. Any other kind sends a GET, where body holds
 * the header map and params go into the URL.
 */
public final class RequestExecutor implements rc.i_2 {
    public final int kind;
    public final ApiClient client;
    public final String path;
    public final Map params;
    public final Object body;

    public RequestExecutor(ApiClient apiClient, String path, Map map, Object body, int i) {
        this.kind = i;
        this.client = apiClient;
        this.path = path;
        this.params = map;
        this.body = body;
    }

    @Override
    public final void a(bd.c_2.a_2 emitter) throws HttpException {
        switch (this.kind) {
            case 0: {
                RequestBody requestBody = (RequestBody) this.body;
                String resolveUrl = client.resolveUrl(path);
                Request.Builder builder = new Request.Builder();
                // In a POST, params go through the same consumer as GET headers, so they become
                // headers, not a form.
                Optional.ofNullable(params).ifPresent(new ListConsumer(builder, 5));
                builder.e(resolveUrl);
                builder.d("POST", requestBody);
                Request request = builder.b();
                OkHttpClient httpClient = client.httpClient;
                RealCall call = new RealCall(httpClient, request, false);
                // Registered before the blocking call so cancelling it can stop the call
                // mid-flight.
                CancelAction cancelAction = new CancelAction(call, 0);
                uc.a_2.d(emitter, new sc.d_2(cancelAction));
                try {
                    Response response = call.e();
                    // The response is closed right after it is emitted, so downstream must read
                    // the body during delivery. If delivery throws, it is still closed, and any
                    // close error is added as suppressed.
                    try {
                        emitter.b(response);
                    } catch (Throwable th) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    response.close();
                } catch (Exception e) {
                    emitter.c(e);
                }
                return;
            }
            default: {
                Map headers = (Map) this.body;
                String resolveUrl = client.resolveUrl(path);
                // Params are merged into the URL only when the map is non-null.
                String fullUrl = (String) Optional.ofNullable(params).map(new TemperatureTextFormatter(resolveUrl, 5)).orElse(resolveUrl);
                Request.Builder builder = new Request.Builder();
                Optional.ofNullable(headers).ifPresent(new ListConsumer(builder, 5));
                builder.e(fullUrl);
                builder.d("GET", null);
                Request request = builder.b();
                OkHttpClient httpClient = client.httpClient;
                RealCall call = new RealCall(httpClient, request, false);
                CancelAction cancelAction = new CancelAction(call, 1);
                uc.a_2.d(emitter, new sc.d_2(cancelAction));
                try {
                    Response response = call.e();
                    try {
                        emitter.b(response);
                    } catch (Throwable th) {
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    response.close();
                } catch (Exception e) {
                    emitter.c(e);
                }
                return;
            }
        }
    }
}
