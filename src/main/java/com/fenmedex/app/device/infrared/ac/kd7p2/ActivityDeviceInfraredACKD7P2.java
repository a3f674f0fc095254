/*
 * Shows and drives an infrared air-conditioner remote screen. onCreate inflates the layout, builds
 * the binding, wires six buttons and loads the saved infrared library description into
 * deviceState. onStatusUpdated then decodes each status JSON (a packed mode word, a packed timer
 * word, the library brand and model, and the lock and smart flags) and sets the controls' enabled,
 * selected and visible states from it and from the per-mode features in deviceState. When the
 * status names a library that deviceState does not match, the code asks IrApi for it. setFanSpeed
 * and setMode build new packed mode words for sendCommand, and onResume starts a once-a-second
 * tick stream while the status carries a delayed-shutdown value.
 */
package com.fenmedex.app.device.infrared.ac.kd7p2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Lifecycle;

import app.api.IrApi;
import app.binding.ActivityKP1C2120ParamBinding;
import app.binding.DeviceScreenBinding;
import control.AcStatusCallback;
import control.DialogClickListener;
import control.ModeClickListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import com.fenmedex.neutral.R;


import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.infrared.listeners.DialogDismissClickListener;
import com.orhanobut.logger.Logger;
import com.jaeger.library.StatusBarUtil;
import app.device.BitUtils;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceInfraredACKD7P2 extends DeviceBaseActivity {

    /**
     * Selects the brand in getBrandOrModel; any other index there selects the model.
     */
    public static final int DEFAULT_INDEX = 0;

    public ActivityKP1C2120ParamBinding binding;

    /**
     * Packed word copied from the status "mode" field. Bits 0-3 hold the temperature offset, bits
     * 4-6 the mode index, bits 7 and 8 the up-down and left-right swing flags, and bits 9-11 the
     * fan level.
     */
    public int acMode;
    /**
     * True when the status "k_close" is false. A missing "k_close" counts as closed, so the
     * default is off.
     */
    public boolean powerOn;
    public final BitUtils modeCodec = new BitUtils();
    /**
     * The "mode" subtree of the saved remote-control JSON. It holds "info" (brand and model), an
     * optional "special" block and one entry per mode name with its "features". It stays null
     * until loadSavedState finds saved data.
     */
    public JsonNode deviceState;

    /**
     * Indexed by mode index 0 to 4 in the order of modeName. Both lists are filled in onCreate
     * before updateModeView first reads them.
     */
    public final ArrayList<Integer> modeBackgrounds = new ArrayList<>();
    public final ArrayList<Integer> modeIcons = new ArrayList<>();

    /**
     * Labels from the smart_config_time array, indexed by the start and end bytes of the status
     * "next_time" word.
     */
    public String[] timeOptions;

    public AnimationDrawable swingAnimation;

    /**
     * Cleared the first time the learning dialog is shown, so one activity instance asks at most
     * once.
     */
    public boolean showLearningPrompt = true;

    public int targetTemp;
    public int modeIndex;
    /**
     * Last "ir_delay_shutdown" value from the status; 0 when absent.
     */
    public long delayShutdown = 0L;

    /**
     * Maps a mode index to the key of its entry in deviceState. Any value outside 0 to 4 gives "",
     * so a lookup by that key finds no mode entry.
     */
    public static String modeName(int mode) {
        switch (mode) {
            case 0:
                return "auto";
            case 1:
                return "cool";
            case 2:
                return "dry";
            case 3:
                return "wind";
            case 4:
                return "heat";
        }
        return "";
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully transparent (alpha 0) with no view offset, so the mode
        // background shows behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final boolean isPollEnabled() {
        return false;
    }

    /**
     * Runs once for each status JSON and rebuilds the whole screen from it together with
     * deviceState. It reads timeOptions, swingAnimation and the mode lists, so it depends on
     * onCreate having set them.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        Logger.i("kp5c1 rsp:" + status.toString());
        boolean ChildLock = status.path("child_lock").asBoolean(false);
        binding.layoutLock.setVisibility(ChildLock ? View.VISIBLE : View.GONE);

        // Stored so other code can read the latest value; nothing on this screen shows it
        // directly.
        delayShutdown = status.path("ir_delay_shutdown").asLong(0);

        acMode = status.path("mode").asInt(0);
        powerOn = !status.path("k_close").asBoolean(true);

        String ppLib = status.path("ir_lib_pp").asText("");
        String xhLib = status.path("ir_lib_xh").asText("");

        // next_time: start index in bits 8-15, end index in bits 16-23, action or temperature in bits 0-7
        int next_last = status.path("next_time").asInt(0);
        // A timer word of -1 means no timer is set. Example: 0x00050301 gives start index 3, end
        // index 5 and action 1, so the text reads "<option 3> ~ <option 5>" followed by the
        // power-on string.
        if (next_last != -1) {
            int aa = (next_last >> 8) & 0xFF;
            int temp = (next_last >> 16) & 0xFF;
            int mm = next_last & 0xFF;
            String a = String.format("%s ~ %s", timeOptions[aa], timeOptions[temp]);
            String b = null;
            if (mm == 1) {
                b = DeviceUtils.concatStrings(a, " ", getString(R.string.text_open_power));
            } else if (mm == 2) {
                b = DeviceUtils.concatStrings(a, " ", getString(R.string.text_close_power));
            } else {
                b = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeOptions[aa], timeOptions[temp], mm);
            }
            binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), b));
            binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }

        boolean smartOn = status.path("is_smart_on").asBoolean(false);

        // Starts or stops the animation only when its running state differs from the flag, so
        // repeated identical statuses do not restart it.
        if (smartOn && !swingAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            swingAnimation.start();
        }
        if (!smartOn && swingAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            swingAnimation.stop();
        }

        // Asks about remote learning only when both library fields are empty or missing. Answering
        // yes opens the learning screen; answering no just closes the dialog.
        if (showLearningPrompt && ppLib.equals("") && xhLib.equals("")) {
            showLearningPrompt = false;
            new AlertDialog.Builder(this)
                    .setTitle(R.string.text_telecontrol_learning)
                    .setMessage(R.string.text_learning_dialog)
                    .setCancelable(false)
                    .setNegativeButton(R.string.text_no, null)
                    .setPositiveButton(R.string.text_yes, (d, w) -> openRemoteLearning())
                    .show();
        }

        // Low four bits of the mode hold the temperature offset from 16
        targetTemp = (acMode & 0xf) + 16;

        // The controls unlock only when both library names are non-empty and equal to the brand
        // and model saved in deviceState. The check on deviceState comes before getBrandOrModel,
        // which reads it.
        boolean libraryReady = !TextUtils.isEmpty(ppLib) && !TextUtils.isEmpty(xhLib) && deviceState != null && ppLib.equals(getBrandOrModel(DEFAULT_INDEX)) && xhLib.equals(getBrandOrModel(1));
        if (libraryReady) {
            // When the library has a "shutdown" special rule, the screen always shows the unit as
            // on, whatever "k_close" says.
            if (getShutdownSpecial().first)
                powerOn = true;

            binding.buttonPower.setEnabled(true);
            binding.buttonPower.setSelected(powerOn);
            binding.buttonFan.setEnabled(powerOn);
            binding.buttonFan.setSelected(powerOn);
            binding.buttonMode.setEnabled(powerOn);
            binding.buttonMode.setSelected(powerOn);
            binding.buttonDownSwing.setEnabled(powerOn);
            binding.buttonDownSwing.setSelected(powerOn);
            binding.buttonAdd.setEnabled(powerOn);
            binding.buttonReduce.setEnabled(powerOn);
            binding.textTargetTemp.setEnabled(powerOn);
            // Example: a mode word of 0x4A5 gives index (0x4A5 >> 4) & 7 = 2, which is dry mode,
            // and a target of 5 + 16 = 21.
            modeIndex = acMode >> 4 & 0x7;
            if (powerOn) {
                // Mode indexes 5 to 7 have no label and show "--".
                binding.textViewMode.setText(modeIndex == 0 ? getResources().getString(R.string.text_power_level_automatic) :
                        modeIndex == 1 ? getResources().getString(R.string.text_refrigeration) :
                                modeIndex == 2 ? getResources().getString(R.string.text_dehumidification) :
                                        modeIndex == 3 ? getResources().getString(R.string.text_air_supply) :
                                                modeIndex == 4 ? getResources().getString(R.string.text_hot) : "--");
            } else {
                binding.textViewMode.setText(getString(R.string.text_close_power));
            }
            updateModeView(modeIndex, powerOn);

            // Looks up the current mode's entry by name, e.g. index 4 looks up "heat". A mode with
            // no entry falls to the else branch, which disables the fan, swing and temperature
            // buttons.
            if (deviceState.has(modeName(modeIndex))) {
                JsonNode node1 = deviceState.path(modeName(modeIndex)).path("features");
                int minTemp = node1.path("min_temperature").asInt(0);
                int maxTemp = node1.path("max_temperature").asInt(0);
                boolean upDown = node1.path("up_down_swing").asBoolean(false);
                boolean leftRight = node1.path("left_right_swing").asBoolean(false);
                if (powerOn) {
                    // The swing button follows the first rule that applies. A swing-only special
                    // rule keeps it on and hides the small swing icon. A swing plus stopswing rule
                    // follows the status "swing" value. Otherwise the button follows the swing
                    // bits of the mode word, but only if the mode supports some swing.
                    if (getSwingOnlySpecial().first) {
                        binding.buttonDownSwing.setEnabled(true);
                        binding.buttonDownSwing.setSelected(true);
                        binding.smallWind.setVisibility(View.GONE);
                    } else if (getSwingStopSpecial().first) {
                        binding.buttonDownSwing.setEnabled(true);
                        int val = status.path("swing").asInt(0);
                        binding.buttonDownSwing.setSelected(val != 0);
                        binding.smallWind.setVisibility(val != 0 ? View.VISIBLE : View.GONE);
                    } else if (upDown || leftRight) {
                        binding.buttonDownSwing.setEnabled(true);
                        // Bit 7 is up-down swing and bit 8 is left-right; either one set marks the
                        // button as selected. In 0x4A5 bit 7 is set and bit 8 is clear.
                        int upDownVal = (acMode >> 7) & 0x1;
                        int leftRightVal = (acMode >> 8) & 0x1;
                        binding.buttonDownSwing.setSelected(upDownVal == 1 || leftRightVal == 1);
                        binding.smallWind.setVisibility((upDownVal == 1 || leftRightVal == 1) ? View.VISIBLE : View.GONE);
                    } else {
                        binding.buttonDownSwing.setEnabled(false);
                    }
                }
                // A range of 0 to 0, which is also the result when both limits are missing, means
                // the mode has no temperature setting, so "--" is shown and both buttons are
                // disabled even while the unit is off.
                if (maxTemp == 0 && minTemp == 0) {
                    binding.buttonAdd.setEnabled(false);
                    binding.buttonReduce.setEnabled(false);
                    binding.textTargetTemp.setText("--");
                } else {
                    // A single fixed temperature is still shown, but neither button can change it.
                    if (maxTemp == minTemp) {
                        binding.textTargetTemp.setText(String.valueOf(targetTemp));
                        if (powerOn) {
                            binding.buttonAdd.setEnabled(false);
                            binding.buttonReduce.setEnabled(false);
                        }
                    } else {
                        binding.textTargetTemp.setText(String.valueOf(targetTemp));
                        int temp1 = targetTemp;
                        if (powerOn) {
                            // The target is compared with the mode's limits. Example with range 16
                            // to 30: at 16 only add is enabled, at 30 only reduce is enabled, and
                            // at 22 both are enabled.
                            if (temp1 <= minTemp) {
                                binding.buttonReduce.setEnabled(false);
                                binding.buttonAdd.setEnabled(true);
                            } else if (temp1 >= maxTemp) {
                                binding.buttonAdd.setEnabled(false);
                                binding.buttonReduce.setEnabled(true);
                            } else {
                                binding.buttonAdd.setEnabled(true);
                                binding.buttonReduce.setEnabled(true);
                            }
                        }
                    }
                }
            } else {
                binding.buttonFan.setEnabled(false);
                binding.buttonDownSwing.setEnabled(false);
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(false);
            }
        } else {
            binding.buttonPower.setEnabled(false);
            // Fetches the library when none is loaded or when the saved brand or model differs
            // from the status. The power, mode, fan, swing and temperature controls stay disabled
            // until a later status finds them matching.
            if (deviceState == null) {
                requestIrLibrary(ppLib, xhLib);
            } else if (!ppLib.equals(getBrandOrModel(0)) || !xhLib.equals(getBrandOrModel(1))) {
                requestIrLibrary(ppLib, xhLib);
            }
            binding.buttonMode.setEnabled(false);
            binding.buttonFan.setEnabled(false);
            binding.buttonDownSwing.setEnabled(false);
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        // Bits 9-11 give fan levels 0 to 7; 0x4A5 gives 2. The same level drives both the fan
        // button image and the small speed icon.
        int fanSpeed = acMode >> 9 & 0x7;
        ((ImageButton) binding.buttonFan).setImageLevel(fanSpeed);
        binding.smallWindSpeed.setImageLevel(fanSpeed);
        // The speed icon is hidden whenever the fan button ended up disabled by any of the
        // branches above.
        if (!binding.buttonFan.isEnabled()) {
            binding.smallWindSpeed.setVisibility(View.GONE);
        } else {
            binding.smallWindSpeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads deviceState, so it must only be called when deviceState is non-null. A missing "info"
     * block or field returns "".
     */
    public final String getBrandOrModel(int brandOrModel) {
        JsonNode node = deviceState.path("info");
        String brand = node.path("brand").asText("");
        String model = node.path("model").asText("");
        if (brandOrModel == DEFAULT_INDEX) {
            return brand;
        } else {
            return model;
        }
    }

    public final void requestIrLibrary(String brand, String model) {
        // The result goes to AcStatusCallback with code 2 for success and code 3 for error, the
        // two consumers of the Single subscription. The converter from bindUntilDestroy wraps the
        // request.
        Single<JsonNode> request = IrApi.getAcIrLimitFunction(brand, model);
        AutoDisposeConverter<JsonNode> executor = bindUntilDestroy();
        executor.apply(request)
                .subscribe(new AcStatusCallback(this, 2), new AcStatusCallback(this, 3));
    }

    /**
     * Reads the JSON stored under this device's id in the "RemoteControl" preferences and keeps
     * only its "mode" subtree. An empty entry, a JSON without "mode" or a parse error leaves
     * deviceState as it was; parse errors are only printed.
     */
    public final void loadSavedState() {
        SharedPreferences pref = getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
        String json = pref.getString(device.id, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JsonNode temp = JsonUtil.parse(json);
                if (temp.has("mode")) {
                    deviceState = temp.path("mode");
                    Logger.d("modeData:%s", deviceState);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether deviceState has a special "shutdown" rule and gives its value, or 0 when the
     * field is not numeric. Like the other two special readers, it needs a non-null deviceState.
     */
    public final Pair<Boolean, Integer> getShutdownSpecial() {
        if (!deviceState.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode special = deviceState.path("special");
        if (special.has("shutdown")) {
            int val = special.path("shutdown").asInt(0);
            return Pair.create(true, val);
        }
        return Pair.create(false, 0);
    }

    /**
     * Applies only when both "swing" and "stopswing" exist. getSwingOnlySpecial applies only when
     * "swing" exists without "stopswing", so at most one of the two reports true.
     */
    public final Pair<Boolean, Pair<Integer, Integer>> getSwingStopSpecial() {
        if (!deviceState.has("special")) {
            return Pair.create(false, Pair.create(0, 0));
        }
        JsonNode special = deviceState.path("special");
        if (special.has("swing") && special.has("stopswing")) {
            int swing = special.path("swing").asInt(0);
            int stopSwing = special.path("stopswing").asInt(0);
            return Pair.create(true, Pair.create(swing, stopSwing));
        }
        return Pair.create(false, Pair.create(0, 0));
    }

    public final Pair<Boolean, Integer> getSwingOnlySpecial() {
        if (!deviceState.has("special")) {
            return Pair.create(false, 0);
        }
        JsonNode special = deviceState.path("special");
        if (special.has("swing") && !special.has("stopswing")) {
            int swing = special.path("swing").asInt(0);
            return Pair.create(true, swing);
        }
        return Pair.create(false, 0);
    }

    /**
     * Does nothing unless the status has an "ir_study" field. The learning screen receives the
     * device and the current brand and model names, which are "" when missing.
     */
    public final void openRemoteLearning() {
        if (status.has("ir_study")) {
            Intent go = new Intent();
            go.setClass(this, ActivityDeviceInfraredACRemoteLearning.class);
            go.putExtra("device", device);
            go.putExtra("brand", status.path("ir_lib_pp").asText(""));
            go.putExtra("model", status.path("ir_lib_xh").asText(""));
            startActivity(go);
        }
    }

    /**
     * The argument is used as a mode index: it picks the deviceState entry by modeName and goes
     * into bits 4-6 of the new word. The first fan level the mode supports is then chosen in the
     * order auto, low, medium, high, and if none is supported no command is sent.
     */
    public final void setFanSpeed(int speed) {
        int currentMode = status.path("mode").asInt(0);
        JsonNode node = deviceState.path(modeName(speed));
        JsonNode node1 = node.path("features");
        int min = node1.path("min_temperature").asInt(0);
        int max = node1.path("max_temperature").asInt(0);
        boolean speedAuto = node1.path("fan_speed_auto").asBoolean(false);
        boolean speedLow = node1.path("fan_speed_low").asBoolean(false);
        boolean speedMid = node1.path("fan_speed_medium").asBoolean(false);
        boolean speedHigh = node1.path("fan_speed_high").asBoolean(false);
        // Mode index goes into bits 4-6, the temperature offset into bits 0-3
        int newMode = speed << 4 | currentMode & 0xff8f;
        if (min == max && min == 0) {
            newMode = newMode & 0xfff0;
        } else {
            // The temperature offset is reset to the mode's minimum. With a minimum of 17, 0x495
            // becomes 0x490 | 1 = 0x491. A 0 to 0 range leaves the offset at 0.
            newMode = newMode & 0xfff0 | (min - 16);
        }
        if (speedAuto) {
            // The word and the values 0, 1, 3 and 5 go to BitUtils.setFan, and only its result is
            // sent as the new "mode".
            sendCommand(JsonUtil.newObjectNode().put("mode", BitUtils.setFan(newMode, 0)));
        } else if (speedLow) {
            sendCommand(JsonUtil.newObjectNode().put("mode", BitUtils.setFan(newMode, 1)));
        } else if (speedMid) {
            sendCommand(JsonUtil.newObjectNode().put("mode", BitUtils.setFan(newMode, 3)));
        } else if (speedHigh) {
            sendCommand(JsonUtil.newObjectNode().put("mode", BitUtils.setFan(newMode, 5)));
        }
    }

    /**
     * Starts from the device's current status word rather than acMode, passes it with the argument
     * through BitUtils.setFan, and sends the result as the new "mode".
     */
    public final void setMode(int newMode) {
        int currentMode = status.path("mode").asInt(0);
        currentMode = BitUtils.setFan(currentMode, newMode);
        sendCommand(JsonUtil.newObjectNode().put("mode", currentMode));
    }

    /**
     * When off, the theme window background is used; when on, the mode's own background is used.
     * The mode icon changes in both cases. The index must be within the five entries added in
     * onCreate.
     */
    public final void updateModeView(int index, boolean powerOn) {
        if (!powerOn) {
            binding.layoutRoot.setBackgroundResource(R.color.theme_window_background);
        } else {
            binding.layoutRoot.setBackgroundResource(modeBackgrounds.get(index));
        }
        binding.modeIcon.setImageResource(modeIcons.get(index));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_kd7p2, null, false);
        // Holds the id of the view being looked up, reported if it is missing
        int missingId = R.id.activityLayout;
        GridLayout activityLayout = (GridLayout) ViewFinder.findChildViewById(view, R.id.activityLayout);
        if (activityLayout != null) {
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
            if (buttonAdd != null) {
                missingId = R.id.buttonDownSwing;
                ImageButton buttonDownSwing = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonDownSwing);
                if (buttonDownSwing != null) {
                    missingId = R.id.buttonFan;
                    ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonFan);
                    if (buttonFan != null) {
                        missingId = R.id.buttonMode;
                        ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonMode);
                        if (buttonMode != null) {
                            missingId = R.id.buttonPower;
                            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonPower);
                            if (buttonPower != null) {
                                missingId = R.id.buttonReduce;
                                ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonReduce);
                                if (buttonReduce != null) {
                                    missingId = R.id.imageAnimation;
                                    ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(view, R.id.imageAnimation);
                                    if (imageAnimation != null) {
                                        missingId = R.id.layout_animation;
                                        RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.layout_animation);
                                        if (layoutAnimation != null) {
                                            // The inflated root is passed twice to the binding, as
                                            // its root and as the layout whose background
                                            // updateModeView changes.
                                            LinearLayout root = (LinearLayout) view;
                                            missingId = R.id.modeIcon;
                                            ImageView modeIcon = (ImageView) ViewFinder.findChildViewById(view, R.id.modeIcon);
                                            if (modeIcon != null) {
                                                missingId = R.id.smallWind;
                                                ImageView smallWind = (ImageView) ViewFinder.findChildViewById(view, R.id.smallWind);
                                                if (smallWind != null) {
                                                    missingId = R.id.smallWindSpeed;
                                                    ImageView smallWindSpeed = (ImageView) ViewFinder.findChildViewById(view, R.id.smallWindSpeed);
                                                    if (smallWindSpeed != null) {
                                                        missingId = R.id.textDelayShutdown;
                                                        TextView textDelayShutdown = (TextView) ViewFinder.findChildViewById(view, R.id.textDelayShutdown);
                                                        if (textDelayShutdown != null) {
                                                            missingId = R.id.textLock;
                                                            TextView textLock = (TextView) ViewFinder.findChildViewById(view, R.id.textLock);
                                                            if (textLock != null) {
                                                                missingId = R.id.textNextTime;
                                                                TextView textNextTime = (TextView) ViewFinder.findChildViewById(view, R.id.textNextTime);
                                                                if (textNextTime != null) {
                                                                    missingId = R.id.textTargetTemp;
                                                                    TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textTargetTemp);
                                                                    if (textTargetTemp != null) {
                                                                        missingId = R.id.textViewMode;
                                                                        TextView textViewMode = (TextView) ViewFinder.findChildViewById(view, R.id.textViewMode);
                                                                        if (textViewMode != null) {
                                                                            missingId = R.id.toolbar;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                binding = new ActivityKP1C2120ParamBinding(root, activityLayout,
                                                                                        buttonAdd, buttonDownSwing, buttonFan, buttonMode,
                                                                                        buttonPower, buttonReduce, imageAnimation, layoutAnimation,
                                                                                        root, modeIcon, smallWind, smallWindSpeed, textDelayShutdown,
                                                                                        textLock, textNextTime, textTargetTemp, textViewMode, toolbar, 0);
                                                                                setContentView(binding.getRoot());

                                                                                // The ModeClickListener codes 0 to 5 tie each button
                                                                                // to its action: reduce, power, add, swing, mode and
                                                                                // fan.
                                                                                binding.buttonReduce.setOnClickListener(new ModeClickListener(this, 0));
                                                                                binding.buttonPower.setOnClickListener(new ModeClickListener(this, 1));
                                                                                binding.buttonAdd.setOnClickListener(new ModeClickListener(this, 2));
                                                                                binding.buttonDownSwing.setOnClickListener(new ModeClickListener(this, 3));
                                                                                binding.buttonMode.setOnClickListener(new ModeClickListener(this, 4));
                                                                                binding.buttonFan.setOnClickListener(new ModeClickListener(this, 5));

                                                                                getToolbar().setTitle(device.name);

                                                                                // The order must match modeName's indexes 0 to 4
                                                                                // (auto, cool, dry, wind, heat), since
                                                                                // updateModeView reads both lists by mode index.
                                                                                modeBackgrounds.add(R.drawable.kp5c1_auto_background);
                                                                                modeBackgrounds.add(R.drawable.kp5c1_refrigeration_background);
                                                                                modeBackgrounds.add(R.drawable.kp5c1_dehumidification_background);
                                                                                modeBackgrounds.add(R.drawable.kp5c1_air_supply_background);
                                                                                modeBackgrounds.add(R.drawable.kp5c1_heating_backiground);

                                                                                modeIcons.add(R.drawable.kp5c1_icon_auto);
                                                                                modeIcons.add(R.drawable.kp5c1_icon_refrigeration);
                                                                                modeIcons.add(R.drawable.kp5c1_icon_dehumidification);
                                                                                modeIcons.add(R.drawable.kp5c1_icon_air_supply);
                                                                                modeIcons.add(R.drawable.kp5c1_icon_heating);

                                                                                timeOptions = getResources().getStringArray(R.array.smart_config_time);

                                                                                // Before any status arrives, modeIndex is 0 and
                                                                                // powerOn is false, so this shows the theme
                                                                                // background and the auto icon.
                                                                                updateModeView(modeIndex, powerOn);

                                                                                // Assumes the image view's drawable is an
                                                                                // AnimationDrawable; onStatusUpdated starts and
                                                                                // stops it.
                                                                                swingAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();

                                                                                // Loaded last, so the first status can compare the
                                                                                // library with the saved brand and model.
                                                                                loadSavedState();
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message names the resource id recorded
        // last.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * The info item opens a bottom sheet that hides the unrelated entries and always shows remote
     * learning. The delayed-shutdown entry appears only when the status has "ir_delay_shutdown".
     * The DialogClickListener codes 0 to 3 select the action for each entry, and the superclass
     * still handles every item afterwards.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            DeviceScreenBinding rootView = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(rootView.getRoot());
            dialog.show();

            rootView.textDeviceInfo.setVisibility(View.GONE);
            rootView.textShareDevice.setVisibility(View.GONE);
            rootView.textTempMonitor.setVisibility(View.GONE);
            rootView.textAntifreezeConfig.setVisibility(View.GONE);
            rootView.textDataStatistics.setVisibility(View.GONE);
            rootView.textAlarmMsg.setVisibility(View.GONE);
            rootView.textParamSet.setVisibility(View.GONE);
            rootView.textRemoteLearning.setVisibility(View.VISIBLE);
            if (status.has("ir_delay_shutdown")) {
                rootView.textDelayShutdown.setVisibility(View.VISIBLE);
                rootView.textDelayShutdown.setOnClickListener(new DialogClickListener(this, dialog, 0));
            }
            rootView.layoutLock.setOnClickListener(new DialogClickListener(this, dialog, 1));
            rootView.textSmartConfig.setOnClickListener(new DialogClickListener(this, dialog, 2));
            rootView.textRemoteLearning.setOnClickListener(new DialogClickListener(this, dialog, 3));
            rootView.textCancel.setOnClickListener(new DialogDismissClickListener(dialog, 18));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the saved library each time, so changes saved while the screen was hidden take
     * effect on the next status.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadSavedState();
        if (status.has("ir_delay_shutdown")) {
            // First tick after 1 ms, then one every second. Each tick passes through two
            // AcStatusCallback maps and runs on the IO scheduler transformer.
            Observable ticks = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS);
            Observable countdown = ticks.map(new AcStatusCallback(this, 0));
            Observable stream = countdown.map(new AcStatusCallback(this, 1))
                    .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
            // The subscription is disposed on ON_PAUSE, so each resume starts a fresh countdown
            // stream and none outlives the visible screen.
            AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE)
                    .apply(stream)
                    .subscribe(new AcStatusCallback(this, 0), new AcStatusCallback(this, 1));
        }
    }

    /**
     * The learning prompt's yes button (account.ui.DialogClickListener) opens remote learning.
     */
    public final void onDialogConfirmed() {
        openRemoteLearning();
    }
}
