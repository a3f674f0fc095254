/*
 * Runs the screen for one thermostat model. onCreate inflates the layout, looks up each required
 * view into a ConstraintPanelBinding, wires the power, fan, mode and lock buttons and the
 * throttled minus and plus buttons, and caches the time labels and two animation drawables. After
 * that, each JSON status report passed to onStatusUpdated redraws the screen from fields such as
 * k_close, sw, temp_status, work_mode, fan_mode, is_key_lock and next_time. Parameter changes go
 * to the device through sendLocal. A change may come as a single-key object or as JSON returned by
 * another screen, and onActivityResult can set the device timezone first. The options menu opens a
 * bottom sheet of further device actions.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c4;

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

import androidx.constraintlayout.widget.ConstraintLayout;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceStatsApi;

import app.ui.TaggedDispatcher;

import app.dialog.TransparentBottomSheetDialog;

import app.thermostat.click.ThermostatMenuClickListener;
import app.thermostat.click.ThermostatOptionClickListener;
import app.thermostat.click.ThermostatResultConsumer;


import app.thermostat.param.DialogDismissListener;

import com.orhanobut.logger.Logger;

import app.device.mapping.DeviceValueMapper;

import com.jaeger.library.StatusBarUtil;


import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;


import views.ViewFinder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Single;

/**
 * onStatusUpdated reads binding, timeStrings, smartAnimation and heatAnimation, and onCreate
 * assigns all of them. Those fields stay null until onCreate has finished.
 */
public class ActivityDeviceThermostatKP1C4 extends DeviceBaseActivity {
    public static final int TAG = 0;

    /**
     * Assigned once in onCreate, after every required view has been found, and then read by
     * onStatusUpdated to update the screen.
     */
    public ConstraintPanelBinding binding;
    /**
     * Fallback for absent numeric status fields. A report without sw shows "0.0", and a report
     * without work_mode is read as mode 0, which is AC_HEAT.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * 内部枚举类
     */
    public enum WorkMode {
        /**
         * 制热
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        /**
         * 制冷
         */
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        /**
         * 通风
         */
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        /**
         * 未知模式
         */
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        /**
         * Numeric code for the mode as found in the work_mode field of a status report. UNKNOWN
         * uses -1, which the loop in fromValue matches only if the device actually sends -1.
         */
        public final int value;
        /**
         * Each label is looked up from App.instance resources once, when the enum class is first
         * loaded. App.instance must therefore exist by then, and the label text does not follow a
         * later change of language.
         */
        public final String label;

