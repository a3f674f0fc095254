/*
 * Shows one thermostat device screen and turns its status and the user's actions into display
 * updates and parameter writes. onCreate looks up every child view, fails at once if one is
 * missing, and wraps them in a binding. It then wires clicks to listener objects that hold this
 * activity, and loads the animations and time labels that onStatusUpdated reads later, so onCreate
 * must run before any status arrives. onStatusUpdated maps fields of the status JSON onto enabled
 * states, selections, image levels, texts and animations. Results from other screens and the
 * bottom-sheet menu end in sendParams or a timezone request.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c3;

import app.binding.DeviceScreenBinding;
import bindings.ThermostatKP1C3Binding;

import app.json.DeviceUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;


import thermostat3.ControlClickListener;
import thermostat3.MenuClickListener;
import thermostat3.TemperatureConsumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.device.mapping.DeviceValueMapper;

import app.api.DeviceStatsApi;

import app.thermostat.param.DialogDismissListener;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.ui.TaggedDispatcher;



import com.jaeger.library.StatusBarUtil;

import app.dialog.TransparentBottomSheetDialog;

import com.orhanobut.logger.Logger;

import views.ViewFinder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatKP1C3 extends DeviceBaseActivity {

    /**
     * Used as the fallback for missing numeric status fields, so an absent field shows as 0. It is
     * also the second argument of the timezone request.
     */
    public static final int DEFAULT_VALUE = 0;
    public ThermostatKP1C3Binding binding;
    /**
     * Taken from the image drawables in onCreate. Status updates start or stop it only when its
     * running state must change, so repeated identical updates do not restart the frames.
     */
    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;
    /**
     * Indexed by the start and end byte offsets decoded from next_time.
     */
    public String[] timeLabels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the tree is shown only by the
        // setContentView call below.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c3, null, false);
        ImageView animationWaterValue = (ImageView) requireView(root, R.id.animationWaterValue);
        ImageButton buttonAdd = (ImageButton) requireView(root, R.id.buttonAdd);
        ImageButton buttonFan = (ImageButton) requireView(root, R.id.buttonFan);
        ImageButton buttonLock = (ImageButton) requireView(root, R.id.buttonLock);
        ImageButton buttonMode = (ImageButton) requireView(root, R.id.buttonMode);
        ImageButton buttonPower = (ImageButton) requireView(root, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) requireView(root, R.id.buttonReduce);
        ImageView imageAnimation = (ImageView) requireView(root, R.id.imageAnimation);
        ImageView imageAntifreeze = (ImageView) requireView(root, R.id.imageAntifreeze);
        ImageView imageBackground = (ImageView) requireView(root, R.id.imageBackground);
        ImageView imageFan = (ImageView) requireView(root, R.id.imageFan);
        ImageView imageLock = (ImageView) requireView(root, R.id.imageLock);
        ImageView imageMode = (ImageView) requireView(root, R.id.imageMode);
        RelativeLayout layoutAnimation = (RelativeLayout) requireView(root, R.id.layout_animation);
        TextView textCurrentTemp = (TextView) requireView(root, R.id.textCurrentTemp);
        TextView textMode = (TextView) requireView(root, R.id.textMode);
        TextView textNextTime = (TextView) requireView(root, R.id.textNextTime);
        TextView textTargetTemp = (TextView) requireView(root, R.id.textTargetTemp);
        // The toolbar is looked up only so that a missing toolbar throws here; the result is not
        // kept.
        requireView(root, R.id.toolbar);
        View viewTempTip = requireView(root, R.id.viewTempTip);
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        binding = new ThermostatKP1C3Binding(rootLayout, animationWaterValue, buttonAdd, buttonFan,
                buttonLock, buttonMode, buttonPower, buttonReduce, imageAnimation, imageAntifreeze,
                imageBackground, imageFan, imageLock, imageMode, layoutAnimation, textCurrentTemp,
                textMode, textNextTime, textTargetTemp, viewTempTip);
        setContentView(rootLayout);

        //给按钮注册监听
        binding.buttonPower.setOnClickListener(new ControlClickListener(this, 0));
        binding.buttonLock.setOnClickListener(new ControlClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new ControlClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new ControlClickListener(this, 3));

        //注册按钮点击进行温度减一
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Repeated clicks are throttled by the interval from AndroidSchedulers.mainThread(), in milliseconds. The
        // subscription ends when the activity is destroyed.
        var reduceObservable = RxView.clicks(binding.buttonReduce)
                .throttleFirst(300, unit, AndroidSchedulers.mainThread());
        // throttleFirst passes the first click and drops the rest until 300 ms have passed, so
        // clicks at 0, 100 and 350 ms emit at 0 and 350. The DeviceValueMapper is the second
        // subscribe argument, so it receives the stream's errors.
        reduceObservable.to(bindUntilDestroy()).subscribe(
                new TemperatureConsumer(this, 1), new DeviceValueMapper(20));

        //注册按钮点击进行温度加一
        var plusObservable = RxView.clicks(binding.buttonAdd)
                .throttleFirst(300, unit, AndroidSchedulers.mainThread());
        plusObservable.to(bindUntilDestroy()).subscribe(
                new TemperatureConsumer(this, 2), new DeviceValueMapper(21));

        timeLabels = getResources().getStringArray(R.array.smart_config_time);
        // Both casts assume the layout gives these ImageViews AnimationDrawable sources; any other
        // drawable throws ClassCastException.
        smartAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
        heatAnimation = (AnimationDrawable) binding.animationWaterValue.getDrawable();

        getToolbar().setTitle(device.name);
    }

    // 查找布局中的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        // Throws a NullPointerException whose message names the missing view's resource, so a
        // layout lacking a required view fails in onCreate rather than at first use.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Passes alpha 0 and the toolbar as the view to offset, so it needs the toolbar to exist.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The screen counts as powered only when the k_close flag is false; every power-dependent
        // control below reads this.
        boolean power = !DeviceUtils.getLoggedBoolean("kp1c3 rsp:", status, "k_close", true);
        // 启用控制按钮
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(power);
        binding.buttonMode.setEnabled(power);
        binding.buttonMode.setSelected(power);
        binding.buttonLock.setEnabled(power);
        // Reset here and then set from is_key_lock further down.
        binding.buttonLock.setSelected(false);
        binding.buttonFan.setEnabled(power);
        binding.imageFan.setVisibility(power ? View.VISIBLE : View.GONE);
        // 实时温度
        double sw = status.path("sw").asDouble(DEFAULT_VALUE);
        // Formatted to one decimal in the default locale: 21.47 shows "21.5", or "21,5" where a
        // comma is the decimal mark. A missing field shows "0.0".
        binding.textCurrentTemp.setText(String.format(Locale.getDefault(), "%.1f", sw));
        // Three bands: 15.0 or less uses the first colour, above 15 up to 26.0 the second, and
        // 26.1 the third.
        if (sw <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (sw <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }
        // 智能控温
        boolean isSmart = status.path("is_smart_on").asBoolean(false);
        // The layout is shown or hidden only on a change of smart state, together with starting or
        // stopping the animation.
        if (isSmart && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!isSmart && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop();
        }
        // 加热制冷状态
        boolean isHeat = status.path("is_heat").asBoolean(false);
        boolean isRefri = status.path("is_refri").asBoolean(false);
        // Either heating or cooling runs the same animation; it stops only when both flags are
        // false.
        if ((isHeat || isRefri) && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if (!(isHeat || isRefri) && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }
        // 目标温度
        int temp = status.path("temp_status").asInt(DEFAULT_VALUE);
        binding.textTargetTemp.setText(String.valueOf(temp));
        // Adjustment is allowed only when powered and not in smart mode, within 5 to 35. At 5 or
        // less only add is enabled, at 35 or more only reduce, and at 20 both are.
        if (power && !isSmart) {
            if (temp <= 5) {
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(true);
            } else if (temp >= 35) {
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(true);
            } else {
                binding.buttonAdd.setEnabled(true);
                binding.buttonReduce.setEnabled(true);
            }
        } else {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }
        // 当前工作模式
        int workMode = status.path("work_mode").asInt(DEFAULT_VALUE);
        // The mode label is shown only when powered. Unlisted codes fall back to the UNKNOWN
        // label.
        binding.textMode.setText(power ? WorkMode.fromCode(workMode).label : getString(R.string.text_close_power));
        binding.imageBackground.setImageLevel(workMode);
        // The background follows workMode even when off, while the mode icon switches to level 10
        // when off.
        binding.imageMode.setImageLevel(power ? workMode : 10);
        // This must come after the power-based fan settings above, because floor heating overrides
        // them and hides the fan.
        if (workMode == WorkMode.FLOOR_HEAT.code) {
            binding.buttonFan.setEnabled(false);
            binding.imageFan.setVisibility(View.GONE);
        }
        // 填充风速
        int fan = status.path("fan_mode").asInt(DEFAULT_VALUE);
        // One fan_mode value sets the level of both the fan button and the fan indicator.
        binding.buttonFan.setImageLevel(fan);
        binding.imageFan.setImageLevel(fan);
        boolean isLock = status.path("is_key_lock").asBoolean(false);
        binding.imageLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        binding.buttonLock.setSelected(isLock);
        // 防冻
        boolean isFreeze = status.path("is_antif_on").asBoolean(false);
        // The antifreeze icon needs both the flag and power.
        binding.imageAntifreeze.setVisibility(isFreeze && power ? View.VISIBLE : View.GONE);
        // 下一段控温时间
        int nextTime = status.path("next_time").asInt(-1);
        if (nextTime != -1) {
            // 8-15位为起始时段，16-23位为结束时段，低8位小于3时为开关机，否则为温度
            int startOffset = (nextTime >> 8) & 0xFF;
            int endOffset = (nextTime >> 16) & 0xFF;
            int targetTemp = nextTime & 0xFF;
            // Offsets past the label array hide the text. The early return skips nothing else, as
            // this is the last step.
            if (startOffset >= timeLabels.length || endOffset >= timeLabels.length) {
                binding.textNextTime.setVisibility(View.INVISIBLE);
                return;
            }
            String timeStr;
            // Low bytes 0 to 2 show a power state instead of a temperature: 1 shows the open-power
            // text, and 0 or 2 the close-power text.
            if (targetTemp < 3) {
                timeStr = String.format("%s ~ %s %s", timeLabels[startOffset], timeLabels[endOffset],
                        targetTemp == 1 ? getString(R.string.text_open_power) : getString(R.string.text_close_power));
            } else {
                timeStr = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeLabels[startOffset],
                        timeLabels[endOffset], targetTemp);
            }
            binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), timeStr));
            binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    public final void putIntParam(int value, String key) {
        // Sends a single-key object; putIntParam(0, "h_s") sends {"h_s":0}.
        sendParams(JsonUtil.newObjectNode().put(key, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return;

        switch (requestCode) {
            case 161: {

                String paramStr = data.getStringExtra("param_data");
                if (TextUtils.isEmpty(paramStr)) return;
                // -1 means no timezone was returned, so the parsed params are sent at once.
                int timezone = data.getIntExtra("timezone", -1);
                try {
                    ObjectNode param = (ObjectNode) JsonUtil.parse(paramStr);
                    if (timezone == -1) {
                        sendParams(param);
                    } else {
                        // With a timezone, the params are not sent here. They go to
                        // TaggedDispatcher with tag 24 as the success handler of the timezone
                        // request. Errors go to TemperatureConsumer, and the subscription ends
                        // with the activity.
                        Single request = DeviceStatsApi.setDevTimezone(timezone, DEFAULT_VALUE, device.sn);
                        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request)
                                .subscribe(new TaggedDispatcher(24, this, param),
                                        new TemperatureConsumer(this, 0));
                    }
                } catch (JsonProcessingException e) {
                    // On a parse failure the stack trace is printed and nothing is sent.
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                int hs = data.getIntExtra("h_s", -1);
                // Only a returned 0 is written back; any other value, including a missing extra
                // read as -1, is ignored.
                if (hs == 0) {
                    putIntParam(0, "h_s");
                }
                break;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            // Each tap builds a new sheet and binding; the sheet is shown before its buttons are
            // wired.
            DeviceScreenBinding popupBinding = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(popupBinding.getRoot());
            bottomSheetDialog.show();

            //隐藏下列组件
            ((MaterialButton) popupBinding.textExtraOption).setVisibility(View.GONE);
            ((MaterialButton) popupBinding.textTempMonitor).setVisibility(View.GONE);
            ((MaterialButton) popupBinding.textAlarmMsg).setVisibility(View.GONE);

            //监听底部框事件
            ((MaterialButton) popupBinding.textDataStatistics).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 0));
            ((MaterialButton) popupBinding.textAntifreezeConfig).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 1));
            ((MaterialButton) popupBinding.textSmartConfig).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 2));
            ((MaterialButton) popupBinding.textParamSet).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 3));
            ((MaterialButton) popupBinding.textDeviceInfo).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 4));
            ((MaterialButton) popupBinding.textAlarmMsg).setOnClickListener(new MenuClickListener(this, bottomSheetDialog, 5));
            ((MaterialButton) popupBinding.textCancel).setOnClickListener(new DialogDismissListener(bottomSheetDialog, 24));
        }

        // Every item, including the one handled above, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public enum WorkMode {

        /**
         * Labels are resolved once, when the enum class is first loaded. App.instance must be set
         * by then, and later locale changes do not update them.
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),

        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),

        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),

        FLOOR_HEAT(3, App.instance.getResources().getString(R.string.text_floor_heat)),

        ALL_HEAT(4, App.instance.getResources().getString(R.string.text_ac_floor_heat)),

        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan over the constants. A code such as 7 logs an error and returns UNKNOWN,
         * while -1 matches UNKNOWN directly without logging.
         */
        public static ActivityDeviceThermostatKP1C3.WorkMode fromCode(int value) {
            for (ActivityDeviceThermostatKP1C3.WorkMode mode : values()) {
                if (mode.code == value) return mode;
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }

    }
}
