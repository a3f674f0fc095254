/*
 * Handles results for several device screens, which all share one class. The constructors store a
 * screen as target and two payloads as data and extra, and accept casts them by kind. In cases 0,
 * 3 and default the incoming value o is a JsonNode; cases 1 and 2 never read it. flags changes
 * meaning by kind: it is the device type in case 0, a list position in cases 1 and 2, and a packed
 * air-conditioner status word in case 3 and default. The infrared branches push mode, state and
 * tip lists into the activity's BehaviorSubjects and set button enabled and selected states from
 * the power subject.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import app.api.DeviceApi;
import app.device2.ProgressFragment;
import app.camera.ui.DeviceDetailFragment;
import app.device.ui.DeviceInfoFragment;
import app.device.type.DeviceTypeRegistry;
import event.DeviceAddedEvent;
import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;
import app.util.EventBus;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.exception.UnknownDeviceTypeException;
import com.fenmedex.neutral.R;

import java.io.Serializable;
import java.util.ArrayList;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Result handler shared by several screens; {@code kind} selects the work:
 * 0 finishes adding a camera, 1 and 2 refresh the house/group label of a device,
 * 3 and the rest apply an infrared air conditioner status to its screen.
 */
public final class DeviceStateConsumer implements Consumer {

    /**
     * Selects the branch in accept.
     */
    public final int kind;
    /**
     * Screen object that accept casts to the type expected by kind.
     */
    public final Object target;
    /**
     * Device type in case 0, item position in cases 1 and 2, and status bit word in the infrared
     * branches.
     */
    public final int flags;
    /**
     * First payload: the device id for case 0, a House for cases 1 and 2, and the tip list for the
     * infrared branches.
     */
    public final Object data;
    /**
     * Second payload: the password for case 0, a Group for cases 1 and 2, and a state JsonNode
     * read for "swing" and "shortcut" in the infrared branches.
     */
    public final Object extra;

    /**
     * Used for the fragment cases; the house becomes data and the group becomes extra.
     */
    public DeviceStateConsumer(ProgressFragment progressFragment, House house, Group group,
                               int flags, int kind) {
        this.kind = kind;
        this.target = progressFragment;
        this.flags = flags;
        this.data = house;
        this.extra = group;
    }

    /**
     * Used for the activity cases; the serializable value becomes data and the extra object
     * becomes extra.
     */
    public DeviceStateConsumer(BaseActivity baseActivity, int flags, Serializable serializable, Object extra, int kind) {
        this.kind = kind;
        this.target = baseActivity;
        this.flags = flags;
        this.data = serializable;
        this.extra = extra;
    }

