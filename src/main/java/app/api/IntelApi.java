/*
 * Builds read requests for the intel_mgr service, each with the user id from AuthStore, the fixed
 * flavor value and the current language code.
 */
package app.api;

import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.AuthStore;
import io.reactivex.rxjava3.core.Single;

public final class IntelApi {
    /**
     * The int array is turned into a JSON array by JsonUtil.toTree and sent as "onetouch_ids".
     */
    public static Single<JsonNode> getOneTouchConfig(int[] ids) {
        ObjectNode config = JsonUtil.newObjectNode();
        config.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        config.set("onetouch_ids", JsonUtil.toTree(ids));
        config.put("flavor", "Neutral");
        config.put("lang", ViewUtils.currentLanguageCode());
        return JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_get_onetouch_conf", config);
    }

    /**
     * Asks for one device's attributes by its serial.
     */
    public static Single<JsonNode> getDeviceAttributes(String sn) {
        ObjectNode config = JsonUtil.newObjectNode();
        config.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        config.put("sn", sn);
        config.put("lang", ViewUtils.currentLanguageCode());
        config.put("flavor", "Neutral");
        return JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_get_device_att", config);
    }
}
