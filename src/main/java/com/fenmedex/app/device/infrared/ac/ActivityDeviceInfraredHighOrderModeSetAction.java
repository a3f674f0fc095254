/*
 * Edits one infrared air-conditioner action for a given brand and model. The intent supplies the
 * brand, the model, the action's index and its JSON data, and onCreate turns that JSON into
 * BehaviorSubjects for power, mode, temperature, fan speed and the ac_bf value. Each subject is
 * mapped and subscribed through ModeSetActionCallback and DeviceValueFunctions instances chosen by
 * number, and the fan, swing and temperature option lists are combined with the power state. When
 * both brand and model are present, IrApi.getAcIrLimitFunction is called with handlers for
 * subscribe, finish, success and error. The builder methods turn feature flags in protocolTable
 * into picker choices.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.HighOrderModeSetActionBinding;
import app.melnonor.handlers.DeviceValueFunctions;
import app.infrared.listeners.ModeSetActionCallback;
import app.infrared.listeners.ModeSetActionClickListener;
import app.api.IrApi;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;





import views.ViewFinder;


import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Every subject field stays null until onCreate has run past the view checks, so listeners and
 * callbacks must not read them earlier.
 */
public class ActivityDeviceInfraredHighOrderModeSetAction extends BaseActivity {

    public HighOrderModeSetActionBinding binding;
    /**
     * Holds 0, 1 or 2 as derived from the action JSON in onCreate; powerText gives the label for
     * each value.
     */
    public BehaviorSubject power;
    public BehaviorSubject temperature;
    public BehaviorSubject fanSpeed;
    public BehaviorSubject breezeFlag;
    public BehaviorSubject mode;

    /**
     * Set from the "index" extra, or -1 when the intent carries none.
     */
    public int actionIndex;
    /**
     * Parsed from the "data" extra; an empty or absent extra gives JsonUtil.nullNode() instead of
     * a parsed object.
     */
    public JsonNode actionData;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Looked up by brand name, with a "features" object under each brand; the builder methods read
     * only from this node.
     */
    public JsonNode protocolTable = JsonUtil.nullNode();
    public BehaviorSubject swingOptions;
    public BehaviorSubject temperatureOptions;
    public BehaviorSubject fanOptions;
    /**
     * The names ModeSetActionClickListener, ModeSetActionCallback and HighOrderModeButtonListener
     * read the values above by; each is set to the same subject right after it is created.
     */
    public BehaviorSubject statusValue, actionType, modeValue, temperatureValue, fanSpeedValue, swingValue;
    public BehaviorSubject temperatureRange, fanSpeedOptions;
    public JsonNode modeNode;

    /**
     * Rows searched by indexOfValue; each row needs an int under "value", because a missing entry
     * unboxes null and throws.
     */
    public ArrayList<HashMap<String, Object>> valueItems = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // The light status bar flag and setStatusBarColor with a transparent colour both need API
        // 23 here, so older devices fall back to a colour resource.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Linear scan that returns the first row whose "value" matches, and 0 both for an empty list
     * and for no match, so a miss cannot be told apart from a hit on the first row.
     */
    public final int indexOfValue(int value) {
        for (int index = 0; index < valueItems.size(); index++) {
            HashMap<String, Object> kv = valueItems.get(index);
            if (value == (int) kv.get("value")) {
                return index;
            }
        }
        return 0;
    }

