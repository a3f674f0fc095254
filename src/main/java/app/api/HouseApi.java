/*
 * Builds house and room requests for the house_mgr service, each carrying the user id from
 * AuthStore. The room-info reply is passed through ApiResultMapper before it reaches the caller.
 */
package app.api;

import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import app.scene.listener.ApiResultMapper;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.user.AuthStore;
import io.reactivex.rxjava3.core.Single;

public final class HouseApi {
    /**
     * A newGroupId of -1 leaves new_room_group_id out, so only the house changes. For example, (4,
     * -1, sn) sends new_house_id 4 and no room.
     */
    public static Single changeDeviceLocation(int targetHouseId, int newGroupId, String sn) {
        ObjectNode json = JsonUtil.newObjectNode();
        json.put("new_house_id", targetHouseId);
        if (newGroupId != -1) {
            json.put("new_room_group_id", newGroupId);
        }
        json.put("sn", sn);
        json.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("house_mgr", "device_house_location_change", json);
    }

    /**
     * The language code is sent so the default room name comes back for the current locale.
     */
    public static Single<JsonNode> getDefaultRoomName() {
        ObjectNode json = JsonUtil.newObjectNode();
        json.put("lang", ViewUtils.currentLanguageCode());
        json.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_dft_room_name_get", json);
    }

    public static Single<JsonNode> getHouseBanner(int houseId) {
        ObjectNode json = JsonUtil.newObjectNode();
        json.put("house_id", houseId);
        json.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_banner_info_get", json);
    }

    /**
     * The raw reply is mapped through ApiResultMapper(18) before subscribers see it.
     */
    public static Single getHouseRooms(int houseId) {
        ObjectNode json = JsonUtil.newObjectNode();
        json.put("house_id", houseId);
        json.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        Single call = JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_room_info_get", json);
        ApiResultMapper mapper = new ApiResultMapper(18);
        return call.map(mapper);
    }
}
