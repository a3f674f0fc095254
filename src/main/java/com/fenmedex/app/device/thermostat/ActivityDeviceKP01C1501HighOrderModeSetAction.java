/*
 * Builds a screen for editing one action group's power state, mode, set temperature and fan speed.
 * onCreate inflates the layout and binds its views, failing fast if any required view is missing.
 * It then reads three string arrays, an index and a JSON config from the launching Intent. Each
 * setting is held in a BehaviorSubject seeded from that config; mapped streams of those subjects
 * feed ValueConsumer callbacks, and two combineLatest streams join power and mode. The remaining
 * public methods format power text, dim a view group and configure a NumberPicker.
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


import binding.ModeSetActionBinding;


import com.jaeger.library.StatusBarUtil;

import rx.RxFunctions;

import callbacks.ItemClickListener;
import callbacks.ValueConsumer;
import callbacks.ValueMapper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


/**
 * 高位控制器配置设置模式组设置界面
 * 描述: 对动作组进行相关配置,主要包括：开关机、模式、设置温度、风速
 */
public class ActivityDeviceKP01C1501HighOrderModeSetAction extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the power state chosen in onCreate: 0 when k_close is true or absent, 1 when the
     * device is on with no stored mode, fan or temperature, and 2 when any of those keys is
     * stored.
     */
    public BehaviorSubject powerSubject;

    /**
     * Holds the ac_mode value, seeded through readInteger with -1 passed as the default.
     */
    public BehaviorSubject modeSubject;

    /**
     * Holds the temperature as a string; it stays empty when data has neither ac_temp_s nor
     * ac_temp.
     */
    public BehaviorSubject tempSubject;

    /**
     * Holds the ac_fan value, seeded through readInteger with -1 passed as the default.
     */
    public BehaviorSubject fanSubject;
    // UI组件
    public ModeSetActionBinding binding;
    // 模式,温度,风速数组
    public String[] modeArray, tempArray, fanArray;

    /**
     * Read from the index extra; it is -1 when the Intent carries none.
     */
    public int selectedIndex;

    /**
     * Config parsed from the data extra; an empty extra or unparsable JSON leaves a new empty
     * object here instead, so later path() and has() lookups run against a node and fall back to
     * their defaults.
     */
    public JsonNode data;

    @Override
    public void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_INDEX, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局UI组件
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_kp01c1501_high_order_mode_set_action, null, false);
        // missingId is advanced before each lookup, so when a lookup returns null it names exactly
        // that view and the nested chain stops there; if several views are absent, the order of
        // these checks decides which ID is reported.
        int missingId = R.id.button_cancel;
        Button cancelButton = ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = ViewBindings.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_fan;
                LinearLayout layoutFan = ViewBindings.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    LinearLayout layoutMode = ViewBindings.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        LinearLayout layoutPower = ViewBindings.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_temp;
                            LinearLayout layoutTemp = ViewBindings.findChildViewById(view, R.id.layout_temp);
                            if (layoutTemp != null) {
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
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // Reached only when all eleven views were found,
                                                    // otherwise binding stays null; the inflated root
                                                    // must be a LinearLayout for this cast to succeed.
                                                    binding = new ModeSetActionBinding((LinearLayout) view, cancelButton,
                                                            saveButton, layoutFan, layoutMode, layoutPower, layoutTemp,
                                                            textFan, textMode, textPower, textTemp, toolbar, 0);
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
            // Fails at once with the resource name of the first absent view, so a layout lacking
            // text_fan reports that ID rather than failing later on a null view.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Content is set only after the binding is complete and before any listener or
        // subscription touches the views.
        setContentView(binding.root);
        // 设置点击事件
        binding.layoutPower.setOnClickListener(new ItemClickListener(this, 0));
        binding.layoutMode.setOnClickListener(new ItemClickListener(this, 1));
        binding.layoutTemp.setOnClickListener(new ItemClickListener(this, 2));
        binding.layoutFan.setOnClickListener(new ItemClickListener(this, 3));
        binding.cancelButton.setOnClickListener(new ItemClickListener(this, 4));
        binding.saveButton.setOnClickListener(new ItemClickListener(this, 5));
        // 取出intent中传入的数据
        Intent intent = getIntent();
        tempArray = intent.getStringArrayExtra("temp_array");
        modeArray = intent.getStringArrayExtra("mode_array");
        fanArray = intent.getStringArrayExtra("fan_array");
        selectedIndex = intent.getIntExtra("index", -1);
        // 取出相关配置数据
        String deviceData = intent.getStringExtra("data");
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

        int defaultIndex;
        // asBoolean(true) makes a missing k_close count as off. For example, {} gives 0,
        // {"k_close":false} gives 1, and {"k_close":false,"ac_fan":2} gives 2.
        if (data.path("k_close").asBoolean(true)) {
            defaultIndex = 0;
        }
        // 判断是否有配置模式信息
        else if (data.has("ac_mode") || data.has("ac_fan") || data.has("ac_temp") || data.has("ac_temp_s")) {
            defaultIndex = 2;
        } else {
            defaultIndex = 1;
        }

        // 开关机状态
        powerSubject = BehaviorSubject.createDefault(defaultIndex);
        // BehaviorSubject replays its current value to each new subscriber, so every stream below
        // renders the initial state as soon as it subscribes; hide() passes on only the stream,
        // not the subject itself.
        Observable powerText = powerSubject.hide().map(new ValueMapper(this, 0));
        bindUntilDestroy().apply(powerText).subscribe(new ValueConsumer(this, 2));

        // A second stream from the same power subject goes through POWER_STATE_MAPPER to its own
        // consumer.
        Observable powerState = powerSubject.hide().map(RxFunctions.POWER_STATE_MAPPER);
        bindUntilDestroy().apply(powerState).subscribe(new ValueConsumer(this, 3));

        // 模式
        binding.layoutMode.setVisibility(View.VISIBLE);

        modeSubject = BehaviorSubject.createDefault(CommonUtils.readInteger(data, "ac_mode", -1));

        Observable modeText = modeSubject.hide().map(new ValueMapper(this, 1));
        bindUntilDestroy().apply(modeText).subscribe(new ValueConsumer(this, 4));

        // 温度
        binding.layoutTemp.setVisibility(View.VISIBLE);

        // 填充温度配置
        String temp = "";
        // ac_temp_s takes precedence over ac_temp. The default argument tempArray[0] is evaluated
        // before asText runs, so tempArray must hold at least one entry whenever either key
        // exists; that entry replaces the stored value only when the stored node is JSON null.
        if (data.has("ac_temp_s")) {
            temp = data.path("ac_temp_s").asText(tempArray[0]);
        } else if (data.has("ac_temp")) {
            temp = data.path("ac_temp").asText(tempArray[0]);
        }

        tempSubject = BehaviorSubject.createDefault(temp);

        Observable tempText = tempSubject.hide().map(ConversionFunctions.TEMP_MAPPER);
        bindUntilDestroy().apply(tempText).subscribe(new ValueConsumer(this, 5));

        // 风速
        binding.layoutFan.setVisibility(View.VISIBLE);

        fanSubject = BehaviorSubject.createDefault(CommonUtils.readInteger(data, "ac_fan", -1));

        // Fan text reaches ValueConsumer 6; the consumer integers 0 through 6 are each used by
        // exactly one stream in this method.
        Observable fanText = fanSubject.hide().map(new ValueMapper(this, 2));
        bindUntilDestroy().apply(fanText).subscribe(new ValueConsumer(this, 6));

        // 联合开关机状态与模式
        Observable powerMode = Observable.combineLatest(powerSubject.hide(), modeSubject.hide(), RxFunctions.POWER_MODE_COMBINER);
        // combineLatest waits until both inputs have emitted, and both subjects already hold
        // values, so it emits at once and then again whenever power or mode changes, always
        // pairing the latest of each.
        bindUntilDestroy().apply(powerMode).subscribe(new ValueConsumer(this, 0));

        // Same pair of inputs, combined by POWER_MODE_CONVERTER into a separate stream for
        // consumer 1.
        Observable powerModeConverted = Observable.combineLatest(powerSubject.hide(), modeSubject.hide(), ConversionFunctions.POWER_MODE_CONVERTER);
        bindUntilDestroy().apply(powerModeConverted).subscribe(new ValueConsumer(this, 1));
        // 设置标题没有图标

        getToolbar().setNavigationIcon(null);
    }

    /**
     * 获得开关机状态的显示文字
     */
    public final String getPowerText(int state) {
        // State 1 appends the text_restore_last_configuration string in parentheses after the open
        // text. Any other value, such as 2 or an unexpected -1, falls through to the plain open
        // text.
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

        // Only the group itself is enabled or disabled; its children keep their own enabled flags.
        viewGroup.setEnabled(enabled);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View childView = viewGroup.getChildAt(i);

            // Only direct children that are TextViews are dimmed to 0.2 alpha, and Buttons count
            // because they extend TextView; deeper descendants and other view types are left as
            // they are.
            if (childView instanceof TextView) {
                childView.setAlpha(enabled ? 1.0F : 0.2F);
            }
        }
    }

    public final void setupPicker(NumberPicker picker, int minVal, int maxVal, int value, NumberPicker.Formatter formatter) {

        // The range is set before the value because NumberPicker clamps the value into its current
        // range; setting the value first could clip it against the old bounds.
        picker.setMinValue(minVal);
        picker.setMaxValue(maxVal);
        picker.setValue(value);
        picker.setFormatter(formatter);

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }
}
