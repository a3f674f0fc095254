/*
 * Map step used by ApiClient.post and get: whatever the kind, it runs checkResponse on the
 * Response and returns it unchanged, so non-2xx codes become errors in the Single.
 */
package app.http;

import okhttp3.Response;
import io.reactivex.rxjava3.functions.Function;

public final class ResponseChecker implements Function {
    public final int kind;
    public final ApiClient client;

    public ResponseChecker(ApiClient apiClient, int i) {
        this.kind = i;
        this.client = apiClient;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            default:
                Response response = (Response) obj;
                ApiClient.checkResponse(this.client, response);
                return response;
        }
    }
}
