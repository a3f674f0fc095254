/*
 * Builds device-group requests and sends them through JsonRpcClient.INSTANCE.ubusCall, mostly to
 * the group_conf service. The user id comes from AuthStore, except in getGroupInfo, where the
 * caller passes it. Control info is read and written inside a nested "info" object keyed by
 * smart_cfg_index.
 */
package app.api;

import android.content.Context;

import app.callbacks.DispatchCallback;
import app.jsonrpc.JsonRpcClient;
import app.scene.listener.ApiResultMapper;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.AuthStore;
import io.reactivex.rxjava3.core.Single;

public final class GroupApi {
    /**
     * Every group made here gets the fixed pair g_type 0 and g_subtype 1, and is tied to the given
     * house.
     */
    public static Single<JsonNode> addGroup(int houseId, String groupName) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("g_type", 0);
        param.put("g_subtype", 1);
        param.put("group_name", groupName);
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        param.put("house_id", houseId);
        return JsonRpcClient.INSTANCE.ubusCall("group_conf", "group_add", param);
    }

    /**
     * Only the index goes inside "info", while setControlInfo also puts the smart_cfg array there.
     */
    public static Single<JsonNode> getControlInfo(int groupId, int smartCfgIndex) {
        ObjectNode root = JsonUtil.newObjectNode();
        ObjectNode info = JsonUtil.newObjectNode();
        info.put("smart_cfg_index", smartCfgIndex);
        root.put("group_id", groupId);
        root.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        root.set("info", info);
        return JsonRpcClient.INSTANCE.ubusCall("group_conf", "control_info_get", root);
    }

    /**
     * The reply goes first through DispatchCallback, which is built with the context, and then
     * through ApiResultMapper(17). The mapper receives whatever the callback returns, so the two
     * steps depend on this order.
     */
    public static Single getGroupInfo(Context context, int groupId, String userId) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("group_id", groupId);
        param.put("user_id", userId);
        Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent4", "device_group_info_get", param);
        DispatchCallback callback = new DispatchCallback(context, 24);
        Single dispatched = call.map(callback);
        ApiResultMapper mapper = new ApiResultMapper(17);
        return dispatched.map(mapper);
    }

    public static Single setControlInfo(int groupId, int smartCfgIndex, int[] smartCfgArray) {
        ArrayNode cfgArray = JsonUtil.newArrayNode();
        // The ints are copied in order: {1, 0, 2} becomes [1, 0, 2], and an empty array sends [].
        for (int val : smartCfgArray) {
            cfgArray.add(val);
        }
        ObjectNode root = JsonUtil.newObjectNode();
        ObjectNode info = JsonUtil.newObjectNode();
        info.put("smart_cfg_index", smartCfgIndex);
        info.set("smart_cfg", cfgArray);
        root.put("group_id", groupId);
        root.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        root.set("info", info);
        return JsonRpcClient.INSTANCE.ubusCall("group_conf", "control_info_set", root);
    }

    /**
     * Every id is sent as given, without the twelve-digit serial filter used in DeviceApi.
     */
    public static Single<JsonNode> setGroupDevices(String[] deviceIds, int groupId) {
        ObjectNode param = JsonUtil.newObjectNode();
        ArrayNode devArray = JsonUtil.newArrayNode();
        for (String id : deviceIds) {
            devArray.add(id);
        }
        param.set("devices", devArray);
        param.put("group_id", groupId);
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("group_conf", "group_set_device", param);
    }
}
