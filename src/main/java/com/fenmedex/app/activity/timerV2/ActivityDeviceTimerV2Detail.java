/*
 * Builds the edit screen for a single device timer entry and keeps each row of the form in step
 * with a reactive holder. onCreate checks the layout's required views, wraps them in a
 * DeviceSettingsBinding and gives each row a TimerDetailClickListener. It then parses the timer's
 * JSON from the "data" intent extra and seeds one BehaviorSubject per setting (time, week, power,
 * mode, temperature text, fan, swing). Each holder is mapped and subscribed until destroy, so
 * pushing a new value into it redraws the matching view. The listener and consumer classes reach
 * the holders, binding and intent values through this activity's public fields, and the mode,
 * temperature, fan and swing rows appear only when the device's OptionProvider or the temperature
 * bounds allow them.
 */
package com.fenmedex.app.activity.timerV2;

import app.binding.DeviceSettingsBinding;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;
import app.device.type.DeviceTypeRegistry;

import java.util.Optional;

import java.util.List;

import mapper.ValueMapper;
import app.device.option.ActionPredicate;
import app.device.option.ModeOption;
import app.device.option.OptionProvider;
import app.device.option.SpeedOption;
import app.device.option.TimerDetailClickListener;
import app.device.option.TimerDetailConsumer;
import app.util.JsonUtil;
import app.util.ViewUtils;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Every field below is filled in onCreate, so listeners and consumers created there must not read
 * them before onCreate has reached their assignment.
 */
public class ActivityDeviceTimerV2Detail extends AbstractDeviceActivity {

    /**
     * Fallback for a missing or non-numeric "week" field.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Same value as DEFAULT_ZERO.
     */
    public static final int DEFAULT_MODE = DEFAULT_ZERO;

    /**
     * Set once in onCreate, after every required view has been found, and before any listener or
     * subscriber is created.
     */
    public DeviceSettingsBinding binding;
    /**
     * The name TimerDetailConsumer reads the binding by (set with it).
     */
    public DeviceSettingsBinding bindingMode;

    /**
     * Resolved from the device's type; whether it returns modes, speed options and angle options
     * decides which optional rows are shown.
     */
    public OptionProvider optionProvider;

    /**
     * Stays -1 when the starting intent has no "index" extra.
     */
    public int index = -1;
    /**
     * tempMin and tempMax are -1 when their extras are missing, and the temperature row is shown
     * only when both are positive.
     */
    public int tempMin;
    public int tempMax;

    /**
     * Read from "enable", and false when that field is missing.
     */
    public boolean enabled;
    /**
     * Holds the Integer read from "week", 0 by default.
     */
    public BehaviorSubject weekHolder;
    /**
     * Despite its name, it holds the Integer read from "t" and is the same object as timeHolder.
     */
    public BehaviorSubject tempHolder;
    /**
     * Holds an Optional<String> from "temp_s" or "temp", and stays null when the temperature row
     * is hidden.
     */
    public BehaviorSubject tempStringHolder;
    /**
     * Holds the power state 0, 1 or 2 that getPowerText turns into a label, and is the same object
     * as statusHolder.
     */
    public BehaviorSubject powerHolder;
    /**
     * Holds an Optional<ModeOption>, and is created even when the device offers no modes.
     */
    public BehaviorSubject modeHolder;
    /**
     * fanHolder holds an Optional<SpeedOption> and swingHolder an Optional of an angle option, and
     * each stays null when its row is hidden.
     */
    public BehaviorSubject fanHolder;
    public BehaviorSubject swingHolder;
    /**
     * The names TimerDetailClickListener reads the time ("t") and power holders by.
     */
    public BehaviorSubject timeHolder, statusHolder;

