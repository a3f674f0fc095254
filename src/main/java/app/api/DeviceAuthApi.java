/*
 * Asks the "device_auth_mgr" ubus object for the devices authorised for the current user,
 * optionally narrowed to one serial number, and declares a small holder for a named device list.
 */
package app.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;

import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;
import com.fenmedex.app.user.AuthStore;
import io.reactivex.rxjava3.core.Single;

public final class DeviceAuthApi {

    public static Single<JsonNode> getUserAuthDevices(String sn) {
        ObjectNode paramJO = JsonUtil.newObjectNode()
                .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                .put("lang", ViewUtils.currentLanguageCode());
        // A null or empty sn leaves the "sn" key out entirely instead of sending an empty string.
        if (!TextUtils.isEmpty(sn)) {
            paramJO.put("sn", sn);
        }
        paramJO.put("flavor", "Neutral");
        return JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "get_user_auth_devices", paramJO);
    }

    /**
     * devices is a final raw ArrayList that starts empty, so it can only be filled in place. name
     * starts as an empty string rather than null.
     */
    public static final class AuthDeviceList {

        public final ArrayList devices;
        public String name;

        {
            devices = new ArrayList();
            name = "";
        }
    }
}
