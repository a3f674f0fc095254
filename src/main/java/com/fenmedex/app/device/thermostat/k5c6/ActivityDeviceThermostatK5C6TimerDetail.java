/*
 * Shows and edits one timer entry for the K5C6 thermostat, starting from a JSON object and value
 * arrays passed in the launching intent. onCreate inflates the layout, checks that every required
 * view exists and then calls setupViews. setupViews seeds one BehaviorSubject per setting
 * (temperature, week, power, mode, temperature text, fan) from the JSON, and subscribes consumers
 * to each subject so the UI redraws whenever a new value is pushed. Mode, temperature-text and fan
 * rows appear only when their intent array is present, and the fan row's subscription depends on
 * whether the mode subject was built first.
 */
package com.fenmedex.app.device.thermostat.k5c6;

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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.util.ViewUtils;

import views.ViewFinder;


import binding.TimerDetailBinding;

import com.jaeger.library.StatusBarUtil;

import timer.TimerDetailClickListener;
import timer.TimerDetailConsumer;
import timer.TimerDetailMapper;


import conversion.ConversionFunctions;

import app.ui.CommonUtils;

import functions.RxFunctions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.scene.listener.ApiResultMapper;

/**
 * Each BehaviorSubject field holds the current value of one setting and is public, so the click
 * listeners and consumers built with this activity can read or push values.
 */
public class ActivityDeviceThermostatK5C6TimerDetail extends AbstractDeviceActivity {
    public BehaviorSubject<Integer> tempState;
    public BehaviorSubject<Integer> weekState;
    public BehaviorSubject<Integer> powerState;
    public BehaviorSubject<Integer> modeState;
    public BehaviorSubject<String> tempTextState;
    public BehaviorSubject<Integer> fanState;

    /**
     * Taken from the JSON "enable" flag and false when the key is absent or the data could not be
     * parsed.
     */
    public boolean enabled;
    /**
     * Read from the "index" extra; it stays -1 when the launcher supplied none.
     */
    public int index = -1;

    /**
     * Each array comes straight from an intent extra and may be null; a null array hides the
     * matching row's setup in setupViews.
     */
    public String[] modeArray;
    public String[] fanArray;
    public String[] tempArray;

    public TimerDetailBinding binding;

