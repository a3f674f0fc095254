/*
 * Sends JSON-RPC 2.0 "call" requests over HTTPS to the ubus path of the server that
 * ServerAreaConfig picks, and returns each reply as an RxJava Single. One shared instance owns an
 * ApiClient and a request counter. Each ubusCall stamps common client fields into params, then
 * wraps the session id, object, method and params into the request array and posts it with
 * retries.
 */
package app.jsonrpc;

import android.net.Uri;

import app.device.ui.CallbackDispatcher;
import app.http.ApiClient;
import app.device.ViewUtils;
import app.server.ServerAreaConfig;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.rxjava3.core.Single;


public final class JsonRpcClient {

    public static final Logger LOG = LoggerFactory.getLogger(JsonRpcClient.class);

    public final static JsonRpcClient INSTANCE = new JsonRpcClient();

    public final ApiClient requestQueue;
    public int nextRequestId = 1;

    public JsonRpcClient() {
        requestQueue = new ApiClient(5000);
    }

    public final Single<JsonNode> ubusCall(String object, String method, ObjectNode params) {
        // Mutates the caller's params node in place and overwrites any existing platform, version,
        // flavor or lang keys.
        params.put("platform", 0).put("version", 1).put("flavor", "Neutral").put("lang", ViewUtils.currentLanguageCode());


        // The counter starts at 1 and is pre-incremented, so the first request carries id 2 and
        // the next carries id 3.
        var requestJson = (ObjectNode) JsonUtil.newObjectNode().put("id", ++nextRequestId).put("jsonrpc", "2.0").put("method", "call")
                .set("params", JsonUtil.newArrayNode()
                        .add(AuthStore.AuthStoreHolder.INSTANCE.getSessionId())
                        .add(object).add(method).add(params)
                );

        LOG.trace("req: {}", requestJson);

        var url = new Uri.Builder().scheme("https").authority(ServerAreaConfig.getServer()).appendPath("ubus").build().toString();

        return requestQueue.postJson(url, requestJson).retry(3L, new ActionDispatcher(25)).compose(new CallbackDispatcher(this, 1));
    }

}
