/*
 * Edits one scheduled infrared air-conditioner timer entry, passed in as JSON through the
 * launching intent's "data" extra. onCreate inflates the layout and wires nine click listeners. It
 * then loads each setting into a BehaviorSubject. Each subject's stream is mapped and subscribed
 * so the matching row redraws whenever the value changes. The power subject is combined with the
 * temperature, fan and swing option lists, so those rows are re-rendered when either side changes.
 * When a brand and model are supplied, the option lists depend on a remote limit query whose
 * callbacks go to TimerDetailUpdater; the feature-reading helpers read the `data` field.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.DeviceSettingsBinding;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.listeners.TimerDetailClickListener;
import app.infrared.listeners.TimerDetailUpdater;
import app.melnonor.handlers.DeviceValueFunctions;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;
import app.api.IrApi;




import views.ViewFinder;



import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceInfraredACTimerDetail extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Position of the edited entry, taken from the "index" extra; it stays -1 when the extra is
     * absent.
     */
    public int index = -1;
    public JsonNode data = JsonUtil.nullNode();
    /**
     * Copied from the entry's "enable" flag; it is false when the flag is missing or the JSON
     * could not be parsed.
     */
    public boolean enabled;

    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    public DeviceSettingsBinding binding;

    /**
     * Each subject holds the live value of one setting and replays its latest value to every new
     * subscriber, so a row is drawn as soon as it subscribes.
     */
    public BehaviorSubject timeValue;
    public BehaviorSubject weekValue;
    public BehaviorSubject weekFlags;
    public BehaviorSubject powerValue;
    public BehaviorSubject modeValue;
    public BehaviorSubject temperatureValue;
    public BehaviorSubject fanValue;
    public BehaviorSubject swingValue;
    public BehaviorSubject temperatureList;
    public BehaviorSubject fanList;
    public BehaviorSubject swingList;
    /**
     * The names TimerDetailClickListener and TimerDetailUpdater read the values above by; each is
     * set to the same subject right after it is created.
     */
    public BehaviorSubject time, week, status, mode, temperature, fanSpeed, swingWind;
    public BehaviorSubject temperatureRange, fanSpeedOptions, swingWindOptions;
    /**
     * modeList starts as the same list object as items, so an entry added through either name is
     * seen by indexOfValue; assigning a new list to one of them ends that sharing.
     */
    public ArrayList<HashMap<String, Object>> modeList = items;
    public JsonNode modeConfig;

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag only exists from API 23, so older devices get a
        // half-translucent bar colour instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself below the status bar that was just made transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Linear scan of items for the entry whose "value" equals data. A miss falls back to 0 rather
     * than -1, so callers always get a usable position. Example: values [0, 1, 4] give 2 for data
     * 4, and 0 for data 9.
     */
    public final int indexOfValue(int data) {
        for (int i = 0; i < items.size(); i++) {
            if (data == (int) items.get(i).get("value")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 0 is power off, 1 is power on with the last configuration restored, and any other value is
     * plain power on; this matches the powerMode codes computed in onCreate.
     */
    public final String powerLabel(int idx) {
        if (idx == 0) {
            return getString(R.string.text_close_power);
        } else if (idx == 1) {
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    /**
     * Each enabled feature flag adds one entry in a fixed order with its own code. A flag that is
     * missing counts as false. Example: only auto and high enabled gives [(auto, 0), (high, 5)],
     * and no flags gives an empty list.
     */
    public final ArrayList<Pair<String, Integer>> fanSpeedOptions(String prefixForApollo) {

        ArrayList<Pair<String, Integer>> data = new ArrayList<>();

        JsonNode feature = this.data.path(prefixForApollo);
        if (feature == null) {
            return data;
        }
        JsonNode features = feature.path("features");
        if (features == null) {
            return data;
        }
        if (features.path("fan_speed_auto").asBoolean(false)) {
            data.add(Pair.create(getString(R.string.text_auto_wind), 0));
        }
        if (features.path("fan_speed_low").asBoolean(false)) {
            data.add(Pair.create(getString(R.string.low_speed), 1));
        }
        if (features.path("fan_speed_medium").asBoolean(false)) {
            data.add(Pair.create(getString(R.string.intermediate_speed), 3));
        }
        if (features.path("fan_speed_high").asBoolean(false)) {
            data.add(Pair.create(getString(R.string.text_high_speed), 5));
        }
        return data;
    }

    /**
     * Builds the swing choices from the two direction flags. With both flags set the result is
     * [(off, 0), (up-down, 1), (left-right, 2)]; with neither set it is empty.
     */
    public final ArrayList<Pair<String, Integer>> swingOptions(String prefixForApollo) {
        ArrayList<Pair<String, Integer>> data = new ArrayList<>();

        JsonNode feature = this.data.path(prefixForApollo);
        if (feature == null) {
            return data;
        }
        JsonNode features = feature.path("features");
        if (features == null) {
            return data;
        }

        boolean upAndDown = features.path("up_down_swing").asBoolean(false);
        boolean leftAndRight = features.path("left_right_swing").asBoolean(false);

        if (upAndDown) {
            data.add(Pair.create(getString(R.string.text_up_and_down), 1));
        }

        if (leftAndRight) {
            data.add(Pair.create(getString(R.string.text_left_and_right), 2));
        }

        // An "off" option leads the list whenever any swing direction is available
        if (data.size() > 0) {
            data.add(0, Pair.create(getString(R.string.text_close), 0));
        }

        return data;
    }

    /**
     * Lists every whole degree from min_temperature to max_temperature inclusive, so 16 and 30
     * give 15 entries.
     */
    public final ArrayList<Integer> temperatureOptions(String prefixForApollo) {
        ArrayList<Integer> data = new ArrayList<>();

        JsonNode prefixNode = this.data.path(prefixForApollo);
        if (prefixNode == null) {
            return data;
        }

        JsonNode featuresNode = prefixNode.path("features");
        if (featuresNode == null) {
            return data;
        }

        int minTemp = featuresNode.path("min_temperature").asInt(0);
        int maxTemp = featuresNode.path("max_temperature").asInt(0);

        // Yields an empty list when the bounds are reversed or min is 0, which includes a missing
        // min_temperature.
        if (!(minTemp > maxTemp || minTemp == 0)) {
            for (int i = minTemp; i <= maxTemp; i++) {
                data.add(i);
            }
        }
        return data;
    }

    public final void setupPicker(NumberPicker picker, int min, int max,
                                  int value, NumberPicker.Formatter formatter) {
        // The bounds are set before the value because NumberPicker clamps the value to its current
        // range; setting the value first could clamp it to the old range.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocks focus on the picker's inner edit field, so values can only be chosen by scrolling
        // and not typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    public final int getModeIndex(int data) {
        return indexOfValue(data);
    }

    public final String getStatusText(int idx) {
        return powerLabel(idx);
    }

    public final ArrayList<Integer> getTemperatureRange(String tag) {
        return temperatureOptions(tag);
    }

    public final ArrayList<Pair<String, Integer>> getFanSpeedOptions(String tag) {
        return fanSpeedOptions(tag);
    }

    public final ArrayList<Pair<String, Integer>> getSwingWindOptions(String tag) {
        return swingOptions(tag);
    }

    public final void initNumberPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        setupPicker(picker, min, max, value, formatter);
    }

    /**
     * The layout must be a ViewGroup; any other view fails the cast.
     */
    public final void setViewEnabled(View layout, Boolean enabled) {
        setGroupEnabled((ViewGroup) layout, enabled);
    }

    /**
     * Only direct TextView children are dimmed, to 20% opacity. Nested views and the children's
     * own enabled state are left as they are.
     */
    public final void setGroupEnabled(ViewGroup layout, boolean enabled) {
        layout.setEnabled(enabled);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1f : 0.2f);
            }
        }
    }

    // Finds a child of the inflated layout and fails the same way a generated view binding does when it is absent
    private static View requireView(View root, int id) {
        // The lookup goes by resource id under the inflated root.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is inflated without a parent and only later passed to setContentView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_timer_detail, null, false);
        Button buttonCancel = (Button) requireView(root, R.id.button_cancel);
        Button buttonSave = (Button) requireView(root, R.id.button_save);
        ConstraintLayout layoutFan = (ConstraintLayout) requireView(root, R.id.layout_fan);
        ConstraintLayout layoutMode = (ConstraintLayout) requireView(root, R.id.layout_mode);
        ConstraintLayout layoutPower = (ConstraintLayout) requireView(root, R.id.layout_power);
        ConstraintLayout layoutSwing = (ConstraintLayout) requireView(root, R.id.layout_swing);
        ConstraintLayout layoutTemp = (ConstraintLayout) requireView(root, R.id.layout_temp);
        ConstraintLayout layoutTime = (ConstraintLayout) requireView(root, R.id.layout_time);
        ConstraintLayout layoutWeek = (ConstraintLayout) requireView(root, R.id.layout_week);
        TextView textFan = (TextView) requireView(root, R.id.text_fan);
        TextView textMode = (TextView) requireView(root, R.id.text_mode);
        TextView textPower = (TextView) requireView(root, R.id.text_power);
        TextView textSwing = (TextView) requireView(root, R.id.text_swing);
        TextView textTemp = (TextView) requireView(root, R.id.text_temp);
        TextView textTime = (TextView) requireView(root, R.id.text_time);
        TextView textWeek = (TextView) requireView(root, R.id.text_week);
        // The toolbar is only checked for presence; its reference is not kept.
        requireView(root, R.id.toolbar);
        LinearLayout rootLayout = (LinearLayout) root;

        binding = new DeviceSettingsBinding(rootLayout, buttonCancel, buttonSave, layoutFan, layoutMode,
                layoutPower, layoutSwing, layoutTemp, layoutTime, layoutWeek, textFan, textMode,
                textPower, textSwing, textTemp, textTime, textWeek, 0);
        setContentView(rootLayout);
        // Each listener gets a distinct code from 0 to 8, which is how TimerDetailClickListener
        // tells the two buttons and seven sections apart.
        binding.firstButton.setOnClickListener(new TimerDetailClickListener(this, 0));
        binding.secondButton.setOnClickListener(new TimerDetailClickListener(this, 1));
        binding.sectionSix.setOnClickListener(new TimerDetailClickListener(this, 2));
        binding.sectionSeven.setOnClickListener(new TimerDetailClickListener(this, 3));
        binding.sectionThree.setOnClickListener(new TimerDetailClickListener(this, 4));
        binding.sectionTwo.setOnClickListener(new TimerDetailClickListener(this, 5));
        binding.sectionFive.setOnClickListener(new TimerDetailClickListener(this, 6));
        binding.sectionOne.setOnClickListener(new TimerDetailClickListener(this, 7));
        binding.sectionFour.setOnClickListener(new TimerDetailClickListener(this, 8));

        index = getIntent().getIntExtra("index", -1);
        String dataJson = getIntent().getStringExtra("data");

        String brand = getIntent().getStringExtra("brand");
        String model = getIntent().getStringExtra("model");

        JsonNode dataNode;
        try {
            // An empty or unparseable extra becomes a null node, so every path read below falls
            // back to its default. The entry then opens disabled, with power off and time and week
            // at 0.
            dataNode = TextUtils.isEmpty(dataJson) ? JsonUtil.nullNode() : JsonUtil.parse(dataJson);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            dataNode = JsonUtil.nullNode();
        }

        enabled = dataNode.path("enable").asBoolean(false);
        timeValue = BehaviorSubject.createDefault(CommonUtils.readInteger(dataNode, "t", 0));
        time = timeValue;
        // hide() keeps subscribers from casting the stream back to a subject and pushing values
        // into it.
        Observable timeStream = timeValue.hide().map(new DeviceValueFunctions(7));
        bindUntilDestroy().apply(timeStream)
                .subscribe(new TimerDetailUpdater(this, 5));

        weekValue = BehaviorSubject.createDefault(dataNode.path("week").asInt(0));
        week = weekValue;
        weekFlags = weekValue;
        Observable weekStream = weekValue.hide().map(new DeviceValueFunctions(11));
        bindUntilDestroy().apply(weekStream)
                .subscribe(new TimerDetailUpdater(this, 7));

        // 0: power off, 1: power on restoring the last configuration, 2: power on with the stored settings
        int powerMode = dataNode.path("k_close").asBoolean(true) ? 0 : (dataNode.size() > 4 ? 2 : 1);
        powerValue = BehaviorSubject.createDefault(powerMode);
        status = powerValue;
        Observable powerStream = powerValue.hide().map(new TimerDetailUpdater(this, 3));
        bindUntilDestroy().apply(powerStream)
                .subscribe(new TimerDetailUpdater(this, 8));
        Observable powerStateStream = powerValue.hide().map(new DeviceValueFunctions(12));
        bindUntilDestroy().apply(powerStateStream)
                .subscribe(new TimerDetailUpdater(this, 9));

        temperatureList = BehaviorSubject.createDefault(new ArrayList<>());
        temperatureRange = temperatureList;
        // Both inputs start with a value, so combineLatest emits at once and again whenever the
        // power mode or the allowed temperatures change.
        Observable temperatureOptionsStream = Observable.combineLatest(powerValue.hide(), temperatureList.hide(), new DeviceValueFunctions(13));
        bindUntilDestroy().apply(temperatureOptionsStream)
                .subscribe(new TimerDetailUpdater(this, 10));

        fanList = BehaviorSubject.createDefault(new ArrayList<>());
        fanSpeedOptions = fanList;
        Observable fanOptionsStream = Observable.combineLatest(powerValue.hide(), fanList.hide(), new DeviceValueFunctions(8));
        bindUntilDestroy().apply(fanOptionsStream)
                .subscribe(new TimerDetailUpdater(this, 0));

        swingList = BehaviorSubject.createDefault(new ArrayList<>());
        swingWindOptions = swingList;
        Observable swingOptionsStream = Observable.combineLatest(powerValue.hide(), swingList.hide(), new DeviceValueFunctions(9));
        bindUntilDestroy().apply(swingOptionsStream)
                .subscribe(new TimerDetailUpdater(this, 1));


        // Mode, temperature, fan and swing default to -1 when their field is absent, unlike time
        // and week, which default to 0.
        modeValue = BehaviorSubject.createDefault(dataNode.path("mode").asInt(-1));
        mode = modeValue;
        Observable modeStream = modeValue.hide().map(new TimerDetailUpdater(this, 0));
        bindUntilDestroy().apply(modeStream)
                .subscribe(new TimerDetailUpdater(this, 2));

        temperatureValue = BehaviorSubject.createDefault(dataNode.path("temp").asInt(-1));
        temperature = temperatureValue;
        Observable temperatureStream = temperatureValue.hide().map(new DeviceValueFunctions(10));
        bindUntilDestroy().apply(temperatureStream)
                .subscribe(new TimerDetailUpdater(this, 3));

        fanValue = BehaviorSubject.createDefault(dataNode.path("fan").asInt(-1));
        fanSpeed = fanValue;
        Observable fanStream = fanValue.hide().map(new TimerDetailUpdater(this, 1));
        bindUntilDestroy().apply(fanStream)
                .subscribe(new TimerDetailUpdater(this, 4));
        swingValue = BehaviorSubject.createDefault(dataNode.path("bf").asInt(-1));
        swingWind = swingValue;
        Observable swingStream = swingValue.hide().map(new TimerDetailUpdater(this, 2));
        bindUntilDestroy().apply(swingStream)
                .subscribe(new TimerDetailUpdater(this, 6));

        // Without both brand and model no limit query is made, so the three option lists keep
        // their empty defaults.
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {

            Single limitCall = IrApi.getAcIrLimitFunction(brand, model);
            // doOnSubscribe runs handler 11 when the request starts. On success, doOnSuccess runs
            // handler 4 before subscriber 12 receives the result. Failures go only to handler 13.
            Single request = limitCall.doOnSubscribe(new TimerDetailUpdater(this, 11));
            Single wrapped = request.doOnSuccess(new TimerDetailUpdater(this, 4));
            bindUntilDestroy().apply(wrapped)
                    .subscribe(new TimerDetailUpdater(this, 12), new TimerDetailUpdater(this, 13));
        }

        // Removes the toolbar's navigation icon.
        getToolbar().setNavigationIcon(null);
    }

}
