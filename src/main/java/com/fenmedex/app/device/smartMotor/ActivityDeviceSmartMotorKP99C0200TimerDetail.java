/*
 * Edits one timer entry, reading its time, repeat days and position from the launching intent's
 * JSON and keeping each in its own BehaviorSubject. onCreate confirms and binds the views and
 * gives each clickable view a TimerDetailClickListener with its own integer. It then subscribes
 * each subject through a mapper to a TimerDetailTextConsumer, so every value pushed to a subject
 * becomes text for its row. formatMode turns a position percentage into display text, and
 * getPickerText and getPositionText both return its result. onToolbarReady only adjusts the status
 * bar and toolbar insets.
 */
package com.fenmedex.app.device.smartMotor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ConstraintGroupBinding;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;

import app.util.JsonUtil;


import app.listeners.TimerDetailClickListener;
import app.listeners.TimerDetailTextConsumer;

import app.device.mapper.SwitchingCallback;


import app.ui.CommonUtils;

import views.ViewFinder;

import java.util.Locale;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSmartMotorKP99C0200TimerDetail extends BaseActivity {
    public static final int timeChoseBoolean = 0;
    public static final int DEFAULT_FLAG = timeChoseBoolean;

    public ConstraintGroupBinding binding;
    public boolean enabled;
    /**
     * -1 marks a new entry. onCreate overwrites this field with the intent's "index" extra, which
     * also defaults to -1, so a missing extra keeps the new-entry value.
     */
    public int index = -1;
    /**
     * Each of these subjects holds the current value of one field. Anything pushed later with
     * onNext goes through the same mapper and consumer set up in onCreate.
     */
    public BehaviorSubject timeState;
    public BehaviorSubject weekState;
    public BehaviorSubject modeState;

    @Override
    public final void onToolbarReady() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {//android6.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Returns the same text as getPositionText for any value, since both delegate to formatMode.
     */
    public final String getPickerText(int value) {
        return formatMode(value);
    }

    public final String getPositionText(int value) {
        return formatMode(value);
    }

    /**
     * 0 and 100 map to the two string resources, and every other value becomes a percent string,
     * so 40 gives "40%". Values outside 0..100 are formatted the same way, so 150 gives "150%".
     */
    public final String formatMode(int value) {
        if (value == 0) {
            return getString(R.string.text_all_off);
        } else if (value == 100) {
            return getString(R.string.text_full_open);
        } else {
            return String.format(Locale.getDefault(), "%d%%", value);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200_timer_detail, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            id = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                id = R.id.layout_percent;
                ConstraintLayout percentLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_percent);
                if (percentLayout != null) {
                    id = R.id.layout_time;
                    ConstraintLayout timeLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                    if (timeLayout != null) {
                        id = R.id.layout_week;
                        ConstraintLayout weekLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                        if (weekLayout != null) {
                            id = R.id.text_percent;
                            TextView textPercent = (TextView) ViewFinder.findChildViewById(view, R.id.text_percent);
                            if (textPercent != null) {
                                id = R.id.text_time;
                                TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                if (textTime != null) {
                                    id = R.id.text_week;
                                    TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                    if (textWeek != null) {
                                        id = R.id.toolbar;
                                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ConstraintGroupBinding(root, cancelButton, saveButton,
                                                    percentLayout, timeLayout, weekLayout, textPercent, textTime,
                                                    textWeek, 1);
                                            setContentView(root);

                                            // Five listeners with codes 0 to 4 cover the two
                                            // buttons and the three row layouts, one code each.
                                            binding.firstButton.setOnClickListener(new TimerDetailClickListener(this, 0));

                                            binding.secondButton.setOnClickListener(new TimerDetailClickListener(this, 1));

                                            binding.secondLayout.setOnClickListener(new TimerDetailClickListener(this, 2));

                                            binding.thirdLayout.setOnClickListener(new TimerDetailClickListener(this, 3));

                                            binding.firstLayout.setOnClickListener(new TimerDetailClickListener(this, 4));

                                            Intent intent = getIntent();
                                            index = intent.getIntExtra("index", -1);

                                            // A missing, empty or unparsable "data" extra becomes
                                            // Jackson's null node. Its path() lookups return
                                            // missing nodes, so enable reads false and week and
                                            // mode read 0.
                                            JsonNode jsonNode;
                                            try {
                                                String rawJson = intent.getStringExtra("data");
                                                if (!TextUtils.isEmpty(rawJson)) {
                                                    jsonNode = JsonUtil.parse(rawJson);
                                                } else {
                                                    jsonNode = JsonUtil.nullNode();
                                                }
                                            } catch (JsonProcessingException e) {
                                                e.printStackTrace();
                                                jsonNode = JsonUtil.nullNode();
                                            }
                                            // Not shown by any view bound here; it keeps the
                                            // entry's "enable" value, which is false when absent.
                                            enabled = jsonNode.path("enable").asBoolean(false);
                                            // CommonUtils.readInteger is given 0 as the default
                                            // for "t".
                                            Integer t = CommonUtils.readInteger(jsonNode, "t", 0);
                                            // createDefault seeds the subject, and a
                                            // BehaviorSubject replays its latest value. The
                                            // subscription below therefore renders the initial
                                            // time immediately.
                                            timeState = BehaviorSubject.createDefault(t);

                                            Observable timeObservable = timeState.hide();
                                            Observable timeText = timeObservable.map(new SwitchingCallback(3));
                                            bindUntilDestroy().apply(timeText)
                                                    .subscribe(new TimerDetailTextConsumer(this, 0));

                                            // A missing "week" gives 0, which sets no day bits.
                                            Integer week = jsonNode.path("week").asInt(0);
                                            weekState = BehaviorSubject.createDefault(week);

                                            Observable weekObservable = weekState.hide();
                                            Observable weekText = weekObservable.map(new SwitchingCallback(4));
                                            bindUntilDestroy().apply(weekText)
                                                    .subscribe(new TimerDetailTextConsumer(this, 1));

                                            // A missing "mode" gives 0 here, whereas the list's
                                            // row renderer shows no position when the key is
                                            // absent.
                                            Integer mode = jsonNode.path("mode").asInt(0);
                                            modeState = BehaviorSubject.createDefault(mode);

                                            Observable modeObservable = modeState.hide();
                                            // Mode text comes from a CallbackDispatcher bound to
                                            // this activity, while time and week use
                                            // SwitchingCallback mappers.
                                            Observable modeText = modeObservable.map(new CallbackDispatcher(this, 22));
                                            bindUntilDestroy().apply(modeText)
                                                    .subscribe(new TimerDetailTextConsumer(this, 2));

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
        // Reached only after a lookup returned null; id then names the first missing view.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }


}
