/*
 * Shows one timer entry of a six-line smart switch for editing. It inflates the detail layout,
 * binds its views or throws naming the first one missing, and wires six click handlers that share
 * this activity's fields. The timer arrives as a JSON string in the "data" extra, with its
 * position in "index". Its time, week, line and power values seed four BehaviorSubjects, which the
 * handlers reach through the public alias fields. Each subject's hidden stream is mapped and
 * subscribed through bindUntilDestroy(), so every value, the seeded one included, reaches a
 * TimerDetailValueHandler. Line labels come from the device's record in DeviceRegistry, not from
 * the timer itself.
 */
package com.fenmedex.app.device.smartSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.binding.DeviceViewBindings;
import app.device.mapper.SwitchingCallback;
import cymeVik.TimerDetailClickListener;
import cymeVik.TimerDetailValueHandler;
import app.device.store.DeviceRegistry;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSmartSwitchKP04C0400TimerDetail extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Built only when onCreate finds every view; if any lookup fails it stays null and onCreate
     * throws before the field is used.
     */
    public DeviceViewBindings binding;
    /**
     * Position of the timer from the "index" extra; -1 when the extra is absent.
     */
    public int index = -1;

    /**
     * The device's record from DeviceRegistry, or a null node when there is none; getSwitchName
     * reads the swN_name labels from it, not from the timer JSON.
     */
    public JsonNode timerNode;
    /**
     * Editor values, each seeded in onCreate from the parsed timer; a BehaviorSubject hands its
     * latest value to every new subscriber, so the views are filled as soon as the subscriptions
     * are made.
     */
    public BehaviorSubject timeState;
    public BehaviorSubject weekState;
    public BehaviorSubject lineState;
    public BehaviorSubject powerState;
    /**
     * The names cymeVik.TimerDetailClickListener reads the subjects above by; each is set to the
     * same subject right after it is created.
     */
    public BehaviorSubject timeValue, weekValue, lineValue, switchOnValue;
    /**
     * Read from the timer's "enable" field; false when the field is missing.
     */
    public boolean enabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is later cast to LinearLayout for the binding, so
        // the layout's root must be one.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_timer_detail, null, false);
        // missingId always holds the ID about to be looked up, so the first null lookup ends the
        // chain with that ID still set; e.g. a layout without text_week leaves missingId =
        // R.id.text_week for the exception below.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_line;
                ConstraintLayout layoutLine = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_line);
                if (layoutLine != null) {
                    missingId = R.id.layout_power;
                    ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(view,
                            R.id.layout_power);
                    if (layoutPower != null) {
                        missingId = R.id.layout_time;
                        ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                R.id.layout_time);
                        if (layoutTime != null) {
                            missingId = R.id.layout_week;
                            ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(view,
                                    R.id.layout_week);
                            if (layoutWeek != null) {
                                missingId = R.id.text_line;
                                TextView textLine = (TextView) ViewFinder.findChildViewById(view, R.id.text_line);
                                if (textLine != null) {
                                    missingId = R.id.text_power;
                                    TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                    if (textPower != null) {
                                        missingId = R.id.text_time;
                                        TextView textTime = (TextView) ViewFinder.findChildViewById(view,
                                                R.id.text_time);
                                        if (textTime != null) {
                                            missingId = R.id.text_week;
                                            TextView textWeek = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.text_week);
                                            if (textWeek != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                                                        .findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    binding = new DeviceViewBindings((LinearLayout) view, buttonCancel,
                                                            buttonSave, layoutLine, layoutPower, layoutTime, layoutWeek,
                                                            textLine, textPower, textTime, textWeek, toolbar, 4);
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
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The six listeners set next, indexed 0–5, share this activity; a tap can only arrive
        // after onCreate returns, by which time the subjects and index below are in place.
        setContentView(binding.asLinearLayout());

        ((Button) binding.contentView).setOnClickListener(new TimerDetailClickListener(this, 0));
        ((Button) binding.primaryButton).setOnClickListener(new TimerDetailClickListener(this, 1));
        ((ConstraintLayout) binding.tabsView).setOnClickListener(new TimerDetailClickListener(this, 2));
        ((ConstraintLayout) binding.detailView).setOnClickListener(new TimerDetailClickListener(this, 3));
        ((ConstraintLayout) binding.statusLabel).setOnClickListener(new TimerDetailClickListener(this, 4));
        ((ConstraintLayout) binding.secondaryButton).setOnClickListener(new TimerDetailClickListener(this, 5));

        Intent intent = getIntent();
        // -1 is the fallback when the caller passes no "index" extra.
        index = intent.getIntExtra("index", -1);
        String timer = intent.getStringExtra("data");

        // getOrDefault keeps timerNode non-null, so getSwitchName can call path() on it even for
        // an unregistered device.
        timerNode = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.nullNode());
        JsonNode node;
        try {
            node = !TextUtils.isEmpty(timer) ? JsonUtil.parse(timer) : JsonUtil.nullNode();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            node = JsonUtil.nullNode();
        }
        enabled = node.path("enable").asBoolean(false);
        timeState = BehaviorSubject.createDefault(CommonUtils.readInteger(node, "t", 0));
        // The alias refers to the same subject instance, so a value pushed through either name
        // reaches the same subscribers.
        timeValue = timeState;
        // hide() returns an Observable that cannot be cast back to the subject, so values can only
        // be pushed through the subject or its alias; the map step runs on each value before the
        // handler receives it.
        Observable timeSource = timeState.hide();
        bindUntilDestroy().apply(timeSource.map(new SwitchingCallback(23)))
                .subscribe(new TimerDetailValueHandler(this, 0));

        // A missing "week" field gives 0.
        weekState = BehaviorSubject.createDefault(node.path("week").asInt(0));
        weekValue = weekState;
        Observable weekSource = weekState.hide();
        bindUntilDestroy().apply(weekSource.map(new SwitchingCallback(24)))
                .subscribe(new TimerDetailValueHandler(this, 1));

        // the last switch key present in the timer decides the line and its power state
        if (node.has("sw1") || node.has("sw2") || node.has("sw3") || node.has("sw4") || node.has("sw5") || node.has("sw6")) {
            int line = 0;
            boolean power = false;
            if (node.has("sw1")) {
                line = 0;
                power = node.path("sw1").asBoolean(false);
            }
            if (node.has("sw2")) {
                line = 1;
                power = node.path("sw2").asBoolean(false);
            }

            if (node.has("sw3")) {
                line = 2;
                power = node.path("sw3").asBoolean(false);
            }

            if (node.has("sw4")) {
                line = 3;
                power = node.path("sw4").asBoolean(false);
            }

            if (node.has("sw5")) {
                line = 4;
                power = node.path("sw5").asBoolean(false);
            }

            if (node.has("sw6")) {
                line = 5;
                power = node.path("sw6").asBoolean(false);
            }

            lineState = BehaviorSubject.createDefault(line);
            lineValue = lineState;
            powerState = BehaviorSubject.createDefault(power);
            switchOnValue = powerState;

        } else {
            lineState = BehaviorSubject.createDefault(0);
            lineValue = lineState;
            powerState = BehaviorSubject.createDefault(false);
            switchOnValue = powerState;
        }

        // The power and line streams use TimerDetailValueHandler as both the map function (indexes
        // 0 and 1) and the subscriber (indexes 2 and 3), told apart only by the index.
        Observable powerSource = powerState.hide();
        bindUntilDestroy().apply(powerSource.map(new TimerDetailValueHandler(this, 0)))
                .subscribe(new TimerDetailValueHandler(this, 2));

        Observable lineSource = lineState.hide();
        bindUntilDestroy().apply(lineSource.map(new TimerDetailValueHandler(this, 1)))
                .subscribe(new TimerDetailValueHandler(this, 3));

        // Passing null clears the toolbar's navigation icon.
        getToolbar().setNavigationIcon(null);
    }

    //控制栏背景颜色
    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there does the bar
        // become transparent with dark icons; older versions get a colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the status-bar inset as padding, so its content is not drawn under
        // the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Delegates to getSwitchName, so a picker value 0–5 shows the same label as that line.
     */
    public final String getPickerText(int value) {
        return getSwitchName(value);
    }

    public final String getLineName(int pos) {
        return getSwitchName(pos);
    }

    /**
     * Maps a zero-based line to the sw(pos+1)_name text in timerNode and falls back to the
     * one-based number when that text is empty or missing; e.g. pos 2 with no sw3_name gives "3".
     * Any pos outside 0–5 gives an empty string.
     */
    public final String getSwitchName(int pos) {
        switch (pos) {
            case 0:
                return timerNode.path("sw1_name").asText("").isEmpty() ? "1" : timerNode.path("sw1_name").asText("");
            case 1:
                return timerNode.path("sw2_name").asText("").isEmpty() ? "2" : timerNode.path("sw2_name").asText("");
            case 2:
                return timerNode.path("sw3_name").asText("").isEmpty() ? "3" : timerNode.path("sw3_name").asText("");
            case 3:
                return timerNode.path("sw4_name").asText("").isEmpty() ? "4" : timerNode.path("sw4_name").asText("");
            case 4:
                return timerNode.path("sw5_name").asText("").isEmpty() ? "5" : timerNode.path("sw5_name").asText("");
            case 5:
                return timerNode.path("sw6_name").asText("").isEmpty() ? "6" : timerNode.path("sw6_name").asText("");
            default:
                return "";
        }
    }
}
