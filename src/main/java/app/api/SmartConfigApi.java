/*
 * Builds smart-configuration payloads and passes them to DeviceApi.setDeviceParam for writes or
 * DeviceApi.getFromService for the read, rather than calling the RPC client directly. Each writer
 * copies its int array, in order, into a JSON array, and sends "p_w" both inside the payload and
 * as a separate argument. Three writers send "smart_cfg" with "smart_cfg_index", one of them
 * adding a delete index and another an on/off flag. setSmartConfigDetail instead sends
 * "smart_cfg_dtl" with its own detail index.
 */
package app.api;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;

public final class SmartConfigApi {

    /**
     * The parameter names don't match the fields: isAmply is sent as "smart_cfg_index" and index
     * as "smart_cfg_del_index". For example, (2, 0, ...) writes "smart_cfg_index":2 and
     * "smart_cfg_del_index":0.
     */
    public static Single updateSmartConfig(int isAmply, int index, String deviceSN, String p_w, int[] iArr) {
        ArrayNode lists = JsonUtil.newArrayNode();
        // A null iArr throws NullPointerException in this loop, while an empty one sends an empty
        // array. The same holds for every writer below.
        for (int i : iArr) {
            lists.add(i);
        }
        ObjectNode newObjectNode = JsonUtil.newObjectNode();
        newObjectNode.put("p_w", p_w);
        newObjectNode.put("smart_cfg_index", isAmply);
        newObjectNode.set("smart_cfg", lists);
        newObjectNode.put("smart_cfg_del_index", index);
        return DeviceApi.setDeviceParam(deviceSN, p_w, newObjectNode);
    }

    /**
     * Only the index is sent here; there is no "p_w" and no array.
     */
    public static Single getSmartConfig(int index, String deviceSN) {
        return DeviceApi.getFromService(deviceSN, JsonUtil.newObjectNode()
                .put("smart_cfg_index", index));
    }

    public static Single setSmartConfigList(String deviceSN, String p_w, int[] iArr, int index) {
        ArrayNode lists = JsonUtil.newArrayNode();
        for (int i : iArr) {
            lists.add(i);
        }
        ObjectNode newObjectNode = JsonUtil.newObjectNode();
        newObjectNode.put("p_w", p_w);
        newObjectNode.put("smart_cfg_index", index);
        newObjectNode.set("smart_cfg", lists);
        return DeviceApi.setDeviceParam(deviceSN, p_w, newObjectNode);
    }

    public static Single setSmartConfigEnabled(String deviceSN, String p_w, boolean enabled, int[] iArr, int index) {
        ArrayNode lists = JsonUtil.newArrayNode();
        for (int i : iArr) {
            lists.add(i);
        }
        ObjectNode newObjectNode = JsonUtil.newObjectNode();
        newObjectNode.put("p_w", p_w);
        newObjectNode.put("smart_cfg_index", index);
        newObjectNode.set("smart_cfg", lists);
        // enabled goes out as a JSON boolean, not as 0 or 1.
        newObjectNode.put("is_smart_on", enabled);
        return DeviceApi.setDeviceParam(deviceSN, p_w, newObjectNode);
    }

    /**
     * isEnabled is sent as "smart_cfg_index" rather than as a flag, and index is sent as
     * "smart_cfg_dtl_index".
     */
    public static Single setSmartConfigDetail(int isEnabled, int index, String deviceSN, String p_w, int[] iArr) {
        ArrayNode lists = JsonUtil.newArrayNode();
        for (int i : iArr) {
            lists.add(i);
        }
        ObjectNode newObjectNode = JsonUtil.newObjectNode();
        newObjectNode.put("p_w", p_w);
        newObjectNode.put("smart_cfg_index", isEnabled);
        newObjectNode.put("smart_cfg_dtl_index", index);
        newObjectNode.set("smart_cfg_dtl", lists);
        return DeviceApi.setDeviceParam(deviceSN, p_w, newObjectNode);
    }
}
