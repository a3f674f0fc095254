/*
 * Drives the control screen of an infrared air conditioner. Each device response reaches
 * onStatusUpdated, which pushes power, tips, delay and library state into BehaviorSubject fields,
 * and the Rx pipelines built in onCreate render those fields. Buttons, menu entries and the static
 * shortcut builders each send one packed integer "mode" through sendControl, starting from the
 * inherited status "mode" and rewriting only their own bit fields. Per-mode temperature limits,
 * fan support and special swing codes come from a remote description stored in SharedPreferences
 * under the device id, which is parsed again on every lookup. onCreate must run before
 * onStatusUpdated, because the latter writes through binding.
 */
package com.fenmedex.app.device.infrared.ac.k5c12;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.activity.deviceConfig.DeviceStateConsumer;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;

import account.ui.DialogClickListener;

import binding.DeviceInfraredAcBinding;
import app.binding.DeviceScreenBinding;

import app.device.BitUtils;

import app.ui.CommonUtils;

import app.dialog.TransparentBottomSheetDialog;

import app.melnonor.handlers.DeviceValueFunctions;

import app.ui.dialog.ControlClickListener;
import app.ui.dialog.MenuClickListener;
import app.ui.dialog.StatusUpdater;

import app.infrared.listeners.DialogDismissClickListener;

import com.orhanobut.logger.Logger;



import app.camera.ui.DeviceActionHandler;



import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * status (the last device response, whose "mode" every command builder starts from), device and
 * sendControl come from DeviceBaseActivity; binding stays null until onCreate assigns it.
 */
public class ActivityDeviceInfraredACK5C12 extends DeviceBaseActivity {

    public static final int ZERO = 0;

    public DeviceInfraredAcBinding binding;