    @Override
    public final void onToolbarReady() {
        // On API 23 and later the status bar is made transparent with dark icons; older versions,
        // which lack the light flag, get a half-translucent colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all earlier UI visibility flags with this one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself below the status bar that is drawn over the content.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Delegates to getPowerText so picker entries and the power row use the same wording.
     */
    public final String getPickerText(int value) {
        return getPowerText(value);
    }

    /**
     * Maps a power state to its label: 0 gives the close text, 1 gives the open text followed by
     * the restore-last-configuration text in brackets, and any other value, 2 or otherwise, gives
     * the plain open text.
     */
    public final String getPowerText(int statusPower_i) {
        if (statusPower_i == 0) {
            return getString(R.string.text_close_power);
        } else if (statusPower_i == 1) {
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    /**
     * Sets a range from 0 to max, selects value and labels each entry through formatter.
     */
    public final void setupPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking focus on descendants keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Only direct children are visited, and only their alpha changes, to 0.2 when disabled and 1
     * when enabled, while their own enabled state stays as it was. Buttons count as TextViews here
     * and fade too.
     */
    public final void setGroupEnabled(ViewGroup viewGroup, boolean enable) {
        viewGroup.setEnabled(enable);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TextView) {
                v.setAlpha(enable ? 1f : 0.2f);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root must be a LinearLayout because it is cast to one
        // before setContentView.
        View localView = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2_detail, null, false);
        // i always holds the id being looked up, so when a lookup returns null and control falls
        // to the throw at the end, the message names that view. For example, a layout without
        // layout_swing leaves i at R.id.layout_swing.
        int i = R.id.button_cancel;
        Button btnc = (Button) ViewFinder.findChildView(localView, R.id.button_cancel);
        if (btnc != null) {
            i = R.id.button_save;
            Button btns = (Button) ViewFinder.findChildView(localView, R.id.button_save);
            if (btns != null) {
                i = R.id.layout_fan;
                ConstraintLayout lf = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_fan);
                if (lf != null) {
                    i = R.id.layout_mode;
                    ConstraintLayout lm = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_mode);
                    if (lm != null) {
                        i = R.id.layout_power;
                        ConstraintLayout lp = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_power);
                        if (lp != null) {
                            i = R.id.layout_swing;
                            ConstraintLayout ls = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_swing);
                            if (ls != null) {
                                i = R.id.layout_temp;
                                ConstraintLayout lt = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_temp);
                                if (lt != null) {
                                    i = R.id.layout_time;
                                    ConstraintLayout ltime = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_time);
                                    if (ltime != null) {
                                        i = R.id.layout_week;
                                        ConstraintLayout lweek = (ConstraintLayout) ViewFinder.findChildView(localView, R.id.layout_week);
                                        if (lweek != null) {
                                            i = R.id.text_fan;
                                            TextView tf = (TextView) ViewFinder.findChildView(localView, R.id.text_fan);
                                            if (tf != null) {
                                                i = R.id.text_mode;
                                                TextView tm = (TextView) ViewFinder.findChildView(localView, R.id.text_mode);
                                                if (tm != null) {
                                                    i = R.id.text_power;
                                                    TextView tpow = (TextView) ViewFinder.findChildView(localView, R.id.text_power);
                                                    if (tpow != null) {
                                                        i = R.id.text_swing;
                                                        TextView ts = (TextView) ViewFinder.findChildView(localView, R.id.text_swing);
                                                        if (ts != null) {
                                                            i = R.id.text_temp;
                                                            TextView ttemp = (TextView) ViewFinder.findChildView(localView, R.id.text_temp);
                                                            if (ttemp != null) {
                                                                i = R.id.text_time;
                                                                TextView ttime = (TextView) ViewFinder.findChildView(localView, R.id.text_time);
                                                                if (ttime != null) {
                                                                    i = R.id.text_week;
                                                                    TextView tweek = (TextView) ViewFinder.findChildView(localView, R.id.text_week);
                                                                    if (tweek != null) {
                                                                        i = R.id.toolbar;
                                                                        MaterialToolbar mtoolbar = (MaterialToolbar) ViewFinder.findChildView(localView, R.id.toolbar);
                                                                        if (mtoolbar != null) {
                                                                            LinearLayout localLinearLayout = (LinearLayout) localView;
                                                                            // The binding receives the root and the views in the
                                                                            // same order they were looked up above.
                                                                            binding = new DeviceSettingsBinding(localLinearLayout, btnc, btns, lf, lm, lp, ls, lt, ltime, lweek, tf, tm, tpow, ts, ttemp, ttime, tweek, 1);
                                                                            // Same object as binding, under the name
                                                                            // TimerDetailConsumer reads.
                                                                            bindingMode = binding;
                                                                            setContentView(localLinearLayout);
                                                                            // device comes from AbstractDeviceActivity and must
                                                                            // already be set when onCreate runs.
                                                                            optionProvider = DeviceTypeRegistry.forType(device.type).getOptionProvider(device);
                                                                            // Each listener gets this activity and its own code
                                                                            // from 0 to 8, so one listener class serves the two
                                                                            // buttons and seven rows.
                                                                            binding.buttonCancel.setOnClickListener(new TimerDetailClickListener(this, 0));
                                                                            binding.buttonSave.setOnClickListener(new TimerDetailClickListener(this, 1));
                                                                            binding.layoutTime.setOnClickListener(new TimerDetailClickListener(this, 2));
                                                                            binding.layoutWeek.setOnClickListener(new TimerDetailClickListener(this, 3));
                                                                            binding.layoutPower.setOnClickListener(new TimerDetailClickListener(this, 4));
                                                                            binding.layoutMode.setOnClickListener(new TimerDetailClickListener(this, 5));
                                                                            binding.layoutTemp.setOnClickListener(new TimerDetailClickListener(this, 6));
                                                                            binding.layoutFan.setOnClickListener(new TimerDetailClickListener(this, 7));
                                                                            binding.layoutSwing.setOnClickListener(new TimerDetailClickListener(this, 8));

                                                                            Intent intent = getIntent();
                                                                            // Any of these three extras that is missing gives
                                                                            // -1.
                                                                            index = intent.getIntExtra("index", -1);
                                                                            tempMin = intent.getIntExtra("temp_min", -1);
                                                                            tempMax = intent.getIntExtra("temp_max", -1);

                                                                            JsonNode data;

                                                                            try {
                                                                                // A missing or empty extra, or JSON that fails to
                                                                                // parse, leaves data as the null node, so every
                                                                                // field read below falls back to its default instead
                                                                                // of failing.
                                                                                String dataStr = getIntent().getStringExtra("data");
                                                                                if (!TextUtils.isEmpty(dataStr)) {
                                                                                    data = JsonUtil.parse(dataStr);
                                                                                } else {
                                                                                    data = JsonUtil.nullNode();
                                                                                }
                                                                            } catch (JsonProcessingException e) {
                                                                                e.printStackTrace();
                                                                                data = JsonUtil.nullNode();
                                                                            }
                                                                            enabled = data.path("enable").asBoolean(false);

                                                                            // Defaults to 0 when "t" is missing.
                                                                            Integer tempInit = CommonUtils.readInteger(data, "t", 0);
                                                                            tempHolder = BehaviorSubject.createDefault(tempInit);
                                                                            // Shared with timeHolder so TimerDetailClickListener
                                                                            // finds it under that name.
                                                                            timeHolder = tempHolder;
                                                                            // bindUntilDestroy ends the subscription with the
                                                                            // activity, and hide() stops subscribers from
                                                                            // casting the stream back to the subject. Because a
                                                                            // BehaviorSubject replays its current value, the row
                                                                            // is filled as soon as the subscription is made.
                                                                            bindUntilDestroy().apply(tempHolder.hide().map(new ValueMapper(6))).subscribe(new TimerDetailConsumer(this, 4));

                                                                            Integer week = data.path("week").asInt(DEFAULT_ZERO);
                                                                            weekHolder = BehaviorSubject.createDefault(week);
                                                                            bindUntilDestroy().apply(weekHolder.hide().map(new ValueMapper(10))).subscribe(new TimerDetailConsumer(this, 8));

                                                                            // 0: off, 1: on with last configuration, 2: on with explicit settings
                                                                            Integer power = data.path("k_close").asBoolean(true) ? 0 : (((data.size() > 4) ? 2 : 1));
                                                                            // Worked examples: with "k_close" missing,
                                                                            // asBoolean(true) gives 0, off. With "k_close" false
                                                                            // and only the fields "enable", "t", "week" and
                                                                            // "k_close", the size is 4, giving 1. Adding "mode"
                                                                            // makes the size 5, giving 2. Every top-level field
                                                                            // counts towards the size.
                                                                            powerHolder = BehaviorSubject.createDefault(power);
                                                                            // Shared with statusHolder, the name
                                                                            // TimerDetailClickListener reads the power holder
                                                                            // by.
                                                                            statusHolder = powerHolder;
                                                                            // The power stream passes through consumer 3 as a
                                                                            // mapper before reaching consumer 9.
                                                                            bindUntilDestroy().apply(powerHolder.hide().map(new TimerDetailConsumer(this, 3))).subscribe(new TimerDetailConsumer(this, 9));

                                                                            // Defaults to -1 when "mode" is missing;
                                                                            // optionalMode is empty when the provider has no
                                                                            // modes or no mode matches.
                                                                            int currentMode = data.path("mode").asInt(-1);
                                                                            // orElseEmptyList lets the stream run even when the
                                                                            // provider returns no modes.
                                                                            Optional<List<ModeOption>> optionalModes = optionProvider.getModes(this);
                                                                            Optional<ModeOption> optionalMode = CommonUtils.orElseEmptyList(optionalModes).stream()
                                                                                    .filter(new ActionPredicate(currentMode, 5))
                                                                                    .findFirst();
                                                                            // modeHolder is created in every case because the
                                                                            // three combineLatest streams at the end subscribe
                                                                            // to it without checking, while its row subscriber
                                                                            // is added only when modes exist.
                                                                            modeHolder = BehaviorSubject.createDefault(optionalMode);
                                                                            if (optionalModes.isPresent()) {
                                                                                binding.layoutMode.setVisibility(View.VISIBLE);
                                                                                bindUntilDestroy().apply(modeHolder.hide().map(new ValueMapper(11))).subscribe(new TimerDetailConsumer(this, 10));
                                                                            }
                                                                            // With the default bounds of -1 the row stays
                                                                            // hidden; for example, bounds of 16 and 30 show it.
                                                                            if (tempMin > 0 && tempMax > 0) {
                                                                                binding.layoutTemp.setVisibility(View.VISIBLE);
                                                                                String tempS = "";
                                                                                // "temp_s" wins over "temp", and asText gives a
                                                                                // numeric "temp" as its decimal string.
                                                                                if (data.has("temp_s")) {
                                                                                    tempS = data.path("temp_s").asText("");
                                                                                } else if (data.has("temp")) {
                                                                                    tempS = data.path("temp").asText("");
                                                                                }
                                                                                // An empty or missing temperature becomes
                                                                                // Optional.empty rather than an empty string.
                                                                                Optional<String> optionalTempS = TextUtils.isEmpty(tempS) ? Optional.empty() : Optional.of(tempS);
                                                                                tempStringHolder = BehaviorSubject.createDefault(optionalTempS);
                                                                                bindUntilDestroy().apply(tempStringHolder.hide().map(new ValueMapper(12))).subscribe(new TimerDetailConsumer(this, 0));
                                                                            }
                                                                            // Speed options are asked for the initially matched
                                                                            // mode, or for null when none matched, so they
                                                                            // reflect only the starting mode.
                                                                            Optional<List<SpeedOption>> speedOptions = optionProvider.getSpeedOptions(this, optionalMode.orElse(null));
                                                                            if (speedOptions.isPresent()) {
                                                                                binding.layoutFan.setVisibility(View.VISIBLE);
                                                                                List<SpeedOption> speedOptionList = speedOptions.get();
                                                                                // Defaults to -1 when "fan" is missing, and
                                                                                // optionalSpeed is empty when no option matches.
                                                                                int currentSpeed = data.path("fan").asInt(-1);
                                                                                Optional<SpeedOption> optionalSpeed = speedOptionList.stream()
                                                                                        .filter(new ActionPredicate(currentSpeed, 3))
                                                                                        .findFirst();
                                                                                fanHolder = BehaviorSubject.createDefault(optionalSpeed);
                                                                                bindUntilDestroy().apply(fanHolder.hide().map(new ValueMapper(7))).subscribe(new TimerDetailConsumer(this, 1));
                                                                            }
                                                                            // Raw Optional and List types are used here, so the
                                                                            // swing holder's element type is not checked.
                                                                            Optional angleOptions = optionProvider.getAngleOptions(this);
                                                                            if (angleOptions.isPresent()) {
                                                                                binding.layoutSwing.setVisibility(View.VISIBLE);
                                                                                List angleOptionList = (List) angleOptions.get();
                                                                                // Defaults to -1 when "bf" is missing, and
                                                                                // optionalWindSwing is empty when no option matches.
                                                                                int currentWindSwing = data.path("bf").asInt(-1);
                                                                                Optional optionalWindSwing = angleOptionList.stream()
                                                                                        .filter(new ActionPredicate(currentWindSwing, 4))
                                                                                        .findFirst();
                                                                                swingHolder = BehaviorSubject.createDefault(optionalWindSwing);
                                                                                bindUntilDestroy().apply(swingHolder.hide().map(new ValueMapper(8))).subscribe(new TimerDetailConsumer(this, 2));
                                                                            }

                                                                            // A second subscriber on powerHolder, separate from
                                                                            // the one above, so each power change reaches both.
                                                                            bindUntilDestroy().apply(powerHolder.hide().map(new ValueMapper(9))).subscribe(new TimerDetailConsumer(this, 3));
                                                                            // combineLatest emits only once both sources have a
                                                                            // value; both are BehaviorSubjects with defaults, so
                                                                            // each of these three streams fires at once and
                                                                            // again whenever power or mode changes.
                                                                            bindUntilDestroy().apply(Observable.combineLatest(powerHolder.hide(), modeHolder.hide(), new TimerDetailConsumer(this, 0))).subscribe(new TimerDetailConsumer(this, 5));
                                                                            bindUntilDestroy().apply(Observable.combineLatest(powerHolder.hide(), modeHolder.hide(), new TimerDetailConsumer(this, 1))).subscribe(new TimerDetailConsumer(this, 6));
                                                                            bindUntilDestroy().apply(Observable.combineLatest(powerHolder.hide(), modeHolder.hide(), new TimerDetailConsumer(this, 2))).subscribe(new TimerDetailConsumer(this, 7));

                                                                            // Clears the navigation icon so the toolbar shows no
                                                                            // back arrow; cancel and save are the on-screen
                                                                            // exits wired above.
                                                                            getToolbar().setNavigationIcon(null);
                                                                            // Returning here skips the exception that follows.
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
        // Reached only when a lookup above returned null; getResourceName turns the id left in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(localView.getResources().getResourceName(i)));
    }
}
