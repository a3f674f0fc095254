/*
 * Renders a thermostat control screen and sends user changes back to the device as small JSON
 * objects. onCreate inflates the layout, checks that every required child view exists, builds the
 * panel binding, attaches click handlers and grabs the two frame animations. Each status JsonNode
 * passed to onStatusUpdated then drives all displayed state: power, temperature text and divider
 * colour, animations, mode, button enablement, fan icon, key lock and an extra indicator. Outgoing
 * changes go through sendLocal, either from sendIntParam or from results returned to
 * onActivityResult. onStatusUpdated uses both animation fields, so it depends on onCreate having
 * run first.
 */
package com.fenmedex.app.device.thermostat.t8.kp1c11;

import app.binding.ConstraintPanelBinding;
import app.binding.DeviceScreenBinding;

import app.json.DeviceUtils;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.device.mapping.DeviceValueMapper;
import app.dialog.TransparentBottomSheetDialog;
import app.thermostat.param.DialogDismissListener;
import app.util.JsonUtil;

import com.jaeger.library.StatusBarUtil;


import com.orhanobut.logger.Logger;


import cybeNex.ThermostatClickListener;
import cybeNex.ThermostatPopupItemClickListener;
import cybeNex.ThermostatTempAdjustListener;


import views.ViewFinder;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP1C11 extends DeviceBaseActivity {


    public ConstraintPanelBinding binding;

    /**
     * Both drawables are taken from the bound image views at the end of onCreate and stay null
     * until then.
     */
    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;

    // 工作模式
    public enum WorkMode {
        /**
         * Labels are resolved from App.instance resources when the enum class is first
         * initialised, so App.instance must be set before any use of WorkMode, and the label text
         * stays fixed after that.
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),        // 空调热
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),        // 空调冷
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),     // 空调通风
        FLOOR_HEAT(3, App.instance.getResources().getString(R.string.text_floor_heat)),  // 地热采暖
        ALL_HEAT(4, App.instance.getResources().getString(R.string.text_ac_floor_heat)), // 空调热+地热
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown)),
        ;

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan over values(); a code with no match, such as 7, logs an error and yields
         * UNKNOWN, whose label is the common "unknown" string.
         */
        public static WorkMode fromCode(int code) {
            for (WorkMode status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    // 默认参数
    public static final int DEFAULT_VALUE = 0;

    /**
     * Makes the status bar translucent over the layout, passing DEFAULT_VALUE (0) as the alpha and
     * no target view.
     */
    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_VALUE, null);
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // 是否开机
        boolean power = !DeviceUtils.getLoggedBoolean("kp1c11 rsp:", status, "k_close", true);
        binding.fifthImageButton.setEnabled(true);
        binding.fifthImageButton.setSelected(power);

        binding.fourthImageButton.setEnabled(power);
        binding.fourthImageButton.setSelected(power);
        binding.secondImageButton.setEnabled(power);
        binding.thirdImageButton.setEnabled(power);


        // 当前温度
        int targetTemp = status.path("sw").asInt(DEFAULT_VALUE);
        // The sw value is shown as-is and also picks the divider colour: 20 falls in the (15, 26]
        // band, 27 in the above-26 band, and 15 or below in the last branch.
        binding.firstTextView.setText(String.valueOf(targetTemp));
        if (targetTemp > 15 && targetTemp <= 26) {
            binding.divider.setBackgroundColor(Color.parseColor("#7affbb"));
        } else if (targetTemp > 26) {
            binding.divider.setBackgroundColor(Color.parseColor("#ff8787"));
        } else {
            binding.divider.setBackgroundColor(Color.parseColor("#3444d1"));
        }
        // These overrides only replace the text; the divider colour is already set. So 100 keeps
        // the above-26 colour and -20 keeps the low colour.
        if (targetTemp == 100) {
            binding.firstTextView.setText("1N");
        }
        if (targetTemp == -20) {
            binding.firstTextView.setText("1F");
        }

        // 智能中
        boolean smart = status.path("is_smart_on").asBoolean(false);

        // 动画
        if (smart && !smartAnimation.isRunning()) {
            binding.relativeLayout.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!smart && smartAnimation.isRunning()) {
            binding.relativeLayout.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        // 加热、制冷阶段
        boolean heat = status.path("is_heat").asBoolean(false);
        boolean refri = status.path("is_refri").asBoolean(false);
        // 动画
        if ((heat || refri) && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if ((!heat && !refri) && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }

        // 工作模式
        int workMode = status.path("work_mode").asInt(DEFAULT_VALUE);
        // When power is off, the mode text becomes the power-off string and the mode image level
        // becomes 10, whatever work_mode holds.
        binding.thirdTextView.setText(
                power ? WorkMode.fromCode(workMode).label : getString(R.string.text_close_power));
        binding.fifthImageView.setImageLevel(workMode);
        binding.fourthImageView.setImageLevel(power ? workMode : 10);

        // 目标温度
        int currTemp = status.path("temp_status").asInt(DEFAULT_VALUE);
        binding.fourthTextView.setText(String.valueOf(currTemp));

        //参数回控
        if (power && !smart) {
            JsonNode bgCfg = status.path("bg_cfg");

            int heatHot = bgCfg.path(5).asInt(0);
            int coolHot = bgCfg.path(6).asInt(0);

            int highTemp;
            int lowTemp;

            // Heat modes use the range [5, bg_cfg[5]], cooling uses [bg_cfg[6], 40], and every
            // other mode uses [5, 40].
            if (workMode == ActivityDeviceThermostatKP1C11.WorkMode.AC_HEAT.code
                    || workMode == ActivityDeviceThermostatKP1C11.WorkMode.FLOOR_HEAT.code
                    || workMode == ActivityDeviceThermostatKP1C11.WorkMode.ALL_HEAT.code) {

                highTemp = 5;
                lowTemp = heatHot;

            } else if (workMode == ActivityDeviceThermostatKP1C11.WorkMode.AC_COOL.code) {
                highTemp = coolHot;
                lowTemp = 40;
            } else {

                highTemp = 5;
                lowTemp = 40;
            }

            // With equal bounds, for example heat mode with bg_cfg[5] = 5: temp_status 6 enables
            // only sixthImageButton, 4 enables only firstImageButton, and 5 disables both.
            if (lowTemp == highTemp) {
                if (currTemp > lowTemp) {
                    binding.sixthImageButton.setEnabled(true);
                    binding.firstImageButton.setEnabled(false);
                } else if (currTemp < highTemp) {
                    binding.sixthImageButton.setEnabled(false);
                    binding.firstImageButton.setEnabled(true);
                } else {
                    binding.sixthImageButton.setEnabled(false);
                    binding.firstImageButton.setEnabled(false);
                }
            } else {
                // Example in heat mode with bg_cfg[5] = 30: temp_status 5 enables only
                // firstImageButton, 30 enables only sixthImageButton, and 20 enables both.
                if (currTemp <= highTemp) {
                    binding.sixthImageButton.setEnabled(false);
                    binding.firstImageButton.setEnabled(true);
                } else if (currTemp >= lowTemp) {
                    binding.sixthImageButton.setEnabled(true);
                    binding.firstImageButton.setEnabled(false);
                } else {
                    binding.firstImageButton.setEnabled(true);
                    binding.sixthImageButton.setEnabled(true);
                }
            }
        } else {
            binding.firstImageButton.setEnabled(false);
            binding.sixthImageButton.setEnabled(false);
        }

        // 通风模式禁用目标温度调节
        if (workMode == WorkMode.AC_AERATION.code) {
            binding.firstImageButton.setEnabled(false);
            binding.sixthImageButton.setEnabled(false);
        }

        // 地暖状态禁用风扇调节
        if (workMode == WorkMode.FLOOR_HEAT.code) {
            // This overrides the setEnabled(power) made earlier, so it has to come after that
            // call.
            binding.secondImageButton.setEnabled(false);
        }

        // 风速
        int windMode = status.path("fan_mode").asInt(0);
        binding.secondImageButton.setImageLevel(windMode);
        // 设置风速状态小图标
        if (binding.secondImageButton.isEnabled()) {
            if (workMode == WorkMode.AC_AERATION.code) {
                if (windMode == 0 || windMode == 4) {
                    binding.sixthImageView.setVisibility(View.GONE);
                } else {
                    binding.sixthImageView.setVisibility(View.VISIBLE);
                }
            } else {
                binding.sixthImageView.setVisibility(View.VISIBLE);
            }
        } else {
            binding.sixthImageView.setVisibility(View.GONE);
        }
        // The icon level is updated even when the icon is hidden, so it is already correct when it
        // next becomes visible.
        binding.sixthImageView.setImageLevel(windMode);

        // 按键锁
        boolean keyLock = status.path("is_key_lock").asBoolean(false);
        binding.thirdImageButton.setSelected(keyLock);
        binding.secondTextView.setVisibility(keyLock ? View.VISIBLE : View.GONE);

        // p4
        JsonNode bgCfg = status.path("bg_cfg");
        // bg_cfg is read again here without the power or smart condition. A missing entry reads as
        // 0, which hides the indicator, as does any value below 5.
        int p4 = bgCfg.path(4).asInt(0);
        binding.thirdImageView.setVisibility(p4 < 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends a one-key object built from the arguments; for example sendIntParam(1, "k_close")
     * sends {"k_close":1}.
     */
    public final void sendIntParam(int h_s, String param) {
        ObjectNode objectNode = JsonUtil.newObjectNode();
        objectNode.put(param, h_s);
        sendLocal(objectNode);
    }

    /**
     * The name this screen's listeners call sendIntParam by.
     */
    public final void sendIntValue(int value, String key) {
        sendIntParam(value, key);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The method returns when the result is not OK or no Intent came back. Only OK results
        // with an Intent fall through.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // For 161, the param_data extra is parsed and sent whole as an ObjectNode. A parse failure
        // only prints the stack trace and sends nothing.
        if (requestCode == 161) {
            String paramData = data.getStringExtra("param_data");
            try {
                sendLocal((ObjectNode) (JsonUtil.parse(paramData)));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 163) {
            // For 163, a missing h_s extra reads as -1, so {"h_s":0} is sent only when the extra
            // is exactly 0.
            if (data.getIntExtra("h_s", -1) == 0) {
                ObjectNode objectNode = JsonUtil.newObjectNode();
                objectNode.put("h_s", 0);
                sendLocal(objectNode);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root is used directly as the content view after the
        // checks below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c11, null, false);
        ImageView animationWaterValue = (ImageView) requireView(view, R.id.animationWaterValue);
        ImageButton buttonAdd = (ImageButton) requireView(view, R.id.buttonAdd);
        ImageButton buttonFan = (ImageButton) requireView(view, R.id.buttonFan);
        ImageButton buttonLock = (ImageButton) requireView(view, R.id.buttonLock);
        ImageButton buttonMode = (ImageButton) requireView(view, R.id.buttonMode);
        ImageButton buttonPower = (ImageButton) requireView(view, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) requireView(view, R.id.buttonReduce);
        ImageView imageAnimation = (ImageView) requireView(view, R.id.imageAnimation);
        ImageView imageAntifreeze = (ImageView) requireView(view, R.id.imageAntifreeze);
        ImageView imageBackground = (ImageView) requireView(view, R.id.imageBackground);
        ImageView imageMode = (ImageView) requireView(view, R.id.imageMode);
        RelativeLayout layoutAnimation = (RelativeLayout) requireView(view, R.id.layout_animation);
        ImageView smallWindSpeed = (ImageView) requireView(view, R.id.smallWindSpeed);
        TextView textCurrentTemp = (TextView) requireView(view, R.id.textCurrentTemp);
        TextView textLock = (TextView) requireView(view, R.id.textLock);
        TextView textMode = (TextView) requireView(view, R.id.textMode);
        TextView textTargetTemp = (TextView) requireView(view, R.id.textTargetTemp);
        // The toolbar is only checked for existence and is not passed to the binding.
        requireView(view, R.id.toolbar);
        View viewTempTip = requireView(view, R.id.viewTempTip);

        ConstraintLayout root = (ConstraintLayout) view;
        // The arguments go in positional order, so the binding's field names (first…, sixth…)
        // depend on the binding constructor and not on the view ids.
        binding = new ConstraintPanelBinding(root, animationWaterValue, buttonAdd, buttonFan,
                buttonLock, buttonMode, buttonPower, buttonReduce,
                imageAnimation, imageAntifreeze, imageBackground, imageMode, layoutAnimation,
                smallWindSpeed, textCurrentTemp, textLock, textMode, textTargetTemp,
                viewTempTip, 0);

        setContentView(root);

        // 开/关机
        binding.fifthImageButton.setOnClickListener(new ThermostatClickListener(this, 0));
        // 按键锁
        binding.thirdImageButton.setOnClickListener(new ThermostatClickListener(this, 1));
        // 模式切换
        binding.fourthImageButton.setOnClickListener(new ThermostatClickListener(this, 2));
        // 风速切换
        binding.secondImageButton.setOnClickListener(new ThermostatClickListener(this, 3));
        // 降低设置温度
        Observable reduceClicks = RxView.clicks(binding.sixthImageButton).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(reduceClicks).subscribe(new ThermostatTempAdjustListener(this, 0), new DeviceValueMapper(26));
        // 提高设置温度
        Observable addClicks = RxView.clicks(binding.firstImageButton).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(addClicks).subscribe(new ThermostatTempAdjustListener(this, 1), new DeviceValueMapper(27));

        // These casts require the two image drawables to be AnimationDrawables. They must be
        // assigned before the first onStatusUpdated, which calls isRunning on both.
        this.smartAnimation = (AnimationDrawable) binding.secondImageView.getDrawable();
        this.heatAnimation = (AnimationDrawable) binding.firstImageView.getDrawable();

        setTitle(device.name);
    }

    // 查找必需的子视图，缺失时抛出异常
    private static View requireView(View root, int id) {
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            // The exception message includes the resource name of the missing id, so a layout
            // mismatch can be found at once.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the inflated menu on screen.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Builds a bottom sheet for the info menu item. Only the timer row is made visible, and
        // the parameter, device-info and cancel rows keep their layout visibility.
        if (item.getItemId() == R.id.select_info_op) {

            DeviceScreenBinding screenBinding = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog popupWindow = new TransparentBottomSheetDialog(this);
            popupWindow.setContentView(screenBinding.getRoot());
            popupWindow.show();

            // Several rows are hidden here, yet the listeners below are still attached to them.
            // Hidden rows cannot be tapped, so those listeners only act if a row is shown again.
            screenBinding.layoutLock.setVisibility(View.GONE);
            screenBinding.textTimer.setVisibility(View.VISIBLE);

            screenBinding.textTempMonitor.setVisibility(View.GONE);
            screenBinding.textAntifreezeConfig.setVisibility(View.GONE);
            screenBinding.textAlarmMsg.setVisibility(View.GONE);
            screenBinding.textSmartConfig.setVisibility(View.GONE);
            screenBinding.textDataStatistics.setVisibility(View.GONE);

            // 设置
            screenBinding.textSmartConfig.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 0));
            // 参数设置
            screenBinding.textParamSet.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 1));
            // 数据统计
            screenBinding.textDataStatistics.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 2));
            // 设备信息
            screenBinding.textDeviceInfo.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 3));
            // 报警信息
            screenBinding.textAlarmMsg.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 4));
            // 定时
            screenBinding.textTimer.setOnClickListener(new ThermostatPopupItemClickListener(this, popupWindow, 5));

            // 取消
            screenBinding.textCancel.setOnClickListener(new DialogDismissListener(popupWindow, 28));

        }
        // Returns the superclass result for every item, the info item included.
        return super.onOptionsItemSelected(item);
    }

}
