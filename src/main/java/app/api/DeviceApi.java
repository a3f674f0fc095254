/*
 * Wraps server requests for devices, cameras, users and electricity prices. Each method fills a
 * Jackson ObjectNode and passes it, with a service name and a method name, to
 * JsonRpcClient.INSTANCE.ubusCall, which returns the reply as an RxJava Single. Many requests add
 * the signed-in user's id, read from AuthStore when the method runs, and some add the current
 * language code. A few replies go through a DeviceRequestHandler on error or an ApiResultMapper on
 * success. Several methods keep only twelve-digit serials before sending, and isSupportedDevice
 * caches a sorted table of device types on first use.
 */
package app.api;

import android.content.Context;

import app.callback.DeviceRequestHandler;
import app.device.ViewUtils;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.scene.listener.ApiResultMapper;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Single;

public final class DeviceApi {
    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(DeviceApi.class);

    /**
     * Sends the price configuration under "conf" to xy_E_price_set of device_E_price, together
     * with the serial, the user id and the password as "p_w". The caller's objectNode is attached
     * as it is.
     */
    public static Single setElectricityPrice(String sn, String password, ObjectNode objectNode) {
        ObjectNode createObjectNode = DeviceUtils.createObjectNode("sn", sn, "p_w", password);
        createObjectNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        createObjectNode.set("conf", objectNode);
        return JsonRpcClient.INSTANCE.ubusCall("device_E_price", "xy_E_price_set", createObjectNode);
    }

    /**
     * Unlike the device password change, the camera is named by "uuid", the passwords go as
     * old_pwd and new_pwd, and the request goes to pet_mgr.
     */
    public static Single<JsonNode> changeCameraPassword(String uuid, String oldPwd, String newPwd) {
        ObjectNode createObjectNode = DeviceUtils.createObjectNode("uuid", uuid, "old_pwd", oldPwd);
        createObjectNode.put("new_pwd", newPwd);
        AuthStore auth = AuthStore.AuthStoreHolder.INSTANCE;
        createObjectNode.put("user_id", auth.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("pet_mgr", "user_change_camera_pwd", createObjectNode);
    }

    /**
     * Here the user id comes from the caller, not from AuthStore. The new password is sent as
     * passwd_n and the old one as passwd_o, to db_agent2.
     */
    public static Single<JsonNode> changeDevicePassword(String user, String sn, String oldPwd, String newPasswd) {
        ObjectNode createObjectNode = DeviceUtils.createObjectNode("user_id", user, "sn", sn);
        createObjectNode.put("passwd_n", newPasswd);
        createObjectNode.put("passwd_o", oldPwd);
        return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "device_pwd_change", createObjectNode);
    }

