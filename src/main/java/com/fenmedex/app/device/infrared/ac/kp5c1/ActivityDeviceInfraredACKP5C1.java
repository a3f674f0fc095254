/*
 * Drives an Android screen for an infrared air conditioner. Each status push goes through
 * onStatusUpdated, which decodes the packed integer "mode" (temperature, mode, swing and fan
 * fields) into labels, backgrounds and enabled buttons. User actions rebuild that same integer
 * from deviceStatus and send it with the inherited sendCommand. What each mode supports
 * (temperature range, swing, fan speeds, special codes) comes from modeJson, a library table that
 * loadRemoteState reads from SharedPreferences; until the table's brand and model match the ones
 * the status names, the controls stay disabled and downloadIrLib is called. Buttons, menu entries
 * and dialogs are wired to listener classes with integer indices. onCreate must run before any
 * status is handled, because it builds binding, the background and icon lists and swingAnimation.
 */
package com.fenmedex.app.device.infrared.ac.kp5c1;

import app.listener.DialogDismissListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Lifecycle;

import infrared.InfraredAcControlClickListener;
import infrared.InfraredAcDialogClickListener;
import remote.RequestCallback;
import infrared.ActivityCallbackDispatcher;

import irmode.ModeHelper;

import app.api.IrApi;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import com.fenmedex.app.DeviceLogger;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.util.AutoDisposeLifecycle;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import databinding.ActivityViews;
import databinding.SelfDefDialogViews;

import app.dialog.TransparentBottomSheetDialog;

import d9.LedColorLongClickListener;

import com.jaeger.library.StatusBarUtil;

import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.core.Observable;


/**
 * deviceStatus, device, commandOptions, sendCommand, getToolbar and bindLifecycle all come from
 * DeviceBaseActivity; everything else this screen keeps is in the fields below.
 */
public class ActivityDeviceInfraredACKP5C1 extends DeviceBaseActivity {

    /**
     * Built in onCreate only after every required view has been found, so it is null until then
     * and status handling depends on onCreate having completed.
     */
    public ActivityViews binding;
    /**
     * Replaced by a fresh inflation on each showSelfDefDialog call; onStatusUpdated touches it
     * only while dialog exists and is showing.
     */
    public SelfDefDialogViews dialogBinding;
    /**
     * Used by sendFanSpeedMode and sendModeChange to rewrite single fields of the current mode
     * word.
     */
    public ModeHelper modeHelper = new ModeHelper();
    /**
     * The "mode" member of the cached library JSON: one section per mode name, each with
     * "features", plus "info" (brand, model) and an optional "special"; while null every shortcut
     * returns without sending and every special getter reports false.
     */
    public JsonNode modeJson;
    /**
     * Frames of imageAnimation, started and stopped as the status's is_advce_conf_on changes.
     */
    public AnimationDrawable swingAnimation;
    /**
     * Indexed by mode index, so onCreate must add exactly five entries in the order auto, cool,
     * dry, wind, heat.
     */
    public ArrayList<Integer> backgroundIds = new ArrayList<>();
    /**
     * Same index order as backgroundIds; updatePowerView reads it whether or not power is on.
     */
    public ArrayList<Integer> iconIds = new ArrayList<>();
    /**
     * Last mode index decoded while the library matches; starts at 0, which is what onCreate's
     * first updatePowerView call uses.
     */
    public int modeIndex;
    /**
     * The status word's low nibble plus 16, so it spans 16..31; a word of 0x021A gives 10 + 16 =
     * 26.
     */
    public int targetTemp;
    public long lastUpdateTime;
    /**
     * Cleared the first time the learning prompt is built, so one screen instance asks at most
     * once.
     */
    public boolean showLearningPrompt = true;
    /**
     * The custom-code dialog from showSelfDefDialog; null until that is first called.
     */
    public AlertDialog dialog;
    /**
     * Inverse of the status's k_close (a missing k_close counts as off), forced to true when the
     * library has a special shutdown code.
     */
    public boolean powerOn;
    /**
     * Last ir_delay_shutdown value seen in a status with a library set, 0 when the field is
     * absent.
     */
    public long delayShutdown = 0L;

    /**
     * Default for missing integers, and the marker that a mode has no temperature range when both
     * min and max equal it.
     */
    public static final int ZERO_VALUE = 0;

