/*
 * Edits a single thermostat timer entry passed in as JSON text and carries its list index.
 * onCreate parses the entry, with an empty or unparseable string giving an empty object, and seeds
 * one BehaviorSubject per field (time, weekdays, power, and optionally mode, temperature, fan and
 * swing). Each subject's stream is mapped and subscribed through bindObservableToActivity, so the
 * current value is pushed to its subscriber right away and again on every change. The mode,
 * temperature, fan and swing rows are shown only when the caller passed the matching label array;
 * otherwise their subjects stay null. The power choice is encoded as 0, 1 or 2 using the same
 * field-count rule the timer list uses for display.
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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.util.ViewUtils;



import databinding.ActivityDeviceThermostatTimerDetailBinding;


import functions.RxFunctions;

import conversion.ConversionFunctions;

import app.ui.CommonUtils;

import com.jaeger.library.StatusBarUtil;

import views.ViewFinder;

import callbacks.DetailCallback;
import callbacks.DetailClickListener;
import callbacks.ValueMapper;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import autodispose2.ObservableSubscribeProxy;
import app.scene.listener.ApiResultMapper;

public class ActivityDeviceThermostatTimerDetail extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityDeviceThermostatTimerDetailBinding binding;

    public String[] modeArray;

    public String[] fanArray;

    public String[] tempArray;

    public String[] swingArray;

    /**
     * The list position being edited, or -1 for a new entry; read from the "index" extra, which
     * also defaults to -1.
     */
    public int index = -1;

    /**
     * Copied from the entry's "enable" field, false when absent.
     */
    public boolean enabled;

    /**
     * Minutes since midnight from "t", default 0.
     */
    public BehaviorSubject<Integer> timeValue;

    /**
     * Weekday bitmask from "week", default 0.
     */
    public BehaviorSubject<Integer> weekValue;

    /**
     * Power choice: 0 off, 1 on restoring the last settings, 2 on with the settings on this
     * screen.
     */
    public BehaviorSubject<Integer> powerValue;

    /**
     * The optional subjects below are created only when their label array was passed, so any use
     * must allow for null.
     */
    public BehaviorSubject<Integer> modeValue;

    /**
     * Held as text, because the entry may store temperature as the string "temp_s" or the number
     * "temp".
     */
    public BehaviorSubject<String> tempValue;

    public BehaviorSubject<Integer> fanValue;

    public BehaviorSubject<Integer> swingValue;

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Turns a power choice into its label: 0 is power off, 1 is power on plus the
     * restore-last-settings note, and any other value, 2 included, is plain power on.
     */
    public final String getPowerText(int position) {
        if (position == 0) {
            return getString(R.string.text_close_power);
        } else if (position == 1) {
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    /**
     * Min and max are set before the value so the value is placed within the new range instead of
     * the picker's old limits.
     */
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);

        picker.setFormatter(formatter);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Enables or disables the container and dims only its direct TextView children to 0.2 alpha;
     * views nested deeper keep their alpha.
     */
    public final void setGroupEnabled(ViewGroup containerView, boolean enabled) {
        containerView.setEnabled(enabled);
        for (int i = 0; i < containerView.getChildCount(); i++) {
            View childContainerView = containerView.getChildAt(i);
            if (childContainerView instanceof TextView) {
                childContainerView.setAlpha(enabled ? 1.0f : 0.2f);
            }
        }
    }

    /**
     * Binds the views, wires nine click listeners, parses the entry from the intent and then sets
     * up one reactive stream per field; the rows for fields without a label array stay as the
     * layout declares them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_timer_detail, null, false);
        // missingId tracks the view being looked up, so a failed lookup reports that ID; the
        // lookups follow the order of the binding's constructor arguments.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                ConstraintLayout layoutFan = (ConstraintLayout) ViewFinder.find(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    ConstraintLayout layoutMode = (ConstraintLayout) ViewFinder.find(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.find(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_swing;
                            ConstraintLayout layoutSwing = (ConstraintLayout) ViewFinder.find(view, R.id.layout_swing);
                            if (layoutSwing != null) {
                                missingId = R.id.layout_temp;
                                ConstraintLayout layoutTemp = (ConstraintLayout) ViewFinder.find(view, R.id.layout_temp);
                                if (layoutTemp != null) {
                                    missingId = R.id.layout_time;
                                    ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.find(view, R.id.layout_time);
                                    if (layoutTime != null) {
                                        missingId = R.id.layout_week;
                                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.find(view, R.id.layout_week);
                                        if (layoutWeek != null) {
                                            missingId = R.id.text_fan;
                                            TextView textFan = (TextView) ViewFinder.find(view, R.id.text_fan);
                                            if (textFan != null) {
                                                missingId = R.id.text_mode;
                                                TextView textMode = (TextView) ViewFinder.find(view, R.id.text_mode);
                                                if (textMode != null) {
                                                    missingId = R.id.text_power;
                                                    TextView textPower = (TextView) ViewFinder.find(view, R.id.text_power);
                                                    if (textPower != null) {
                                                        missingId = R.id.text_swing;
                                                        TextView textSwing = (TextView) ViewFinder.find(view, R.id.text_swing);
                                                        if (textSwing != null) {
                                                            missingId = R.id.text_temp;
                                                            TextView textTemp = (TextView) ViewFinder.find(view, R.id.text_temp);
                                                            if (textTemp != null) {
                                                                missingId = R.id.text_time;
                                                                TextView textTime = (TextView) ViewFinder.find(view, R.id.text_time);
                                                                if (textTime != null) {
                                                                    missingId = R.id.text_week;
                                                                    TextView textWeek = (TextView) ViewFinder.find(view, R.id.text_week);
                                                                    if (textWeek != null) {
                                                                        missingId = R.id.toolbar;
                                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                                                                        if (toolbar != null) {
                                                                            binding = new ActivityDeviceThermostatTimerDetailBinding(
                                                                                    (LinearLayout) view, buttonCancel, buttonSave,
                                                                                    layoutFan, layoutMode, layoutPower, layoutSwing,
                                                                                    layoutTemp, layoutTime, layoutWeek, textFan,
                                                                                    textMode, textPower, textSwing, textTemp,
                                                                                    textTime, textWeek, toolbar, 1);
                                                                            LinearLayout root;
                                                                            // Both branches use binding.root, so the binding's
                                                                            // type value does not change the content view.
                                                                            switch (binding.type) {
                                                                                case 0:
                                                                                    root = binding.root;
                                                                                    break;
                                                                                default:
                                                                                    root = binding.root;
                                                                                    break;
                                                                            }
                                                                            setContentView(root);

                                                                            binding.buttonCancel.setOnClickListener(new DetailClickListener(this, 0));

                                                                            binding.buttonSave.setOnClickListener(new DetailClickListener(this, 1));

                                                                            binding.layoutTime.setOnClickListener(new DetailClickListener(this, 2));

                                                                            binding.layoutWeek.setOnClickListener(new DetailClickListener(this, 3));

                                                                            binding.layoutPower.setOnClickListener(new DetailClickListener(this, 4));

                                                                            binding.layoutMode.setOnClickListener(new DetailClickListener(this, 5));

                                                                            binding.layoutTemp.setOnClickListener(new DetailClickListener(this, 6));

                                                                            binding.layoutFan.setOnClickListener(new DetailClickListener(this, 7));

                                                                            binding.layoutSwing.setOnClickListener(new DetailClickListener(this, 8));

                                                                            Intent intent = getIntent();
                                                                            // The index is kept so it can be sent back with the
                                                                            // result; -1 tells the list screen to append.
                                                                            index = intent.getIntExtra("index", -1);
                                                                            String dataStr = intent.getStringExtra("data");
                                                                            JsonNode node;
                                                                            try {
                                                                                // An empty string means a new timer, so editing
                                                                                // starts from an empty object and every field falls
                                                                                // back to its default below.
                                                                                if (!TextUtils.isEmpty(dataStr)) {
                                                                                    node = JsonUtil.parse(dataStr);
                                                                                } else {
                                                                                    node = JsonUtil.newObjectNode();
                                                                                }
                                                                            } catch (JsonProcessingException e) {
                                                                                // A malformed entry is logged and treated like a new
                                                                                // one, so the screen still opens.
                                                                                e.printStackTrace();
                                                                                node = JsonUtil.newObjectNode();
                                                                            }

                                                                            modeArray = intent.getStringArrayExtra("mode_array");
                                                                            fanArray = intent.getStringArrayExtra("fan_array");
                                                                            tempArray = intent.getStringArrayExtra("temp_array");
                                                                            swingArray = intent.getStringArrayExtra("swing_array");

                                                                            // enabled is only read here, not edited on this
                                                                            // screen.
                                                                            enabled = node.path("enable").asBoolean(false);

                                                                            // A BehaviorSubject replays its latest value to new
                                                                            // subscribers, so the subscription just below
                                                                            // receives the starting time at once; hide() hands
                                                                            // out a plain Observable, so subscribers cannot push
                                                                            // values into the subject.
                                                                            timeValue = BehaviorSubject.createDefault(CommonUtils.readInteger(node, "t", 0));
                                                                            (bindObservableToActivity()
                                                                                    .apply(timeValue.hide().map(new ApiResultMapper(6))))
                                                                                    .subscribe(new DetailCallback(this, 5));

                                                                            // Missing "week" gives 0, which is no days selected.
                                                                            weekValue = BehaviorSubject.createDefault(node.path("week").asInt(0));
                                                                            (bindObservableToActivity()
                                                                                    .apply(weekValue.hide().map(new ApiResultMapper(10))))
                                                                                    .subscribe(new DetailCallback(this, 7));

                                                                            // 0: 关机, 1: 开机(恢复上次配置), 2: 开机
                                                                            int powerIndex = 0;
                                                                            // "k_close" defaults to true, so an entry without
                                                                            // it, including a new one, starts as 0 (power off).
                                                                            if (!node.path("k_close").asBoolean(true)) {
                                                                                // Counts every field, "t", "week" and "enable"
                                                                                // included; for example
                                                                                // {"t":420,"k_close":false,"week":31,"enable":true}
                                                                                // has 4 fields and gives 1, while adding "mode" and
                                                                                // "temp" makes 6 and gives 2, matching the list's
                                                                                // item.size() > 4 check.
                                                                                powerIndex = node.size() > 4 ? 2 : 1;
                                                                            }

                                                                            // This one power value feeds five separate mapped
                                                                            // subscriptions, so a single change to it reaches
                                                                            // all five at once.
                                                                            powerValue = BehaviorSubject.createDefault(powerIndex);

                                                                            (bindObservableToActivity()
                                                                                    .apply(powerValue.hide().map(new ValueMapper(this, 3))))
                                                                                    .subscribe(new DetailCallback(this, 8));

                                                                            ((ObservableSubscribeProxy) bindObservableToActivity()
                                                                                    .apply(powerValue.hide().map(RxFunctions.toPowerIndex)))
                                                                                    .subscribe(new DetailCallback(this, 9));

                                                                            ((ObservableSubscribeProxy) bindObservableToActivity()
                                                                                    .apply(powerValue.hide().map(ConversionFunctions.toPowerLabel)))
                                                                                    .subscribe(new DetailCallback(this, 10));

                                                                            ((ObservableSubscribeProxy) bindObservableToActivity()
                                                                                    .apply(powerValue.hide().map(RxFunctions.toPowerFlag)))
                                                                                    .subscribe(new DetailCallback(this, 0));

                                                                            ((ObservableSubscribeProxy) bindObservableToActivity()
                                                                                    .apply(powerValue.hide().map(ConversionFunctions.toPowerHint)))
                                                                                    .subscribe(new DetailCallback(this, 1));

                                                                            // Each optional row is made visible only when its
                                                                            // array was passed. Otherwise its BehaviorSubject stays
                                                                            // null.
                                                                            if (modeArray != null) {
                                                                                binding.layoutMode.setVisibility(View.VISIBLE);

                                                                                // A missing "mode" starts at -1, which is outside
                                                                                // any array position.
                                                                                modeValue = BehaviorSubject.createDefault(node.path("mode").asInt(-1));
                                                                                (bindObservableToActivity()
                                                                                        .apply(modeValue.hide().map(new ValueMapper(this, 0))))
                                                                                        .subscribe(new DetailCallback(this, 2));
                                                                            }

                                                                            // The length check is needed because tempArray[0] is
                                                                            // evaluated as the default argument below, and an
                                                                            // empty array would throw.
                                                                            if (tempArray != null && tempArray.length > 0) {
                                                                                binding.layoutTemp.setVisibility(View.VISIBLE);

                                                                                // With neither temperature field present the value
                                                                                // starts as an empty string, not tempArray[0].
                                                                                String tempS = "";
                                                                                // asText returns tempArray[0] only when the field is
                                                                                // present but JSON null; a normal value is returned
                                                                                // as its own text.
                                                                                if (node.has("temp_s")) {
                                                                                    tempS = node.path("temp_s").asText(tempArray[0]);
                                                                                } else if (node.has("temp")) {
                                                                                    // A numeric "temp" such as 24 becomes the text "24",
                                                                                    // so both storage forms end up as the same string
                                                                                    // type.
                                                                                    tempS = node.path("temp").asText(tempArray[0]);
                                                                                }

                                                                                tempValue = BehaviorSubject.createDefault(tempS);
                                                                                ((ObservableSubscribeProxy) bindObservableToActivity()
                                                                                        .apply(tempValue.hide().map(RxFunctions.toTempText)))
                                                                                        .subscribe(new DetailCallback(this, 3));
                                                                            }

                                                                            if (fanArray != null) {
                                                                                binding.layoutFan.setVisibility(View.VISIBLE);
                                                                                // A missing "fan" starts at -1, like mode and swing.
                                                                                fanValue = BehaviorSubject.createDefault(node.path("fan").asInt(-1));
                                                                                (bindObservableToActivity()
                                                                                        .apply(fanValue.hide().map(new ValueMapper(this, 1))))
                                                                                        .subscribe(new DetailCallback(this, 4));
                                                                            }

                                                                            if (swingArray != null) {
                                                                                binding.layoutSwing.setVisibility(View.VISIBLE);
                                                                                // Swing is stored under "bf", the same key the timer
                                                                                // list reads.
                                                                                swingValue = BehaviorSubject.createDefault(node.path("bf").asInt(-1));
                                                                                (bindObservableToActivity()
                                                                                        .apply(swingValue.hide().map(new ValueMapper(this, 2))))
                                                                                        .subscribe(new DetailCallback(this, 6));
                                                                            }

                                                                            // Clears the toolbar's navigation icon as the last
                                                                            // step of a successful setup.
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
                    }
                }
            }
        }
        // Reached only when one of the seventeen required views is missing; the exception names
        // the first one not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
