/*
 * Activity screen for one infrared remote device, offering air-conditioner shortcuts plus TV,
 * set-top-box and custom-key buttons, each wired in onCreate to a D7P2ControlClickListener with
 * its own integer tag. The AC capability JSON is held in modeData. It is loaded first from a
 * SharedPreferences cache keyed by device id, and onStatusUpdated requests it from
 * IrApi.getAcIrLimitFunction whenever it is missing or names another brand or model. When modeData
 * matches, onStatusUpdated derives swing, fan-speed and temperature settings from its cool
 * features. sendAcShortcut then combines those settings with the inherited status into a packed
 * mode word and hands it to sendCommand. Network calls return RxJava Singles whose start, success
 * and error consumers are DeviceResponseConsumer or DeviceValueCallback instances tagged with
 * integers.
 */
package com.fenmedex.app.device.infrared.ac.kd7p2;

import views.ViewFinder;
import app.binding.ControlTypeViewBinding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.device.ui.DeviceValueCallback;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import app.binding.PopupMenuBinding;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.custom.ActivityDeviceInfraredCustom;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.neutral.R;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import app.ui.DeviceActionClickListener;
import app.api.IrApi;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import java.util.Locale;

import com.orhanobut.logger.Logger;
import control.D7P2ControlClickListener;
import control.DeviceResponseConsumer;
import com.jaeger.library.StatusBarUtil;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredACD7P2ControlType extends DeviceBaseActivity {

    public static final int DEFAULT_MODE2 = 0;

    /**
     * View references assembled by hand in onCreate; null before then, and onStatusUpdated
     * dereferences it once modeData exists.
     */
    public ControlTypeViewBinding binding;

    /**
     * Taken from the launching intent's "device" extra and forwarded by the open methods, while
     * the IrApi calls and the title read the inherited device field instead.
     */
    public Device device5;

    /**
     * The "mode" child of the capability JSON: "info" names brand and model, "special" may hold
     * shutdown, swing and stopswing values, and "cool.features" holds capability flags and the
     * temperature range. Null when the cache had nothing usable.
     */
    public JsonNode modeData;

    /**
     * Swing support from cool.features; sendAcShortcut consults these only when modeData.special
     * has no swing key, and up-down wins if both are true.
     */
    public boolean upDownSwing, leftRightSwing;
    /**
     * Fan-speed support from cool.features, false until a status update with matching modeData;
     * they decide which fan bits sendAcShortcut writes.
     */
    public boolean fanSpeedAutoSupported, fanSpeedHighSupported, fanSpeedLowSupported, fanSpeedMediumSupported;

    /**
     * Set only in onStatusUpdated. Example: range 16..30 gives 16, 24, 26; range 18..25 gives 18,
     * 24, 25; range 10..20 gives 16, 20, 20.
     */
    public int minTemperature, startTemperature, endTemperature;

    /**
     * Codes sent by sendRemoteCodeType2 and checked by hasBrandCodes.
     */
    public String brandCode, modelCode;
    /**
     * Codes sent by sendRemoteCodeType3 and checked by hasRemoteCodes.
     */
    public String remoteBrandCode, remoteModelCode;

    /**
     * Reads brand and model from the inherited live status, not from the code fields; both must be
     * non-empty.
     */
    public final boolean hasIrLibInfo() {
        String brandCode5 = status.path("ir_lib_pp").asText("");
        String modelCode5 = status.path("ir_lib_xh").asText("");
        return !TextUtils.isEmpty(brandCode5) && !TextUtils.isEmpty(modelCode5);
    }

    public final boolean hasRemoteCodes() {
        return !TextUtils.isEmpty(remoteBrandCode) && !TextUtils.isEmpty(remoteModelCode);
    }

    public final boolean hasBrandCodes() {
        return !TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(modelCode);
    }

    /**
     * Requests the AC limit functions for this brand and model; the result goes to the consumer
     * tagged 4, a failure to the one tagged 5.
     */
    public final void requestIrLib(String brandCode5, String modelCode5) {
        Single<JsonNode> request = IrApi.getAcIrLimitFunction(brandCode5, modelCode5);
        AutoDisposeConverter<JsonNode> scope = bindUntilDestroy();
        scope.apply(request).subscribe(new DeviceResponseConsumer(this, 4), new DeviceResponseConsumer(this, 5));
    }

    /**
     * Returns (present, value): present is true only when modeData.special has a "shutdown" key,
     * whose value falls back to 0 if not numeric; every other case gives (false, 0).
     */
    public final Pair<Boolean, Integer> getShutdownState() {
        if (modeData == null) {
            return Pair.create(false, 0);
        } else {
            if (modeData.has("special")) {
                JsonNode specialNode = modeData.path("special");
                if (specialNode.has("shutdown")) {
                    int shutdown = specialNode.path("shutdown").asInt(0);
                    return Pair.create(true, shutdown);
                } else {
                    return Pair.create(false, 0);
                }
            } else {
                return Pair.create(false, 0);
            }
        }
    }

    /**
     * True only when "swing" and "stopswing" both exist, with the inner pair as (swing,
     * stopswing); this never overlaps getSwingState, which needs "swing" without "stopswing".
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingRangeState() {
        if (modeData != null && modeData.has("special")) {
            JsonNode specialNode = modeData.path("special");
            if (specialNode.has("swing") && specialNode.has("stopswing")) {
                int rangeSwingStatus = specialNode.path("swing").asInt(0);
                int postionSwingStatus = specialNode.path("stopswing").asInt(0);
                return Pair.create(true, Pair.create(rangeSwingStatus, postionSwingStatus));
            } else {
                return Pair.create(false, Pair.create(0, 0));
            }
        } else {
            return Pair.create(false, Pair.create(0, 0));
        }
    }

    /**
     * A lone "swing" key gives (true, value); when both keys exist this returns (false, 0) and
     * getSwingRangeState covers the case.
     */
    public final Pair<Boolean, Integer> getSwingState() {
        if (modeData != null && modeData.has("special")) {
            JsonNode specialNode = modeData.path("special");
            if (specialNode.has("swing") && !specialNode.has("stopswing")) {
                int swing = specialNode.path("swing").asInt(0);
                return Pair.create(true, swing);
            } else {
                return Pair.create(false, 0);
            }
        } else {
            return Pair.create(false, 0);
        }
    }

    /**
     * Full AC control screen for the same device; sendAcShortcut falls back to it when status
     * names no IR library.
     */
    public final void openAcActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredACKD7P2.class);
        intent.putExtra("device", device5);
        startActivity(intent);
    }

    public final void openCustomActivity() {
        Intent intent = new Intent(this, ActivityDeviceInfraredCustom.class);
        intent.putExtra("device", device5);
        // ir_type 0 is passed to the custom-key screen.
        intent.putExtra("ir_type", 0);
        startActivity(intent);
    }

    public final void openStbActivity() {
        Intent intent = new Intent(this, ActivityDeviceInfraredStb.class);
        intent.putExtra("device", device5);
        startActivity(intent);
    }

    public final void openTvActivity() {
        Intent intent = new Intent(this, ActivityDeviceSelraRia.class);
        intent.putExtra("device", device5);
        startActivity(intent);
    }

    // index 范围 0~n
    public final void sendChannelCommand(int index) {
        // Turns the 0-based index into a 1-based two-digit key: index 0 sends "01", index 11 sends
        // "12"; from index 99 the string grows to three digits.
        Single request = IrApi.sendIrExtendKey(
                0,
                device.deviceId,
                device.remark,
                String.format(Locale.getDefault(), "%02d", index + 1)
        );
        // doOnSubscribe runs the consumer tagged 10 when the request starts, before any result
        // arrives.
        Single call = request.doOnSubscribe(new DeviceResponseConsumer(this, 10));
        // Success goes to DeviceValueCallback(14), failure to the consumer tagged 11.
        bindUntilDestroy().apply(call).subscribe(new DeviceValueCallback(14), new DeviceResponseConsumer(this, 11));
    }

    // 空调的一键控制
    public final void sendAcShortcut(int targetPoint, boolean isAuto) {

        // Without brand and model in status there is nothing to encode against, so nothing is sent
        // and the full AC screen opens.
        if (!hasIrLibInfo()) {
            openAcActivity();
            return;
        }
        ObjectNode statusNow = JsonUtil.newObjectNode();
        int modeValue = status.path("mode").asInt(0);
        // Clears bits 4 to 6 and sets that field to 1, keeping all other bits. Example: 0x0235
        // becomes 0x0215.
        modeValue = (modeValue & 0xff8f) | 0x0010;
        // -1 keeps the current low nibble; otherwise targetPoint minus 16 replaces bits 0 to 3, so
        // 16..31 map onto 0..15. Continuing the example with 24, 0x0215 becomes 0x0218.
        if (targetPoint != -1) {
            modeValue &= 0xfff0;
            modeValue |= (targetPoint - 16);
        }
        // high, auto, medium, low
        if (isAuto) {
            // 0xf1ff clears bits 9 to 11, and the first supported speed wins: high writes 5 there,
            // auto leaves 0, medium 3, low 1. With none supported the old fan bits stay.
            int fanCleared = modeValue & 0xf1ff;
            if (fanSpeedHighSupported) {
                modeValue = fanCleared | 0x0a00;
            } else if (fanSpeedAutoSupported) {
                modeValue = fanCleared;
            } else if (fanSpeedMediumSupported) {
                modeValue = fanCleared | 0x0600;
            } else if (fanSpeedLowSupported) {
                modeValue = fanCleared | 0x0200;
            }
        } else {
            // Outside auto, the fan field is reset to 0 only when auto is supported; otherwise the
            // current speed is kept.
            if (fanSpeedAutoSupported) {
                modeValue &= 0xf1ff;
            }
        }

        // A missing k_close counts as closed, so the device is then treated as off.
        boolean powerOn = !status.path("k_close").asBoolean(true);

        statusNow.put("is_shortcut", true);
        // Power keys are added only when off: a device whose special data has a shutdown key gets
        // that value, others get k_close false. When already on, neither key is sent.
        if (!powerOn) {
            if (getShutdownState().first) {
                statusNow.put("shutdown", getShutdownState().second);
            } else {
                statusNow.put("k_close", false);
            }
        }
        // Swing comes from, in priority: a lone special swing key, then a swing/stopswing pair
        // with stopswing forced to 0, and only then the mode bits from cool features.
        if (getSwingState().first) {
            statusNow.put("swing", getSwingState().second);
        } else {
            if (getSwingRangeState().first) {
                statusNow.put("swing", getSwingRangeState().second.first);
                statusNow.put("stopswing", 0);
            } else {
                if (upDownSwing) {
                    // Bit 7 for up-down swing; the mask first clears that same bit, so the result
                    // is the bit set whatever it was.
                    modeValue &= 0xff7f;
                    modeValue |= 0x0080;
                } else if (leftRightSwing) {
                    // Bit 8 for left-right swing, reached only when up-down is not supported.
                    modeValue &= 0xfeff;
                    modeValue |= 0x0100;
                }
            }
        }
        // Written after every bit edit; statusNow ends up holding only is_shortcut, the chosen
        // power and swing keys, and mode.
        statusNow.put("mode", modeValue);

        sendCommand(statusNow);
    }

    // type==3
    public final void sendRemoteCodeType3(String keyValue) {
        // Type 3 uses the remote codes; request start goes to the consumer tagged 6, success to
        // DeviceValueCallback(12), failure to the consumer tagged 7.
        Single request = IrApi.setIrCodeData(
                3,
                device.deviceId,
                device.remark,
                remoteBrandCode,
                remoteModelCode,
                keyValue
        );
        Single call = request.doOnSubscribe(new DeviceResponseConsumer(this, 6));
        bindUntilDestroy().apply(call).subscribe(new DeviceValueCallback(12), new DeviceResponseConsumer(this, 7));
    }

    // type==2
    public final void sendRemoteCodeType2(String keyValue) {
        // Type 2 uses brandCode and modelCode; start goes to tag 8, success to
        // DeviceValueCallback(13), failure to tag 9.
        Single request = IrApi.setIrCodeData(
                2,
                device.deviceId,
                device.remark,
                brandCode,
                modelCode,
                keyValue
        );
        Single call = request.doOnSubscribe(new DeviceResponseConsumer(this, 8));
        bindUntilDestroy().apply(call).subscribe(new DeviceValueCallback(13), new DeviceResponseConsumer(this, 9));
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onStatusUpdated(JsonNode statusNow) {
        // These locals shadow the brandCode and modelCode fields, so this method never changes
        // those fields. An empty brand or model means no IR library and the update is ignored.
        String brandCode = statusNow.path("ir_lib_pp").asText("");
        String modelCode = statusNow.path("ir_lib_xh").asText("");

        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(modelCode)) {
            return;
        }

        // No capability data yet: fetch it and stop, leaving the rest to a later update.
        if (this.modeData == null) {
            requestIrLib(brandCode, modelCode);
            return;
        }

        // A device with a shutdown key always shows power selected; otherwise selection follows
        // k_close, absent counting as off. This runs before the brand and model check, so stale
        // modeData can still decide it.
        if (getShutdownState().first) {
            binding.buttonACPower.setSelected(true);
        } else {
            boolean isOn = !statusNow.path("k_close").asBoolean(true);
            binding.buttonACPower.setSelected(isOn);
        }


        JsonNode info = this.modeData.path("info");
        // Data for a different brand or model is fetched again, and the derived fields below keep
        // their earlier values.
        if (!brandCode.equals(info.path("brand").asText("")) || !modelCode.equals(info.path("model").asText(""))) {
            requestIrLib(brandCode, modelCode);
            return;
        }

        // Flags and temperatures are rederived only when a "cool" section exists; otherwise
        // earlier values stay.
        if (this.modeData.has("cool")) {
            JsonNode features = this.modeData.path("cool").path("features");

            int minRange = features.path("min_temperature").asInt(0);
            int maxRange = features.path("max_temperature").asInt(0);

            upDownSwing = features.path("up_down_swing").asBoolean(false);
            leftRightSwing = features.path("left_right_swing").asBoolean(false);
            fanSpeedAutoSupported = features.path("fan_speed_auto").asBoolean(false);
            fanSpeedHighSupported = features.path("fan_speed_high").asBoolean(false);
            fanSpeedLowSupported = features.path("fan_speed_low").asBoolean(false);
            fanSpeedMediumSupported = features.path("fan_speed_medium").asBoolean(false);

            /***********  合法性核查  **************/
            if ((minRange == 0 && maxRange == 0) || maxRange < minRange) {
                // 编码 -1 代表非法
                this.minTemperature = -1;
                this.startTemperature = -1;
                this.endTemperature = -1;
            } else {

                // A single fixed temperature pins all three values to it.
                if (maxRange == minRange) {
                    this.minTemperature = minRange;
                    this.startTemperature = minRange;
                    this.endTemperature = minRange;
                } else {

                    // The lower bound is raised to at least 16. The default window is 24 to 26,
                    // narrowed to 24..max when max is 24 or 25, and collapsed to max when max is
                    // below 24.
                    this.minTemperature = Math.max(minRange, 16);

                    if (maxRange >= 26) {
                        this.startTemperature = 24;
                        this.endTemperature = 26;
                    } else if (maxRange >= 24) {
                        this.startTemperature = 24;
                        this.endTemperature = maxRange;
                    } else if (maxRange > 16) {
                        this.startTemperature = maxRange;
                        this.endTemperature = maxRange;
                    } else {
                        this.startTemperature = maxRange;
                        this.endTemperature = maxRange;
                    }

                }

            }

        }
    }

    // Looks up a child view and fails the same way generated view bindings do
    private static View requireView(View root, int id) {
        // Throws NullPointerException naming the missing resource rather than returning null.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the layout root must be a LinearLayout for the cast below.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_ac_kd7p2_control_type, null, false);
        // Each lookup throws if the layout lacks that id, so a layout change fails here at
        // creation.
        MaterialButton buttonACMore = (MaterialButton) requireView(view, R.id.buttonACMore);
        MaterialButton buttonACPower = (MaterialButton) requireView(view, R.id.buttonACPower);
        MaterialButton buttonComfort = (MaterialButton) requireView(view, R.id.buttonComfort);
        MaterialButton buttonCustom1 = (MaterialButton) requireView(view, R.id.buttonCustom1);
        MaterialButton buttonCustom2 = (MaterialButton) requireView(view, R.id.buttonCustom2);
        MaterialButton buttonCustom3 = (MaterialButton) requireView(view, R.id.buttonCustom3);
        MaterialButton buttonCustom4 = (MaterialButton) requireView(view, R.id.buttonCustom4);
        MaterialButton buttonCustomMore = (MaterialButton) requireView(view, R.id.buttonCustomMore);
        MaterialButton buttonSTBChannelAdd = (MaterialButton) requireView(view, R.id.buttonSTBChannelAdd);
        MaterialButton buttonSTBChannelReduce = (MaterialButton) requireView(view, R.id.buttonSTBChannelReduce);
        MaterialButton buttonSTBMore = (MaterialButton) requireView(view, R.id.buttonSTBMore);
        MaterialButton buttonSTBMute = (MaterialButton) requireView(view, R.id.buttonSTBMute);
        MaterialButton buttonSTBPower = (MaterialButton) requireView(view, R.id.buttonSTBPower);
        MaterialButton buttonSleep = (MaterialButton) requireView(view, R.id.buttonSleep);
        MaterialButton buttonSuperStrong = (MaterialButton) requireView(view, R.id.buttonSuperStrong);
        MaterialButton buttonTVMore = (MaterialButton) requireView(view, R.id.buttonTVMore);
        MaterialButton buttonTVOk = (MaterialButton) requireView(view, R.id.buttonTVOk);
        MaterialButton buttonTVPower = (MaterialButton) requireView(view, R.id.buttonTVPower);
        MaterialButton buttonTVVolumeAdd = (MaterialButton) requireView(view, R.id.buttonTVVolumeAdd);
        MaterialButton buttonTVVolumeReduce = (MaterialButton) requireView(view, R.id.buttonTVVolumeReduce);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);

        LinearLayout root = (LinearLayout) view;
        binding = new ControlTypeViewBinding(root, buttonACMore, buttonACPower, buttonComfort,
                buttonCustom1, buttonCustom2, buttonCustom3, buttonCustom4,
                buttonCustomMore, buttonSTBChannelAdd, buttonSTBChannelReduce, buttonSTBMore,
                buttonSTBMute, buttonSTBPower, buttonSleep, buttonSuperStrong,
                buttonTVMore, buttonTVOk, buttonTVPower, buttonTVVolumeAdd,
                buttonTVVolumeReduce, toolbar, 0);
        setContentView(root);

        // Each button's listener gets its own tag, 0 to 19, none repeated.
        binding.buttonACPower.setOnClickListener(new D7P2ControlClickListener(this, 0));
        binding.buttonSuperStrong.setOnClickListener(new D7P2ControlClickListener(this, 11));
        binding.buttonComfort.setOnClickListener(new D7P2ControlClickListener(this, 12));
        binding.buttonSleep.setOnClickListener(new D7P2ControlClickListener(this, 13));
        binding.buttonACMore.setOnClickListener(new D7P2ControlClickListener(this, 14));
        binding.buttonTVPower.setOnClickListener(new D7P2ControlClickListener(this, 15));
        binding.buttonTVOk.setOnClickListener(new D7P2ControlClickListener(this, 16));
        binding.buttonTVVolumeAdd.setOnClickListener(new D7P2ControlClickListener(this, 17));
        binding.buttonTVVolumeReduce.setOnClickListener(new D7P2ControlClickListener(this, 18));
        binding.buttonTVMore.setOnClickListener(new D7P2ControlClickListener(this, 19));
        binding.buttonSTBPower.setOnClickListener(new D7P2ControlClickListener(this, 1));
        binding.buttonSTBMute.setOnClickListener(new D7P2ControlClickListener(this, 2));
        binding.buttonSTBChannelAdd.setOnClickListener(new D7P2ControlClickListener(this, 3));
        binding.buttonSTBChannelReduce.setOnClickListener(new D7P2ControlClickListener(this, 4));
        binding.buttonSTBMore.setOnClickListener(new D7P2ControlClickListener(this, 5));
        binding.buttonCustom1.setOnClickListener(new D7P2ControlClickListener(this, 6));
        binding.buttonCustom2.setOnClickListener(new D7P2ControlClickListener(this, 7));
        binding.buttonCustom3.setOnClickListener(new D7P2ControlClickListener(this, 8));
        binding.buttonCustom4.setOnClickListener(new D7P2ControlClickListener(this, 9));
        binding.buttonCustomMore.setOnClickListener(new D7P2ControlClickListener(this, 10));

        Intent intent = getIntent();
        // If the extra is absent, device5 is null and the open methods forward null.
        device5 = intent.getParcelableExtra("device");

        // Title comes from the inherited device field, not from device5.
        setTitle(device.name);

        // 去缓冲中读取
        SharedPreferences config = getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
        // Cached capability JSON keyed by device id; an empty string means no cache.
        String modeData5 = config.getString(device.deviceId, "");
        if (!TextUtils.isEmpty(modeData5)) {
            try {
                JsonNode serverJsonNode = JsonUtil.parse(modeData5);
                // Only the "mode" child is kept; on a parse failure the trace is printed and
                // modeData stays null, so the first status update with brand and model fetches it.
                if (serverJsonNode.has("mode")) {
                    this.modeData = serverJsonNode.path("mode");
                    Logger.d("modeData:", modeData);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    // 右上角更多设置
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only select_info_op opens the bottom sheet; every item still falls through to the
        // superclass.
        if (id == R.id.select_info_op) {
            PopupMenuBinding menuBinding = PopupMenuBinding.inflatePopMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog promptDialog = new TransparentBottomSheetDialog(this);
            promptDialog.setContentView(menuBinding.getRoot());
            promptDialog.show();
            // The action button gets a DeviceActionClickListener tagged 9 with the dialog; cancel
            // gets a DialogDismissClickListener tagged 17.
            menuBinding.firstActionButton.setOnClickListener(new DeviceActionClickListener(9, this, promptDialog));
            menuBinding.cancelButton.setOnClickListener(new DialogDismissClickListener(promptDialog, 17));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so both requests repeat each time the screen returns, each scoped
        // with scopeOnDestroy.
        Single configRequest = IrApi.getIrExtendFuncInfo(0, device.deviceId);
        AutoDisposeConverter<Object> configScope = AutoDisposeLifecycle.scopeOnDestroy(this);
        // The extended-function info result goes to the consumer tagged 0, a failure to tag 1.
        configScope.apply(configRequest).subscribe(new DeviceResponseConsumer(this, 0), new DeviceResponseConsumer(this, 1));

        Single<JsonNode> remotesRequest = IrApi.getTvStbInfo(device.deviceId);
        AutoDisposeConverter<JsonNode> remotesScope = AutoDisposeLifecycle.scopeOnDestroy(this);
        // The getTvStbInfo result goes to the consumer tagged 2, a failure to tag 3.
        remotesScope.apply(remotesRequest).subscribe(new DeviceResponseConsumer(this, 2), new DeviceResponseConsumer(this, 3));
    }
}