    @Override
    public void applyStatusBarStyle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Power index 0 gives the close text and 1 gives the open text followed by the restore text in
     * parentheses, joined by "%s(%s)". Index 2, or any other value, gives the plain open text.
     */
    public final String getPowerText(int power) {
        if (power == 0) {
            return getString(R.string.text_close_power);
        } else if (power == 1) {
            return String.format("%s(%s)",
                    getString(R.string.text_open_power),
                    getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    public final void setupPicker(NumberPicker picker, int minVal, int maxVal, int val, NumberPicker.Formatter formatter) {
        // 要在setValue之前设置min和max才有效
        picker.setMinValue(minVal);
        picker.setMaxValue(maxVal);
        picker.setValue(val);
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so the
        // soft keyboard does not open when the picker is used.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Only direct children are dimmed, to alpha 0.2 when disabled and 1.0 when enabled; nested
     * views keep their alpha. Buttons and edit fields are TextView subclasses and are dimmed too.
     * Only the group itself has setEnabled called, so the children's own enabled state is
     * unchanged.
     */
    public final void setGroupEnabled(ViewGroup layout, boolean enabled) {
        layout.setEnabled(enabled);
        for (int index = 0; index < layout.getChildCount(); index++) {
            View childView = layout.getChildAt(index);
            if (childView instanceof TextView) {
                childView.setAlpha(enabled ? 1.0F : 0.2F);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent is passed, so the root's own layout params are not applied; the root is
        // later cast to LinearLayout for the binding.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_k5c6_timer_detail, null, false);
        // 逐个查找必需的视图，缺失时抛出异常
        int id = R.id.button_cancel;
        // Before each lookup, id is set to the view about to be searched for, so the exception at
        // the end names the first missing view. All lookups nest, so the binding is built only
        // when every view was found.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_fan;
                ConstraintLayout layoutFan = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    id = R.id.layout_mode;
                    ConstraintLayout layoutMode = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        id = R.id.layout_power;
                        ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            id = R.id.layout_temp;
                            ConstraintLayout layoutTemp = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
                            if (layoutTemp != null) {
                                id = R.id.layout_time;
                                ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                                if (layoutTime != null) {
                                    id = R.id.layout_week;
                                    ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                                    if (layoutWeek != null) {
                                        id = R.id.text_fan;
                                        TextView textFan = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
                                        if (textFan != null) {
                                            id = R.id.text_mode;
                                            TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
                                            if (textMode != null) {
                                                id = R.id.text_power;
                                                TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                                if (textPower != null) {
                                                    id = R.id.text_temp;
                                                    TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                                                    if (textTemp != null) {
                                                        id = R.id.text_time;
                                                        TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                                        if (textTime != null) {
                                                            id = R.id.text_week;
                                                            TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                                            if (textWeek != null) {
                                                                id = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                        R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    binding = new TimerDetailBinding((LinearLayout) view,
                                                                            buttonCancel, buttonSave, layoutFan, layoutMode, layoutPower,
                                                                            layoutTemp, layoutTime, layoutWeek, textFan, textMode,
                                                                            textPower, textTemp, textTime, textWeek, toolbar, 1);
                                                                    // The content view must be set from the binding
                                                                    // before setupViews, because setupViews reads the
                                                                    // binding's views.
                                                                    setContentView(binding.getRoot());
                                                                    setupViews();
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
        // Reached only when a lookup returned null; id still holds that view's resource id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setupViews() {
        // 设置按钮点击回调
        binding.buttonCancel.setOnClickListener(new TimerDetailClickListener(this, 0));
        binding.buttonSave.setOnClickListener(new TimerDetailClickListener(this, 1));
        binding.layoutTime.setOnClickListener(new TimerDetailClickListener(this, 2));
        binding.layoutWeek.setOnClickListener(new TimerDetailClickListener(this, 3));
        binding.layoutPower.setOnClickListener(new TimerDetailClickListener(this, 4));
        binding.layoutMode.setOnClickListener(new TimerDetailClickListener(this, 5));
        binding.layoutTemp.setOnClickListener(new TimerDetailClickListener(this, 6));
        binding.layoutFan.setOnClickListener(new TimerDetailClickListener(this, 7));

        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        String dataStr = intent.getStringExtra("data");
        JsonNode data;
        try {
            // A missing, empty or unparsable "data" string all fall back to an empty object node.
            // Every later path() read then returns its default rather than failing.
            if (!TextUtils.isEmpty(dataStr)) {
                data = JsonUtil.parse(dataStr);
            } else {
                data = JsonUtil.newObjectNode();
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            data = JsonUtil.newObjectNode();
        }

        this.modeArray = intent.getStringArrayExtra("mode_array");
        this.fanArray = intent.getStringArrayExtra("fan_array");
        this.tempArray = intent.getStringArrayExtra("temp_array");

        this.enabled = data.path("enable").asBoolean(false);

        int defTimeIndex = 0;
        // createDefault makes each new subscriber receive the current value at once, so the UI
        // shows the initial setting as soon as it subscribes. The value comes from key "t", with 0
        // as the given default.
        tempState = BehaviorSubject.createDefault(CommonUtils.readInteger(data, "t", 0));
        // hide() hands out a plain Observable, so only code holding the subject itself can push
        // values. bindUntilDestroy ends the subscription when the activity is destroyed.
        tempState.hide()
                .map((io.reactivex.rxjava3.functions.Function<Object, Object>) new ApiResultMapper(6))
                .to(bindUntilDestroy())
                .subscribe(new TimerDetailConsumer(this, 5));

        // Week starts from the "week" key, or 0 when absent.
        weekState = BehaviorSubject.createDefault(data.path("week").asInt(defTimeIndex));
        weekState.hide()
                .map((io.reactivex.rxjava3.functions.Function<Object, Object>) new ApiResultMapper(10))
                .to(bindUntilDestroy())
                .subscribe(new TimerDetailConsumer(this, 6));

        // 0:关闭 1:开启(恢复上次配置) 2:开启
        int powerIndex = 0;
        // A missing "k_close" counts as true, so absent data starts with power closed. When it is
        // false, the number of top-level keys decides between 1 and 2. For example,
        // {"enable":true,"t":480,"week":3,"k_close":false} has four keys and gives 1; adding a
        // "mode" key makes five and gives 2.
        if (data.path("k_close").asBoolean(true)) {
            powerIndex = 0;
        } else {
            if (data.size() > 4) {
                powerIndex = 2;
            } else {
                powerIndex = 1;
            }
        }

        powerState = BehaviorSubject.createDefault(powerIndex);
        // Three separate subscriptions map the same power value in different ways and feed
        // consumers 7, 8 and 9. A single power change updates all of them.
        powerState.hide()
                .map(new TimerDetailMapper(this, 2))
                .to(bindUntilDestroy())
                .subscribe(new TimerDetailConsumer(this, 7));

        powerState.hide()
                .map(ConversionFunctions.mapPowerLabel)
                .to(bindUntilDestroy())
                .subscribe(new TimerDetailConsumer(this, 8));

        powerState.hide()
                .map(RxFunctions.mapPower)
                .to(bindUntilDestroy())
                .subscribe(new TimerDetailConsumer(this, 9));

        // The mode subject is created only when a mode array was passed; otherwise modeState stays
        // null, and the fan block below checks for that. A missing "mode" key starts it at -1.
        if (modeArray != null) {
            binding.layoutMode.setVisibility(View.VISIBLE);

            modeState = BehaviorSubject.createDefault(data.path("mode").asInt(-1));
            modeState.hide()
                    .map(new TimerDetailMapper(this, 0))
                    .to(bindUntilDestroy())
                    .subscribe(new TimerDetailConsumer(this, 0));
        }

        // An empty temperature array is treated like a missing one.
        if ((tempArray != null) && (tempArray.length > 0)) {
            binding.layoutTemp.setVisibility(View.VISIBLE);
            String tempTextStr = "";
            // "temp_s" takes priority over "temp". When neither key exists, the state starts as an
            // empty string rather than tempArray[0].
            if (data.has("temp_s")) {
                tempTextStr = data.path("temp_s").asText(tempArray[0]);
            } else if (data.has("temp")) {
                tempTextStr = data.path("temp").asText(tempArray[0]);
            }
            tempTextState = BehaviorSubject.createDefault(tempTextStr);
            tempTextState.hide()
                    .map(ConversionFunctions.mapTempText)
                    .to(bindUntilDestroy())
                    .subscribe(new TimerDetailConsumer(this, 1));
        }

        if (fanArray != null) {
            binding.layoutFan.setVisibility(View.VISIBLE);
            // A missing "fan" key starts the fan index at -1.
            fanState = BehaviorSubject.createDefault(data.path("fan").asInt(-1));
            fanState.hide()
                    .map(new TimerDetailMapper(this, 1))
                    .to(bindUntilDestroy())
                    .subscribe(new TimerDetailConsumer(this, 2));

            // This branch depends on the mode block having already run above; moving the fan block
            // earlier would always take the power-only branch. combineLatest emits only once both
            // sources have a value, which the seeded subjects supply straight away.
            if (modeState != null) {
                Observable.combineLatest(powerState.hide(), modeState.hide(), RxFunctions.combinePowerMode)
                        .to(bindUntilDestroy())
                        .subscribe(new TimerDetailConsumer(this, 3));
            } else {
                powerState.hide()
                        .map(ConversionFunctions.mapPowerForFan)
                        .to(bindUntilDestroy())
                        .subscribe(new TimerDetailConsumer(this, 4));
            }
        }

        // Clearing the navigation icon leaves the toolbar with no up arrow.
        getToolbar().setNavigationIcon(null);
    }
}
