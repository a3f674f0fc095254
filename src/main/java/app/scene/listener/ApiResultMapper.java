/*
 * Maps server results and app values into display text, typed objects or request calls, and also
 * answers the equality and filter checks that RxJava operators need. One instance does one job,
 * fixed by `kind` when it is built, because the class implements RxJava's Function, Predicate and
 * BiPredicate at once. For example, IntelAutoClickListener builds kind 2 to pull the new id out of
 * a create reply before the save call. Several branches write to DeviceRegistry as a side effect,
 * so their results are not pure mappings. Order matters there: the device-list branch clears a
 * lookup map before it fills it again.
 */
package app.scene.listener;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.exception.JSONFormatException;
import com.fenmedex.neutral.R;

import java.util.Comparator;
import java.util.Optional;

import app.api.DeviceApi;
import app.api.DeviceAuthApi;
import app.api.DeviceParamMap;
import app.api.KeyInfo;
import app.ui.CommonUtils;
import app.datachart.ResponseConsumer;
import app.device2.SubDeviceFragment;
import com.orhanobut.logger.Logger;
import app.callback.IntKeyExtractor;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.device.option.AngleOption;
import app.device.option.ModeOption;
import app.device.option.SpeedOption;
import app.jsonrpc.JsonRpcClient;
import app.callbacks.SortComparator;
import app.device.store.DeviceRegistry;
import app.device.ViewUtils;
import app.device.WeekdayText;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

public final class ApiResultMapper implements BiPredicate, Function, Predicate {

    /**
     * Picks the branch in whichever interface method gets called. apply knows 0–23, and any other
     * value falls through to the infrared study-flag read. test(Object) knows 24 and 27, and
     * test(Object, Object) knows 25. Each method has its own default, so a kind meant for one
     * method still returns a result from another.
     */
    public final int kind;