    /**
     * Starts true, so the combined pipelines render the library-missing state until the first
     * response with both library fields clears it.
     */
    public final BehaviorSubject libMissing = BehaviorSubject.createDefault(true);
    /**
     * Replaced wholesale on each response with a fresh list of tip strings, and emptied whenever
     * the library is missing.
     */
    public final BehaviorSubject statusTips = BehaviorSubject.createDefault(new ArrayList());
    /**
     * Defaults to off; onStatusUpdated sets it to the inverse of k_close, and a missing k_close
     * also reads as off.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    /**
     * Holds the raw ir_delay_shutdown value from the last response; any value above zero also adds
     * the delayed tip.
     */
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0L);
    /**
     * Handed to CommonUtils.setAndReadInt together with the decoded target temperature and the
     * "showname" key of each response.
     */
    public final BehaviorSubject selectedIndex = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fanLevel = BehaviorSubject.createDefault(0);
    // DeviceStateConsumer kind 3's names: the power subject, and fanLevel, which holds the mode
    // index (DeviceValueFunctions 24 maps it to the mode icon).
    public final BehaviorSubject powerState = powerOn, modeState = fanLevel;
    public final BitUtils helper = new BitUtils();
    /**
     * Cleared after the learning prompt is first shown, so the prompt appears at most once for
     * each activity instance, however many responses lack the library.
     */
    public boolean showLearnDialog = true;
    public long lastUpdate;

    /*
     * The "mode" value packs the remote state into bits: target temperature minus 16 in bits 0-3,
     * the mode in bits 4-6, up/down swing in bit 7, left/right swing in bit 8 and the fan speed in bits 9-11.
     */
    public static void applyLowFanShortcut(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        // Jackson's path returns a missing node rather than null, so absent keys fall back to the
        // asInt/asBoolean defaults. With no features at all, min and max read 0. Limits, fan and
        // swing support are taken from the "cool" entry when cooling and the "heat" entry otherwise.
        JsonNode cool = remote.path(cooling ? "cool" : "heat");
        // remote.path never returns null, so this check and the features check below always pass
        // and a missing entry just yields default readings.
        if (cool != null) {
            JsonNode features = cool.path("features");
            if (features != null) {
                int temp = features.path("min_temperature").asInt(0);
                int max = features.path("max_temperature").asInt(0);
                boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                boolean fanLow = features.path("fan_speed_low").asBoolean(false);
                // Temperature choice, traced for cooling: min 16, max 30 gives 26; min 16, max 20
                // gives 20; min = max = 25 keeps 25; min 0, max 0 or max below min gives -1, which
                // leaves the status temperature bits untouched.
                if (temp == 0 && max == 0 || max < temp) {
                    temp = -1;
                } else if (max != temp) {
                    if (cooling) {
                        temp = Math.min(max, 26);
                    } else {
                        temp = Math.min(max, 22);
                    }
                }
                // The command is built on top of the current status mode, so fields this shortcut
                // does not set (fan when fan_speed_low is false, existing swing bits) carry over
                // unchanged.
                int mode = activity.status.path("mode").asInt(0);
                int value;
                if (cooling) {
                    // Clearing mask 0xff8f empties bits 4-6 before writing mode 1 (0x10,
                    // ACMode.COOL) or mode 4 (0x40, ACMode.HEAT).
                    value = mode & 0xff8f | 0x10;
                } else {
                    value = mode & 0xff8f | 0x40;
                }
                if (temp != -1) {
                    // Example: status mode 0 with cooling and temperature 26 gives 0x10, then
                    // 0x1a; low fan then makes it 0x21a.
                    value = value & 0xfff0 | (temp - 16);
                }
                if (fanLow) {
                    // 0xf1ff clears fan bits 9-11 and 0x200 writes fan value 1 there.
                    value = value & 0xf1ff | 0x200;
                }
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("is_shortcut", true);
                // Swing precedence: a special swing code without stopswing goes out as a separate
                // "swing" field; a swing plus stopswing pair sends its swing code and stopswing 0;
                // only without either does the feature bit get set, up/down before left/right.
                // Each getter call re-reads and re-parses the stored remote description.
                if (activity.getSwingOnlySpecial().first) {
                    command.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    command.put("swing", activity.getSwingSpecial().second.first);
                    command.put("stopswing", 0);
                } else if (upDownSwing) {
                    // Bits are only set, never cleared, so a swing bit already on in the status
                    // mode stays on.
                    value = value & 0xff7f | 0x80;
                } else if (leftRightSwing) {
                    value = value & 0xfeff | 0x100;
                }
                // sendControl receives the packed value together with is_shortcut and any special
                // swing fields.
                command.put("mode", value);
                activity.sendControl(command);
            }
        }
    }

    /**
     * Same construction as applyLowFanShortcut except for the temperature, which is capped at 24
     * in both directions, and the fan, which is set to auto (value 0) only when fan_speed_auto is
     * supported and otherwise keeps the status fan bits. For example, min 16, max 30 gives 24,
     * written as 0x8.
     */
    public static void applyAutoFanFixedTempShortcut(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        JsonNode cool = remote.path(cooling ? "cool" : "heat");
        if (cool != null) {
            JsonNode features = cool.path("features");
            if (features != null) {
                int temp = features.path("min_temperature").asInt(0);
                int max = features.path("max_temperature").asInt(0);
                boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);
                if (temp == 0 && max == 0 || max < temp) {
                    temp = -1;
                } else if (max != temp) {
                    // Example: max 22 gives 22 and max 28 gives 24; min = max leaves the single
                    // supported temperature.
                    temp = Math.min(max, 24);
                }
                int mode = activity.status.path("mode").asInt(0);
                int value;
                if (cooling) {
                    value = mode & 0xff8f | 0x10;
                } else {
                    value = mode & 0xff8f | 0x40;
                }
                if (temp != -1) {
                    value = value & 0xfff0 | (temp - 16);
                }
                if (fanAuto) {
                    // Auto fan is stored as zero in bits 9-11, so clearing them is all it takes;
                    // without auto support the current fan stays.
                    value &= 0xf1ff;
                }
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("is_shortcut", true);
                if (activity.getSwingOnlySpecial().first) {
                    command.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    command.put("swing", activity.getSwingSpecial().second.first);
                    command.put("stopswing", 0);
                } else if (upDownSwing) {
                    value = value & 0xff7f | 0x80;
                } else if (leftRightSwing) {
                    value = value & 0xfeff | 0x100;
                }
                command.put("mode", value);
                activity.sendControl(command);
            }
        }
    }

    /**
     * Same as applyAutoFanFixedTempShortcut except for the temperature: 26 for cooling and 20 for
     * heating, each capped at the entry's max. For example, heating with min 16, max 18 gives 18.
     */
    public static void applyAutoFanShortcut(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        JsonNode cool = remote.path(cooling ? "cool" : "heat");
        if (cool != null) {
            JsonNode features = cool.path("features");
            if (features != null) {
                int temp = features.path("min_temperature").asInt(0);
                int max = features.path("max_temperature").asInt(0);
                boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);
                if (temp == 0 && max == 0 || max < temp) {
                    temp = -1;
                } else if (max != temp) {
                    if (cooling) {
                        temp = Math.min(max, 26);
                    } else {
                        temp = Math.min(max, 20);
                    }
                }
                int mode = activity.status.path("mode").asInt(0);
                int value;
                if (cooling) {
                    value = mode & 0xff8f | 0x10;
                } else {
                    value = mode & 0xff8f | 0x40;
                }
                if (temp != -1) {
                    value = value & 0xfff0 | (temp - 16);
                }
                if (fanAuto) {
                    value &= 0xf1ff;
                }
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("is_shortcut", true);
                if (activity.getSwingOnlySpecial().first) {
                    command.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    command.put("swing", activity.getSwingSpecial().second.first);
                    command.put("stopswing", 0);
                } else if (upDownSwing) {
                    value = value & 0xff7f | 0x80;
                } else if (leftRightSwing) {
                    value = value & 0xfeff | 0x100;
                }
                command.put("mode", value);
                activity.sendControl(command);
            }
        }
    }

    /**
     * Differs from the other shortcuts in the temperature and fan choice. When cooling it takes
     * the entry's minimum, raised to at least 16, and when heating the maximum capped at 28. The
     * fan is set to the first supported of high (5), auto (0), medium (3) and low (1), and stays
     * as in status when none is supported.
     */
    public static void applyPreferredFanShortcut(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        JsonNode cool = remote.path(cooling ? "cool" : "heat");
        if (cool != null) {
            JsonNode features = cool.path("features");
            if (features != null) {
                int temp = features.path("min_temperature").asInt(0);
                int max = features.path("max_temperature").asInt(0);
                boolean upDownSwing = features.path("up_down_swing").asBoolean(false);
                boolean leftRightSwing = features.path("left_right_swing").asBoolean(false);
                boolean fanAuto = features.path("fan_speed_auto").asBoolean(false);
                boolean fanLow = features.path("fan_speed_low").asBoolean(false);
                boolean fanMedium = features.path("fan_speed_medium").asBoolean(false);
                boolean fanHigh = features.path("fan_speed_high").asBoolean(false);
                if (temp == 0 && max == 0 || max < temp) {
                    temp = -1;
                } else if (max != temp) {
                    if (cooling) {
                        // Example: cooling with min 17, max 30 gives 17, written as 0x1; heating
                        // with min 16, max 30 gives 28, written as 0xc.
                        temp = Math.max(temp, 16);
                    } else {
                        temp = Math.min(max, 28);
                    }
                }
                int mode = activity.status.path("mode").asInt(0);
                int value;
                if (cooling) {
                    value = mode & 0xff8f | 0x10;
                } else {
                    value = mode & 0xff8f | 0x40;
                }
                if (temp != -1) {
                    value = value & 0xfff0 | (temp - 16);
                }
                // Highest supported fan speed wins, auto before medium and low
                int fanCleared = 0xf1ff & value;
                if (fanHigh) {
                    // 0xa00 puts 5 into bits 9-11, 0x600 puts 3, and 0x200 puts 1.
                    value = fanCleared | 0xa00;
                } else if (fanAuto) {
                    value = fanCleared;
                } else if (fanMedium) {
                    value = fanCleared | 0x600;
                } else if (fanLow) {
                    value = fanCleared | 0x200;
                }
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("is_shortcut", true);
                if (activity.getSwingOnlySpecial().first) {
                    command.put("swing", activity.getSwingOnlySpecial().second);
                } else if (activity.getSwingSpecial().first) {
                    command.put("swing", activity.getSwingSpecial().second.first);
                    command.put("stopswing", 0);
                } else if (upDownSwing) {
                    value = value & 0xff7f | 0x80;
                } else if (leftRightSwing) {
                    value = value & 0xfeff | 0x100;
                }
                command.put("mode", value);
                activity.sendControl(command);
            }
        }
    }

    @Override
    public final void onToolbarReady() {
        // From Marshmallow on, the status bar is transparent with dark icons; older versions
        // cannot request dark icons, so they get a half-translucent color instead. Both lay
        // content out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(com.fenmedex.neutral.R.color.color_translate_half));
        }
        // Lets the toolbar take the status-bar inset, since the layout flags above draw content
        // under it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }


    /**
     * Called with each device response. It has two branches: the library-missing branch locks the
     * controls, and the normal branch updates the subjects and resolves the stored remote
     * description through DeviceActionHandler.
     */
    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        Logger.d("k5c12 rsp:" + rsp.toString());
        String pp = rsp.path("ir_lib_pp").asText("");
        String xh = rsp.path("ir_lib_xh").asText("");

        // The remote is usable only when both ir_lib_pp and ir_lib_xh are non-empty; either one
        // missing counts as no library.
        boolean state = TextUtils.isEmpty(pp) || TextUtils.isEmpty(xh);

        libMissing.onNext(state);
        if (state) {

            if (showLearnDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(com.fenmedex.neutral.R.string.text_telecontrol_learning);
                builder.setMessage(com.fenmedex.neutral.R.string.text_learning_dialog);
                builder.setCancelable(false);
                builder.setNegativeButton(com.fenmedex.neutral.R.string.text_no, null);
                // The yes button goes through DialogClickListener kind 11. Cancelable is false, so
                // the prompt closes only through one of its two buttons.
                builder.setPositiveButton(com.fenmedex.neutral.R.string.text_yes, new DialogClickListener(this, 11));
                builder.show();
                showLearnDialog = false;
            }

            // All six control buttons are disabled on every missing-library response. They are not
            // re-enabled in this method when the library later appears.
            binding.fanButton.setEnabled(false);
            binding.reduceButton.setEnabled(false);
            binding.swingButton.setEnabled(false);
            binding.powerButton.setEnabled(false);
            binding.modeButton.setEnabled(false);
            binding.addButton.setEnabled(false);
            binding.targetTempText.setText("--");
            binding.statusText.setText("--");
            statusTips.onNext(new ArrayList());

        } else {

            // k_close true means off; a missing field reads as true, so power shows off.
            powerOn.onNext(!rsp.path("k_close").asBoolean(true));

            ArrayList<String> tips = new ArrayList<>();
            boolean boolLock = rsp.path("child_lock").asBoolean(false);
            if (boolLock) {
                tips.add(getString(com.fenmedex.neutral.R.string.text_child_lock2));
            }

            // The delay value is published before the tip check, so subscribers see zero as well
            // as positive values.
            long n = rsp.path("ir_delay_shutdown").asLong(0L);
            delayShutdown.onNext(n);

            if (n > 0) {
                tips.add(getString(com.fenmedex.neutral.R.string.text_delayed));
            }

            // For a mode of 0x21a, the temperature passed on below is 0xa + 16 = 26.
            int mode = rsp.path("mode").asInt(0);
            // Low 4 bits hold the target temperature minus 16
            int showNameIndex = CommonUtils.setAndReadInt((mode & 0xf) + 16, selectedIndex, rsp, "showname", 0);
            String showName = "";

            // Only indexes 0 to 3 have a label; any other index leaves the label empty.
            if (showNameIndex == 0) {
                showName = "三菱专用";
            } else if (showNameIndex == 1) {
                showName = "东芝专用";
            } else if (showNameIndex == 2) {
                showName = "日立专用";
            } else if (showNameIndex == 3) {
                showName = "大金专用";
            }
            binding.showNameText.setText(showName);

            // The stored remote description is read once here and combined with the library brand
            // and model by DeviceActionHandler kind 2.
            Single jsonNodeRequestObservable = Single.just(getRemoteState());

            DeviceActionHandler handler = new DeviceActionHandler(this, pp, xh, 2);
            var request = jsonNodeRequestObservable.flatMap(handler);
            // The subscription is bound to this activity's destruction. Success goes to
            // DeviceStateConsumer kind 3 with this response's mode, tips and body, and errors go
            // to StatusUpdater kind 0.
            this.bindUntilDestroy().apply(request).subscribe(new DeviceStateConsumer(this, mode, tips, rsp, 3), new StatusUpdater(this, 0));
        }
    }

    /**
     * Returns the features of the given mode key inside the stored remote's "mode" object. In the
     * shown code getModeNode and path never return null, so the null checks do not trigger; a
     * missing key or empty store yields a missing node whose reads fall back to their defaults.
     */
    public final JsonNode getModeFeatures(String key) {
        JsonNode mode = getModeNode();
        if (mode == null) {
            return JsonUtil.nullNode();
        }
        JsonNode state = mode.path(key);
        if (state == null) {
            return JsonUtil.newObjectNode();
        }
        return state.path("features");
    }

    /**
     * An empty stored object gives a fresh empty object, otherwise its "mode" child, which may
     * itself be a missing node.
     */
    public final JsonNode getModeNode() {
        JsonNode state = getRemoteState();
        if (state.isEmpty()) {
            return JsonUtil.newObjectNode();
        }
        return state.path("mode");
    }

    /**
     * Reads the whole remote description on every call; there is no cache, so each getter below
     * costs one preference read and one JSON parse.
     */
    public final JsonNode getRemoteState() {
        SharedPreferences prefs = this.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
        // The key is device.id and the default is an empty JSON object, so a device with nothing
        // stored parses to an empty object.
        String json = prefs.getString(device.id, JsonUtil.newObjectNode().toString());
        if (TextUtils.isEmpty(json)) {
            return JsonUtil.newObjectNode();
        }
        try {
            return JsonUtil.parse(json);
        } catch (JsonProcessingException e) {
            // A malformed stored string is logged and treated the same as nothing stored.
            e.printStackTrace();
        }
        return JsonUtil.newObjectNode();
    }

    /**
     * Returns (true, code) only when the remote's mode object has special.shutdown; every other
     * case returns (false, 0).
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        JsonNode mode = getModeNode();
        if (mode == null) {
            return Pair.create(false, 0);
        }
        if (!mode.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode state = mode.path("special");
        if (state == null) {
            return Pair.create(false, 0);
        }
        if (state.has("shutdown")) {
            int shutdown = state.path("shutdown").asInt(0);
            return Pair.create(true, shutdown);
        }
        return Pair.create(false, 0);
    }

    /**
     * Matches only when special has both swing and stopswing, and returns both codes. The shortcut
     * builders then send the swing code with stopswing set to 0.
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingSpecial() {
        JsonNode mode = getModeNode();
        if (mode == null) {
            return Pair.create(false, Pair.create(0, 0));
        }
        if (!mode.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        JsonNode state = mode.path("special");
        if (state == null) {
            return Pair.create(false, Pair.create(0, 0));
        }
        // Together with getSwingOnlySpecial this splits on stopswing, so for any special object at
        // most one of the two reports true.
        if (state.has("swing") && state.has("stopswing")) {
            int swing = state.path("swing").asInt(0);
            int stopswing = state.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swing, stopswing));
        }
        return Pair.create(false, Pair.create(0, 0));
    }

    /**
     * Matches only a swing code without stopswing; the shortcut builders check this first and send
     * the code as is.
     */
    public final Pair<Boolean, Integer> getSwingOnlySpecial() {
        JsonNode mode = getModeNode();
        if (mode == null) {
            return Pair.create(false, 0);
        }
        if (!mode.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode state = mode.path("special");
        if (state == null) {
            return Pair.create(false, 0);
        }
        if (state.has("swing") && !state.has("stopswing")) {
            int swing = state.path("swing").asInt(0);
            return Pair.create(true, swing);
        }
        return Pair.create(false, 0);
    }

    /**
     * Does nothing unless the status carries ir_study; otherwise it opens the learning screen with
     * the device and the current library brand and model, which may be empty strings.
     */
    public final void openLearning() {
        if (status.has("ir_study")) {
            Intent i = new Intent();
            i.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
            i.putExtra("device", device);
            i.putExtra("brand", status.path("ir_lib_pp").asText(""));
            i.putExtra("model", status.path("ir_lib_xh").asText(""));
            startActivity(i);
        }
    }

    /**
     * The argument is shifted into bits 4-6, the mode field, so it must be 0-7 or it spills into
     * the swing bits. The temperature limits and fan support are read from the features of the
     * mode being set.
     */
    public final void setFanSpeed(int i) {
        // The current status mode supplies the swing and fan bits that the masks below keep.
        int mode = status.path("mode").asInt(0);
        // The argument is the new mode index
        int modeIndex = i & 7;
        // Indexes 5 to 7 resolve to ACMode.UNKNOWN with key "", which finds no features. All fan
        // flags then read false and no command is sent.
        JsonNode features = getModeFeatures(ACMode.fromIndex(modeIndex).getKey());

        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        boolean auto = features.path("fan_speed_auto").asBoolean(false);
        boolean low = features.path("fan_speed_low").asBoolean(false);
        boolean medium = features.path("fan_speed_medium").asBoolean(false);
        boolean high = features.path("fan_speed_high").asBoolean(false);

        // Example: status 0x21a and i = 1 give 0x10 | 0x20a = 0x21a. Since i is not masked here, a
        // value above 7 also sets bit 7 or higher.
        int newValue = (i << 4) | (mode & 0xFF8F);

        // No temperature limits writes 0 (16 degrees); otherwise the new mode starts at its
        // minimum, for example min 18 writes 0x2.
        if (min == max && min == 0) {
            newValue = (newValue & 0xFFF0) | 0;
        } else {
            newValue = (newValue & 0xFFF0) | (min - 16);
        }

        // Fan fallback order is auto (0), low (1), medium (3), high (5). When the mode supports
        // none of them, nothing is sent, so the mode change is dropped.
        if (auto) {
            int mu = BitUtils.setModeBits(newValue, 0);
            sendControl(JsonUtil.newObjectNode().put("mode", mu));
        } else {
            if (low) {
                int mu = BitUtils.setModeBits(newValue, 1);
                sendControl(JsonUtil.newObjectNode().put("mode", mu));

            } else if (medium) {
                int mu = BitUtils.setModeBits(newValue, 3);
                sendControl(JsonUtil.newObjectNode().put("mode", mu));
            } else if (high) {
                int mu = BitUtils.setModeBits(newValue, 5);
                sendControl(JsonUtil.newObjectNode().put("mode", mu));
            }
        }
    }

    /**
     * Passes the current status mode and the given level to BitUtils.setModeBits and sends the
     * result as the new mode, leaving the rest of the packed value to that helper.
     */
    public final void setFanLevel(int level) {
        int mode = status.path("mode").asInt(0);
        int nValue = BitUtils.setModeBits(mode, level);
        sendControl(JsonUtil.newObjectNode().put("mode", nValue));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns only when the result is not OK and there is also no data; a canceled result that
        // still carries data goes on to the request check.
        if (resultCode != RESULT_OK && data == null) {
            return;
        }

        // Request 161 returns a ready command as JSON text in param_data, which is sent unchanged;
        // a parse failure is logged and nothing is sent.
        if (requestCode == 161) {
            String str = data.getStringExtra("param_data");
            try {
                JsonNode s = JsonUtil.parse(str);
                sendControl((ObjectNode) s);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout by hand and checks each view through requireView, so a layout
        // missing any of them fails here with the resource name rather than later.
        View view = LayoutInflater.from(this)
                .inflate(com.fenmedex.neutral.R.layout.activity_device_infrared_ac_k5c12, null, false);
        ImageButton addButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_add);
        ImageButton fanButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_fan);
        ImageButton modeButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_mode);
        ImageButton powerButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_power);
        ImageButton reduceButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_reduce);
        ImageButton swingButton = (ImageButton) requireView(view, com.fenmedex.neutral.R.id.button_swing);
        ImageView backgroundImage = (ImageView) requireView(view, com.fenmedex.neutral.R.id.image_background);
        ImageView modeImage = (ImageView) requireView(view, com.fenmedex.neutral.R.id.image_mode);
        MaterialCardView controlLayout = (MaterialCardView) requireView(view, com.fenmedex.neutral.R.id.layout_control);
        ConstraintLayout statusLayout = (ConstraintLayout) requireView(view, com.fenmedex.neutral.R.id.layout_status);
        ConstraintLayout tempAndPowerLayout = (ConstraintLayout) requireView(view, com.fenmedex.neutral.R.id.layout_temp_and_power);
        TextView delayTimeText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_delay_time);
        TextView deviceStatusText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_device_status);
        TextView modeTitleText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_mode_title);
        TextView showNameText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_show_name);
        TextView swingText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_swing);
        TextView swingTitleText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_swing_title);
        TextView targetTempText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_target_temp);
        TextView targetTitleText = (TextView) requireView(view, com.fenmedex.neutral.R.id.text_target_title);
        // The toolbar is required to exist but is not kept in the binding.
        requireView(view, com.fenmedex.neutral.R.id.toolbar);
        FrameLayout root = (FrameLayout) view;
        binding = new DeviceInfraredAcBinding(root, addButton, fanButton, modeButton, powerButton, reduceButton,
                swingButton, backgroundImage, modeImage, controlLayout, statusLayout, tempAndPowerLayout,
                delayTimeText, deviceStatusText, modeTitleText, showNameText, swingText, swingTitleText,
                targetTempText, targetTitleText);
        setContentView(root);

        // Every pipeline below is tied to this activity's destruction through bindUntilDestroy.
        Observable fanLevelSource = fanLevel.hide();
        Observable fanLevelMapped = fanLevelSource.map(new DeviceValueFunctions(24));
        this.bindUntilDestroy().apply(fanLevelMapped).subscribe(new StatusUpdater(this, 3));
        // Because every source is a BehaviorSubject with a default, combineLatest emits at
        // subscription time, and distinctUntilChanged skips responses that change neither input.
        Observable flowableSource = Observable.combineLatest(libMissing.hide(), fanLevel.hide(),
                new DeviceValueFunctions(25)).distinctUntilChanged();
        StatusUpdater consumer = new StatusUpdater(this, 2);
        Observable flowableMapped = flowableSource.map(consumer);
        this.bindUntilDestroy().apply(flowableMapped).subscribe(new StatusUpdater(this, 4));
        // This pipeline also watches power, so its output follows libMissing, powerOn and fanLevel
        // together.
        flowableSource = Observable.combineLatest(libMissing.hide(), powerOn.hide(), fanLevel.hide(),
                new DeviceValueFunctions(26)).distinctUntilChanged();
        this.bindUntilDestroy().apply(flowableSource).subscribe(new StatusUpdater(this, 5));
        Observable tipsSource = statusTips.hide();
        Observable tipsMapped = tipsSource.map(new DeviceValueFunctions(27));
        this.bindUntilDestroy().apply(tipsMapped).subscribe(new StatusUpdater(this, 6));

        // The ControlClickListener kinds 0 to 5 follow the button order add, fan, mode, power,
        // reduce, swing.
        binding.addButton.setOnClickListener(new ControlClickListener(this, 0));
        binding.fanButton.setOnClickListener(new ControlClickListener(this, 1));
        binding.modeButton.setOnClickListener(new ControlClickListener(this, 2));
        binding.powerButton.setOnClickListener(new ControlClickListener(this, 3));
        binding.reduceButton.setOnClickListener(new ControlClickListener(this, 4));
        binding.swingButton.setOnClickListener(new ControlClickListener(this, 5));

        getToolbar().setTitle(device.name);

    }

    // Finds a required child view and fails like view binding when it is missing
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Inflates a menu whose select_info_op item opens the bottom sheet below.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.fenmedex.neutral.R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * Opens a bottom sheet with six entries hidden. Delay shutdown is offered only when the status
     * has ir_delay_shutdown, and the rest are wired to MenuClickListener kinds 1 to 4. super runs
     * for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.fenmedex.neutral.R.id.select_info_op) {
            DeviceScreenBinding bb = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(bb.getRoot());
            dialog.show();

            ((MaterialButton) bb.textTempMonitor).setVisibility(View.GONE);
            ((MaterialButton) bb.textAlarmMsg).setVisibility(View.GONE);
            ((MaterialButton) bb.textDataStatistics).setVisibility(View.GONE);
            ((MaterialButton) bb.textSmartConfig).setVisibility(View.GONE);
            ((MaterialButton) bb.textAntifreezeConfig).setVisibility(View.GONE);
            ((MaterialButton) bb.textRemoteLearning).setVisibility(View.GONE);

            // The status is checked when the menu opens, so the entry follows the latest response.
            if (status.has("ir_delay_shutdown")) {
                ((MaterialButton) bb.textDelayShutdown).setVisibility(View.VISIBLE);
                ((MaterialButton) bb.textDelayShutdown).setOnClickListener(new MenuClickListener(this, dialog, 0));
            }

            ((MaterialButton) bb.textParamSet).setOnClickListener(new MenuClickListener(this, dialog, 1));
            ((MaterialButton) bb.textDeviceInfo).setOnClickListener(new MenuClickListener(this, dialog, 2));
            ((MaterialButton) bb.textRemoteLearning).setOnClickListener(new MenuClickListener(this, dialog, 3));
            ((MaterialButton) bb.layoutLock).setOnClickListener(new MenuClickListener(this, dialog, 4));
            ((MaterialButton) bb.textCancel).setOnClickListener(new DialogDismissClickListener(dialog, 11));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts a ticker only when the current status has ir_delay_shutdown; a status that gains the
     * field later gets no ticker until the next resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (status.has("ir_delay_shutdown")) {
            // The first tick comes after 1 ms and then one every second; each passes through
            // StatusUpdater kinds 0 and 1.
            Observable ticks = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS);
            Observable firstStep = ticks.map(new StatusUpdater(this, 0));
            Observable flowableSource = firstStep.map(new StatusUpdater(this, 1))
                    .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
            // Disposed at ON_PAUSE and rebuilt on each resume, so at most one ticker from this
            // method runs per resumed period.
            AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE).apply(flowableSource).subscribe(new StatusUpdater(this, 1), new StatusUpdater(this, 2));
        }
    }

    /**
     * index is the value kept in mode bits 4-6 (the shortcuts write 1 for COOL and 4 for HEAT),
     * and getKey names the matching entry in the stored remote's mode object.
     */
    public enum ACMode {
        /**
         * Labels come from App.instance when this enum is first used, so App.instance must already
         * be set by then.
         */
        AUTO(0, App.instance.getResources().getString(com.fenmedex.neutral.R.string.text_power_level_automatic), com.fenmedex.neutral.R.drawable.v4_device_fast_mode_icon_auto) {
            @Override
            public int getColor2() {
                return Color.parseColor("#77baf3");
            }

            @Override
            public String getKey() {
                return "auto";
            }
        },

        COOL(1, App.instance.getResources().getString(com.fenmedex.neutral.R.string.text_refrigeration), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_cool) {
            @Override
            public int getColor2() {
                return Color.parseColor("#77baf3");
            }

            @Override
            public String getKey() {
                return "cool";
            }
        },

        DRY(2, App.instance.getResources().getString(com.fenmedex.neutral.R.string.text_dehumidification), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_dehum) {
            @Override
            public int getColor2() {
                return Color.parseColor("#Cb91FF");
            }

            @Override
            public String getKey() {
                return "dry";
            }
        },

        AIR_SUPPLY(3, App.instance.getResources().getString(com.fenmedex.neutral.R.string.text_air_supply), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_ac_fan) {
            @Override
            public int getColor2() {
                return Color.parseColor("#1cc1bd");
            }

            @Override
            public String getKey() {
                return "wind";
            }
        },

        HEAT(4, App.instance.getResources().getString(com.fenmedex.neutral.R.string.text_hot), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_heat) {
            @Override
            public int getColor2() {
                return Color.parseColor("#f5b84f");
            }

            @Override
            public String getKey() {
                return "heat";
            }
        },

        /**
         * UNKNOWN has index -1, which no 3-bit field produces, so fromIndex returns it as the
         * fallback; its empty key finds no features.
         */
        UNKNOWN(-1, App.instance.getString(com.fenmedex.neutral.R.string.common_unknown), com.fenmedex.neutral.R.drawable.v4_device_fast_mode_icon_auto) {
            @Override
            public int getColor2() {
                return Color.parseColor("#f7f7f7");
            }

            @Override
            public String getKey() {
                return "";
            }
        };

        public final int index;
        public final String label;
        public final int iconRes;

        ACMode(int index, String label, int res) {
            this.index = index;
            this.label = label;
            this.iconRes = res;
        }

        /**
         * Linear search over the constants; an unmatched index logs an error and returns UNKNOWN,
         * while -1 matches UNKNOWN directly without logging.
         */
        public static ACMode fromIndex(int index) {
            for (ACMode value : values()) {
                if (value.index == index) return value;
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }

        /**
         * Default for constants without an override; every constant shown overrides it, UNKNOWN
         * with the same color.
         */
        public int getColor2() {
            return Color.parseColor("#f7f7f7");
        }

        public String getKey() {
            return "";
        }
    }

    /**
     * Despite the name, cooling is passed through, so heating uses the same builder; this one uses
     * the highest supported fan.
     */
    public static void buildCoolShortcutFanLevels(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        applyPreferredFanShortcut(activity, cooling, remote);
    }

    public static void buildCoolShortcutLowFan(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        applyLowFanShortcut(activity, cooling, remote);
    }

    /**
     * Maps to the fixed-24 variant, while buildCoolShortcutAutoLimit below maps to the 26 and 20
     * variant.
     */
    public static void buildCoolShortcutAutoFan(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        applyAutoFanFixedTempShortcut(activity, cooling, remote);
    }

    public static void buildCoolShortcutAutoLimit(ActivityDeviceInfraredACK5C12 activity, boolean cooling, JsonNode remote) {
        applyAutoFanShortcut(activity, cooling, remote);
    }

    /**
     * setFanSpeed(int) above writes the mode field (bits 4-6); the menu calls it setMode.
     */
    public final void setMode(int i) {
        setFanSpeed(i);
    }

    /**
     * The learning prompt's yes button (account.ui.DialogClickListener) opens remote learning.
     */
    public final void onDialogConfirmed() {
        openLearning();
    }
}
