package app.jsonrpc;

import android.net.Uri;

import app.device.ui.CallbackDispatcher;
import app.http.ApiClient;
import locale.LocaleUtils;
import app.server.ServerAreaConfig;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;

import jf.c_2;
import jf.e_2;

import rc.f_2;

public final class JsonRpcClient {

    public static final c_2 LOG = e_2.b(JsonRpcClient.class);

    public final static JsonRpcClient INSTANCE = new JsonRpcClient();

    public final ApiClient requestQueue;
    /**
     * Pre-increment means the first request carries id 2.
     */
    public int nextRequestId = 1;

    public JsonRpcClient() {
        requestQueue = new ApiClient(5000);
    }

    public final f_2<JsonNode> ubusCall(String object, String method, ObjectNode params) {
        // The caller's params node is changed in place. These four keys overwrite any same-named
        // entries already in it.
        params.put("platform", 0).put("version", 1).put("flavor", "Neutral").put("lang", LocaleUtils.currentLanguageCode());


        // The params array order is session id, object, method, then params.
        var requestJson = (ObjectNode) JsonUtil.newObjectNode().put("id", ++nextRequestId).put("jsonrpc", "2.0").put("method", "call")
                .set("params", JsonUtil.newArrayNode()
                        .add(AuthStore.Holder.INSTANCE.getSessionId())
                        .add(object).add(method).add(params)
                );

        LOG.trace("req: {}", requestJson);

        // The URL is rebuilt on every call, so a change of server takes effect on the next
        // request.
        var url = new Uri.Builder().scheme("https").authority(ServerAreaConfig.getServer()).appendPath("ubus").build().toString();

        return requestQueue.postJson(url, requestJson).k(3L, new ActionDispatcher(25)).h(new CallbackDispatcher(this, 1));
    }

}