    /*
     * The state streams the shared status handler (deviceConfig.DeviceStateConsumer, air
     * conditioner branch) reads and writes on this screen: power, mode index, status tips and the
     * set temperature (16..31, as targetTemp).
     */
    public final io.reactivex.rxjava3.subjects.BehaviorSubject powerState = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false);
    public final io.reactivex.rxjava3.subjects.BehaviorSubject modeState = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(0);
    public final io.reactivex.rxjava3.subjects.BehaviorSubject statusTips = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(new ArrayList());
    public final io.reactivex.rxjava3.subjects.BehaviorSubject temperature = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(16);

    /** "special" has "swing" alone (no "stopswing"), by the name the status handler reads it. */
    public final Pair<Boolean, Integer> getSwingOnlySpecial() {
        return getSwingSpecial();
    }

    // A colour choice of the control views (the colour drawn for their selected state).
    public interface ColorOption {
        int getColor();
    }

    // The mode index of the "mode" word (bits 4-6), with the library section it reads (as getModeName).
    public enum AcMode {
        /**
         * Codes 0..4 are the values bits 4-6 decode to in onStatusUpdated; the field is three bits
         * wide, so decoded values are 0..7 and never UNKNOWN's -1.
         */
        AUTO(0, "auto"), COOL(1, "cool"), DRY(2, "dry"), WIND(3, "wind"), HEAT(4, "heat"), UNKNOWN(-1, "");

        public final int code;
        public final String key;

        AcMode(int code, String key) {
            this.code = code;
            this.key = key;
        }

        /**
         * Linear scan over the constants; 5, 6, 7 or any other unmatched code yields UNKNOWN.
         */
        public static AcMode fromCode(int code) {
            for (AcMode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            return UNKNOWN;
        }

        /**
         * Same lookup as fromCode under a second name.
         */
        public static AcMode fromValue(int code) {
            return fromCode(code);
        }

        public String getKey() {
            return key;
        }
    }

    /*
     * The one-tap presets of the shortcut sheet (infrared.ShortcutClickListener), cool (true) or
     * heat: child 26/22, comfort 24, sleep 26/20, strong the coldest/28, as the thermostats' presets.
     * The library section is read from modeJson, as the presets below do.
     */
    public static void applyChildMode(ActivityDeviceInfraredACKP5C1 ac, boolean cool, JsonNode config) {
        sendCoolShortcutWithSwing(ac, cool);
    }

    /**
     * The comfort target is min(max, 24) for both cool and heat; the boolean only chooses the mode
     * bits.
     */
    public static void applyComfortMode(ActivityDeviceInfraredACKP5C1 ac, boolean cool, JsonNode config) {
        sendCoolShortcutAutoFan(ac, cool);
    }

    /**
     * Sleep targets min(max, 26) for cool and min(max, 20) for heat, so a heat range of 16..30
     * gives 20.
     */
    public static void applySleepMode(ActivityDeviceInfraredACKP5C1 ac, boolean cool, JsonNode config) {
        sendCoolShortcutAutoFanLimit(ac, cool);
    }

    /**
     * Strong is the one preset that can choose the low end: cool targets max(min, 16), so a range
     * of 18..30 gives 18; heat targets min(max, 28).
     */
    public static void applyStrongMode(ActivityDeviceInfraredACKP5C1 ac, boolean cool, JsonNode config) {
        sendCoolShortcutFanLevels(ac, cool);
    }

    /**
     * Starts from the current status word and rewrites only the mode, temperature, fan and swing
     * bits this preset decides, so fields it leaves alone keep the device's present values.
     */
    public static void sendCoolShortcutWithSwing(final ActivityDeviceInfraredACKP5C1 ac, final boolean isFanSpeedLow) {

        // Without a loaded library nothing is sent.
        if (ac.modeJson == null) {
            return;
        }

        final JsonNode cool = ac.modeJson.path("cool");
        if (cool == null) {
            return;
        }

        final JsonNode features = cool.path("features");
        if (features == null) {
            return;
        }

        // Both bounds default to ZERO_VALUE, so a section with no range leaves them equal at zero.
        final int minTemp = features.path("min_temperature").asInt(ZERO_VALUE);
        final int maxTemp = features.path("max_temperature").asInt(ZERO_VALUE);
        final boolean swingSend = features.path("up_down_swing").asBoolean(false);
        final boolean leftRightSwingSend = features.path("left_right_swing").asBoolean(false);
        final boolean featuresFanSpeedLow = features.path("fan_speed_low").asBoolean(false);


        int neededTemp = -1;
        // The temperature is written only when a range exists and max is not below min; both zero
        // or max < min keeps the status word's current temperature bits.
        if ((minTemp != ZERO_VALUE || maxTemp != ZERO_VALUE) && (maxTemp >= minTemp)) {
            // A mode with a single allowed temperature uses it whatever the preset would pick.
            if (maxTemp == minTemp) {
                neededTemp = minTemp;
            } else {
                if (isFanSpeedLow) {
                    neededTemp = Math.min(maxTemp, 26);
                } else {
                    neededTemp = Math.min(maxTemp, 22);
                }
            }
        }

        //模式位 (bit 4-6)
        int lastConfig = ac.deviceStatus.path("mode").asInt(0);
        // 0xff8f clears bits 4-6 (and any bit above 15); 0x10 writes mode 1 (COOL) and 0x40 mode 4
        // (HEAT); a word of 0x0235 becomes 0x0205, then 0x0215 for cool.
        if (isFanSpeedLow) {
            lastConfig = lastConfig & 0xff8f | 0x10;
        } else {
            lastConfig = lastConfig & 0xff8f | 0x40;
        }
        //温度位 (bit 0-3)
        if (neededTemp != -1) {
            // 0xfff0 clears bits 0-3 and the offset from 16 is written in; 26 gives 10, so 0x0215
            // becomes 0x021A.
            lastConfig = lastConfig & 0xfff0 | (neededTemp - 16);
        }
        //风速位 (bit 9-11)
        if (featuresFanSpeedLow) {
            // 0xf1ff clears bits 9-11 and 0x200 writes fan level 1, so 0x061A becomes 0x021A;
            // without fan_speed_low the fan bits stay as they were.
            lastConfig = lastConfig & 0xf1ff | 0x200;
        }


        final ObjectNode data = JsonUtil.newObjectNode();
        // Every preset payload carries is_shortcut alongside the mode word.
        data.put("is_shortcut", true);
        boolean activeSwing = false;
        // Library special swing codes win over the mode-word bits: swing alone sends its code,
        // while a swing/stopswing pair sends the swing code with stopswing 0.
        if (ac.getSwingSpecial().first) {
            int value = ac.getSwingSpecial().second;
            data.put("swing", value);
            activeSwing = true;
        } else if (ac.getSwingStopSpecial().first) {
            data.put("swing", ac.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
            activeSwing = true;
        }
        // Only without a special code: bit 7 is set when up_down_swing is supported, else bit 8
        // when left_right_swing is; these bits are only ever set here, so a swing bit already on
        // in the status stays on.
        if (!activeSwing) {
            if (swingSend) {
                lastConfig = lastConfig & 0xff7f | 0x80;
            } else if (leftRightSwingSend) {
                lastConfig = lastConfig & 0xfeff | 0x100;
            }
        }
        data.put("mode", lastConfig);
        // With a special shutdown code k_close is left out; otherwise false is sent, the field
        // onStatusUpdated reads as "off" when true.
        if (!ac.getShutdownSpecial().first) {
            data.put("k_close", false);
        }
        // Sent through the base class with its shared commandOptions.
        ac.sendCommand(data, ac.commandOptions);
    }

    /**
     * Same steps as sendCoolShortcutWithSwing except the temperature rule and the fan handling,
     * which writes fan level 0 when fan_speed_auto is supported.
     */
    public static void sendCoolShortcutAutoFan(final ActivityDeviceInfraredACKP5C1 ac, final boolean isAutoSwing) {

        if (ac.modeJson == null) {
            return;
        }

        final JsonNode cool = ac.modeJson.path("cool");
        if (cool == null) {
            return;
        }

        final JsonNode features = cool.path("features");
        if (features == null) {
            return;
        }

        final int minTemp = features.path("min_temperature").asInt(0);
        final int maxTemp = features.path("max_temperature").asInt(0);
        final boolean swingSend = features.path("up_down_swing").asBoolean(false);
        final boolean leftRightSwingSend = features.path("left_right_swing").asBoolean(false);
        final boolean featuresFanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);

        int neededTemp = -1;
        if ((minTemp != 0 || maxTemp != 0) && (maxTemp >= minTemp)) {
            if (maxTemp == minTemp) {
                neededTemp = minTemp;
            } else {
                // A cool range of 16..30 gives 24 and a range of 16..22 gives 22.
                neededTemp = Math.min(maxTemp, 24);
            }
        }

        int lastConfig = ac.deviceStatus.path("mode").asInt(0);
        // Whatever the parameter name says, true writes mode 1 (cool) and false mode 4 (heat).
        if (isAutoSwing) {
            lastConfig = lastConfig & 0xff8f | 0x10;
        } else {
            lastConfig = lastConfig & 0xff8f | 0x40;
        }
        if (neededTemp != -1) {
            lastConfig = lastConfig & 0xfff0 | (neededTemp - 16);
        }
        if (featuresFanSpeedAuto) {
            // Clearing bits 9-11 leaves fan level 0, the code the fan setters send for auto;
            // without fan_speed_auto the fan bits are kept.
            lastConfig &= 0xf1ff;
        }


        final ObjectNode data = JsonUtil.newObjectNode();
        data.put("is_shortcut", true);
        boolean activeSwing = false;
        if (ac.getSwingSpecial().first) {
            int value = ac.getSwingSpecial().second;
            data.put("swing", value);
            activeSwing = true;
        } else if (ac.getSwingStopSpecial().first) {
            data.put("swing", ac.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
            activeSwing = true;
        }

        if (!activeSwing) {
            if (swingSend) {
                lastConfig = lastConfig & 0xff7f | 0x80;
            } else if (leftRightSwingSend) {
                lastConfig = lastConfig & 0xfeff | 0x100;
            }
        }
        data.put("mode", lastConfig);
        if (!ac.getShutdownSpecial().first) {
            data.put("k_close", false);
        }
        ac.sendCommand(data, ac.commandOptions);
    }


    /**
     * Same skeleton as sendCoolShortcutAutoFan, with the sleep temperatures.
     */
    public static void sendCoolShortcutAutoFanLimit(final ActivityDeviceInfraredACKP5C1 ac, final boolean isFanSpeedLimit) {

        if (ac.modeJson == null) {
            return;
        }

        final JsonNode cool = ac.modeJson.path("cool");
        if (cool == null) {
            return;
        }

        final JsonNode features = cool.path("features");
        if (features == null) {
            return;
        }

        final int minTemp = features.path("min_temperature").asInt(0);
        final int maxTemp = features.path("max_temperature").asInt(0);
        final boolean swingSend = features.path("up_down_swing").asBoolean(false);
        final boolean leftRightSwingSend = features.path("left_right_swing").asBoolean(false);
        final boolean featuresFanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);

        int neededTemp = -1;
        if ((minTemp != 0 || maxTemp != 0) && (maxTemp >= minTemp)) {
            if (maxTemp == minTemp) {
                neededTemp = minTemp;
            } else {
                // True caps at 26 and false at 20, so a range of 16..30 gives 26 or 20.
                if (isFanSpeedLimit) {
                    neededTemp = Math.min(maxTemp, 26);
                } else {
                    neededTemp = Math.min(maxTemp, 20);
                }
            }
        }

        int lastConfig = ac.deviceStatus.path("mode").asInt(0);
        if (isFanSpeedLimit) {
            lastConfig = lastConfig & 0xff8f | 0x10;
        } else {
            lastConfig = lastConfig & 0xff8f | 0x40;
        }
        if (neededTemp != -1) {
            lastConfig = lastConfig & 0xfff0 | (neededTemp - 16);
        }
        // Auto fan when supported, else the current fan level is kept.
        if (featuresFanSpeedAuto) {
            lastConfig &= 0xf1ff;
        }


        final ObjectNode data = JsonUtil.newObjectNode();
        data.put("is_shortcut", true);
        boolean activeSwing = false;
        if (ac.getSwingSpecial().first) {
            int value = ac.getSwingSpecial().second;
            data.put("swing", value);
            activeSwing = true;
        } else if (ac.getSwingStopSpecial().first) {
            data.put("swing", ac.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
            activeSwing = true;
        }

        if (!activeSwing) {
            if (swingSend) {
                lastConfig = lastConfig & 0xff7f | 0x80;
            } else if (leftRightSwingSend) {
                lastConfig = lastConfig & 0xfeff | 0x100;
            }
        }
        data.put("mode", lastConfig);
        if (!ac.getShutdownSpecial().first) {
            data.put("k_close", false);
        }
        ac.sendCommand(data, ac.commandOptions);
    }

    /**
     * Same skeleton as the other presets, but it picks the strongest fan speed the cool section
     * supports instead of only auto or low.
     */
    public static void sendCoolShortcutFanLevels(final ActivityDeviceInfraredACKP5C1 ac, final boolean isSendNody) {

        if (ac.modeJson == null) {
            return;
        }
        final JsonNode coolJson = ac.modeJson.path("cool");
        if (coolJson == null) {
            return;
        }

        final JsonNode features = coolJson.path("features");
        if (features == null) {
            return;
        }

        final int minTemp = features.path("min_temperature").asInt(0);
        final int maxTemp = features.path("max_temperature").asInt(0);

        //风摆
        final boolean swingSend = features.path("up_down_swing").asBoolean(false);
        final boolean leftRightSwingSend = features.path("left_right_swing").asBoolean(false);

        //风速
        final boolean featuresFanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);
        final boolean featuresFanSpeedLow = features.path("fan_speed_low").asBoolean(false);
        final boolean featuresFanSpeedMedium = features.path("fan_speed_medium").asBoolean(false);
        final boolean featuresFanSpeedHigh = features.path("fan_speed_high").asBoolean(false);

        //温度
        int neededTemp = -1;
        if ((minTemp != 0 || maxTemp != 0) && (maxTemp >= minTemp)) {
            if (maxTemp == minTemp) {
                neededTemp = minTemp;
            } else {
                // The true branch seeks the coldest allowed value, at least 16: a range of 18..30
                // gives 18, a range of 16..30 gives 16; false gives min(max, 28).
                if (isSendNody) {
                    neededTemp = Math.max(minTemp, 16);
                } else {
                    neededTemp = Math.min(maxTemp, 28);
                }
            }
        }
        int lastConfig = ac.deviceStatus.path("mode").asInt(0);
        if (isSendNody) {
            lastConfig = lastConfig & 0xff8f | 0x10;
        } else {
            lastConfig = lastConfig & 0xff8f | 0x40;
        }
        if (neededTemp != -1) {
            lastConfig = lastConfig & 0xfff0 | (neededTemp - 16);
        }
        //高.中.低
        final int highFanSpeed = lastConfig & 0xf1ff | 0xa00;
        final int mediumFanSpeed = lastConfig & 0xf1ff | 0x600;
        final int lowFanSpeed = lastConfig & 0xf1ff | 0x200;
        // Priority is high, then auto, then medium, then low; the first supported one wins, and if
        // none is supported the status word's fan level is kept.
        if (featuresFanSpeedHigh) {
            lastConfig = highFanSpeed;
        } else if (featuresFanSpeedAuto) {
            lastConfig &= 0xf1ff;
        } else if (featuresFanSpeedMedium) {
            lastConfig = mediumFanSpeed;
        } else if (featuresFanSpeedLow) {
            lastConfig = lowFanSpeed;
        }

        final ObjectNode data = JsonUtil.newObjectNode();
        data.put("is_shortcut", true);

        boolean activeSwing = false;
        if (ac.getSwingSpecial().first) {
            int value = ac.getSwingSpecial().second;
            data.put("swing", value);
            activeSwing = true;
        } else if (ac.getSwingStopSpecial().first) {
            data.put("swing", ac.getSwingStopSpecial().second.first);
            data.put("stopswing", 0);
            activeSwing = true;
        }

        if (!activeSwing) {
            if (swingSend) {
                lastConfig = lastConfig & 0xff7f | 0x80;
            } else if (leftRightSwingSend) {
                lastConfig = lastConfig & 0xfeff | 0x100;
            }
        }

        data.put("mode", lastConfig);
        if (!ac.getShutdownSpecial().first) {
            data.put("k_close", false);
        }
        ac.sendCommand(data, ac.commandOptions);
    }

    public boolean autoRefreshStatus() {
        return false;
    }

    public boolean hasDefaultMenu() {
        return false;
    }

    @Override
    public void onToolbarReady() {
        // Alpha 0 leaves the status bar fully transparent, and the null view means no view is
        // shifted below it.
        StatusBarUtil.setTranslucentForImageView(this, ZERO_VALUE, null);
    }

    @Override
    public void onStatusUpdated(JsonNode payload) {
        final String rsp = DeviceLogger.concat("kp5c1 rsp:", payload);
        Logger.d(rsp);

        // Below 1000, 1000 through 2000, and above 2000 pick the three tip colours; exactly 2000
        // takes the middle one.
        final int key_P = payload.path("key_P").asInt(ZERO_VALUE);
        binding.textElectricity.setText(String.valueOf(key_P));
        if (key_P < 1000) {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#7affb8"));
        } else if (key_P <= 2000) {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#fffb7b"));
        } else {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        //室内温度
        final int temp = payload.path("temp").asInt(ZERO_VALUE);
        binding.textViewActualTemperature.setText(String.valueOf(temp));
        // Up to 15, 16 through 26, and above 26 pick the three tip colours; 26 takes the middle
        // one and 27 the top one.
        if (temp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (temp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // Both names empty means the device has no library set; if only one is empty the else
        // branch runs.
        final String brand = payload.path("ir_lib_pp").asText("");
        final String model = payload.path("ir_lib_xh").asText("");

        if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(model)) {

            //未设置遥控库时提示遥控学习(只提示一次)
            if (showLearningPrompt) {
                // Cleared before the dialog is built, so updates that arrive while it is still
                // open do not open a second one.
                showLearningPrompt = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.text_telecontrol_learning);
                builder.setMessage(R.string.text_learning_dialog);
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.text_no, null);
                // The no button has a null listener and only closes the dialog; yes goes to
                // infrared.DialogClickListener with index 0.
                builder.setPositiveButton(R.string.text_yes, new infrared.DialogClickListener(this, 0));
                builder.show();
            }

            //禁用所有按钮
            binding.buttonPower.setEnabled(false);
            binding.buttonMode.setEnabled(false);
            binding.buttonFan.setEnabled(false);
            binding.buttonDownSwing.setEnabled(false);

            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);


            // Besides the buttons, the swing and fan status icons are hidden while no library is
            // set.
            binding.imageSwingSpecial.setVisibility(View.GONE);
            binding.imageFanStatus.setVisibility(View.GONE);
        } else {
            //童锁显示
            final boolean childLock = payload.path("child_lock").asBoolean(false);
            // Read on every payload with a library set, independently of whether the table
            // matches.
            binding.textLock.setVisibility(childLock ? View.VISIBLE : View.GONE);


            //倒计时
            delayShutdown = payload.path("ir_delay_shutdown").asLong(0L);

            // Starts or stops the animation only on a change, so repeated payloads with the same
            // flag do not restart it; it relies on swingAnimation set in onCreate.
            final boolean isCheckingData = payload.path("is_advce_conf_on").asBoolean(false);
            if (isCheckingData && !swingAnimation.isRunning()) {
                binding.layoutAnimation.setVisibility(View.VISIBLE);
                swingAnimation.start();
            }
            if (!isCheckingData && swingAnimation.isRunning()) {
                binding.layoutAnimation.setVisibility(View.GONE);
                swingAnimation.stop();
            }

            // A payload without k_close counts as off.
            powerOn = !payload.path("k_close").asBoolean(true);

            //自定义遥控学习状态
            final int ir_selfdef_study = payload.path("ir_selfdef_study").asInt(0);
            // Learning progress is mapped only while the custom-code dialog is up: 2 shows
            // success, 3 failure, and any other value, including a missing field, shows in
            // progress.
            if (dialog != null && dialog.isShowing()) {

                if (ir_selfdef_study == 2) {
                    dialogBinding.layoutStudying.setVisibility(View.GONE);
                    dialogBinding.layoutStudySuccess.setVisibility(View.VISIBLE);
                    dialogBinding.layoutStudyFailed.setVisibility(View.GONE);
                } else if (ir_selfdef_study == 3) {
                    dialogBinding.layoutStudying.setVisibility(View.GONE);
                    dialogBinding.layoutStudySuccess.setVisibility(View.GONE);
                    dialogBinding.layoutStudyFailed.setVisibility(View.VISIBLE);
                } else {
                    dialogBinding.layoutStudying.setVisibility(View.VISIBLE);
                    dialogBinding.layoutStudySuccess.setVisibility(View.GONE);
                    dialogBinding.layoutStudyFailed.setVisibility(View.GONE);
                }
            }
            //自定义遥控码
            final int ir_selfdef_bitmap = payload.path("ir_selfdef_bitmap").asInt(0);
            // Bit 0 flags a custom "on" code and bit 1 a custom "off" code.
            final boolean isOpenSelfdefOn = (ir_selfdef_bitmap & 0x1) == 0x1 ? true : false;
            final boolean isOpenSelfdefOff = ((ir_selfdef_bitmap >> 1) & 0x1) == 0x1 ? true : false;
            // The DIY mark appears when power is on and bit 1 is set, or off and bit 0 is set; a
            // bitmap of 0b10 with power off hides it.
            if (powerOn && isOpenSelfdefOff) {
                binding.imagePowerDiy.setVisibility(View.VISIBLE);
            } else if (!powerOn && isOpenSelfdefOn) {
                binding.imagePowerDiy.setVisibility(View.VISIBLE);
            } else {
                binding.imagePowerDiy.setVisibility(View.GONE);
            }

            // mode 各位: 0-3 温度(减16), 4-6 模式, 7 上下摇头, 8 左右摇头, 9-11 风速
            final int mode = payload.path("mode").asInt(ZERO_VALUE);
            // 0x021A gives 0xA + 16 = 26.
            targetTemp = (mode & 0xf) + 16;


            final String brandLib = payload.path("ir_lib_pp").asText("");
            final String modelLib = payload.path("ir_lib_xh").asText("");
            // The table is used only when it is loaded and its info brand and model equal the
            // status's; any mismatch disables the controls and requests the library below.
            final boolean isInit = !brandLib.isEmpty()
                    && !modelLib.isEmpty()
                    && modeJson != null
                    && brandLib.equals(getIrLibField(0))
                    && modelLib.equals(getIrLibField(1));

            if (isInit) {
                // A special shutdown code forces the on rendering, leaving the power-dependent
                // buttons enabled and selected.
                if (getShutdownSpecial().first) {
                    powerOn = true;
                }
                //电源状态
                binding.buttonPower.setEnabled(true);
                binding.buttonPower.setSelected(powerOn);

                // Power and mode stay enabled on or off; fan, swing and the temperature buttons
                // are enabled only while on and may be disabled again below by the mode's
                // features.
                binding.buttonFan.setEnabled(powerOn);
                binding.buttonFan.setSelected(powerOn);

                binding.buttonMode.setEnabled(true);
                binding.buttonMode.setSelected(powerOn);

                binding.buttonDownSwing.setEnabled(powerOn);
                binding.buttonDownSwing.setSelected(powerOn);

                //温度
                binding.buttonAdd.setEnabled(powerOn);
                binding.buttonReduce.setEnabled(powerOn);

                //模式
                final int modeIndex = (mode >> 4) & 7;
                // The local shadows the field; the field keeps the value for later updatePowerView
                // calls. 0x021A gives (0x21A >> 4) & 7 = 1, cool.
                this.modeIndex = modeIndex;

                if (powerOn) {
                    // Indices 5-7 have no mode and show "--".
                    switch (modeIndex) {
                        case 0: {
                            binding.textViewMode.setText(getResources().getString(R.string.text_power_level_automatic));
                            break;
                        }
                        case 1: {
                            binding.textViewMode.setText(getResources().getString(R.string.text_refrigeration));
                            break;
                        }
                        case 2: {
                            binding.textViewMode.setText(getResources().getString(R.string.text_dehumidification));
                            break;
                        }
                        case 3: {
                            binding.textViewMode.setText(getResources().getString(R.string.text_air_supply));
                            break;
                        }
                        case 4: {
                            binding.textViewMode.setText(getResources().getString(R.string.text_hot));
                            break;
                        }
                        default: {
                            binding.textViewMode.setText("--");
                            break;
                        }
                    }
                } else {
                    // While off, the mode label shows the power-off text instead of a mode.
                    binding.textViewMode.setText(getString(R.string.text_close_power));
                }

                //背景和图标
                updatePowerView(powerOn, modeIndex);


                // updatePowerView just above also expects 0..4, since both lists hold five
                // entries.
                final String modeName = getModeName(modeIndex);
                // A mode without its own section in the table disables fan, swing and temperature
                // controls.
                if (modeJson.has(modeName)) {
                    // With a missing key the range reads 0..0 and both swing flags false.
                    final JsonNode features = getModeFeatures(getModeName(modeIndex));
                    final int minTemperature = features.path("min_temperature").asInt(ZERO_VALUE);   // 最小有效温度
                    final int maxTemperature = features.path("max_temperature").asInt(ZERO_VALUE);  // 最大有效温度
                    final boolean isTurnUpAndDownSwingOrder = features.path("up_down_swing").asBoolean(false);    // 上下摇头
                    final boolean isLeftAndRightSwing = features.path("left_right_swing").asBoolean(false);   //左右摇头


                    //风摇摆按钮的状态
                    if (powerOn) {
                        // Swing display has three sources, in order: a swing-only special code, a
                        // swing/stopswing pair, then the mode word's bits 7 and 8.
                        if (getSwingSpecial().first) {
                            binding.buttonDownSwing.setEnabled(true);
                            binding.buttonDownSwing.setSelected(true);

                            binding.imageSwingSpecial.setVisibility(View.VISIBLE);
                            binding.imageSwingSpecial.setImageAlpha(255);
                        } else if (getSwingStopSpecial().first) {
                            binding.buttonDownSwing.setEnabled(true);
                            // With a swing/stopswing pair the state comes from the payload's
                            // separate swing field; alpha 51 dims the icon and 255 shows it fully.
                            final int ac_fan_motor = payload.path("swing").asInt(0);
                            binding.buttonDownSwing.setSelected(ac_fan_motor != 0);

                            binding.imageSwingSpecial.setVisibility(View.VISIBLE);
                            binding.imageSwingSpecial.setImageAlpha(ac_fan_motor == 0 ? 51 : 255);
                        } else {
                            if (isTurnUpAndDownSwingOrder || isLeftAndRightSwing) {
                                binding.buttonDownSwing.setEnabled(true);
                                // 0x021A has bits 7 and 8 both clear, so the button is unselected
                                // and the icon dimmed.
                                final int upDownSwing = (mode >> 7) & 1;
                                final int leftRightSwing = (mode >> 8) & 1;

                                binding.buttonDownSwing.setSelected(upDownSwing == 1 || leftRightSwing == 1);

                                binding.imageSwingSpecial.setVisibility(View.VISIBLE);
                                if (upDownSwing == 1 || leftRightSwing == 1) {
                                    binding.imageSwingSpecial.setImageAlpha(255);
                                } else {
                                    binding.imageSwingSpecial.setImageAlpha(51);
                                }
                            } else {
                                // No swing feature in this mode: the button is disabled and the
                                // icon hidden.
                                binding.buttonDownSwing.setEnabled(false);
                                binding.imageSwingSpecial.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The fan-status visibility set here is set again at the end of the
                        // method.
                        binding.imageSwingSpecial.setVisibility(View.GONE);
                        binding.imageFanStatus.setVisibility(View.GONE);
                    }

                    // Both bounds at ZERO_VALUE means the mode has no settable temperature.
                    if (maxTemperature == ZERO_VALUE && minTemperature == ZERO_VALUE) {
                        // 增加/降低温度不可用
                        binding.buttonAdd.setEnabled(false);
                        binding.buttonReduce.setEnabled(false);
                        binding.textTargetTemp.setText("--");
                    } else if (maxTemperature == minTemperature) {
                        binding.textTargetTemp.setText(String.valueOf(targetTemp));
                        // 只有一个温度可用
                        if (powerOn) {
                            binding.buttonAdd.setEnabled(false);
                            binding.buttonReduce.setEnabled(false);
                        }
                    } else {
                        binding.textTargetTemp.setText(String.valueOf(targetTemp));
                        if (powerOn) {
                            // With a range of 16..30, a target of 16 enables only add, 30 only
                            // reduce, and 23 both.
                            if (targetTemp <= minTemperature) {
                                binding.buttonReduce.setEnabled(false);
                                binding.buttonAdd.setEnabled(true);
                            } else if (targetTemp >= maxTemperature) {
                                binding.buttonAdd.setEnabled(false);
                                binding.buttonReduce.setEnabled(true);
                            } else {
                                binding.buttonAdd.setEnabled(true);
                                binding.buttonReduce.setEnabled(true);
                            }
                        }
                    }
                } else {
                    // Power and mode remain as set above; only the feature-dependent controls are
                    // turned off.
                    binding.buttonFan.setEnabled(false);
                    binding.buttonDownSwing.setEnabled(false);

                    binding.buttonAdd.setEnabled(false);
                    binding.buttonReduce.setEnabled(false);

                    binding.imageSwingSpecial.setVisibility(View.GONE);
                }
            } else {
                // Power is disabled until a matching table is loaded; the library is requested
                // when no table is loaded or the loaded one names another brand or model.
                binding.buttonPower.setEnabled(false);
                if (modeJson == null) {
                    downloadIrLib(brand, model);
                } else if (!brand.equals(getIrLibField(0)) || !model.equals(getIrLibField(1))) {
                    downloadIrLib(brand, model);
                }
                binding.buttonMode.setEnabled(false);
                binding.buttonFan.setEnabled(false);
                binding.buttonDownSwing.setEnabled(false);

                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(false);

                binding.imageSwingSpecial.setVisibility(View.GONE);
            }
            //风速
            final int level = (mode >> 9) & 7;
            // Bits 9-11 give a drawable level 0..7; 0x021A gives 1.
            binding.buttonFan.setImageLevel(level);



            // Set last, so it overrides any earlier hide: the fan status image shows exactly while
            // powered.
            binding.imageFanStatus.setVisibility(powerOn ? View.VISIBLE : View.GONE);
            binding.imageFanStatus.setImageLevel(level);
        }
    }

    /**
     * Same keys as AcMode; indices outside 0..4 give an empty key.
     */
    public final String getModeName(int modeIndex) {
        String modeName;
        switch (modeIndex) {
            case 0: {
                modeName = "auto";
                break;
            }
            case 1: {
                modeName = "cool";
                break;
            }
            case 2: {
                modeName = "dry";
                break;
            }
            case 3: {
                modeName = "wind";
                break;
            }
            case 4: {
                modeName = "heat";
                break;
            }
            default: {
                modeName = "";
                break;
            }
        }
        return modeName;
    }

    /**
     * Same lookup as getModeFeatures under another name.
     */
    public final JsonNode getModeConfig(String model) {
        return getModeFeatures(model);
    }

    /**
     * A missing table or section yields MissingNode, so callers' asInt and asBoolean fall back to
     * their defaults (0 and false) without a null check.
     */
    public final JsonNode getModeFeatures(String model) {
        if (modeJson == null) {
            return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
        }
        JsonNode node = modeJson.path(model);
        if (node == null) {
            return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
        }
        JsonNode features = node.path("features");
        return features;
    }

    /**
     * Index 0 gives the table's brand and any other index its model; empty when there is no table
     * or the field is absent.
     */
    public final String getIrLibField(int index) {
        if (modeJson == null) {
            return "";
        }
        JsonNode info = modeJson.path("info");
        if (info == null) {
            return "";
        }
        String brand = info.path("brand").asText("");
        String model = info.path("model").asText("");

        switch (index) {
            case 0:
                return brand;
            default:
                return model;
        }
    }

    /**
     * Requested by the status's brand and model; under RxJava's subscribe the first callback
     * receives the result and the second any error, and the stream is tied to this screen through
     * the base class's bindLifecycle.
     */
    public final void downloadIrLib(String ir_lib_pp, String ir_lib_xh) {
        IrApi.getAcIrLimitFunction(ir_lib_pp, ir_lib_xh).to(bindLifecycle())
                .subscribe(new RequestCallback(this, 0), new RequestCallback(this, 1));
    }

    @SuppressLint("ResourceType")
    public final void updatePowerView(boolean powerOn, int modeIndex) {
        if (!powerOn) {
            binding.layoutBackground.setBackgroundResource(R.color.theme_window_background);
        } else {
            binding.layoutBackground.setBackgroundResource(backgroundIds.get(modeIndex));
        }
        binding.modeIcon.setImageResource(iconIds.get(modeIndex));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_ac_kp5c1, null, false);
        int id;
        // id is assigned before each lookup, so a break leaves the id of the first missing view
        // for the exception message below.
        missingId:
        {
            id = R.id.activityLayout;
            final GridLayout activityLayout = (GridLayout) ViewFinder.find(view, id);
            if (activityLayout == null) {
                break missingId;
            }
            id = R.id.buttonAdd;
            final ImageButton buttonAdd = (ImageButton) ViewFinder.find(view, id);
            if (buttonAdd == null) {
                break missingId;
            }
            id = R.id.buttonDownSwing;
            final ImageButton buttonDownSwing = (ImageButton) ViewFinder.find(view, id);
            if (buttonDownSwing == null) {
                break missingId;
            }
            id = R.id.buttonFan;
            final ImageButton buttonFan = (ImageButton) ViewFinder.find(view, id);
            if (buttonFan == null) {
                break missingId;
            }
            id = R.id.buttonMode;
            final ImageButton buttonMode = (ImageButton) ViewFinder.find(view, id);
            if (buttonMode == null) {
                break missingId;
            }
            id = R.id.buttonPower;
            final ImageButton buttonPower = (ImageButton) ViewFinder.find(view, id);
            if (buttonPower == null) {
                break missingId;
            }
            id = R.id.buttonReduce;
            final ImageButton buttonReduce = (ImageButton) ViewFinder.find(view, id);
            if (buttonReduce == null) {
                break missingId;
            }
            id = R.id.imageAnimation;
            final ImageView imageAnimation = (ImageView) ViewFinder.find(view, id);
            if (imageAnimation == null) {
                break missingId;
            }
            id = R.id.image_fan_status;
            final ImageView imageFanStatus = (ImageView) ViewFinder.find(view, id);
            if (imageFanStatus == null) {
                break missingId;
            }
            id = R.id.image_power_diy;
            final ImageView imagePowerDiy = (ImageView) ViewFinder.find(view, id);
            if (imagePowerDiy == null) {
                break missingId;
            }
            id = R.id.image_swing_special;
            final ImageView imageSwingSpecial = (ImageView) ViewFinder.find(view, id);
            if (imageSwingSpecial == null) {
                break missingId;
            }
            id = R.id.layout_animation;
            final RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.find(view, id);
            if (layoutAnimation == null) {
                break missingId;
            }
            // The layout's root view must be a LinearLayout for this cast to hold.
            final LinearLayout root = (LinearLayout) view;
            id = R.id.layoutIndoorTemp;
            final LinearLayout layoutIndoorTemp = (LinearLayout) ViewFinder.find(view, id);
            if (layoutIndoorTemp == null) {
                break missingId;
            }
            id = R.id.modeIcon;
            final ImageView modeIcon = (ImageView) ViewFinder.find(view, id);
            if (modeIcon == null) {
                break missingId;
            }
            id = R.id.textDelayShutdown;
            final TextView textDelayShutdown = (TextView) ViewFinder.find(view, id);
            if (textDelayShutdown == null) {
                break missingId;
            }
            id = R.id.textElectricity;
            final TextView textElectricity = (TextView) ViewFinder.find(view, id);
            if (textElectricity == null) {
                break missingId;
            }
            id = R.id.textLock;
            final TextView textLock = (TextView) ViewFinder.find(view, id);
            if (textLock == null) {
                break missingId;
            }
            id = R.id.textNextTime;
            final TextView textNextTime = (TextView) ViewFinder.find(view, id);
            if (textNextTime == null) {
                break missingId;
            }
            id = R.id.textTargetTemp;
            final TextView textTargetTemp = (TextView) ViewFinder.find(view, id);
            if (textTargetTemp == null) {
                break missingId;
            }
            id = R.id.textViewActualTemperature;
            final TextView textViewActualTemperature = (TextView) ViewFinder.find(view, id);
            if (textViewActualTemperature == null) {
                break missingId;
            }
            id = R.id.textViewMode;
            final TextView textViewMode = (TextView) ViewFinder.find(view, id);
            if (textViewMode == null) {
                break missingId;
            }
            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewFinder.find(view, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.viewPowerTip;
            final View viewPowerTip = ViewFinder.find(view, id);
            if (viewPowerTip == null) {
                break missingId;
            }
            id = R.id.viewTempTip;
            final View viewTempTip = ViewFinder.find(view, id);
            if (viewTempTip == null) {
                break missingId;
            }
            // The binding exists only after every required view is found; root is both the root
            // argument and one of the views.
            binding = new ActivityViews(root, activityLayout, buttonAdd, buttonDownSwing, buttonFan, buttonMode,
                    buttonPower, buttonReduce, imageAnimation, imageFanStatus, imagePowerDiy, imageSwingSpecial,
                    layoutAnimation, root, layoutIndoorTemp, modeIcon, textDelayShutdown, textElectricity, textLock,
                    textNextTime, textTargetTemp, textViewActualTemperature, textViewMode, toolbar, viewPowerTip,
                    viewTempTip);
            setContentView(root);

            // Each index selects the action inside InfraredAcControlClickListener; the power
            // button also has a long-press handler, LedColorLongClickListener with index 4.
            binding.buttonReduce.setOnClickListener(new InfraredAcControlClickListener(this, 0));
            binding.buttonPower.setOnClickListener(new InfraredAcControlClickListener(this, 1));
            binding.buttonAdd.setOnClickListener(new InfraredAcControlClickListener(this, 2));
            binding.buttonDownSwing.setOnClickListener(new InfraredAcControlClickListener(this, 3));
            binding.buttonFan.setOnClickListener(new InfraredAcControlClickListener(this, 4));
            binding.buttonMode.setOnClickListener(new InfraredAcControlClickListener(this, 5));
            binding.buttonPower.setOnLongClickListener(new LedColorLongClickListener(this, 4));

            // device comes from the base class.
            getToolbar().setTitle(device.name);

            //背景
            backgroundIds.add(R.drawable.kp5c1_auto_background);
            // The order of the background and icon lists must match mode indices 0..4; reordering
            // them would pair a mode with another mode's picture.
            backgroundIds.add(R.drawable.kp5c1_refrigeration_background);
            backgroundIds.add(R.drawable.kp5c1_dehumidification_background);
            backgroundIds.add(R.drawable.kp5c1_air_supply_background);
            backgroundIds.add(R.drawable.kp5c1_heating_backiground);
            //图片
            iconIds.add(R.drawable.kp5c1_icon_auto);
            iconIds.add(R.drawable.kp5c1_icon_refrigeration);
            iconIds.add(R.drawable.kp5c1_icon_dehumidification);
            iconIds.add(R.drawable.kp5c1_icon_air_supply);
            iconIds.add(R.drawable.kp5c1_icon_heating);
            getResources().getStringArray(R.array.smart_config_time);

            // With powerOn false and modeIndex 0 the first paint shows the window background and
            // the auto icon until a status arrives.
            updatePowerView(powerOn, modeIndex);

            // The drawable in the layout must be an AnimationDrawable; it has to be set here,
            // before any status update.
            swingAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();

            // Loads the cached table so the first status can already match it.
            loadRemoteState();
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only through a break above, with id naming the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only this item opens the device sheet; any other goes to the base class.
        if (item.getItemId() == R.id.select_info_op) {
            final View view = LayoutInflater.from(this)
                    .inflate(R.layout.view_menu_device_infrared_ac, null, false);
            int id;
            missingId:
            {
                id = R.id.imageLock;
                // The lock image is only required to exist; no reference to it is kept.
                if (ViewFinder.find(view, id) == null) {
                    break missingId;
                }
                id = R.id.layoutLock;
                final LinearLayout layoutLock = (LinearLayout) ViewFinder.find(view, id);
                if (layoutLock == null) {
                    break missingId;
                }
                id = R.id.text_advance_set;
                final TextView textAdvanceSet = (TextView) ViewFinder.find(view, id);
                if (textAdvanceSet == null) {
                    break missingId;
                }
                id = R.id.textCancel;
                final TextView textCancel = (TextView) ViewFinder.find(view, id);
                if (textCancel == null) {
                    break missingId;
                }
                id = R.id.textDelayShutdown;
                final TextView textDelayShutdown = (TextView) ViewFinder.find(view, id);
                if (textDelayShutdown == null) {
                    break missingId;
                }
                id = R.id.text_high_order;
                final TextView textHighOrder = (TextView) ViewFinder.find(view, id);
                if (textHighOrder == null) {
                    break missingId;
                }
                id = R.id.textRemoteLearning;
                final TextView textRemoteLearning = (TextView) ViewFinder.find(view, id);
                if (textRemoteLearning == null) {
                    break missingId;
                }
                id = R.id.textShareDevice;
                final TextView textShareDevice = (TextView) ViewFinder.find(view, id);
                if (textShareDevice == null) {
                    break missingId;
                }
                id = R.id.text_timer;
                final TextView textTimer = (TextView) ViewFinder.find(view, id);
                if (textTimer == null) {
                    break missingId;
                }
                final LinearLayout root = (LinearLayout) view;

                // A new sheet is built on each selection, and each listener receives it so it can
                // close it.
                final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
                dialog.setContentView(root);
                dialog.show();

                // The share entry is always hidden on this screen.
                textShareDevice.setVisibility(View.GONE);
                // The advanced entry is shown only when the status has ir_ac_recv_close.
                textAdvanceSet.setVisibility(deviceStatus.has("ir_ac_recv_close") ? View.VISIBLE : View.GONE);
                // The delay-shutdown entry is shown and wired only when the status has
                // ir_delay_shutdown; otherwise it keeps the layout's own visibility and gets no
                // listener.
                if (deviceStatus.has("ir_delay_shutdown")) {
                    textDelayShutdown.setVisibility(View.VISIBLE);
                    textDelayShutdown.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 0));
                }
                // The indices 1-5 select the action inside InfraredAcDialogClickListener.
                textHighOrder.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 1));

                textTimer.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 2));    //定时器设置

                textRemoteLearning.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 3));    //远程学习

                layoutLock.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 4));

                textAdvanceSet.setOnClickListener(new InfraredAcDialogClickListener(this, dialog, 5));

                // Cancel closes the sheet through DialogDismissListener with index 2.
                textCancel.setOnClickListener(new DialogDismissListener(dialog, 2));

                return true;
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cached table is reloaded on every resume, not only at creation.
        loadRemoteState();

        // The ticker runs only if the status at resume time has ir_delay_shutdown; it fires after
        // 1 ms and then every 1000 ms, passes through dispatchers 1 and 2, and is disposed at
        // ON_PAUSE, so each resume starts exactly one.
        if (deviceStatus.has("ir_delay_shutdown")) {
            ((autodispose2.ObservableSubscribeProxy<Object>) Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS)
                    .map(new ActivityCallbackDispatcher(this, 1))
                    .map(new ActivityCallbackDispatcher(this, 2))
                    .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>())
                    .to(AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE)))
                    .subscribe(new ActivityCallbackDispatcher(this, 8), new ActivityCallbackDispatcher(this, 7));
        }
    }

    public final void loadRemoteState() {
        // Library JSON is stored per device in the "RemoteControl" preferences, keyed by
        // device.id.
        final SharedPreferences sharedPreferences = getSharedPreferences("RemoteControl", MODE_PRIVATE);
        final String modeStr = sharedPreferences.getString(device.id, "");
        // An empty or missing entry leaves modeJson as it was.
        if (!TextUtils.isEmpty(modeStr)) {
            try {
                final JsonNode jsonNode = JsonUtil.parse(modeStr);
                // Without a "mode" member, or when parsing fails, the previous modeJson is kept.
                if (jsonNode.has("mode")) {
                    modeJson = jsonNode.path("mode");
                    Logger.d("modeData:%s", modeJson);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports (true, code) when special has a shutdown member, with the code defaulting to 0;
     * every other case gives (false, 0).
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        if (modeJson == null) {
            return Pair.create(false, 0);
        }
        if (!modeJson.has("special")) {
            return Pair.create(false, 0);
        }
        final JsonNode special = modeJson.path("special");
        if (special == null) {
            return Pair.create(false, 0);
        }
        if (special.has("shutdown")) {
            final int shutdownCode = special.path("shutdown").asInt(0);
            return Pair.create(true, shutdownCode);
        } else {
            return Pair.create(false, 0);
        }
    }

    /**
     * Reports true only when special has both swing and stopswing, with the inner pair holding
     * (swing, stopswing).
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopSpecial() {
        if (modeJson == null) {
            return Pair.create(false, Pair.create(0, 0));
        }
        if (!modeJson.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        final JsonNode special = modeJson.path("special");
        if (special == null) {
            return Pair.create(false, Pair.create(0, 0));
        }
        if (special.has("swing") && special.has("stopswing")) {
            final int swingCode = special.path("swing").asInt(0);
            final int stopSwingCode = special.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swingCode, stopSwingCode));
        } else {
            return Pair.create(false, Pair.create(0, 0));
        }
    }

    /**
     * Reports true only for swing without stopswing, so getSwingSpecial and getSwingStopSpecial
     * never both report true.
     */
    public final Pair<Boolean, Integer> getSwingSpecial() {
        if (modeJson == null) {
            return Pair.create(false, 0);
        }
        if (!modeJson.has("special")) {
            return Pair.create(false, 0);
        }
        final JsonNode special = modeJson.path("special");
        if (special == null) {
            return Pair.create(false, 0);
        }
        if (special.has("swing") && !special.has("stopswing")) {
            final int swingCode = special.path("swing").asInt(0);
            return Pair.create(true, swingCode);
        } else {
            return Pair.create(false, 0);
        }
    }

    /*
     * The names the control and dialog listeners call the members here by.
     */

    public final Pair<Boolean, Integer> getSpecialShutdown() {
        return getShutdownSpecial();
    }

    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopCodes() {
        return getSwingStopSpecial();
    }

    public final Pair<Boolean, Integer> getSwingCode() {
        return getSwingSpecial();
    }

    /**
     * Sends a fan speed code (auto 0, low 1, medium 3, high 5) through sendModeChange.
     */
    public final void setFanSpeed(int speed) {
        // Only the fan bits of the current status word change, through sendModeChange.
        sendModeChange(speed);
    }

    /**
     * Switching mode goes through sendFanSpeedMode, which also resets temperature and fan speed
     * for the new mode.
     */
    public final void selectMode(int targetMode) {
        sendFanSpeedMode(targetMode);
    }

    /**
     * The modes the IR library supports (keys auto, cool, dry, wind, heat), as the mode sheet
     * reads them.
     */
    public final JsonNode getModeSupport() {
        // Null until a library is loaded.
        return modeJson;
    }

    /** The same mode table, by the name the fast-mode sheet (infrared.ShortcutViewBinder) reads it. */
    public final JsonNode getRemoteConfig() {
        return modeJson;
    }

    public final void showStudyDialog() {
        showSelfDefDialog();
    }

    public final void showSelfDefDialog() {
        // A new binding and dialog are made on each call, replacing the fields onStatusUpdated
        // reads.
        dialogBinding = SelfDefDialogViews.inflate(LayoutInflater.from(this));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogBinding.getRoot());
        // Not cancelable, so back and outside taps do not close it; only the listeners below can.
        builder.setCancelable(false);


        dialog = builder.create();
        dialog.show();

        // Close, cancel and confirm map to indices 6, 7 and 8 of InfraredAcControlClickListener;
        // dismissal is handled by infrared.DismissListener index 0.
        dialogBinding.imageClose.setOnClickListener(new InfraredAcControlClickListener(this, 6));

        dialog.setOnDismissListener(new infrared.DismissListener(this, 0));

        dialogBinding.buttonCancel.setOnClickListener(new InfraredAcControlClickListener(this, 7));

        dialogBinding.buttonConfirm.setOnClickListener(new InfraredAcControlClickListener(this, 8));
    }

    public final void openRemoteLearning() {
        // Opens learning only when the status has ir_study; otherwise the call does nothing.
        if (deviceStatus.has("ir_study")) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
            intent.putExtra("device", device);
            intent.putExtra("brand", deviceStatus.path("ir_lib_pp").asText());
            intent.putExtra("model", deviceStatus.path("ir_lib_xh").asText());
            startActivity(intent);
        }
    }

    public final void openTimer() {
        // Opens unconditionally; a missing brand or model in the status is passed as an empty
        // string by asText.
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceInfraredACTimer.class);
        intent.putExtra("device", device);
        intent.putExtra("brand", deviceStatus.path("ir_lib_pp").asText());
        intent.putExtra("model", deviceStatus.path("ir_lib_xh").asText());
        startActivity(intent);
    }

    // The menu and prompt listeners' names: the timer entry (behind the special-shutdown notice),
    // the remote-learning entry, and the learning prompt's yes.
    public final void openGuardedFeature() {
        openTimer();
    }

    public final void openExtraFeature() {
        openRemoteLearning();
    }

    public final void performPrimaryAction() {
        openRemoteLearning();
    }

    public final void performSecondaryAction() {
        openTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (data != null)) {
            // Only request code 161 with RESULT_OK and a data intent is handled; its "param" extra
            // is parsed and sent as a command unchanged.
            if (requestCode == 161) {
                String param = data.getStringExtra("param");
                // An empty param is ignored and a parse error is only printed, so nothing is sent
                // in either case.
                if (TextUtils.isEmpty(param)) {
                    return;
                } else {
                    try {
                        final JsonNode jsonNode = JsonUtil.parse(param);
                        sendCommand((ObjectNode) jsonNode, commandOptions);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void sendFanSpeedMode(int targetMode) {
        // Builds the new word from the current status: mode first, then the target mode's lowest
        // temperature, then its first supported fan speed.
        final int mode = deviceStatus.path("mode").asInt(0);
        final JsonNode features = getModeFeatures(getModeName(targetMode));

        final int minTemp = features.path("min_temperature").asInt(0);
        final int maxTemp = features.path("max_temperature").asInt(0);

        final boolean featuresFanSpeedAuto = features.path("fan_speed_auto").asBoolean(false);
        final boolean featuresFanSpeedLow = features.path("fan_speed_low").asBoolean(false);
        final boolean featuresFanSpeedMedium = features.path("fan_speed_medium").asBoolean(false);
        final boolean featuresFanSpeedHigh = features.path("fan_speed_high").asBoolean(false);

        // Only the mode field is replaced, so swing bits carry over from the current state.
        int lastMode = modeHelper.setMode(mode, targetMode);

        // The offset is min - 16, or 0 when the mode has no range; a heat range of 16..30 gives 0
        // and a cool range of 18..30 gives 2, i.e. 18.
        if (minTemp == maxTemp && minTemp == 0) {
            lastMode = modeHelper.setTemperature(lastMode, 0);
        } else {
            lastMode = modeHelper.setTemperature(lastMode, minTemp - 16);
        }

        // Fan codes go in the order auto 0, low 1, medium 3, high 5, and the first supported one
        // is sent; if the mode supports none, no command is sent at all.
        if (featuresFanSpeedAuto) {
            final int realMode = modeHelper.setFanSpeed(lastMode, 0);
            final ObjectNode data = JsonUtil.newObjectNode().put("mode", realMode);
            sendCommand(data, commandOptions);
        } else if (featuresFanSpeedLow) {
            final int realMode = modeHelper.setFanSpeed(lastMode, 1);
            final ObjectNode data = JsonUtil.newObjectNode().put("mode", realMode);
            sendCommand(data, commandOptions);
        } else if (featuresFanSpeedMedium) {
            final int realMode = modeHelper.setFanSpeed(lastMode, 3);
            final ObjectNode data = JsonUtil.newObjectNode().put("mode", realMode);
            sendCommand(data, commandOptions);
        } else if (featuresFanSpeedHigh) {
            final int realMode = modeHelper.setFanSpeed(lastMode, 5);
            final ObjectNode data = JsonUtil.newObjectNode().put("mode", realMode);
            sendCommand(data, commandOptions);
        }

    }

    public final void sendModeChange(int targetMode) {
        // Only the fan field of the current status word is replaced before the whole word is sent.
        final int mode = deviceStatus.path("mode").asInt(0);
        final int lastMode = modeHelper.setFanSpeed(mode, targetMode);
        ObjectNode data = JsonUtil.newObjectNode().put("mode", lastMode);
        sendCommand(data, commandOptions);
    }
}