    public ApiResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                int i = IntelAutoDetailActivity.DEFAULT_MODE;
                Pair pair = (Pair) obj;
                // Takes a Pair of two minute counts and splits each one into hours and minutes
                // with CommonUtils. The result is a "start ~ end" string with two-digit fields,
                // formatted in the device locale.
                return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d",
                        CommonUtils.quotient((Integer) pair.first, 60), CommonUtils.remainder((Integer) pair.first, 60),
                        CommonUtils.quotient((Integer) pair.second, 60), CommonUtils.remainder((Integer) pair.second, 60));
            case 1:
                int i2 = IntelAutoDetailActivity.DEFAULT_MODE;
                JsonNode jsonNode = (JsonNode) obj;
                ArrayList arrayList = new ArrayList();
                // IdValueCollector gathers a value from each element of the JSON array into the
                // list. WeekdayText then turns that list into a readable description of the days.
                jsonNode.elements().forEachRemaining(new IdValueCollector(1, arrayList));
                return WeekdayText.describeDayList(arrayList);
            case 2:
                int i3 = IntelAutoDetailActivity.DEFAULT_MODE;
                // Reads the scene id from a create reply. It gives 0 when the field is absent, so
                // callers cannot tell a missing id from an id of 0.
                return CommonUtils.readInteger((JsonNode) obj, "intel_auto_id", 0);
            case 3:
                int i4 = OneTouchDetailsActivity.DEFAULT_MODE;
                return CommonUtils.readInteger((JsonNode) obj, "onetouch_id", 0);
            case 4:
                int i5 = SmartSelectDeviceActivity.DEFAULT_MODE;
                // Lists the device ids of the current house, or of the fallback house chosen by
                // getCurrentHouseOrDefault, in the same order as that house's device list.
                ArrayList<Device> houseDevices = ((DeviceApi.HouseState) obj).getCurrentHouseOrDefault().devices;
                ArrayList arrayList2 = new ArrayList();
                for (int i6 = 0; i6 < houseDevices.size(); i6++) {
                    arrayList2.add(houseDevices.get(i6).deviceId);
                }
                return arrayList2;
            case 5:
                return DeviceApi.getDevicesInfo((ArrayList) obj);
            case 6:
                int i7 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                Integer minutes = (Integer) obj;
                return String.format(Locale.getDefault(), "%02d:%02d", CommonUtils.quotient(minutes, 60), CommonUtils.remainder(minutes, 60));
            case 7:
                int i8 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                Optional optional = (Optional) obj;
                // An empty Optional becomes an empty string, so the UI always gets text. The same
                // holds for the other Optional branches.
                return optional.isPresent() ? ((SpeedOption) optional.get()).text : "";
            case 8:
                int i9 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                Optional optional2 = (Optional) obj;
                return optional2.isPresent() ? ((AngleOption) optional2.get()).text : "";
            case 9:
                int i10 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                // True only for values of 2 or more; 0, 1 and negatives give false.
                return Boolean.valueOf(((Integer) obj).intValue() > 1);
            case 10:
                int i11 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                int intValue = ((Integer) obj).intValue();
                boolean[] checkedDays = new boolean[7];
                for (int i12 = 0; i12 < 7; i12++) {
                    // Bit i of the mask marks day i. For example, mask 5 (binary 101) checks days
                    // 0 and 2 and leaves the other five unchecked.
                    checkedDays[i12] = (intValue >> i12) % 2 != 0;
                }
                return WeekdayText.describeDays(checkedDays);
            case 11:
                int i13 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                Optional optional3 = (Optional) obj;
                return optional3.isPresent() ? ((ModeOption) optional3.get()).text : "";
            case 12:
                int i14 = ActivityDeviceTimerV2Detail.DEFAULT_MODE;
                return (String) ((Optional) obj).map(o -> ((SpeedOption) o).text).orElse("");
            case 13:
                // On a node with no "id" field, this gives the empty string, not null.
                return ((JsonNode) obj).path("id").asText();
            case 14:
                JsonNode jsonNode3 = (JsonNode) obj;
                DeviceApi.logger.debug("deviceList: {}", jsonNode3);
                JsonNode jsonNode4 = jsonNode3.path("devices");
                if (jsonNode4 == null) {
                    throw new JSONFormatException();
                }
                ArrayList arrayList3 = new ArrayList(jsonNode4.size());
                // The key lookup is emptied before the loop, so after this call it holds only the
                // supported devices of this response.
                DeviceRegistry.DeviceLookup.devicesByKey.clear();
                for (int i15 = 0; i15 < jsonNode4.size(); i15++) {
                    JsonNode path = jsonNode4.path(i15);
                    int asInt = path.path("type").asInt(0);
                    // Devices whose type DeviceApi does not support are dropped here. They are
                    // neither listed nor registered.
                    if (DeviceApi.isSupportedDevice(App.instance, asInt)) {
                        int asInt2 = path.path("subtype").asInt(0);
                        String asText = path.path("nickname").asText("");
                        // The device key is "uid" when that field exists and "sn" otherwise. When
                        // "uid" wins, the serial is kept in extraData just below, so neither value
                        // is lost.
                        String asText2 = path.has("uid") ? path.path("uid").asText("") : path.path("sn").asText("");
                        String asText3 = path.path("passwd").asText("");
                        Device device = new Device(asText2, asInt, asText, asText3, asInt2);
                        // Both authorization flags are stored as 1 or 0. A missing field counts as
                        // 0.
                        device.status = path.path("is_authfrom").asBoolean(false) ? 1 : 0;
                        device.flags = path.path("is_authto").asBoolean(false) ? 1 : 0;
                        if (path.has("uid")) {
                            device.extraData = path.path("sn").asText("");
                        }
                        arrayList3.add(device);
                        // Each device is registered under the same key as its raw JSON node in
                        // deviceNodes. A later lookup by that key finds both the Device object and
                        // the node it came from.
                        DeviceRegistry.DeviceLookup.registerDevice(device, asText2);
                        DeviceRegistry.deviceNodes.put(asText2, path);
                    }
                }
                // Sorting happens after registration, so only the returned list is reordered; the
                // registry maps are not touched.
                Collections.sort(arrayList3, new SortComparator(4));
                DeviceApi.HouseState houseState = new DeviceApi.HouseState();
                JsonNode jsonNode5 = jsonNode3.path("houses");
                ArrayList arrayList4 = new ArrayList();
                // ResponseConsumer gets houseState as well as the list, so parsing the houses can
                // also set fields on the state object. Devices and the house list are attached
                // only after this step.
                jsonNode5.elements().forEachRemaining(new ResponseConsumer(arrayList4, houseState));
                Collections.sort(arrayList4, Comparator.comparingInt(new IntKeyExtractor(4)));
                houseState.devices = arrayList3;
                houseState.houseList = arrayList4;
                return houseState;
            case 15:
                org.slf4j.Logger log = DeviceApi.logger;
                return ((JsonNode) obj).path("info");
            case 16:
                JsonNode jsonNode6 = (JsonNode) obj;
                org.slf4j.Logger log2 = DeviceApi.logger;
                Iterator<JsonNode> it = jsonNode6.path("houses").elements();
                while (it.hasNext()) {
                    JsonNode next = it.next();
                    // Houses that are not marked focused are skipped. The first focused house ends
                    // the loop, and any later focused ones are ignored.
                    if (!next.path("is_focused").asBoolean(false)) {
                        continue;
                    } else {
                        String asText4 = next.path("house_name").asText("");
                        int asInt3 = next.path("house_id").asInt(0);
                        ArrayList arrayList5 = new ArrayList();
                        // Groups and devices go through DeviceFilterConsumer with different kinds.
                        // The groups are then sorted by the key that IntKeyExtractor(6) takes from
                        // each one.
                        next.path("groups").elements().forEachRemaining(new DeviceFilterConsumer(3, arrayList5));
                        Collections.sort(arrayList5, Comparator.comparingInt(new IntKeyExtractor(6)));
                        ArrayList<Device> arrayList6 = new ArrayList<>();
                        next.path("devices").elements().forEachRemaining(new DeviceFilterConsumer(4, arrayList6));
                        return new House(asInt3, asText4, true, arrayList5, arrayList6);
                    }
                }
                // Returns null when no house has is_focused set, which includes an empty or
                // missing "houses" array.
                return null;
            case 17:
                // Sorts the caller's list in place and returns that same list, not a copy.
                Collections.sort((ArrayList) obj, new SortComparator(5));
                return (ArrayList) obj;
            case 18:
                ArrayList arrayList7 = new ArrayList();
                (((JsonNode) obj).path("groups").elements()).forEachRemaining(new DeviceFilterConsumer(5, arrayList7));
                Collections.sort(arrayList7, Comparator.comparingInt(new IntKeyExtractor(7)));
                return arrayList7;
            case 19:
                JsonNode jsonNode7 = (JsonNode) obj;
                DeviceAuthApi.AuthDeviceList authDeviceList = new DeviceAuthApi.AuthDeviceList();
                int asInt4 = jsonNode7.path("user_type").asInt(0);
                // Chooses the display name by user_type. Type 2 uses the "phone" field, types 3, 5
                // and 7 each use a fixed string resource, and any other type gives an empty name.
                authDeviceList.name = asInt4 != 2 ? asInt4 != 3 ? asInt4 != 5 ? asInt4 != 7 ? "" : App.instance.getString(R.string.text_wechat_users) : App.instance.getString(R.string.text_tourist) : App.instance.getString(R.string.text_qq_users) : jsonNode7.path("phone").asText("");
                JsonNode jsonNode8 = jsonNode7.path("detail");
                int detailIndex = 0;
                while (detailIndex < jsonNode8.size()) {
                    JsonNode path2 = jsonNode8.path(detailIndex);
                    // Each entry is keyed by "uuid" when present and by "sn" otherwise. Note the
                    // field name here is "uuid", not the "uid" used in the device list.
                    authDeviceList.devices.add(new DeviceParamMap(path2.has("uuid") ? path2.path("uuid").asText("") : path2.path("sn").asText(""), path2.path("nickname").asText(""), path2.path("type").asInt()));
                    detailIndex++;
                }
                return authDeviceList;
            case 20:
                return ((JsonNode) obj).path("auth_code").asText("");
            case 21:
                return ((JsonNode) obj).path("oauth_code").asText("");
            case 22:
                KeyInfo loginKey = (KeyInfo) obj;
                ObjectNode loginParams = JsonUtil.newObjectNode();
                // The key's label and unit fields are sent as the access token and open id. These
                // are the same fields the token-exchange branch below fills.
                loginParams.put("access_token", loginKey.label);
                loginParams.put("openid", loginKey.unit);
                loginParams.put("platform", 0);
                loginParams.put("lang", ViewUtils.currentLanguageCode());
                return JsonRpcClient.INSTANCE.ubusCall("db_agent2", "wechat_login", loginParams);
            case 23:
                String str2 = (String) obj;
                Logger.d("token exchange response received");
                try {
                    JsonNode parse = JsonUtil.parse(str2);
                    // A reply without "errcode" counts as success. Missing token fields become
                    // empty strings rather than errors.
                    if (!parse.has("errcode")) {
                        String asText5 = parse.path("access_token").asText("");
                        String asText6 = parse.path("refresh_token").asText("");
                        String asText7 = parse.path("openid").asText("");
                        String asText8 = parse.path("unionid").asText("");
                        KeyInfo keyInfo = new KeyInfo();
                        keyInfo.label = asText5;
                        keyInfo.value = asText6;
                        keyInfo.unit = asText7;
                        keyInfo.extra = asText8;
                        return keyInfo;
                    }
                    int asInt5 = parse.path("errcode").asInt(0);
                    String asText9 = parse.path("errmsg").asText("");
                    // An error reply becomes a plain Exception whose message is "code:message".
                    // For example, errcode 40029 with errmsg "bad code" gives "40029:bad code".
                    // This is not a JsonProcessingException, so the catch below lets it pass up to
                    // the caller.
                    throw new Exception(asInt5 + ":" + asText9);
                } catch (JsonProcessingException e10) {
                    e10.printStackTrace();
                    // Only a body that cannot be parsed as JSON ends up as JSONFormatException.
                    // Its stack trace is printed first.
                    throw new JSONFormatException();
                }
            default:
                int i17 = DeviceInfraredTypeBaseActivity.DEFAULT_MODE;
                // Reads the infrared study flag, with 0 when it is absent. Every apply kind
                // outside 0–23 lands here.
                return CommonUtils.readInteger((JsonNode) obj, "ir_extend_func_study", 0);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 24:
                int i = DeviceBaseActivity.DEFAULT_MODE;
                // Passes only non-empty containers. Jackson reports size 0 for empty arrays and
                // objects and for value or missing nodes, so all of those are filtered out.
                return ((JsonNode) obj).size() != 0;
            case 27:
                int i2 = DeviceInfraredTypeBaseActivity.DEFAULT_MODE;
                // Passes only the values 2 and 3. The default branch below applies the same rule.
                return ((Integer) obj).intValue() == 2 || ((Integer) obj).intValue() == 3;
            default:
                int i3 = DeviceInfraredTypeBaseActivity.DEFAULT_MODE;
                return ((Integer) obj).intValue() == 2 || ((Integer) obj).intValue() == 3;
        }
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        switch (this.kind) {
            case 25:
                int i = DeviceBaseActivity.DEFAULT_MODE;
                // Two nodes count as equal when their JSON text is the same. The text follows
                // field order, so the same fields in a different order compare as different.
                return ((JsonNode) obj).toString().equals(((JsonNode) obj2).toString());
            default:
                int i2 = SubDeviceFragment.DEFAULT_INDEX;
                return TextUtils.equals(((JsonNode) obj).toString(), ((JsonNode) obj2).toString());
        }
    }
}