    @Override
    public final void accept(Object o) throws UnknownDeviceTypeException {
        final int flags = this.flags;
        final Object object = this.target;
        final Object data = this.data;
        final Object extra = this.extra;
        final int i = this.kind;
        // str is the placeholder shown wherever a value is unavailable. str2 is the swing text for
        // the up/down state, and unconfigured stands in for an empty group name.
        final String str = "--";
        final String str2 = "上下";
        final String unconfigured = "未配置";
        String name;

        switch (i) {
            case 0:
                ActivityAppDeviceAddCamera activityAppDeviceAddCamera = (ActivityAppDeviceAddCamera) object;
                String id = (String) data;
                String password = (String) extra;
                JsonNode deviceInfo = (JsonNode) o;

                // A missing "sn" gives an empty string. A missing "subtype" reads as 0 through
                // asInt.
                final String sn = deviceInfo.path("sn").asText("");
                final int subtype = deviceInfo.path("subtype").asInt();

                // An unsupported type throws before the activity's nickname or device is touched.
                if (!DeviceApi.isSupportedDevice(activityAppDeviceAddCamera.getApplicationContext(), flags)) {
                    throw new UnknownDeviceTypeException();
                }
                // The registry's default name is used only when the user left the nickname empty.
                if (TextUtils.isEmpty(activityAppDeviceAddCamera.nickname)) {
                    activityAppDeviceAddCamera.nickname = DeviceTypeRegistry.forType(flags).getDefaultName(activityAppDeviceAddCamera);
                }
                activityAppDeviceAddCamera.device = new Device(id, flags, activityAppDeviceAddCamera.nickname, password, subtype);
                // CameraPasswordClickListener later checks whether this serial is empty to decide
                // between the server call and a direct camera call.
                activityAppDeviceAddCamera.device.extraData = sn;
                // A camera still on the default password has to get a new one first
                if ("888888".equals(password)) {
                    // Message index 0 explains the default password. The dialog's confirm button
                    // goes through CameraPasswordClickListener kind 0 before the device is
                    // announced.
                    activityAppDeviceAddCamera.showResetPasswordDialog(activityAppDeviceAddCamera.passwordErrorMessages[0]);
                } else {
                    // Any other password means the device is ready, so it is published and the
                    // screen closes.
                    EventBus.INSTANCE.post(new DeviceAddedEvent(activityAppDeviceAddCamera.device));
                    activityAppDeviceAddCamera.finish();
                }
                return;
            case 1:
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) object;
                House house = (House) data;
                Group group = (Group) extra;

                // An empty group name falls back to the unconfigured label. Example: house "Home"
                // and group "Kitchen" give "Home-Kitchen".
                if (TextUtils.isEmpty(group.name)) {
                    name = unconfigured;
                } else {
                    name = group.name;
                }
                final String table = String.format("%s-%s", house.name, name);
                // flags is both the index into deviceInfoItems and the adapter position. The item
                // is passed as the payload for a partial rebind.
                final DeviceInfoAdapter.DeviceInfoItem infoItem = (DeviceInfoAdapter.DeviceInfoItem) deviceInfoFragment.deviceInfoItems.get(flags);
                infoItem.value = table;
                deviceInfoFragment.adapter.notifyItemChanged(flags, infoItem);

                return;
            case 2:
                DeviceDetailFragment deviceDetailFragment = (DeviceDetailFragment) object;
                House deviceHouse = (House) data;
                Group group2 = (Group) extra;

                if (TextUtils.isEmpty(group2.name)) {
                    name = unconfigured;
                } else {
                    name = group2.name;
                }
                final String tab = String.format("%s-%s", deviceHouse.name, name);
                // Same as case 1, but on the detail fragment's items list.
                final DeviceInfoAdapter.DeviceInfoItem deviceInfoItem = (DeviceInfoAdapter.DeviceInfoItem) deviceDetailFragment.items.get(flags);
                deviceInfoItem.value = tab;
                deviceDetailFragment.adapter.notifyItemChanged(flags, deviceInfoItem);
                return;
            case 3:
                ActivityDeviceInfraredACK5C12 k5C12 = (ActivityDeviceInfraredACK5C12) object;
                ArrayList<Object> list = (ArrayList<Object>) data;
                JsonNode asjew = (JsonNode) extra;
                JsonNode josjjswjw = (JsonNode) o;

                // When the shutdown special flag is set, power is forced on before any state below
                // reads powerState.
                final boolean booleanFirst = k5C12.getShutdownSpecial().first;
                final BehaviorSubject LD = k5C12.powerState;
                if (booleanFirst) {
                    LD.onNext(true);
                }
                // status bits: 4-6 mode, 7 up/down swing, 8 left/right swing, 9-11 fan speed
                final int andShifted = flags >> 4;
                // Example: flags 688 (binary 1010110000) gives 688>>4 = 43, and 43 & 7 = 3 for
                // mode. Bit 7 is set (up/down swing on), bit 8 is clear, and (688>>9) & 7 = 1
                // gives low speed.
                final int mode = andShifted & 0b111;
                k5C12.modeState.onNext(mode);
                // The tip list is filled in order: mode label, then an optional swing label, then
                // a speed label.
                list.add(ActivityDeviceInfraredACK5C12.ACMode.fromIndex(mode).label);
                final String key = ActivityDeviceInfraredACK5C12.ACMode.fromIndex(mode).getKey();
                final BehaviorSubject setTipText = k5C12.statusTips;

                // The config JSON has no entry for the current mode, so only power and mode stay
                // usable. Temperature and swing show the placeholder, and the early return skips
                // the speed label.
                if (!josjjswjw.has(key)) {
                    k5C12.binding.buttonPower.setEnabled(true);
                    k5C12.binding.buttonMode.setEnabled(true);
                    k5C12.binding.buttonFanSpeed.setEnabled(false);
                    k5C12.binding.buttonSwing.setEnabled(false);
                    k5C12.binding.buttonTempUp.setEnabled(false);
                    k5C12.binding.buttonTempDown.setEnabled(false);
                    // powerState must already hold a value, because getValue() is unboxed to
                    // boolean here and below.
                    k5C12.binding.buttonPower.setSelected((Boolean) LD.getValue());
                    k5C12.binding.buttonMode.setSelected((Boolean) LD.getValue());
                    k5C12.binding.textTemperature.setText(str);
                    k5C12.binding.textSwing.setText(str);
                    // With power off, the tips become a single close-power string and the
                    // collected list is not shown.
                    if ((Boolean) LD.getValue()) {
                        setTipText.onNext(list);
                    } else {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(k5C12.getString(R.string.text_close_power));
                        setTipText.onNext(arrayList);
                    }
                    return;
                }
                k5C12.binding.buttonPower.setEnabled(true);
                k5C12.binding.buttonMode.setEnabled(true);
                k5C12.binding.buttonFanSpeed.setEnabled((Boolean) LD.getValue());
                k5C12.binding.buttonPower.setSelected((Boolean) LD.getValue());
                k5C12.binding.buttonMode.setSelected((Boolean) LD.getValue());
                k5C12.binding.buttonFanSpeed.setSelected((Boolean) LD.getValue());
                // Capabilities are read from the config entry under the current mode's key.
                // Missing flags read as false.
                final JsonNode features = josjjswjw.path(key).path("features");
                final boolean asUpdownSwing = features.path("up_down_swing").asBoolean(false);
                final boolean asleftRightSwing = features.path("left_right_swing").asBoolean(false);

                // Swing is decided in priority order. Swing-only special just follows power. Swing
                // special reads extra's "swing" field. Otherwise status bits 7 and 8 are used,
                // gated by the mode's features.
                if (k5C12.getSwingOnlySpecial().first) {
                    k5C12.binding.buttonSwing.setEnabled(((Boolean) LD.getValue()));
                    k5C12.binding.buttonSwing.setSelected((Boolean) LD.getValue());
                    k5C12.binding.textSwing.setText(str);
                } else if (k5C12.getSwingSpecial().first) {
                    k5C12.binding.buttonSwing.setEnabled((Boolean) LD.getValue());
                    final boolean spAsInt = asjew.path("swing").asInt(0) != 0;
                    k5C12.binding.buttonSwing.setSelected(spAsInt);
                    if (spAsInt) {
                        list.add(k5C12.getString(R.string.text_swing_wind));
                    }
                    k5C12.binding.textSwing.setText(!spAsInt ? "关闭" : str2);
                } else {

                    final boolean has = asUpdownSwing || asleftRightSwing;
                    // The swing button needs both a supported swing direction and power on. Its
                    // selected state follows the status bits even when no direction is supported.
                    k5C12.binding.buttonSwing.setEnabled(has && ((Boolean) LD.getValue()));
                    final boolean booleanUD = ((flags >> 7) & 0x1) != 0;
                    final boolean booleanLR = ((flags >> 8) & 0x1) != 0;
                    k5C12.binding.buttonSwing.setSelected(booleanUD || booleanLR);
                    if (has && (booleanUD || booleanLR)) {
                        list.add(k5C12.getString(R.string.text_swing_wind));
                    }
                    if (has) {
                        // When both bits are set, up/down wins the label.
                        if (booleanUD) {
                            k5C12.binding.textSwing.setText(str2);
                        } else if (booleanLR) {
                            k5C12.binding.textSwing.setText("左右");
                        } else {
                            k5C12.binding.textSwing.setText("关闭");
                        }
                    } else {
                        k5C12.binding.textSwing.setText(str);
                    }
                }
                // min and max both 0 means the mode has no temperature range. The text then shows
                // the placeholder and both arrows are disabled.
                final int min = features.path("min_temperature").asInt(0);
                final int max = features.path("max_temperature").asInt(0);
                k5C12.binding.textTemperature.setText(max != 0 || min != 0 ? String.valueOf(k5C12.selectedIndex.getValue()) : str);
                // Up is enabled only with a range, power on and the current selectedIndex value
                // below max. Example: range 16 to 30 at 30 disables up and leaves down enabled.
                // The selected state mirrors the enabled state.
                k5C12.binding.buttonTempUp.setEnabled(!((min == 0 && max == 0) || !((Boolean) LD.getValue()) || max <= (Integer) k5C12.selectedIndex.getValue()));
                k5C12.binding.buttonTempUp.setSelected(!((min == 0 && max == 0) || !((Boolean) LD.getValue()) || max <= (Integer) k5C12.selectedIndex.getValue()));

                k5C12.binding.buttonTempDown.setEnabled(!((min == 0 && max == 0) || !((Boolean) LD.getValue()) || (Integer) k5C12.selectedIndex.getValue() <= min));
                k5C12.binding.buttonTempDown.setSelected(!((min == 0 && max == 0) || !((Boolean) LD.getValue()) || (Integer) k5C12.selectedIndex.getValue() <= min));
                // Fan speed is bits 9 to 11. It also becomes the button's drawable level.
                final int speedIndex = (flags >> 9) & 0b111;
                k5C12.binding.buttonFanSpeed.setImageLevel(speedIndex);
                // Mapping: 0 is auto, 1 or 2 is low, 3 or 4 is intermediate, and 5 to 7 is high.
                list.add(speedIndex == 0 ? k5C12.getString(R.string.text_auto_wind) : speedIndex == 1 || speedIndex == 2 ? k5C12.getString(R.string.low_speed) : speedIndex == 3 || speedIndex == 4 ? k5C12.getString(R.string.intermediate_speed) : k5C12.getString(R.string.text_high_speed));
                if ((Boolean) LD.getValue()) {
                    setTipText.onNext(list);
                } else {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(k5C12.getString(R.string.text_close_power));
                    setTipText.onNext(arrayList);
                }
                return;
            default:
                // Every kind other than 0 to 3 is treated as the P5C1 screen. It reuses K5C12's
                // ACMode table for labels and keys.
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = (ActivityDeviceInfraredACKP5C1) object;
                ArrayList<Object> list2 = (ArrayList<Object>) data;
                JsonNode asaw = (JsonNode) extra;
                JsonNode josagsa = (JsonNode) o;

                final boolean shutdownSpecial = activityDeviceInfraredACKP5C1.getShutdownSpecial().first;
                final BehaviorSubject power = activityDeviceInfraredACKP5C1.powerState;
                if (shutdownSpecial) {
                    power.onNext(true);
                }
                // >> binds tighter than &, so this is (flags >> 4) & 7, the same mode bits as case
                // 3.
                final int shifted = flags >> 4 & 0b111;
                activityDeviceInfraredACKP5C1.modeState.onNext(shifted);
                list2.add(ActivityDeviceInfraredACK5C12.ACMode.fromIndex(shifted).label);
                // A shortcut of 0 adds no label. A nonzero value is matched against FastMode
                // codes.
                final int anInt = asaw.path("shortcut").asInt(0);
                if (anInt != 0) {
                    ActivityDeviceThermostatKP01C1630.FastMode matched = null;
                    for (ActivityDeviceThermostatKP01C1630.FastMode shortcut : ActivityDeviceThermostatKP01C1630.FastMode.values()) {
                        if (shortcut.code == anInt) {
                            matched = shortcut;
                            break;
                        }
                    }
                    // unknown shortcut value: fall back to manual
                    if (matched == null) {
                        Logger.w("快捷模式状态错误");
                        matched = ActivityDeviceThermostatKP01C1630.FastMode.Manual;
                    }
                    // The shortcut label is added right after the mode label, ahead of the swing
                    // and speed entries.
                    list2.add(matched.label);
                }
                final String key2 = ActivityDeviceInfraredACK5C12.ACMode.fromIndex(shifted).getKey();
                final BehaviorSubject s = activityDeviceInfraredACKP5C1.statusTips;
                // Same fallback as case 3, except that textSwing is left as it was.
                if (!josagsa.has(key2)) {
                    activityDeviceInfraredACKP5C1.binding.buttonPower.setEnabled(true);
                    activityDeviceInfraredACKP5C1.binding.buttonMode.setEnabled(true);
                    activityDeviceInfraredACKP5C1.binding.buttonFanSpeed.setEnabled(false);
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setEnabled(false);
                    activityDeviceInfraredACKP5C1.binding.buttonTempUp.setEnabled(false);
                    ((ImageButton) activityDeviceInfraredACKP5C1.binding.buttonTempDown).setEnabled(false);
                    final boolean booleanL = (Boolean) power.getValue();
                    activityDeviceInfraredACKP5C1.binding.buttonPower.setSelected(booleanL);
                    activityDeviceInfraredACKP5C1.binding.buttonMode.setSelected(booleanL);
                    ((TextView) activityDeviceInfraredACKP5C1.binding.textTemperature).setText(str);
                    if (booleanL) {
                        s.onNext(list2);
                    } else {
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        arrayList2.add(activityDeviceInfraredACKP5C1.getString(R.string.text_close_power));
                        s.onNext(arrayList2);
                    }
                    return;
                }
                activityDeviceInfraredACKP5C1.binding.buttonPower.setEnabled(true);
                activityDeviceInfraredACKP5C1.binding.buttonMode.setEnabled(true);
                final boolean booleanTemp = (Boolean) power.getValue();
                activityDeviceInfraredACKP5C1.binding.buttonFanSpeed.setEnabled(booleanTemp);
                final boolean booleanL2 = (Boolean) power.getValue();
                activityDeviceInfraredACKP5C1.binding.buttonPower.setSelected(booleanL2);
                activityDeviceInfraredACKP5C1.binding.buttonMode.setSelected(booleanL2);
                activityDeviceInfraredACKP5C1.binding.buttonFanSpeed.setSelected(booleanTemp);
                // Features come from the entry for the current mode; absent values read as false
                // or 0.
                final JsonNode features2 = josagsa.path(key2).path("features");
                final boolean updownSwing = features2.path("up_down_swing").asBoolean(false);
                final boolean leftRightSwing = features2.path("left_right_swing").asBoolean(false);
                // Here neither the swing-only branch nor the swing-stop branch writes any swing
                // text.
                if (activityDeviceInfraredACKP5C1.getSwingOnlySpecial().first) {
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setEnabled((Boolean) power.getValue());
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setSelected((Boolean) power.getValue());
                } else if (activityDeviceInfraredACKP5C1.getSwingStopSpecial().first) {
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setEnabled((Boolean) power.getValue());
                    final boolean swingAsInt = asaw.path("swing").asInt(0) != 0;
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setSelected(swingAsInt);
                    if (swingAsInt) {
                        list2.add(activityDeviceInfraredACKP5C1.getString(R.string.text_swing_wind));
                    }
                } else {
                    final boolean ud = updownSwing || leftRightSwing;
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setEnabled(ud && (Boolean) power.getValue());
                    final boolean udSwing = ((flags >> 7) & 0x1) != 0;
                    final boolean lrSwing = ((flags >> 8) & 0x1) != 0;
                    activityDeviceInfraredACKP5C1.binding.buttonSwing.setSelected(udSwing || lrSwing);
                    if (ud && (udSwing || lrSwing)) {
                        list2.add(activityDeviceInfraredACKP5C1.getString(R.string.text_swing_wind));
                    }
                }
                int minTemp = features2.path("min_temperature").asInt(0);
                final int maxTemp = features2.path("max_temperature").asInt(0);
                ((TextView) activityDeviceInfraredACKP5C1.binding.textTemperature).setText((minTemp == 0 && maxTemp == 0) ? str : String.valueOf(activityDeviceInfraredACKP5C1.temperature.getValue()));
                // Same rule as case 3, using the temperature subject: up needs the value below
                // maxTemp, and down needs it above minTemp.
                activityDeviceInfraredACKP5C1.binding.buttonTempUp.setEnabled(!((minTemp == 0 && maxTemp == 0) || !((Boolean) power.getValue()) || maxTemp <= (Integer) activityDeviceInfraredACKP5C1.temperature.getValue()));
                activityDeviceInfraredACKP5C1.binding.buttonTempUp.setSelected(!((minTemp == 0 && maxTemp == 0) || !((Boolean) power.getValue()) || maxTemp <= (Integer) activityDeviceInfraredACKP5C1.temperature.getValue()));
                ((ImageButton) activityDeviceInfraredACKP5C1.binding.buttonTempDown).setEnabled(!((minTemp == 0 && maxTemp == 0) || !((Boolean) power.getValue()) || (Integer) activityDeviceInfraredACKP5C1.temperature.getValue() <= minTemp));
                ((ImageButton) activityDeviceInfraredACKP5C1.binding.buttonTempDown).setSelected(!((minTemp == 0 && maxTemp == 0) || !((Boolean) power.getValue()) || (Integer) activityDeviceInfraredACKP5C1.temperature.getValue() <= minTemp));
                // Same speed bits and label mapping as case 3.
                final int i5 = (flags >> 9) & 0b111;
                activityDeviceInfraredACKP5C1.binding.buttonFanSpeed.setImageLevel(i5);
                list2.add(i5 == 0 ? activityDeviceInfraredACKP5C1.getString(R.string.text_auto_wind) : i5 == 1 || i5 == 2 ? activityDeviceInfraredACKP5C1.getString(R.string.low_speed) : i5 == 3 || i5 == 4 ? activityDeviceInfraredACKP5C1.getString(R.string.intermediate_speed) : activityDeviceInfraredACKP5C1.getString(R.string.text_high_speed));
                if ((Boolean) power.getValue()) {
                    s.onNext(list2);
                } else {
                    ArrayList<String> stateList = new ArrayList<>();
                    stateList.add(activityDeviceInfraredACKP5C1.getString(R.string.text_close_power));
                    s.onNext(stateList);
                }
                return;
        }
    }
}
