/*
 * Drives an Android control screen for one thermostat device. onCreate inflates the layout, checks
 * that each required child view exists, builds the panel binding and wires the controls: power,
 * lock, mode and fan go to menu listeners, and the add and reduce buttons go to throttled click
 * streams. Each status JSON passed to onStatusUpdated redraws the whole screen: power state, both
 * temperature readouts, the two animations, work mode, the limits on the adjustment buttons, fan
 * speed, key lock and the antifreeze icon. Changes go out through sendParams, either as a single
 * int setting or as a whole JSON object returned from another screen. onCreate must run before any
 * status update, because the binding and both animation fields are only assigned there.
 */
package com.fenmedex.app.device.thermostat.t8.kp1c12;

import app.binding.ConstraintPanelBinding;
import app.binding.DeviceScreenBinding;

import app.json.DeviceUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import app.device.mapping.DeviceValueMapper;

import app.thermostat.param.DialogDismissListener;

import app.util.JsonUtil;


import java.util.concurrent.TimeUnit;

import la.ThermostatActionClickListener;
import la.ThermostatMenuClickListener;
import la.ThermostatTempChangeConsumer;

import com.jaeger.library.StatusBarUtil;

import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP1C12 extends DeviceBaseActivity {
    /**
     * Assigned in onCreate and null until then; onStatusUpdated dereferences it without a check.
     */
    public ConstraintPanelBinding binding;
    /**
     * Taken from the animationWaterValue drawable in onCreate; the cast there fails unless that
     * drawable is an AnimationDrawable.
     */
    public AnimationDrawable heatRefriAnimation;
    /**
     * Taken from the imageAnimation drawable in onCreate, which must also be an AnimationDrawable.
     */
    public AnimationDrawable smartAnimation;

    /**
     * Fallback for every missing int in the status JSON, and also the int passed to StatusBarUtil
     * in onToolbarReady.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_VALUE, null);
    }

    @Override
    public final void onStatusUpdated(JsonNode json) {
        //开机状态//0 为开机 1 为关机
        boolean isOpen = !DeviceUtils.getLoggedBoolean("kp1c12 rsp:", json, "k_close", true);
        // Power stays enabled while the device is off so it can be switched back on; mode, fan and
        // lock follow the power state.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(isOpen);
        binding.buttonMode.setEnabled(isOpen);
        binding.buttonMode.setSelected(isOpen);
        binding.buttonFan.setEnabled(isOpen);
        binding.buttonLock.setEnabled(isOpen);
        // The sw value fills textCurrentTemp and picks the colour band: 15 or less is blue, 16 to
        // 26 is green, anything higher is red. For example 22 gives green. The 100 and -20 cases
        // below only replace the text, so 100 still gets red and -20 still gets blue.
        int targetTemp = json.path("sw").asInt(DEFAULT_VALUE);
        binding.textCurrentTemp.setText(String.valueOf(targetTemp));
        if (targetTemp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (targetTemp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }
        if (targetTemp == 100) {
            binding.textCurrentTemp.setText("1N");
        }
        if (targetTemp == -20) {
            binding.textCurrentTemp.setText("1F");
        }
        //智能状态
        boolean isSmartOn = json.path("is_smart_on").asBoolean(false);
        // Checking isRunning means an animation starts or stops only on a change of state, so
        // repeated updates do not restart it, and the layout visibility flips at the same moment.
        if (isSmartOn) {
            if (!smartAnimation.isRunning()) {
                binding.layoutAnimation.setVisibility(View.VISIBLE);
                smartAnimation.start();
            }
        }
        if (!isSmartOn) {
            if (smartAnimation.isRunning()) {
                binding.layoutAnimation.setVisibility(View.GONE);
                smartAnimation.stop();
            }
        }
        //制热制冷状态
        boolean isHeat = json.path("is_heat").asBoolean(false);
        boolean isRefri = json.path("is_refri").asBoolean(false);
        // Either heating or cooling runs the water animation, and it stops only when both flags
        // are false.
        if (isHeat || isRefri) {
            if (!heatRefriAnimation.isRunning()) {
                heatRefriAnimation.start();
            }
        }
        if (!isHeat && !isRefri) {
            if (heatRefriAnimation.isRunning()) {
                heatRefriAnimation.stop();
            }
        }
        //空调工作模式
        int workMode = json.path("work_mode").asInt(DEFAULT_VALUE);
        // The mode label appears only while the device is on. When it is off, the background level
        // is forced to 10 instead of the mode code.
        binding.textMode.setText(isOpen ? WorkModeKP1C12.fromCode(workMode).label : getString(R.string.text_close_power));
        binding.imageMode.setImageLevel(workMode);
        binding.imageBackground.setImageLevel(isOpen ? workMode : 10);
        // The temp_status value is shown in textTargetTemp and drives the limits on the add and
        // reduce buttons below.
        int currentTemp = json.path("temp_status").asInt(DEFAULT_VALUE);
        binding.textTargetTemp.setText(String.valueOf(currentTemp));
        // The limits are bg_cfg[5] as the high and bg_cfg[6] as the low. Heat mode replaces the
        // low with 5, cool mode replaces the high with 40, and any other mode uses 5 to 40.
        // Example: heat mode, bg_cfg[5]=30 and current 30 meets the high, so only reduce is
        // enabled.
        if (isOpen && !isSmartOn) {
            JsonNode bgcfg = json.path("bg_cfg");
            int tempHigh = bgcfg.path(5).asInt(DEFAULT_VALUE);
            int tempLow = bgcfg.path(6).asInt(DEFAULT_VALUE);
            if (workMode == WorkModeKP1C12.AC_HEAT.code) {
                tempLow = 5;
            } else if (workMode == WorkModeKP1C12.AC_COOL.code) {
                tempHigh = 40;
            } else {
                tempLow = 5;
                tempHigh = 40;
            }
            // When the two limits are equal, the temperature can only move toward that single
            // value. Example: cool mode with bg_cfg[6]=40 gives 40 and 40, so a current 38 enables
            // only add.
            if (tempHigh == tempLow) {
                if (currentTemp > tempHigh) {
                    binding.buttonReduce.setEnabled(true);
                    binding.buttonAdd.setEnabled(false);
                } else if (currentTemp < tempHigh) {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(true);
                } else {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(false);
                }
            } else {
                if (currentTemp <= tempLow) {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(true);
                } else if (currentTemp >= tempHigh) {
                    binding.buttonReduce.setEnabled(true);
                    binding.buttonAdd.setEnabled(false);
                } else {
                    binding.buttonAdd.setEnabled(true);
                    binding.buttonReduce.setEnabled(true);
                }
            }
        } else {
            // Both buttons are disabled while the device is off or smart control is on.
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        // Aeration mode disables both buttons whatever the checks above decided.
        if (workMode == WorkModeKP1C12.AC_AERATION.code) {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        //风速
        int windSpeed = json.path("fan_mode").asInt(DEFAULT_VALUE);
        binding.buttonFan.setImageLevel(windSpeed);
        // This relies on buttonFan's enabled state, set from the power state earlier in this
        // method. The small speed icon is hidden when the device is off, or in aeration mode at
        // speed 0 or 4.
        if (binding.buttonFan.isEnabled()) {
            if (workMode == WorkModeKP1C12.AC_AERATION.code && (windSpeed == 0 || windSpeed == 4)) {
                binding.smallWindSpeed.setVisibility(View.GONE);
            } else {
                binding.smallWindSpeed.setVisibility(View.VISIBLE);
            }
        } else {
            binding.smallWindSpeed.setVisibility(View.GONE);
        }
        binding.smallWindSpeed.setImageLevel(windSpeed);
        //锁屏状态
        boolean isLock = json.path("is_key_lock").asBoolean(false);
        binding.buttonLock.setSelected(isLock);
        binding.textLock.setVisibility(isLock ? View.VISIBLE : View.GONE);

        // A bg_cfg[4] value of 5 or more shows the antifreeze icon.
        int antifreeze = json.path("bg_cfg").path(4).asInt(DEFAULT_VALUE);
        binding.imageAntifreeze.setVisibility(antifreeze >= 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    /**
     * Wraps one value in a single-key object before sending, e.g. value 3 with key k gives
     * {"k":3}.
     */
    public final void saveIntSetting(int value, String key) {
        ObjectNode params = JsonUtil.newObjectNode().put(key, value);
        sendParams(params);
    }

    /**
     * The name this screen's listeners call saveIntSetting by.
     */
    public final void setIntParam(int value, String key) {
        saveIntSetting(value, key);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Request 161 sends the returned param_data JSON as it is. A parse failure is printed and
        // nothing is sent; the cast assumes the JSON is an object.
        if (requestCode == 161) {
            String this_data = data.getStringExtra("param_data");
            try {
                ObjectNode node = (ObjectNode) JsonUtil.parse(this_data);
                sendParams(node);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 163) {
            // The fallback of -1 keeps a missing extra from matching, so only an explicit 0 sends
            // {"h_s":0}.
            int h_s = data.getIntExtra("h_s", -1);
            if (h_s == 0) {
                ObjectNode params = JsonUtil.newObjectNode().put("h_s", 0);
                sendParams(params);
            }
        }
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    private static <T extends View> T requireView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, and its root must be a ConstraintLayout for the
        // cast below.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c12, null, false);
        ImageView animationWaterValue = requireView(root, R.id.animationWaterValue);
        ImageButton buttonAdd = requireView(root, R.id.buttonAdd);
        ImageButton buttonFan = requireView(root, R.id.buttonFan);
        ImageButton buttonLock = requireView(root, R.id.buttonLock);
        ImageButton buttonMode = requireView(root, R.id.buttonMode);
        ImageButton buttonPower = requireView(root, R.id.buttonPower);
        ImageButton buttonReduce = requireView(root, R.id.buttonReduce);
        ImageView imageAnimation = requireView(root, R.id.imageAnimation);
        ImageView imageAntifreeze = requireView(root, R.id.imageAntifreeze);
        ImageView imageBackground = requireView(root, R.id.imageBackground);
        ImageView imageMode = requireView(root, R.id.imageMode);
        RelativeLayout layoutAnimation = requireView(root, R.id.layout_animation);
        ImageView smallWindSpeed = requireView(root, R.id.smallWindSpeed);
        TextView textCurrentTemp = requireView(root, R.id.textCurrentTemp);
        TextView textLock = requireView(root, R.id.textLock);
        TextView textMode = requireView(root, R.id.textMode);
        TextView textTargetTemp = requireView(root, R.id.textTargetTemp);
        // The toolbar must exist, although the binding does not keep it
        requireView(root, R.id.toolbar);
        View viewTempTip = requireView(root, R.id.viewTempTip);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new ConstraintPanelBinding(rootLayout, animationWaterValue, buttonAdd, buttonFan, buttonLock,
                buttonMode, buttonPower, buttonReduce, imageAnimation, imageAntifreeze, imageBackground, imageMode,
                layoutAnimation, smallWindSpeed, textCurrentTemp, textLock, textMode, textTargetTemp, viewTempTip, 1);
        // Nothing is shown until every requireView call above has succeeded.
        setContentView(rootLayout);
        //开关机
        binding.buttonPower.setOnClickListener(new ThermostatMenuClickListener(this, 0));
        //锁屏解锁
        binding.buttonLock.setOnClickListener(new ThermostatMenuClickListener(this, 1));
        //制热制冷
        binding.buttonMode.setOnClickListener(new ThermostatMenuClickListener(this, 2));
        //风速
        binding.buttonFan.setOnClickListener(new ThermostatMenuClickListener(this, 3));
        //降温
        Observable up = RxView.clicks(binding.buttonReduce)
                .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // throttleFirst on the main thread lets the first tap through and drops further taps
        // within 300 ms. The consumer gets 0 for reduce and 1 for add, and the DeviceValueMapper
        // is the error callback of subscribe.
        bindUntilDestroy().apply(up).subscribe(new ThermostatTempChangeConsumer(this, 0), new DeviceValueMapper(28));
        //升温
        Observable dowm = RxView.clicks(binding.buttonAdd)
                .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(dowm).subscribe(new ThermostatTempChangeConsumer(this, 1), new DeviceValueMapper(29));

        // These are read after the content is set; onStatusUpdated calls isRunning on both, so
        // they must not be null.
        smartAnimation = (AnimationDrawable) this.binding.imageAnimation.getDrawable();
        heatRefriAnimation = (AnimationDrawable) this.binding.animationWaterValue.getDrawable();
        // device comes from the base class and must already be set when onCreate runs.
        setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the info item opens the sheet; every item still reaches the superclass call below.
        // The sheet shows the parameters button, hides six others, and passes indexes 0 to 3 to
        // pick the action; cancel dismisses the window.
        if (item.getItemId() == R.id.select_info_op) {
            DeviceScreenBinding binding = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog window = new TransparentBottomSheetDialog(this);
            window.setContentView(binding.getRoot());
            window.show();

            binding.buttonParameters.setVisibility(View.VISIBLE);
            binding.buttonTimer.setVisibility(View.GONE);
            binding.buttonFirmware.setVisibility(View.GONE);
            binding.buttonFeedback.setVisibility(View.GONE);
            binding.buttonRename.setVisibility(View.GONE);
            binding.buttonDelete.setVisibility(View.GONE);
            binding.buttonHistory.setVisibility(View.GONE);
            binding.buttonDeviceInfo.setOnClickListener(new ThermostatActionClickListener(this, window, 0));
            binding.buttonShare.setOnClickListener(new ThermostatActionClickListener(this, window, 1));
            binding.buttonHistory.setOnClickListener(new ThermostatActionClickListener(this, window, 2));
            binding.buttonParameters.setOnClickListener(new ThermostatActionClickListener(this, window, 3));
            binding.buttonCancel.setOnClickListener(new DialogDismissListener(window, 29));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 空调工作模式
     */
    public enum WorkModeKP1C12 {
        /**
         * Labels are read from App.instance resources when the enum class first loads, so the
         * application instance must exist by then, and the strings stay fixed afterwards.
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown)),
        ;
        public final int code;
        public final String label;

        WorkModeKP1C12(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Scans every constant in turn. Codes 0, 1 and 2 match the modes compared in
         * onStatusUpdated; any other code, e.g. 5, logs an error and returns UNKNOWN, whose label
         * is then shown.
         */
        public static WorkModeKP1C12 fromCode(int code) {
            for (WorkModeKP1C12 mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }
}
