/*
 * Edits one action made of power, mode, temperature, fan speed and swing, using values passed in
 * the launching intent. onCreate parses the "data" JSON extra into dataNode and picks each
 * setting's starting value from its keys. Each value goes into a BehaviorSubject, and the option
 * lists come from a DeviceOptionProvider built for the inherited device's type. Every subject is
 * mapped and rendered through DeviceValueCallback and HighOrderModeCallback subscriptions that end
 * with the activity. The power and mode subjects are also combined three times to drive more UI.
 * The click handlers, the pickers and the helpers here all share this subject state, so the
 * subjects must exist before any click can arrive.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;


import app.binding.HighOrderModeSetActionBinding;

import app.device.ui.HighOrderModeClickListener;
import app.device.ui.HighOrderModeCallback;
import app.device.ui.DeviceValueCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;


import java.util.List;
import java.util.Optional;

import app.device.base.DeviceOptionProvider;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;

import app.device.type.DeviceTypeRegistry;

import app.device.option.ActionPredicate;

import app.ui.CommonUtils;

import app.util.JsonUtil;
import app.util.ViewUtils;



import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceHighOrderModeSetAction extends AbstractDeviceActivity {
    public static final int DEFAULT_INDEX = 0;


    /**
     * Built in onCreate from views checked to be non-null. The subscriptions and click listeners
     * below reach the UI through it.
     */
    public HighOrderModeSetActionBinding binding;


    /**
     * Built from the inherited device's type. It supplies the mode, fan speed and swing option
     * lists, and each list decides whether its row is shown.
     */
    public DeviceOptionProvider modeOptionsProvider;

    /**
     * Holds 0, 1 or 2, which getActionLabel turns into a power label. powerState and modeState are
     * always created, while tempState, fanState and breezeState stay null when their section is
     * hidden.
     */
    public BehaviorSubject powerState;
    public BehaviorSubject modeState;
    public BehaviorSubject tempState;
    public BehaviorSubject fanState;
    public BehaviorSubject breezeState;


    /**
     * Position passed in the "index" extra, -1 when absent.
     */
    public int index;
    /**
     * Temperature bounds from the intent, -1 when absent. The temperature row is shown only when
     * both are greater than zero.
     */
    public int tempMin;

    public int tempMax;
    /**
     * Never null after onCreate. An empty or unparsable "data" extra becomes a JSON null node, so
     * every path() lookup on it falls back to its default.
     */
    public JsonNode dataNode;


    @Override
    public final void onToolbarReady() {
        // The light status-bar flag exists only from API 23, so those versions get a transparent
        // bar with dark icons, and older versions get a half-transparent colour.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Picker label for a power value, the same text used elsewhere for that value.
     */
    public final String getPickerText(int value) {
        return getActionLabel(value);
    }

    /**
     * 0 gives the power-off text, 1 gives power-on followed by the restore-last-configuration text
     * in parentheses, and any other value gives plain power-on text.
     */
    public final String getActionLabel(int val) {
        return val == 0 ? getString(R.string.text_close_power) : val == 1 ? String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration)) : getString(R.string.text_open_power);
    }


    /**
     * Shows values 0..maxVal, starting at defVal. defVal is not clamped here, so it must already
     * lie in that range.
     */
    public final void setupPicker(NumberPicker picker, int maxVal, int defVal, NumberPicker.Formatter formatter) {

        // The range is set before the value, so the value is checked against the new range.
        picker.setMinValue(0);
        picker.setMaxValue(maxVal);
        picker.setValue(defVal);
        picker.setFormatter(formatter);

        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeFilters(picker);
    }

    /**
     * Enables or disables a row and dims its TextView children to 20% opacity when disabled.
     */
    public final void setEnabledWithAlpha(ViewGroup layout, boolean enabled) {
        // 设置布局的Enabled状态
        layout.setEnabled(enabled);

        // 遍历子View并处理所有TextView
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Only direct children are checked, so TextViews nested deeper keep their alpha.
            // Buttons extend TextView and are dimmed too.
            if (child instanceof TextView) {
                // 设置子TextView的透明度
                child.setAlpha(enabled ? 1.0f : 0.2f);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_high_order_mode_set_action, null, false);
        // missingId always holds the ID about to be looked up. Any null result drops through every
        // nested if to the throw, which reports that ID.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                LinearLayout layoutFan = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    LinearLayout layoutMode = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        LinearLayout layoutPower = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_swing;
                            LinearLayout layoutSwing = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_swing);
                            if (layoutSwing != null) {
                                missingId = R.id.layout_temp;
                                LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
                                if (layoutTemp != null) {
                                    missingId = R.id.text_fan;
                                    TextView textFan = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
                                    if (textFan != null) {
                                        missingId = R.id.text_mode;
                                        TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
                                        if (textMode != null) {
                                            missingId = R.id.text_power;
                                            TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                            if (textPower != null) {
                                                missingId = R.id.text_swing;
                                                TextView textSwing = (TextView) ViewFinder.findChildViewById(view, R.id.text_swing);
                                                if (textSwing != null) {
                                                    missingId = R.id.text_temp;
                                                    TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                                                    if (textTemp != null) {
                                                        missingId = R.id.toolbar;
                                                        // The toolbar is only checked for presence and is
                                                        // not passed to the binding.
                                                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                            LinearLayout root = (LinearLayout) view;
                                                            binding = new HighOrderModeSetActionBinding(root, buttonCancel, buttonSave,
                                                                    layoutFan, layoutMode, layoutPower, layoutSwing, layoutTemp,
                                                                    textFan, textMode, textPower, textSwing, textTemp, 0);
                                                            setContentView(root);

                                                            // Needs the inherited device to be set already, and
                                                            // runs before any getModes, getSpeeds or
                                                            // getSwingAngles call below.
                                                            modeOptionsProvider = DeviceTypeRegistry.forType(device.type).createOptionProvider(device);

                                                            // The integer picks which row or button the shared
                                                            // listener type handles: 0 to 4 are the setting
                                                            // rows, 5 is cancel and 6 is save.
                                                            binding.buttonPower.setOnClickListener(new HighOrderModeClickListener(this, 0));
                                                            binding.buttonMode.setOnClickListener(new HighOrderModeClickListener(this, 1));
                                                            binding.buttonTempSet.setOnClickListener(new HighOrderModeClickListener(this, 2));
                                                            binding.buttonFan.setOnClickListener(new HighOrderModeClickListener(this, 3));
                                                            binding.buttonSwing.setOnClickListener(new HighOrderModeClickListener(this, 4));
                                                            binding.buttonCancel.setOnClickListener(new HighOrderModeClickListener(this, 5));
                                                            binding.buttonSave.setOnClickListener(new HighOrderModeClickListener(this, 6));


                                                            final Intent intent = getIntent();
                                                            // A missing extra gives -1, which keeps the
                                                            // temperature row hidden.
                                                            tempMin = intent.getIntExtra("temp_min", -1);
                                                            tempMax = intent.getIntExtra("temp_max", -1);
                                                            // -1 when the caller passes no index.
                                                            index = intent.getIntExtra("index", -1);


                                                            try {
                                                                final String data = intent.getStringExtra("data");

                                                                // A null or empty extra skips parsing and goes
                                                                // straight to the null node.
                                                                dataNode = !TextUtils.isEmpty(data) ? JsonUtil.parse(data) : JsonUtil.nullNode();
                                                            } catch (JsonProcessingException e) {
                                                                e.printStackTrace();

                                                                // A parse failure is logged and treated like empty
                                                                // data, so the screen still opens with default
                                                                // values.
                                                                dataNode = JsonUtil.nullNode();
                                                            }

                                                            // 设置开关输入
                                                            int val = dataNode.path("k_close").asBoolean(true) ? 0 : !dataNode.has("ac_mode") && !dataNode.has("ac_fan") && !dataNode.has("ac_bf") && !dataNode.has("ac_temp") && !dataNode.has("ac_temp_s") ? 1 : 2;
                                                            // path("k_close").asBoolean(true) is true when the
                                                            // key is missing, so empty data starts as 0. For
                                                            // example, {"k_close":false} with no ac_ keys gives
                                                            // 1, and {"k_close":false,"ac_mode":2} gives 2.
                                                            powerState = BehaviorSubject.createDefault(val);
                                                            // Renders the power value through one callback, and
                                                            // bindUntilDestroy ends the subscription with the
                                                            // activity. A BehaviorSubject replays its latest
                                                            // value, so this runs at once with the starting
                                                            // value.
                                                            bindUntilDestroy().apply(powerState.hide().map(new HighOrderModeCallback(this, 0))).subscribe(
                                                                    new HighOrderModeCallback(this, 4));

                                                            // 设置模式
                                                            final Optional<List<ModeOption>> mode_opts = modeOptionsProvider.getModes(this);
                                                            // -1 when the data has no mode, which is meant to
                                                            // match no option.
                                                            int acMode = dataNode.path("ac_mode").asInt(-1);
                                                            // If the provider returns no list, it is treated as
                                                            // empty, so mode becomes an empty Optional instead
                                                            // of failing. Only the first matching option is
                                                            // kept.
                                                            Optional<ModeOption> mode = CommonUtils.orElseEmptyList(mode_opts).stream().filter(new ActionPredicate(acMode, 7))
                                                                    .findFirst();
                                                            // Always created, even when no modes exist, because
                                                            // the combineLatest calls below read it in every
                                                            // case.
                                                            modeState = BehaviorSubject.createDefault(mode);
                                                            // The mode row is shown and rendered only when the
                                                            // provider returns a mode list.
                                                            if (mode_opts.isPresent()) {
                                                                binding.buttonMode.setVisibility(View.VISIBLE);
                                                                bindUntilDestroy().apply(modeState.hide().map(new DeviceValueCallback(2)))
                                                                        .subscribe(new HighOrderModeCallback(this, 6));
                                                            }

                                                            // 设置温度
                                                            if (tempMin > 0 && tempMax > 0) {
                                                                // The temperature row is shown only when the caller
                                                                // supplies both bounds.
                                                                binding.buttonTempSet.setVisibility(View.VISIBLE);
                                                                // ac_temp_s takes priority over ac_temp. With
                                                                // neither key, the text is empty.
                                                                String temp = dataNode.has("ac_temp_s") ? dataNode.path("ac_temp_s").asText("") : dataNode.has("ac_temp") ? dataNode
                                                                        .path("ac_temp").asText("") : "";
                                                                // An empty temperature text becomes an empty
                                                                // Optional, meaning no temperature is set.
                                                                Optional<String> temp_opt = TextUtils.isEmpty(temp) ? Optional.empty() : Optional.of(temp);
                                                                // Created only inside this branch, so tempState
                                                                // stays null when either bound is missing.
                                                                tempState = BehaviorSubject.createDefault(temp_opt);
                                                                bindUntilDestroy().apply(tempState.hide().map(new DeviceValueCallback(3)))
                                                                        .subscribe(new HighOrderModeCallback(this, 7));

                                                            }

                                                            // 风速控制
                                                            Optional<List<SpeedOption>> fan_opts = modeOptionsProvider.getSpeeds(this, mode.orElse(null));
                                                            // The fan list is fetched for the starting mode
                                                            // only, or for no mode when none matched.
                                                            if (fan_opts.isPresent()) {
                                                                binding.buttonFan.setVisibility(View.VISIBLE);
                                                                // -1 when the data has no fan value.
                                                                int acFan = dataNode.path("ac_fan").asInt(-1);
                                                                // Keeps the first speed option that matches the
                                                                // stored fan value, or empty if none does.
                                                                Optional<SpeedOption> acFanOptional = fan_opts.get().stream().filter(new ActionPredicate(acFan, 8)).findFirst();
                                                                // Assigned only when speeds exist, so fanState stays
                                                                // null otherwise.
                                                                fanState = BehaviorSubject.createDefault(acFanOptional);
                                                                bindUntilDestroy().apply(fanState.hide().map(new DeviceValueCallback(4)))
                                                                        .subscribe(new HighOrderModeCallback(this, 8));
                                                            }

                                                            // 扫风
                                                            Optional<List<ModeOption>> breeze_opts = modeOptionsProvider.getSwingAngles(this);
                                                            // Swing options do not depend on the mode, unlike
                                                            // fan speeds.
                                                            if (breeze_opts.isPresent()) {
                                                                binding.buttonSwing.setVisibility(View.VISIBLE);
                                                                // -1 when the data has no swing value.
                                                                int acBf = dataNode.path("ac_bf").asInt(-1);
                                                                Optional<ModeOption> acBfOptional = breeze_opts.get().stream().filter(new ActionPredicate(acBf, 6)).findFirst();
                                                                // Created only when swing options exist, so
                                                                // breezeState stays null otherwise.
                                                                breezeState = BehaviorSubject.createDefault(acBfOptional);
                                                                bindUntilDestroy().apply(breezeState.hide().map(new DeviceValueCallback(0)))
                                                                        .subscribe(new HighOrderModeCallback(this, 0));
                                                            }

                                                            // A second, separate subscription on the power
                                                            // value, mapped through a different callback from
                                                            // the one made earlier.
                                                            bindUntilDestroy().apply(powerState.hide().map(new DeviceValueCallback(1))).subscribe(new HighOrderModeCallback(this, 1));

                                                            // combineLatest emits only after both sources have
                                                            // emitted. Both subjects have starting values, so
                                                            // this emits at once and again after every power or
                                                            // mode change.
                                                            Observable combo1 = Observable.combineLatest(powerState.hide(), modeState.hide(), new HighOrderModeCallback(this, 1));
                                                            bindUntilDestroy().apply(combo1).subscribe(new HighOrderModeCallback(this, 2));

                                                            // Same power and mode pair as above, combined
                                                            // through a different callback and rendered by a
                                                            // different subscriber.
                                                            Observable combo2 = Observable.combineLatest(powerState.hide(), modeState.hide(), new HighOrderModeCallback(this, 2));
                                                            bindUntilDestroy().apply(combo2).subscribe(new HighOrderModeCallback(this, 3));

                                                            // The third combination of power and mode, again
                                                            // with its own combiner and subscriber.
                                                            Observable combo3 = Observable.combineLatest(powerState.hide(), modeState.hide(), new HighOrderModeCallback(this, 3));
                                                            bindUntilDestroy().apply(combo3).subscribe(new HighOrderModeCallback(this, 5));

                                                            // Removes the toolbar's navigation icon.
                                                            getToolbar().setNavigationIcon(null);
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
        // Reached only when a required view is missing. The message gives the full resource name
        // of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


}
