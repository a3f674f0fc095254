/*
 * Builds the detail screen for one timer entry, covering time, weekdays, power, mode, temperature
 * and fan. onCreate binds fifteen required views and throws naming the first one missing. It then
 * reads an index, a JSON config and three string arrays from the Intent. Each setting is seeded
 * into a BehaviorSubject whose mapped stream, passed through bindUntilDestroy(), ends in a
 * TimerValueConsumer numbered 0 to 8. Power and mode are also joined with combineLatest. The
 * public helpers format power text, dim a view group and configure a NumberPicker.
 */
package com.fenmedex.app.device.thermostat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.util.ViewUtils;


import convert.ConversionFunctions;

import app.ui.CommonUtils;


import binding.TimerDetailBinding;

import com.jaeger.library.StatusBarUtil;

import rx.RxFunctions;

import callbacks.TimerClickListener;
import callbacks.TimerValueConsumer;
import callbacks.TimerValueMapper;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.scene.listener.ApiResultMapper;


/**
 * Every field below is filled in onCreate; tempTextSubject is the exception, staying null when no
 * non-empty temperature array was passed.
 */
public class ActivityDeviceThermostatKP01C1501TimerDetail extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    // 模式和风速以及温度数组
    public String[] modeArray;
    public String[] fanArray;
    public String[] tempArray;
    // UI组件
    public TimerDetailBinding binding;
    // 传入的索引
    public int selectedIndex = -1;
    // 定时是否启用
    public boolean powerEnabled;
    // 时间状态订阅器
    public BehaviorSubject timeSubject;
    // 星期状态订阅器
    public BehaviorSubject weekSubject;
    // 风扇状态订阅器
    public BehaviorSubject fanSubject;
    // 设置温度状态订阅器
    public BehaviorSubject tempTextSubject;
    // 模式状态订阅器
    public BehaviorSubject modeSubject;
    // 开关机状态状态订阅器
    public BehaviorSubject powerStateSubject;

    @Override
    public void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_INDEX, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1501_timer_detail, null, false);
        // missingId is updated before each lookup, so when a lookup returns null it identifies
        // exactly that view and the nested chain stops; with several views absent, the order of
        // these checks decides which ID is reported.
        int missingId = R.id.button_cancel;
        Button cancelButton = ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = ViewBindings.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_fan;
                ConstraintLayout layoutFan = ViewBindings.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    ConstraintLayout layoutMode = ViewBindings.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        ConstraintLayout layoutPower = ViewBindings.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_temp;
                            ConstraintLayout layoutTemp = ViewBindings.findChildViewById(view, R.id.layout_temp);
                            if (layoutTemp != null) {
                                missingId = R.id.layout_time;
                                ConstraintLayout layoutTime = ViewBindings.findChildViewById(view, R.id.layout_time);
                                if (layoutTime != null) {
                                    missingId = R.id.layout_week;
                                    ConstraintLayout layoutWeek = ViewBindings.findChildViewById(view, R.id.layout_week);
                                    if (layoutWeek != null) {
                                        missingId = R.id.text_fan;
                                        TextView textFan = ViewBindings.findChildViewById(view, R.id.text_fan);
                                        if (textFan != null) {
                                            missingId = R.id.text_mode;
                                            TextView textMode = ViewBindings.findChildViewById(view, R.id.text_mode);
                                            if (textMode != null) {
                                                missingId = R.id.text_power;
                                                TextView textPower = ViewBindings.findChildViewById(view, R.id.text_power);
                                                if (textPower != null) {
                                                    missingId = R.id.text_temp;
                                                    TextView textTemp = ViewBindings.findChildViewById(view, R.id.text_temp);
                                                    if (textTemp != null) {
                                                        missingId = R.id.text_time;
                                                        TextView textTime = ViewBindings.findChildViewById(view, R.id.text_time);
                                                        if (textTime != null) {
                                                            missingId = R.id.text_week;
                                                            TextView textWeek = ViewBindings.findChildViewById(view, R.id.text_week);
                                                            if (textWeek != null) {
                                                                missingId = R.id.toolbar;
                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // Reached only when all fifteen views exist,
                                                                    // otherwise binding stays null; the inflated root
                                                                    // must be a LinearLayout for this cast.
                                                                    binding = new TimerDetailBinding((LinearLayout) view,
                                                                            cancelButton, saveButton, layoutFan, layoutMode,
                                                                            layoutPower, layoutTemp, layoutTime, layoutWeek,
                                                                            textFan, textMode, textPower, textTemp, textTime,
                                                                            textWeek, toolbar, 2);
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
        // 缺少必需的视图
        if (binding == null) {
            // Fails immediately with the resource name of the first absent view, so a broken
            // layout is reported here rather than through a null view later.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The view tree is attached only once binding is complete and before any listener or
        // subscription uses it.
        setContentView(binding.getRoot());

        // 设置点击事件
        binding.cancelButton.setOnClickListener(new TimerClickListener(this, 0));
        // Cancel carries 0 and the remaining views get 1 through 7 in this order; each
        // TimerClickListener receives this activity and its integer.
        binding.saveButton.setOnClickListener(new TimerClickListener(this, 1));
        binding.layoutTime.setOnClickListener(new TimerClickListener(this, 2));
        binding.layoutWeek.setOnClickListener(new TimerClickListener(this, 3));
        binding.layoutPower.setOnClickListener(new TimerClickListener(this, 4));
        binding.layoutMode.setOnClickListener(new TimerClickListener(this, 5));
        binding.layoutTemp.setOnClickListener(new TimerClickListener(this, 6));
        binding.layoutFan.setOnClickListener(new TimerClickListener(this, 7));

        // 取得相关数据
        Intent intent = getIntent();
        // Defaults to -1 when the launching Intent has no index extra, matching the field
        // initializer.
        selectedIndex = intent.getIntExtra("index", -1);
        String deviceData = intent.getStringExtra("data");

        JsonNode data;

        // An absent or empty extra and malformed JSON both end with a new empty object, so every
        // lookup below finds missing keys and uses its default: mode -1, fan -1, week 0 and enable
        // false.
        try {
            if (!TextUtils.isEmpty(deviceData)) {
                data = JsonUtil.parse(deviceData);
            } else {
                data = JsonUtil.newObjectNode();
            }
        } catch (JsonProcessingException ex) {
            ex.printStackTrace();
            data = JsonUtil.newObjectNode();
        }

        // 填充模式,风速和温度配置数组
        modeArray = intent.getStringArrayExtra("mode_array");
        // The arrays are read after data is parsed; only tempArray is checked below, where its
        // presence decides whether the temperature row appears.
        fanArray = intent.getStringArrayExtra("fan_array");
        // Next, each setting is seeded from data: enable defaults to false and week to 0, with 0
        // also passed as the default for t. The power state is 0 when k_close is true or missing,
        // and otherwise 2 if data has more than four fields and 1 if not. For example, {enable, t,
        // week, k_close:false} has four fields and gives 1, while adding mode makes five fields
        // and gives 2.
        tempArray = intent.getStringArrayExtra("temp_array");
        // 填充定时是否启动状态
        powerEnabled = data.path("enable").asBoolean(false);

        // 填充时间配置数据
        timeSubject = BehaviorSubject.createDefault(CommonUtils.readInteger(data, "t", 0));
        ((ObservableSubscribeProxy) timeSubject.hide().map(new ApiResultMapper(6)).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 4));

        // 填充星期数据
        weekSubject = BehaviorSubject.createDefault(data.path("week").asInt(0));
        ((ObservableSubscribeProxy) weekSubject.hide().map(new ApiResultMapper(10)).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 5));

        // 填充开关机配置数据
        powerStateSubject = BehaviorSubject.createDefault(data.path("k_close").asBoolean(true) ? 0 : data.size() > 4 ? 2 : 1);

        ((ObservableSubscribeProxy) powerStateSubject.hide().map(new TimerValueMapper(this, 1)).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 6));

        ((ObservableSubscribeProxy) powerStateSubject.hide().map(ConversionFunctions.TIMER_POWER_STATE_MAPPER).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 7));

        // The mode and fan rows are always made visible, while the temperature row depends on
        // tempArray below.
        binding.layoutMode.setVisibility(View.VISIBLE);

        // mode defaults to -1 when absent; this subject feeds both its TimerValueMapper stream and
        // the two combineLatest pairs at the end.
        modeSubject = BehaviorSubject.createDefault(data.path("mode").asInt(-1));
        ((ObservableSubscribeProxy) modeSubject.hide().map(new TimerValueMapper(this, 2)).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 8));

        // Without a non-empty tempArray the temperature row keeps the visibility set in the
        // layout, and tempTextSubject is never created.
        if (tempArray != null && tempArray.length > 0) {

            binding.layoutTemp.setVisibility(View.VISIBLE);

            String temp = "";
            // temp_s takes precedence over temp. The guard above ensures tempArray[0] exists, and
            // that entry is used only when the stored node is JSON null; with neither key present,
            // temp stays empty.
            if (data.has("temp_s")) {
                temp = data.path("temp_s").asText(tempArray[0]);
            } else if (data.has("temp")) {
                temp = data.path("temp").asText(tempArray[0]);
            }

            // TIMER_TEMP_MAPPER turns this string into the value delivered to TimerValueConsumer
            // 0, first with the seeded temp and then with each later push.
            tempTextSubject = BehaviorSubject.createDefault(temp);
            ((ObservableSubscribeProxy) tempTextSubject.hide().map(ConversionFunctions.TIMER_TEMP_MAPPER).to(bindUntilDestroy()))
                    .subscribe(new TimerValueConsumer(this, 0));
        }

        binding.layoutFan.setVisibility(View.VISIBLE);

        // fan defaults to -1 when absent. The two combineLatest streams that follow emit as soon
        // as both the power and mode subjects hold values, which BehaviorSubject gives at
        // subscription, and again on every change to either.
        fanSubject = BehaviorSubject.createDefault(data.path("fan").asInt(-1));
        ((ObservableSubscribeProxy) fanSubject.hide().map(new TimerValueMapper(this, 0)).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 1));

        // 联合开关机状态与模式
        ((ObservableSubscribeProxy) Observable.combineLatest(powerStateSubject.hide(), modeSubject.hide(), RxFunctions.TIMER_POWER_MODE_COMBINER).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 2));

        ((ObservableSubscribeProxy) Observable.combineLatest(powerStateSubject.hide(), modeSubject.hide(), ConversionFunctions.TIMER_POWER_MODE_CONVERTER).to(bindUntilDestroy()))
                .subscribe(new TimerValueConsumer(this, 3));

        // 设置标题没有图标

        getToolbar().setNavigationIcon(null);
    }

    /**
     * 获得开关机状态的显示文字
     */
    public final String getPowerText(int state) {
        // State 1 appends the text_restore_last_configuration string in parentheses after the open
        // text; 2 or any other value, including -1, yields the plain open text.
        if (state == 0) {
            return getString(R.string.text_close_power);
        } else if (state == 1) {
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    /**
     * 给组件设置是否启用的状态
     */
    public final void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {

        // Only the group's own enabled flag changes; its children keep theirs.
        viewGroup.setEnabled(enabled);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View childView = viewGroup.getChildAt(i);

            // Only direct TextView children, Buttons among them, fade to 0.2 alpha when disabled
            // and return to full opacity when enabled; nested views are left unchanged.
            if (childView instanceof TextView) {
                childView.setAlpha(enabled ? 1.0F : 0.2F);
            }
        }
    }

    public final void setupPicker(NumberPicker picker, int minValue, int maxValue, int value, NumberPicker.Formatter formatter) {

        // Min and max are set before the value because NumberPicker clamps the value into the
        // current range; reversing the order could clip the value against stale bounds.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the inner text field from taking focus, so the user
        // changes values by scrolling, after which removeFilters is applied to the picker.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }
}
