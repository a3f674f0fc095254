/*
 * Builds requests for the "ir_mgr" ubus object that set, study, send and read infrared code data
 * for a device, and returns each pending Single from JsonRpcClient.INSTANCE. Every request carries
 * the current user id, and all except getAcIrLimitFunction also carry the serial number. Each
 * parameter node starts either from DeviceUtils.createObjectNode with two key/value pairs or from
 * an empty JsonUtil node, and is then filled with put calls. Only setStbIrLib and setTvIrLib
 * attach a DeviceRequestHandler for errors.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.callback.DeviceRequestHandler;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;
import app.util.JsonUtil;
import com.fenmedex.app.user.AuthStore;

public final class IrApi {

    /**
     * Sends one extended function key for the given IR type; pw goes out as "p_w" and key as
     * "key".
     */
    public static Single sendIrExtendKey(int irType, String sn, String pw, String key) {
        // The node starts with the "sn" and "p_w" pairs from DeviceUtils.createObjectNode; the
        // user id, IR type and key are added afterwards.
        ObjectNode paramJO = DeviceUtils.createObjectNode("sn", sn, "p_w", pw);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        paramJO.put("ir_type", irType);
        paramJO.put("key", key);
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_extend_func_key_send", paramJO);
    }

    /**
     * Argument order differs from field order: pw is "p_w", brand is "pp", model is "xh" and key
     * is "key".
     */
    public static Single setIrCodeData(int irType, String sn, String pw, String brand, String model, String key) {
        // Uses the same "ir_code_data_set" method as setIrCodeDataWithMode; this variant sends
        // "key" where that one sends "mode".
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sn", sn)
                .put("ir_type", irType)
                .put("p_w", pw)
                .put("xh", model)
                .put("pp", brand)
                .put("key", key)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_code_data_set", paramJO);
    }

    /**
     * Only "pp" (brand) and "xh" (model) plus the user id are sent; no serial number.
     */
    public static Single<JsonNode> getAcIrLimitFunction(String brand, String model) {
        ObjectNode paramJO = DeviceUtils.createObjectNode("pp", brand, "xh", model);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "get_AC_ir_limit_function", paramJO);
    }

    /**
     * Sends the same sn, user_id and ir_type fields that sendIrExtendKey uses, without "p_w" or
     * "key".
     */
    public static Single getIrExtendFuncInfo(int irType, String sn) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sn", sn)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("ir_type", irType);

        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_extend_func_info_get", paramJO);
    }

    /**
     * Takes only the serial number. getTvStbInfo builds the identical body and differs only in the
     * ubus method name.
     */
    public static Single<JsonNode> getIrDeviceFuncType(String sn) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sn", sn)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_functype_get", paramJO);
    }

    public static Single<JsonNode> getTvStbInfo(String sn) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("sn", sn)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "get_device_tv_stb_info", paramJO);
    }

    /**
     * i goes out as "ir_type", and mode takes the place that "key" has in setIrCodeData. pp and xh
     * are the same brand and model fields.
     */
    public static Single<JsonNode> setIrCodeDataWithMode(String sn, String pw, int i, String pp, String xh, int mode) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("ir_type", i)
                .put("sn", sn)
                .put("p_w", pw)
                .put("mode", mode)
                .put("pp", pp)
                .put("xh", xh)
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_code_data_set", paramJO);

    }

    /**
     * i is sent as "ir_extend_func_study" for the given key.
     */
    public static Single setIrExtendFuncStudy(String sn, int irType, String pw, String key, int i) {
        // Uses the same base fields as sendIrExtendKey, plus the "ir_extend_func_study" value.
        ObjectNode paramJO = DeviceUtils.createObjectNode("sn", sn, "p_w", pw);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        paramJO.put("ir_type", irType);
        paramJO.put("key", key);
        paramJO.put("ir_extend_func_study", i);
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_extend_func_study_set", paramJO);
    }

    /**
     * Unlike the plain calls above, this passes its errors to a DeviceRequestHandler
     * for sn and the value 3; setTvIrLib uses 2, so keep the two values apart.
     */
    public static Single setStbIrLib(String sn, String xh, String pp) {
        // "xh" comes from the createObjectNode pair and "pp" is put afterwards. The JSON body
        // matches setTvIrLib; only the method name and the handler value differ.
        ObjectNode paramJO = DeviceUtils.createObjectNode("sn", sn, "xh", xh);
        paramJO.put("pp", pp);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());

        Single call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "set_STB_ir_lib", paramJO);
        DeviceRequestHandler deviceRequestHandler = new DeviceRequestHandler(sn, 3);
        return call.doOnError(deviceRequestHandler);
    }

    /**
     * Mirrors setStbIrLib but targets "set_TV_ir_lib". Both return a raw Single, so callers cast
     * the result.
     */
    public static Single setTvIrLib(String sn, String xh, String pp) {
        ObjectNode paramJO = DeviceUtils.createObjectNode("sn", sn, "xh", xh);
        paramJO.put("pp", pp);
        paramJO.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());

        Single call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "set_TV_ir_lib", paramJO);
        DeviceRequestHandler deviceRequestHandler = new DeviceRequestHandler(sn, 2);
        // doOnError only observes the failure; the same error still reaches subscribers.
        return call.doOnError(deviceRequestHandler);
    }
}