    /**
     * 0 gives the power-off text; 1 gives the power-on text with the restore-last-configuration
     * text in brackets, formatted as "%s(%s)"; any other value, such as 2, gives plain power-on.
     */
    public final String powerText(int state) {
        return state == 0 ? getString(R.string.text_close_power) : (state == 1 ? String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration)) : getString(R.string.text_open_power));
    }

    /**
     * Emits one (label, value) pair per enabled fan feature, in the fixed order auto 0, low 1,
     * medium 3, high 5; for example, flags for auto and high only give [(auto, 0), (high, 5)].
     */
    public final ArrayList<Pair<String, Integer>> buildFanOptions(String brand) {
        ArrayList<Pair<String, Integer>> options = new ArrayList<>();
        JsonNode brandInfo = this.protocolTable.path(brand);
        if (brandInfo == null) {
            return options;
        }
        JsonNode features = brandInfo.path("features");
        if (features == null) {
            return options;
        }
        // Absent or non-boolean flags read as false, so a brand with no "features" object yields
        // an empty list.
        boolean speedAuto = features.path("fan_speed_auto").asBoolean(false);
        boolean speedLow = features.path("fan_speed_low").asBoolean(false);
        boolean speedMedium = features.path("fan_speed_medium").asBoolean(false);
        boolean speedHigh = features.path("fan_speed_high").asBoolean(false);
        if (speedAuto) {
            options.add(Pair.create(getString(R.string.text_auto_wind), 0));
        }
        if (speedLow) {
            options.add(Pair.create(getString(R.string.low_speed), 1));
        }
        if (speedMedium) {
            options.add(Pair.create(getString(R.string.intermediate_speed), 3));
        }
        if (speedHigh) {
            options.add(Pair.create(getString(R.string.text_high_speed), 5));
        }
        return options;
    }

    /**
     * Up-down maps to 1 and left-right to 2; the close entry with value 0 is inserted at the front
     * only when at least one swing flag is set, so a brand without swing gets an empty list rather
     * than a lone close entry.
     */
    public final ArrayList<Pair<String, Integer>> buildSwingOptions(String brand) {
        ArrayList<Pair<String, Integer>> options = new ArrayList<>();
        JsonNode brandInfo = this.protocolTable.path(brand);
        if (brandInfo == null) {
            return options;
        }
        JsonNode features = brandInfo.path("features");
        if (features == null) {
            return options;
        }
        boolean hasSwingUpDown = features.path("up_down_swing").asBoolean(false);
        boolean hasSwingLeftRight = features.path("left_right_swing").asBoolean(false);
        if (hasSwingUpDown) {
            options.add(Pair.create(getString(R.string.text_up_and_down), 1));
        }
        if (hasSwingLeftRight) {
            options.add(Pair.create(getString(R.string.text_left_and_right), 2));
        }
        // For example, only left_right_swing set gives [(close, 0), (left-right, 2)].
        if (options.size() > 0) {
            options.add(0, Pair.create(getString(R.string.text_close), 0));
        }
        return options;
    }

    /**
     * Lists every integer from min_temperature to max_temperature inclusive.
     */
    public final ArrayList<Integer> buildTemperatureOptions(String brand) {
        ArrayList<Integer> options = new ArrayList<>();
        JsonNode brandInfo = this.protocolTable.path(brand);
        if (brandInfo == null) {
            return options;
        }
        JsonNode features = brandInfo.path("features");
        if (features == null) {
            return options;
        }
        int min = features.path("min_temperature").asInt(0);
        int max = features.path("max_temperature").asInt(0);
        // A missing min reads as 0, which this test rejects, as it does an inverted range; for
        // example, min 16 and max 30 yield 15 values, 16 through 30, while min 31 and max 30 yield
        // none.
        if (min <= max && min != 0) {
            for (int t = min; t <= max; t++) {
                options.add(t);
            }
        }
        return options;
    }

    /**
     * Sets the range before the value, because NumberPicker clamps setValue to the current min and
     * max; reversing the order could clamp the value against the old range.
     */
    public final void configurePicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocks focus on the picker's inner text field, so it can only be scrolled and the soft
        // keyboard does not open for typed input.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.stylePicker(picker);
    }

    /**
     * Same lookup as indexOfValue, so an unknown mode value selects row 0.
     */
    public final int getModeIndex(int value) {
        return indexOfValue(value);
    }

    /**
     * Labels the status picker (0 to 2), as powerText.
     */
    public final String formatTemperature(int state) {
        return powerText(state);
    }

    public final ArrayList<Integer> temperatureRangeFor(String brand) {
        return buildTemperatureOptions(brand);
    }

    public final ArrayList<Pair<String, Integer>> fanSpeedOptionsFor(String brand) {
        return buildFanOptions(brand);
    }

    public final ArrayList<Pair<String, Integer>> swingOptionsFor(String brand) {
        return buildSwingOptions(brand);
    }

    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        configurePicker(picker, min, max, value, formatter);
    }

    public final void showLoadingDialog() {
        showLoading();
    }

    public final void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * Only the group itself is enabled or disabled; direct TextView children, which include
     * Buttons, are dimmed to 0.2 alpha or restored to full opacity, while their own enabled state
     * and any nested views stay unchanged.
     */
    public final void setGroupEnabled(ViewGroup layout, boolean enabled) {
        layout.setEnabled(enabled);
        for (int index = 0; index < layout.getChildCount(); index++) {
            View view = layout.getChildAt(index);
            if (view instanceof TextView) {
                view.setAlpha(enabled ? 1.0f : 0.2f);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_high_order_mode_set_action, null, false);
        // Updated just before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // 查找所有必需的视图，缺少任何一个都会抛出异常
        missingId:
        {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildView(view, R.id.button_cancel);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildView(view, R.id.button_save);
            if (buttonSave == null) {
                break missingId;
            }
            id = R.id.layout_fan;
            LinearLayout layoutFan = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_fan);
            if (layoutFan == null) {
                break missingId;
            }
            id = R.id.layout_mode;
            LinearLayout layoutMode = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_mode);
            if (layoutMode == null) {
                break missingId;
            }
            id = R.id.layout_power;
            LinearLayout layoutPower = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_power);
            if (layoutPower == null) {
                break missingId;
            }
            id = R.id.layout_swing;
            LinearLayout layoutSwing = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_swing);
            if (layoutSwing == null) {
                break missingId;
            }
            id = R.id.layout_temp;
            LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_temp);
            if (layoutTemp == null) {
                break missingId;
            }
            id = R.id.text_fan;
            TextView textFan = (TextView) ViewFinder.findChildView(view, R.id.text_fan);
            if (textFan == null) {
                break missingId;
            }
            id = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildView(view, R.id.text_mode);
            if (textMode == null) {
                break missingId;
            }
            id = R.id.text_power;
            TextView textPower = (TextView) ViewFinder.findChildView(view, R.id.text_power);
            if (textPower == null) {
                break missingId;
            }
            id = R.id.text_swing;
            TextView textSwing = (TextView) ViewFinder.findChildView(view, R.id.text_swing);
            if (textSwing == null) {
                break missingId;
            }
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewFinder.findChildView(view, R.id.text_temp);
            if (textTemp == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // The toolbar is only checked for presence; it is not passed to the binding.
            if ((MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar) == null) {
                break missingId;
            }

            LinearLayout root = (LinearLayout) view;
            // The root must be a LinearLayout, since the inflated view is cast directly.
            binding = new HighOrderModeSetActionBinding(root, buttonCancel, buttonSave, layoutFan, layoutMode,
                    layoutPower, layoutSwing, layoutTemp, textFan, textMode, textPower, textSwing, textTemp, 1);
            setContentView(root);

            // One listener class serves every control, told apart by the index: 0 to 4 for the
            // power, mode, temperature, fan and swing rows, 5 for cancel and 6 for save.
            binding.layoutPower.setOnClickListener(new ModeSetActionClickListener(this, 0));
            binding.layoutMode.setOnClickListener(new ModeSetActionClickListener(this, 1));
            binding.layoutTemp.setOnClickListener(new ModeSetActionClickListener(this, 2));
            binding.layoutFan.setOnClickListener(new ModeSetActionClickListener(this, 3));
            binding.layoutSwing.setOnClickListener(new ModeSetActionClickListener(this, 4));
            binding.buttonCancel.setOnClickListener(new ModeSetActionClickListener(this, 5));
            binding.buttonSave.setOnClickListener(new ModeSetActionClickListener(this, 6));

            Intent arguments = getIntent();
            String brand = arguments.getStringExtra("brand");
            String model = arguments.getStringExtra("model");

            // Read before parsing, so it is set even when the data extra is empty.
            actionIndex = arguments.getIntExtra("index", -1);
            String actionJson = arguments.getStringExtra("data");

            try {
                // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the
                // parser.
                if (!TextUtils.isEmpty(actionJson)) {
                    actionData = JsonUtil.parse(actionJson);
                } else {
                    actionData = JsonUtil.nullNode();
                }
            } catch (JsonProcessingException ignore) {
                ignore.printStackTrace();
            }

            // 根据指令数据来初始化界面
            // 电源按钮
            Integer powerState = actionData.path("k_close").asBoolean(true) ? 0 : (!actionData.has("ac_mode") && !actionData.has("ac_fan") && !actionData.has("ac_temp") ? 1 : 2);
            // k_close defaults to true when absent, so a missing key gives 0 (off); with k_close
            // false and none of ac_mode, ac_fan or ac_temp present the value is 1 (on, restore
            // last), and with any of them present it is 2; for example,
            // {"k_close":false,"ac_temp":26} gives 2.
            power = BehaviorSubject.createDefault(powerState);
            // Both aliases point to this one subject, so a value pushed through any of the three
            // names reaches every subscriber below.
            statusValue = actionType = power;
            // hide() passes only the emitted values downstream, so subscribers cannot cast the
            // stream back to the subject and push values into it.
            bindUntilDestroy().apply(power.hide().map(new ModeSetActionCallback(this, 0)))
                    .subscribe(new ModeSetActionCallback(this, 5));

            bindUntilDestroy().apply(power.hide().map(new DeviceValueFunctions(20)))
                    .subscribe(new ModeSetActionCallback(this, 7));

            bindUntilDestroy().apply(power.hide().map(new DeviceValueFunctions(21)))
                    .subscribe(new ModeSetActionCallback(this, 8));

            bindUntilDestroy().apply(power.hide().map(new DeviceValueFunctions(22)))
                    .subscribe(new ModeSetActionCallback(this, 9));

            fanOptions = BehaviorSubject.createDefault(new ArrayList<>());
            fanSpeedOptions = fanOptions;
            // Because both sources start with a default, combineLatest emits at once and then
            // again whenever either the power state or the option list changes.
            Observable fanStream = Observable.combineLatest(power.hide(), fanOptions.hide(), new DeviceValueFunctions(23));
            bindUntilDestroy().apply(fanStream)
                    .subscribe(new ModeSetActionCallback(this, 10));

            swingOptions = BehaviorSubject.createDefault(new ArrayList<>());
            Observable swingStream = Observable.combineLatest(power.hide(), swingOptions.hide(), new DeviceValueFunctions(17));
            bindUntilDestroy().apply(swingStream)
                    .subscribe(new ModeSetActionCallback(this, 0));

            temperatureOptions = BehaviorSubject.createDefault(new ArrayList<>());
            temperatureRange = temperatureOptions;
            Observable temperatureStream = Observable.combineLatest(power.hide(), temperatureOptions.hide(), new DeviceValueFunctions(18));
            bindUntilDestroy().apply(temperatureStream)
                    .subscribe(new ModeSetActionCallback(this, 1));

            // -1 is passed as the fallback for ac_mode, the same fallback the temperature, fan and
            // ac_bf reads use.
            Integer modeValue = CommonUtils.readInt(actionData, "ac_mode", -1);
            mode = BehaviorSubject.createDefault(modeValue);
            this.modeValue = mode;
            bindUntilDestroy().apply(mode.hide().map(new ModeSetActionCallback(this, 1)))
                    .subscribe(new ModeSetActionCallback(this, 2));

            Integer temperatureValue = CommonUtils.readInt(actionData, "ac_temp", -1);
            temperature = BehaviorSubject.createDefault(temperatureValue);
            this.temperatureValue = temperature;
            bindUntilDestroy().apply(temperature.hide().map(new DeviceValueFunctions(19)))
                    .subscribe(new ModeSetActionCallback(this, 3));

            Integer fanValue = CommonUtils.readInt(actionData, "ac_fan", -1);
            fanSpeed = BehaviorSubject.createDefault(fanValue);
            fanSpeedValue = fanSpeed;
            bindUntilDestroy().apply(fanSpeed.hide().map(new ModeSetActionCallback(this, 2)))
                    .subscribe(new ModeSetActionCallback(this, 4));

            // The ac_bf value is exposed under the alias swingValue, so swing-related code reads
            // this subject.
            Integer breezeValue = CommonUtils.readInt(actionData, "ac_bf", -1);
            breezeFlag = BehaviorSubject.createDefault(breezeValue);
            swingValue = breezeFlag;
            bindUntilDestroy().apply(breezeFlag.hide().map(new ModeSetActionCallback(this, 3)))
                    .subscribe(new ModeSetActionCallback(this, 6));

            // Without both brand and model no request is made, so the fan, swing and temperature
            // option subjects keep their empty starting lists.
            if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
                Single call = IrApi.getAcIrLimitFunction(brand, model);
                Single peekCall = call.doOnSubscribe(new ModeSetActionCallback(this, 11));
                // doFinally runs after success, error or disposal alike, so its handler runs
                // however the request ends.
                Single chainedCall = peekCall.doFinally(new ModeSetActionCallback(this, 4));
                bindUntilDestroy().apply(chainedCall)
                        .subscribe(new ModeSetActionCallback(this, 12), new ModeSetActionCallback(this, 13));
            }

            // Clears the toolbar's navigation icon, leaving cancel and save as the controls for
            // leaving the screen.
            getToolbar().setNavigationIcon(null);
            return;
        }
        // Reached only through a break, and getResourceName turns the tracked id into its resource
        // name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

}
