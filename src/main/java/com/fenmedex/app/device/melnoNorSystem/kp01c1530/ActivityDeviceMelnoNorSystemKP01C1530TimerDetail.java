/*
 * Shows and edits one device timer entry: onCreate inflates the layout, checks every required
 * view, attaches click listeners, then reads the entry from the intent and seeds one
 * BehaviorSubject per setting. The entry is a JSON string in the "data" extra and its position is
 * in the "index" extra. Time, week, power, mode and fan values each become the default of a
 * subject field, which is mapped and subscribed through bindUntilDestroy(). A BehaviorSubject
 * replays its latest value, so each subscriber runs once immediately and again for every later
 * value pushed into the subject. The mode and fan rows are set up only when the intent supplies
 * option arrays for them.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import views.ViewFinder;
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

import com.jaeger.library.StatusBarUtil;

import databinding.TimerDetailBinding2;


import app.ui.CommonUtils;


import kp01c1530timer.ClickListener;
import kp01c1530timer.ModeListener;
import kp01c1530timer.ResultCallback;

import mappers.CheckUpdateMapper;
import mappers.UpdateResultMapper;

import app.util.ViewUtils;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;
import app.scene.listener.ApiResultMapper;


public class ActivityDeviceMelnoNorSystemKP01C1530TimerDetail extends AbstractDeviceActivity {

    /**
     * Stays -1 unless the intent carries an "index" extra.
     */
    public int index = -1;
    public TimerDetailBinding2 binding;

    public final static int DEFAULT_INDEX = 0;

    /**
     * Taken from the "enable" field, defaulting to false when it is missing or the data failed to
     * parse.
     */
    public boolean enabled;
    /**
     * Null when the intent extras are absent; a null array skips its row and leaves its subject
     * null.
     */
    public String[] modeArray;
    public String[] fanArray;

    /**
     * The subjects are created in onCreate and are null before it runs.
     */
    public BehaviorSubject timeSetting;
    public BehaviorSubject weekSetting;
    public BehaviorSubject powerSetting;
    public BehaviorSubject modeSetting;
    public BehaviorSubject fanSetting;

    @Override
    public void openDefaultPage() {
        // Alpha 0 makes the status bar fully transparent, and the null view means no view is
        // offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Code 0 gives the close-power text; code 1 gives the open-power text with the restore text in
     * parentheses; any other value, such as 2, gives the plain open-power text.
     */
    public final String getPowerText(int value) {
        if (value == 0) {
            return getString(R.string.text_close_power);
        } else if (value == 1) {
            return String.format("%s(%s)",
                    getString(R.string.text_open_power),
                    getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    /**
     * The range is set before the value, so the value is checked against the new min..max range.
     */
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Only the group's own enabled state changes; children are dimmed but not disabled.
     */
    public final void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            // Only direct children are checked, and since Button extends TextView, buttons are
            // dimmed as well.
            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1.0F : 0.2F);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is cast to LinearLayout when the binding is built, so the layout's root must be
        // one.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_kp01c1530_timer_detail, null, false);
        // Each required view is looked up in turn; the first missing one is reported below
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                ConstraintLayout layoutFan = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    ConstraintLayout layoutMode = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_time;
                            ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                            if (layoutTime != null) {
                                missingId = R.id.layout_week;
                                ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                                if (layoutWeek != null) {
                                    missingId = R.id.text_fan;
                                    TextView textFan = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
                                    if (textFan != null) {
                                        missingId = R.id.text_mode;
                                        TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
                                        if (textMode != null) {
                                            missingId = R.id.text_power;
                                            TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                            if (textPower != null) {
                                                missingId = R.id.text_time;
                                                TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                                if (textTime != null) {
                                                    missingId = R.id.text_week;
                                                    TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                                    if (textWeek != null) {
                                                        missingId = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // Created only when all lookups above succeeded, so
                                                            // every view passed in is non-null.
                                                            binding = new TimerDetailBinding2((LinearLayout) view,
                                                                    buttonCancel, buttonSave, layoutFan, layoutMode,
                                                                    layoutPower, layoutTime, layoutWeek, textFan,
                                                                    textMode, textPower, textTime, textWeek, toolbar, 1);
                                                            setContentView(binding.root);

                                                            // The seven listeners differ only in the integer
                                                            // passed with this activity, from 0 to 6.
                                                            binding.buttonCancel.setOnClickListener(new ClickListener(this, 0));
                                                            binding.buttonSave.setOnClickListener(new ClickListener(this, 1));
                                                            binding.layoutTime.setOnClickListener(new ClickListener(this, 2));
                                                            binding.layoutWeek.setOnClickListener(new ClickListener(this, 3));
                                                            binding.layoutPower.setOnClickListener(new ClickListener(this, 4));
                                                            binding.layoutMode.setOnClickListener(new ClickListener(this, 5));
                                                            binding.layoutFan.setOnClickListener(new ClickListener(this, 6));

                                                            Intent intent = getIntent();
                                                            index = intent.getIntExtra("index", -1);
                                                            String data = intent.getStringExtra("data");
                                                            JsonNode objectNode;
                                                            // Null, empty or unparsable data all end up as an
                                                            // empty object node, so every later read uses its
                                                            // default value.
                                                            try {
                                                                if (!TextUtils.isEmpty(data)) {
                                                                    objectNode = JsonUtil.parse(data);
                                                                } else {
                                                                    objectNode = JsonUtil.newObjectNode();
                                                                }
                                                            } catch (JsonProcessingException e) {
                                                                e.printStackTrace();
                                                                objectNode = JsonUtil.newObjectNode();
                                                            }

                                                            modeArray = intent.getStringArrayExtra("mode_array");
                                                            fanArray = intent.getStringArrayExtra("fan_array");

                                                            enabled = objectNode.path("enable").asBoolean(false);

                                                            // The time is read from "t", defaulting to 0.
                                                            Integer time = CommonUtils.readInteger(objectNode, "t", 0);
                                                            // The field keeps the subject itself for pushing
                                                            // values, while subscribers get only the hidden
                                                            // Observable.
                                                            Observable timeObservable = (timeSetting = BehaviorSubject.createDefault(time)).hide();
                                                            Observable timeMap = timeObservable.map(new ApiResultMapper(6));
                                                            bindUntilDestroy().apply(timeMap).subscribe(new ResultCallback(this, 2));

                                                            Integer week = objectNode.path("week").asInt(0);
                                                            Observable weekObservable = (weekSetting = BehaviorSubject.createDefault(week)).hide();
                                                            Observable weekMap = weekObservable.map(new ApiResultMapper(10));
                                                            bindUntilDestroy().apply(weekMap).subscribe(new ResultCallback(this, 3));

                                                            // 0: power off, 1: restore last configuration, 2: power on
                                                            int powerValue = 0;
                                                            // A missing "k_close" counts as true and leaves the
                                                            // code at 0. With "k_close":false, an object of four
                                                            // fields gives 1, and five or more fields give 2.
                                                            if (objectNode.path("k_close").asBoolean(true) == false) {
                                                                // size() counts all top-level fields, including
                                                                // "k_close" itself.
                                                                if (objectNode.size() > 4) {
                                                                    powerValue = 2;
                                                                } else {
                                                                    powerValue = 1;
                                                                }
                                                            }
                                                            Integer power = powerValue;
                                                            Observable powerObservable = (powerSetting = BehaviorSubject.createDefault(power)).hide();
                                                            Observable powerTextMap = powerObservable.map(new ModeListener(this, 2));
                                                            bindUntilDestroy().apply(powerTextMap).subscribe(new ResultCallback(this, 4));

                                                            // The power subject is subscribed three times; each
                                                            // chain gets the current code when it subscribes,
                                                            // plus every later change.
                                                            Observable powerStateObservable = powerSetting.hide();
                                                            Observable powerStateMap = powerStateObservable.map(UpdateResultMapper.KP01C1530_POWER_STATE);
                                                            bindUntilDestroy().apply(powerStateMap).subscribe(new ResultCallback(this, 5));

                                                            // This power chain is set up whether or not mode
                                                            // options exist.
                                                            Observable saveObservable = powerSetting.hide();
                                                            Observable saveMap = saveObservable.map(CheckUpdateMapper.KP01C1530_POWER);
                                                            bindUntilDestroy().apply(saveMap).subscribe(new ResultCallback(this, 6));

                                                            if (modeArray != null) {
                                                                binding.layoutMode.setVisibility(View.VISIBLE);
                                                                // The stored mode is used as is, with no check
                                                                // against the array length; a missing field gives
                                                                // -1.
                                                                Integer mode = objectNode.path("mode").asInt(-1);
                                                                Observable modeObservable = (modeSetting = BehaviorSubject.createDefault(mode)).hide();
                                                                Observable modeMap = modeObservable.map(new ModeListener(this, 0));
                                                                bindUntilDestroy().apply(modeMap).subscribe(new ResultCallback(this, 0));
                                                            }

                                                            if (fanArray != null) {
                                                                binding.layoutFan.setVisibility(View.VISIBLE);
                                                                // The fan value is not checked against fanArray
                                                                // either; a missing field gives -1.
                                                                Integer fan = objectNode.path("fan").asInt(-1);
                                                                Observable fanObservable = (fanSetting = BehaviorSubject.createDefault(fan)).hide();
                                                                Observable fanMap = fanObservable.map(new ModeListener(this, 1));
                                                                bindUntilDestroy().apply(fanMap).subscribe(new ResultCallback(this, 1));
                                                            }

                                                            // Removes the navigation icon from the toolbar that
                                                            // getToolbar() returns.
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
        // Reached only when a lookup failed; missingId holds the first missing view's ID, and its
        // resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