    /**
     * For example, "123456789012" goes to db_agent2 under "sn", while "A1B2" or a 13-digit number
     * goes to pet_mgr under "uuid".
     */
    public static Single<JsonNode> changeNickname(String user, String sn, String nick) {
        // 12-digit numeric ids are device serials, anything else is a camera uuid
        if (Pattern.matches("\\d+", sn) && sn.length() == 12) {
            ObjectNode createObjectNode = DeviceUtils.createObjectNode("user_id", user, "sn", sn);
            createObjectNode.put("nickname", nick);
            return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "device_nickname_change", createObjectNode);
        } else {
            ObjectNode createObjectNode = DeviceUtils.createObjectNode("user_id", user, "uuid", sn);
            createObjectNode.put("nickname", nick);
            return JsonRpcClient.INSTANCE.ubusCall("pet_mgr", "user_change_camera_nickname", createObjectNode);
        }
    }

    /**
     * Writes the password as "p_w" into the caller's param node itself, so that node still holds
     * it after the call. doOnError runs the DeviceRequestHandler on failure but does not swallow
     * the error, so subscribers still receive it.
     */
    public static Single setDeviceParam(String service, String password, ObjectNode param) {
        param.put("p_w", password);
        Single call = JsonRpcClient.INSTANCE.ubusCall(service, "set", param);
        DeviceRequestHandler handler = new DeviceRequestHandler(service, 0);
        return call.doOnError(handler);
    }

    /** The price screen's name for setDeviceParam. */
    public static Single setParams(String service, String password, ObjectNode param) {
        return setDeviceParam(service, password, param);
    }

    /**
     * Calls the generic "get" method of any service with the parameters the caller supplies.
     */
    public static Single<JsonNode> getFromService(String service, ObjectNode param) {
        return JsonRpcClient.INSTANCE.ubusCall(service, "get", param);
    }

    /**
     * The same generic "get" call, sent with an empty parameter object.
     */
    public static Single<JsonNode> getByService(String service) {
        return JsonRpcClient.INSTANCE.ubusCall(service, "get", JsonUtil.newObjectNode());
    }

    /**
     * Sends only valid serials to user_mgr as a "dev_sn" array, along with format, language and
     * user id.
     */
    public static Single<JsonNode> getDevicesInfo(List<String> deviceIds) {
        ArrayList validIds = new ArrayList();
        // Pattern.matches must match the whole string, so "123456789012" is kept, while
        // "12345678901a" and the eleven-digit "12345678901" are dropped.
        for (String id : deviceIds) {
            if (Pattern.matches("\\d+", id) && id.length() == 12) {
                validIds.add(id);
            }
        }
        // When no serial survives, no request is made. An empty object is emitted at once, so
        // subscribers still get a success value.
        if (validIds.size() == 0) {
            return Single.just(JsonUtil.newObjectNode());
        }
        ObjectNode param = JsonUtil.newObjectNode();
        param.set("dev_sn", JsonUtil.toTree(validIds));
        param.put("format", true);
        param.put("lang", ViewUtils.currentLanguageCode());
        AuthStore auth = AuthStore.AuthStoreHolder.INSTANCE;
        param.put("user_id", auth.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("user_mgr", "user_dev_info", param);
    }

    /**
     * The only parameter is an empty "timer_set" array, sent to the generic "get" of the service
     * passed in.
     */
    public static Single<JsonNode> getTimerSettings(String intelService) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.set("timer_set", JsonUtil.newArrayNode());
        return JsonRpcClient.INSTANCE.ubusCall(intelService, "get", param);
    }

    /**
     * The device ids are sent as given, without the twelve-digit filter used by getDevicesInfo.
     */
    public static Single<JsonNode> getDeviceDetails(String[] devices) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("flavor", "Neutral");
        param.set("devices", JsonUtil.toArrayNode(devices));
        AuthStore auth = AuthStore.AuthStoreHolder.INSTANCE;
        param.put("user_id", auth.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("device_stats", "dev_detail_info", param);
    }

    /**
     * The constructor reads string resources through App.instance, so the application object must
     * exist before a HouseState is created.
     */
    public static final class HouseState {
        public ArrayList houseList = new ArrayList<>();
        /**
         * The user's devices of supported types, filled from the user info response.
         */
        public ArrayList<Device> devices = new ArrayList<>();
        /**
         * An unmodifiable one-element list holding house 0 with the resource title. Adding to it
         * throws UnsupportedOperationException.
         */
        public List<House> defaultHouses;
        /**
         * Starts as a separate House object with the same id 0 and title as the default entry, not
         * the list element itself.
         */
        public House currentHouse;

        public HouseState() {
            ArrayList<House> defaults = new ArrayList<>(1);
            defaults.add(new House(0, App.instance.getString(R.string.title_my_family)));
            this.defaultHouses = Collections.unmodifiableList(defaults);
            this.currentHouse = new House(0, App.instance.getString(R.string.title_my_family));
        }

        /**
         * When currentHouse is null, this returns a new house 0 whose name is a fixed literal
         * rather than the resource title the constructor uses.
         */
        public final House getCurrentHouseOrDefault() {
            return this.currentHouse == null ? new House(0, "\u6211\u7684\u5bb6\u5ead") : this.currentHouse;
        }
    }

    /**
     * Sends the same request as getUserInfoCompat. The two differ only in the argument given to
     * ApiResultMapper, 16 here and 14 there.
     */
    public static Single getUserInfo() {
        ObjectNode param = JsonUtil.newObjectNode();
        AuthStore auth = AuthStore.AuthStoreHolder.INSTANCE;
        param.put("user_id", auth.getUserId());
        param.put("flavor", "Neutral");
        Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_get_info", param);
        ApiResultMapper mapper = new ApiResultMapper(16);
        return call.map(mapper);
    }

    public static Single getUserInfoCompat() {
        ObjectNode param = JsonUtil.newObjectNode();
        AuthStore auth = AuthStore.AuthStoreHolder.INSTANCE;
        param.put("user_id", auth.getUserId());
        param.put("flavor", "Neutral");
        Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_get_info", param);
        ApiResultMapper mapper = new ApiResultMapper(14);
        return call.map(mapper);
    }

    /**
     * The user id comes from the caller. The empty case still goes through ApiResultMapper(15), so
     * both paths hand subscribers the same mapped type.
     */
    public static Single checkUpgrades(String userId, String[] devices) {
        ArrayList validDevices = new ArrayList();
        for (String device : devices) {
            if (Pattern.matches("\\d+", device) && device.length() == 12) {
                validDevices.add(device);
            }
        }
        if (validDevices.size() == 0) {
            return Single.just((JsonNode) JsonUtil.newObjectNode()).map(new ApiResultMapper(15));
        }
        ObjectNode param = JsonUtil.newObjectNode();
        param.set("devices", JsonUtil.toTree(validDevices));
        param.put("user_id", userId);
        param.put("format", true);
        param.put("lang", ViewUtils.currentLanguageCode());
        Single call = JsonRpcClient.INSTANCE.ubusCall("dev_upgrade", "upgrade_check", param);
        ApiResultMapper mapper = new ApiResultMapper(15);
        return call.map(mapper);
    }

    /**
     * Asks message_mgr for the device's dev_LW_clear_t_get value, sending serial, user id and
     * language.
     */
    public static Single<JsonNode> getLwClearTime(String sn) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("sn", sn);
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        param.put("lang", ViewUtils.currentLanguageCode());
        return JsonRpcClient.INSTANCE.ubusCall("message_mgr", "dev_LW_clear_t_get", param);
    }

    /**
     * Passing -1 for either argument leaves that filter out. For example, (3, -1) sends dev_type 3
     * and no dev_subtype.
     */
    public static Single<JsonNode> getSensorDevices(int type, int subType) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        if (type != -1) {
            param.put("dev_type", type);
        }
        if (subType != -1) {
            param.put("dev_subtype", subType);
        }
        return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_get_sensor_device", param);
    }

    public static Single<JsonNode> getMessages(String sn) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("lang", ViewUtils.currentLanguageCode());
        param.put("sn", sn);
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("message_mgr", "kp11c4_get_msg", param);
    }

    /**
     * The read counterpart of setElectricityPrice. It sends only the serial and the user id.
     */
    public static Single<JsonNode> getElectricityPrice(String sn) {
        ObjectNode param = JsonUtil.newObjectNode();
        param.put("sn", sn);
        param.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        return JsonRpcClient.INSTANCE.ubusCall("device_E_price", "xy_E_price_get", param);
    }

    /**
     * Context is used only on the first call, to load and sort the resource array. Later calls
     * reuse the cached table.
     */
    public static boolean isSupportedDevice(Context context, int deviceType) {
        if (supportedDeviceTypes == null) {
            supportedDeviceTypes = context.getResources().getIntArray(R.array.supported_devices);
            // binarySearch needs a sorted array. For example, [5, 2, 9] becomes [2, 5, 9], so type
            // 5 is found at index 1 and is supported, while 3 gives a negative index and is not.
            Arrays.sort(supportedDeviceTypes);
        }
        // An empty list means every device type is supported
        return supportedDeviceTypes.length <= 0 || Arrays.binarySearch(supportedDeviceTypes, deviceType) >= 0;
    }

    /**
     * Stays null until the first isSupportedDevice call fills it.
     */
    public static int[] supportedDeviceTypes = null;

}