        WorkMode(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Does a linear search over the four constants and returns the first one whose value
         * matches. Any other code, such as 3, logs an error and gives UNKNOWN, so the caller never
         * gets null.
         */
        public static WorkMode fromValue(int value) {
            for (WorkMode e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }

        /**
         * Same lookup as fromValue, with the same result and error log for unmatched codes.
         */
        public static WorkMode fromCode(int value) {
            return fromValue(value);
        }
    }

    @Override
    public final void onToolbarReady() {
        // Passes alpha 0 and the toolbar to StatusBarUtil. The status bar becomes fully
        // transparent over the screen, and the toolbar is offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode jsonNode) {
        // 是否开机:  true == 开机（读取时同时打印日志）
        boolean isPowerOn = !DeviceUtils.getLoggedBoolean("kp1c4 rsp:", jsonNode, "k_close", true);

        // 开关按钮状态
        binding.buttonPower.setEnabled(true);
        // k_close reports that the device is closed, so its negation is the power state. The power
        // button stays enabled in both states, while mode, lock and fan are enabled only when the
        // device is on.
        binding.buttonPower.setSelected(isPowerOn);
        // 模式按钮
        binding.buttonMode.setEnabled(isPowerOn);
        binding.buttonMode.setSelected(isPowerOn);
        // 锁定按钮
        binding.buttonLock.setEnabled(isPowerOn);
        // Cleared here, but the final selected state is set from is_key_lock further down in this
        // method.
        binding.buttonLock.setSelected(false);
        // 风扇按钮
        binding.buttonFan.setEnabled(isPowerOn);

        // The fan image is removed from layout entirely while off, not just hidden.
        binding.imageFan.setVisibility(isPowerOn ? View.VISIBLE : View.GONE);

        // 设置字体背景色
        double currentSetTemp = jsonNode.path("sw").asDouble(DEFAULT_VALUE);
        // sw is shown with one decimal in the user's locale. In some locales the decimal separator
        // is a comma, for example "21,5".
        binding.textCurrentTemp.setText(String.format(Locale.getDefault(), "%.1f", currentSetTemp));
        // The colour strip uses three bands. At or below 15 gives the first colour, above 15 up to
        // and including 26 the second, and anything higher the third. For example, 26.0 picks the
        // second colour and 26.5 picks the third.
        if (currentSetTemp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (currentSetTemp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // 是否处于智能运行中
        boolean isSmartOn = jsonNode.path("is_smart_on").asBoolean(false);
        // The isRunning checks mean the animation and its overlay only change when the smart state
        // flips. A repeated report with the same state leaves the running animation alone.
        if (isSmartOn && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!isSmartOn && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        // 是否正在加热，或者制冷
        boolean isHeat = jsonNode.path("is_heat").asBoolean(false);
        boolean isRefri = jsonNode.path("is_refri").asBoolean(false);
        // One animation covers both heating and cooling. It runs while either flag is true and
        // stops only when both are false.
        if ((isHeat || isRefri) && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if ((!isHeat && !isRefri) && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }

        // temp_status is the value shown in textTargetTemp, and it also sets the limits of the
        // plus and minus buttons below.
        int currentTemp = jsonNode.path("temp_status").asInt(DEFAULT_VALUE);
        binding.textTargetTemp.setText(String.valueOf(currentTemp));

        // The plus and minus buttons work only when the device is on and not in smart mode. Within
        // that, the limits are 5 and 35. For example, 5 disables minus only, 35 disables plus
        // only, and 20 enables both. Any other state disables both buttons.
        if (isPowerOn && !isSmartOn) {
            // 温度按钮状态
            if (currentTemp <= 5) {
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(true);
            } else if (currentTemp >= 35) {
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(true);
            } else {
                binding.buttonAdd.setEnabled(true);
                binding.buttonReduce.setEnabled(true);
            }
        } else {
            // 温度按钮状态
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        int workMode = jsonNode.path("work_mode").asInt(DEFAULT_VALUE);
        // When the device is off, the power-off text replaces the mode label and fromValue is not
        // called, so an unknown mode logs an error only while the device is on.
        binding.textMode.setText(!isPowerOn ? getString(R.string.text_close_power) : WorkMode.fromValue(workMode).label);
        // The raw work_mode value picks the level of the mode icon's level-list, even when the
        // device is off.
        binding.imageMode.setImageLevel(workMode);
        // Level 10 selects the background for the powered-off screen. Otherwise the background
        // follows the work_mode value.
        binding.imageBackground.setImageLevel(!isPowerOn ? 10 : workMode);

        int fanValue = jsonNode.path("fan_mode").asInt(DEFAULT_VALUE);
        // fan_mode drives the level of both the fan button and the fan image, so the two always
        // show the same speed.
        binding.buttonFan.setImageLevel(fanValue);
        binding.imageFan.setImageLevel(fanValue);

        boolean keyLock = jsonNode.path("is_key_lock").asBoolean(false);
        // The lock icon is removed from layout when keys are unlocked, and the lock button's
        // selected state mirrors is_key_lock.
        binding.imageLock.setVisibility(keyLock ? View.VISIBLE : View.GONE);
        binding.buttonLock.setSelected(keyLock);

        // -1 is the "no next period" value used both as the fallback and as the check below.
        int nextTime = jsonNode.path("next_time").asInt(-1);
        if (nextTime != -1) {
            // next_time packs three bytes. Bits 8 to 15 index the start label, bits 16 to 23 index
            // the end label, and bits 0 to 7 hold the temperature. Bits 24 and above are ignored.
            // For example, (20<<16)|(10<<8)|22 = 1313302 gives timeStrings[10] ~ timeStrings[20]
            // at 22℃. Both indexes must fall inside timeStrings, or an
            // ArrayIndexOutOfBoundsException is thrown.
            String startTime = timeStrings[(nextTime >> 8) & 0xFF];
            String endTime = timeStrings[(nextTime >> 16) & 0xFF];
            int temperature = nextTime & 0xFF;
            String formattedTime = String.format(Locale.getDefault(), "%s ~ %s  %d℃", startTime, endTime, temperature);

            binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), formattedTime));
            binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the text's space in the layout, so other views do not shift when no
            // next period is reported.
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    /**
     * 下发单个整型参数
     */
    public final void sendIntParam(int value, String key) {
        // Builds a one-field JSON object and sends it with sendLocal. For example, sendIntParam(0,
        // "h_s") sends {"h_s":0}.
        sendLocal(JsonUtil.newObjectNode().put(key, value));
    }

    /**
     * The name this screen's listeners call sendIntParam by.
     */
    public final void setModeValue(int value, String key) {
        // Forwards both arguments unchanged, so it behaves exactly like sendIntParam.
        sendIntParam(value, key);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or came without an Intent are ignored for every request
        // code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 161:
                    // param_data carries the parameters as a JSON text. A missing timezone extra
                    // reads as -1, which means the parameters are sent directly without a timezone
                    // call.
                    String paramData = data.getStringExtra("param_data");
                    int timezone = data.getIntExtra("timezone", -1);

                    // 将字符串解析为ObjectNode
                    try {
                        // The cast requires the text to parse to a JSON object. Malformed text
                        // throws JsonProcessingException, which is caught and printed, so nothing
                        // is sent.
                        ObjectNode objectNode = (ObjectNode) JsonUtil.parse(paramData);
                        if (timezone == -1) {
                            sendLocal(objectNode);
                        } else {
                            // 设置设备时区
                            Single api = DeviceStatsApi.setDevTimezone(timezone, 0, device.id);

                            // The timezone call is tied to this activity's destroy event, and the
                            // parsed parameters go to the success handler instead of being sent
                            // here. Its result consumer handles any error.
                            AutoDisposeLifecycle.scopeOnDestroy(this)
                                    .apply(api)
                                    .subscribe(new TaggedDispatcher(25, this, objectNode),
                                            new ThermostatResultConsumer(this, 0));
                        }
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    // Only an h_s value of 0 leads to a send. A missing extra reads as -1, and any
                    // other value, does nothing.
                    int value = data.getIntExtra("h_s", -1);
                    if (value == 0) {
                        sendLocal(JsonUtil.newObjectNode().put("h_s", 0));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;

    /**
     * Labels from R.array.smart_config_time, indexed by the bytes unpacked from next_time in
     * onStatusUpdated.
     */
    public String[] timeStrings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c4, null, false);

        // 依次查找必需的控件，缺失时抛出异常
        int missingId = R.id.animationWaterValue;
        // The views are looked up one by one, and missingId is updated before each lookup. When a
        // lookup returns null, the nesting falls through with missingId still naming that view,
        // and the exception at the end reports it. For example, a layout lacking buttonFan ends
        // with missingId equal to R.id.buttonFan.
        ImageView animationWaterValue = (ImageView) ViewFinder.findChildViewById(rootView, R.id.animationWaterValue);
        if (animationWaterValue != null) {
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonAdd);
            if (buttonAdd != null) {
                missingId = R.id.buttonFan;
                ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonFan);
                if (buttonFan != null) {
                    missingId = R.id.buttonLock;
                    ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonLock);
                    if (buttonLock != null) {
                        missingId = R.id.buttonMode;
                        ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonMode);
                        if (buttonMode != null) {
                            missingId = R.id.buttonPower;
                            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonPower);
                            if (buttonPower != null) {
                                missingId = R.id.buttonReduce;
                                ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.buttonReduce);
                                if (buttonReduce != null) {
                                    missingId = R.id.imageAnimation;
                                    ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageAnimation);
                                    if (imageAnimation != null) {
                                        missingId = R.id.imageBackground;
                                        ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageBackground);
                                        if (imageBackground != null) {
                                            missingId = R.id.imageFan;
                                            ImageView imageFan = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageFan);
                                            if (imageFan != null) {
                                                missingId = R.id.imageLock;
                                                ImageView imageLock = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageLock);
                                                if (imageLock != null) {
                                                    missingId = R.id.imageMode;
                                                    ImageView imageMode = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageMode);
                                                    if (imageMode != null) {
                                                        missingId = R.id.layout_animation;
                                                        RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(rootView,
                                                                R.id.layout_animation);
                                                        if (layoutAnimation != null) {
                                                            missingId = R.id.textCurrentTemp;
                                                            TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(rootView,
                                                                    R.id.textCurrentTemp);
                                                            if (textCurrentTemp != null) {
                                                                missingId = R.id.textMode;
                                                                TextView textMode = (TextView) ViewFinder.findChildViewById(rootView,
                                                                        R.id.textMode);
                                                                if (textMode != null) {
                                                                    missingId = R.id.textNextTime;
                                                                    TextView textNextTime = (TextView) ViewFinder.findChildViewById(rootView,
                                                                            R.id.textNextTime);
                                                                    if (textNextTime != null) {
                                                                        missingId = R.id.textTargetTemp;
                                                                        TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(rootView,
                                                                                R.id.textTargetTemp);
                                                                        if (textTargetTemp != null) {
                                                                            missingId = R.id.toolbar;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView,
                                                                                    R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                missingId = R.id.viewTempTip;
                                                                                View viewTempTip = ViewFinder.findChildViewById(rootView, R.id.viewTempTip);
                                                                                if (viewTempTip != null) {
                                                                                    // The cast requires the layout's root element to be
                                                                                    // a ConstraintLayout.
                                                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                                                    binding = new ConstraintPanelBinding(
                                                                                            root,
                                                                                            animationWaterValue,
                                                                                            buttonAdd,
                                                                                            buttonFan,
                                                                                            buttonLock,
                                                                                            buttonMode,
                                                                                            buttonPower,
                                                                                            buttonReduce,
                                                                                            imageAnimation,
                                                                                            imageBackground,
                                                                                            imageFan,
                                                                                            imageLock,
                                                                                            imageMode,
                                                                                            layoutAnimation,
                                                                                            textCurrentTemp,
                                                                                            textMode,
                                                                                            textNextTime,
                                                                                            textTargetTemp,
                                                                                            viewTempTip,
                                                                                            2
                                                                                    );

                                                                                    // The content is set before the listeners and
                                                                                    // drawables below are attached, so they refer to
                                                                                    // views already on screen.
                                                                                    setContentView(root);

                                                                                    // The four buttons share one listener class, and the
                                                                                    // only difference between them is the number passed
                                                                                    // (0 to 3). Keep each pairing of button and number
                                                                                    // as it is when editing.
                                                                                    binding.buttonPower.setOnClickListener(new ThermostatMenuClickListener(this, 0));
                                                                                    binding.buttonFan.setOnClickListener(new ThermostatMenuClickListener(this, 1));
                                                                                    binding.buttonMode.setOnClickListener(new ThermostatMenuClickListener(this, 2));
                                                                                    binding.buttonLock.setOnClickListener(new ThermostatMenuClickListener(this, 3));

                                                                                    // throttleFirst passes the first tap and drops
                                                                                    // further taps for 300 ms on the main thread. For
                                                                                    // example, taps at 0, 100 and 350 ms let through the
                                                                                    // taps at 0 and 350. bindUntilDestroy ends the
                                                                                    // subscription when the activity is destroyed.
                                                                                    bindUntilDestroy().apply((Observable) RxView.clicks(binding.buttonReduce)
                                                                                                    .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                                                                                            .subscribe(new ThermostatResultConsumer(this, 1),
                                                                                                    new DeviceValueMapper(22));

                                                                                    // Same throttling and lifetime as the minus button.
                                                                                    // Only the consumer and mapper numbers differ.
                                                                                    bindUntilDestroy().apply((Observable) RxView.clicks(binding.buttonAdd)
                                                                                                    .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                                                                                            .subscribe(new ThermostatResultConsumer(this, 2),
                                                                                                    new DeviceValueMapper(23));

                                                                                    timeStrings = getResources().getStringArray(R.array.smart_config_time);
                                                                                    // The casts require both image views to hold
                                                                                    // animation-list drawables. The drawables are kept
                                                                                    // so onStatusUpdated can start and stop them without
                                                                                    // looking them up again.
                                                                                    smartAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
                                                                                    heatAnimation = (AnimationDrawable) binding.animationWaterValue.getDrawable();
                                                                                    // device comes from the base activity and must be
                                                                                    // set before this point, because its name becomes
                                                                                    // the toolbar title.
                                                                                    getToolbar().setTitle(device.name);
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
        }
        // Reached only when one of the lookups above returned null. getResourceName turns
        // missingId into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible. Item selection is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the sheet. Every item, this one included, is then also passed
        // to the superclass.
        if (item.getItemId() == R.id.select_info_op) {
            // This local binding shadows the activity's binding field and refers only to the
            // bottom-sheet views.
            DeviceScreenBinding binding = DeviceScreenBinding.inflateBottomWindow(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            // The sheet is shown first, and its buttons are hidden or given listeners afterwards.
            // Each option listener receives the dialog and a number from 0 to 4 that tells the
            // options apart.
            dialog.show();
            binding.buttonUpgrade.setVisibility(View.GONE);
            binding.buttonFeedback.setVisibility(View.GONE);
            binding.buttonTimer.setVisibility(View.GONE);
            binding.buttonInfo.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 0));
            binding.buttonHousekeeper.setVisibility(View.GONE);
            binding.buttonSetting.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 1));

            binding.textParamSet.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 2));
            binding.buttonSmart.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 3));

            binding.buttonTimer.setOnClickListener(new ThermostatOptionClickListener(this, dialog, 4));
            // Cancel gets a listener built from the dialog itself, so this option works with the
            // sheet rather than the activity.
            binding.buttonCancel.setOnClickListener(new DialogDismissListener(dialog, 25));
        }
        return super.onOptionsItemSelected(item);
    }

}
