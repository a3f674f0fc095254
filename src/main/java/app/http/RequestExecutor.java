/*
 * Runs one HTTP call when the Single built in ApiClient.post (kind 0) or get (other kinds) is
 * subscribed. It resolves the URL, builds the request and registers a CancelAction so disposing
 * the Single cancels the call. It then blocks in execute() on the subscribing thread, emits the
 * Response and closes it once onSuccess returns.
 */
package app.http;

import app.device.thermostat.TemperatureTextFormatter;
import app.house.listener.ListConsumer;

import com.fenmedex.app.utils.http.exception.HttpException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.Optional;

import java.util.Map;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class RequestExecutor implements SingleOnSubscribe {
    public final int kind;
    public final ApiClient client;
    public final String path;
    /**
     * Kind 0 applies this map to the request builder; other kinds build the final URL from it.
     */
    public final Map params;
    /**
     * Holds a RequestBody for kind 0 and a header Map for other kinds.
     */
    public final Object body;

    public RequestExecutor(ApiClient apiClient, String path, Map map, Object body, int i) {
        this.kind = i;
        this.client = apiClient;
        this.path = path;
        this.params = map;
        this.body = body;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) throws HttpException {
        switch (this.kind) {
            case 0: {
                RequestBody requestBody = (RequestBody) this.body;
                // An HttpException from resolveUrl leaves subscribe before the try; Single.create
                // catches it and signals it as an error.
                String resolveUrl = client.resolveUrl(path);
                Request.Builder builder = new Request.Builder();
                Optional.ofNullable(params).ifPresent(new ListConsumer(builder, 5));
                builder.url(resolveUrl);
                // OkHttp rejects a POST without a body, so requestBody must be non-null.
                builder.method("POST", requestBody);
                Request request = builder.build();
                OkHttpClient httpClient = client.httpClient;
                Call call = httpClient.newCall(request);
                CancelAction cancelAction = new CancelAction(call, 0);
                // This is set before execute() so that disposing mid-call cancels the call.
                // execute() then throws an IOException, and tryOnError drops it because the
                // emitter is disposed.
                emitter.setCancellable(cancelAction);
                try {
                    Response response = call.execute();
                    try {
                        emitter.onSuccess(response);
                    } catch (Throwable th) {
                        // If a downstream step throws inside onSuccess, the response is still
                        // closed and any close failure is attached as suppressed. The error is
                        // then rethrown to the outer catch.
                        try {
                            response.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    // The body is gone after this, so downstream steps must read it during the
                    // onSuccess call.
                    response.close();
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
                return;
            }
            default: {
                Map headers = (Map) this.body;
                String resolveUrl = client.resolveUrl(path);
                // Non-null params are mapped together with the resolved URL into the final URL;
                // null params keep the URL as it is.
                String fullUrl = (String) Optional.ofNullable(params).map(new TemperatureTextFormatter(resolveUrl, 5)).orElse(resolveUrl);
                Request.Builder builder = new Request.Builder();
                Optional.ofNullable(headers).ifPresent(new ListConsumer(builder, 5));
                builder.url(fullUrl);
                // OkHttp requires a null body for GET.
                builder.method("GET", null);
                Request request = builder.build();
                OkHttpClient httpClient = client.httpClient;
                Call call = httpClient.newCall(request);
                CancelAction cancelAction = new CancelAction(call, 1);
                emitter.setCancellable(cancelAction);
                try {
                    Response response = call.execute();
                    try {
                        emitter.onSuccess(response);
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
                    emitter.tryOnError(e);
                }
                return;
            }
        }
    }
}
