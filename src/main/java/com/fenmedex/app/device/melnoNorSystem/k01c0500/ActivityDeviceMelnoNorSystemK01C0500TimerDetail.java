/*
 * Shows and edits one device timer entry: onCreate inflates the layout, checks every required
 * view, attaches click listeners, then reads the entry from the intent and seeds one
 * BehaviorSubject per setting. The entry comes as a JSON string in the "data" extra and its
 * position in the "index" extra; time, week, power, mode and fan values each become the default of
 * a subject field. Each subject is mapped and subscribed through bindUntilDestroy(). Because a
 * BehaviorSubject replays its latest value, every subscriber runs once right away with the
 * starting value and again for each later value pushed into the subject. The mode and fan rows,
 * and their subjects, exist only when the intent carries the matching option arrays.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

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
import errors.ToastErrorHandler;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;

import databinding.TimerDetailBinding2;


import app.ui.CommonUtils;

import k01c0500timer.ClickListener;
import k01c0500timer.ResultCallback;
import k01c0500timer.ValueChangeListener;


import mappers.CheckUpdateMapper;
import mappers.UpdateResultMapper;

import app.util.ViewUtils;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;
import app.scene.listener.ApiResultMapper;


public class ActivityDeviceMelnoNorSystemK01C0500TimerDetail extends BaseActivity {

    /**
     * Stays -1 unless the intent carries an "index" extra.
     */
    public int index = -1;
    public TimerDetailBinding2 binding;

    public final static int DEFAULT_INDEX = 0;

    /**
     * Read from the "enable" field; false when the field is missing or the data could not be
     * parsed.
     */
    public boolean enabled;
    /**
     * Both arrays are null when their intent extras are absent, and null means the matching row
     * and subject are skipped in onCreate.
     */
    public String[] modeArray;
    public String[] fanArray;

    /**
     * All subjects are created in onCreate, so they are null before it runs; other code must not
     * touch them earlier.
     */
    public BehaviorSubject timeSetting;
    public BehaviorSubject weekSetting;
    public BehaviorSubject powerSetting;
    /**
     * Left null when there is no mode array, and onCreate uses that null to pick the power-only
     * subscription.
     */
    public BehaviorSubject modeSetting;
    public BehaviorSubject fanSetting;

    @Override
    public void openDefaultPage() {
        // Alpha 0 makes the status bar fully transparent, and the null view means no view is
        // offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Maps a power code to its label: 0 gives the close-power text, 1 gives the open-power text
     * followed by the restore text in parentheses ("%s(%s)"), and any other value, such as 2 or a
     * negative number, gives the custom text.
     */
    public final String getPowerText(int value) {
        if (value == 0) {
            return getString(R.string.text_close_power);
        } else if (value == 1) {
            return String.format("%s(%s)",
                    getString(R.string.text_open_power),
                    getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_kp5c1_custom);
        }
    }

    /**
     * The range is set before the value, so the value is checked against the new range of 0..max
     * rather than the picker's old one.
     */
    public final void setupPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // touching it does not open the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Only the group itself is enabled or disabled; its children keep their own enabled state and
     * are only dimmed.
     */
    public final void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            // Only direct children are checked, so views inside nested groups are not dimmed;
            // Button extends TextView, so buttons are dimmed too.
            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1.0F : 0.2F);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root must be a LinearLayout because it is cast to one when
        // the binding is built.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500_timer_detail, null, false);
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
                                                            // Built only after every lookup above succeeded, so
                                                            // no binding field is null.
                                                            binding = new TimerDetailBinding2((LinearLayout) view,
                                                                    buttonCancel, buttonSave, layoutFan, layoutMode,
                                                                    layoutPower, layoutTime, layoutWeek, textFan,
                                                                    textMode, textPower, textTime, textWeek, toolbar, 0);
                                                            setContentView(binding.root);

                                                            // Each view gets a listener holding this activity
                                                            // and a different integer from 0 to 6; the integer
                                                            // is all that tells the listeners apart.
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
                                                            // Missing or empty data gives an empty object, and
                                                            // unparsable data is logged and also gives an empty
                                                            // object. Either way every later read falls back to
                                                            // its default: time 0, week 0, power 0, mode and fan
                                                            // -1.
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

                                                            // The time field is "t" with a default of 0.
                                                            Integer time = CommonUtils.readInteger(objectNode, "t", 0);
                                                            // The assignment stores the subject in the field
                                                            // before hide() wraps it, so later code can push
                                                            // values into timeSetting while subscribers see only
                                                            // an Observable.
                                                            Observable timeObservable = (timeSetting = BehaviorSubject.createDefault(time)).hide();
                                                            Observable timeMap = timeObservable.map(new ApiResultMapper(6));
                                                            bindUntilDestroy().apply(timeMap).subscribe(new ResultCallback(this, 3));

                                                            Integer week = objectNode.path("week").asInt(0);
                                                            Observable weekObservable = (weekSetting = BehaviorSubject.createDefault(week)).hide();
                                                            Observable weekMap = weekObservable.map(new ApiResultMapper(10));
                                                            bindUntilDestroy().apply(weekMap).subscribe(new ResultCallback(this, 4));

                                                            // 0: power off, 1: restore last configuration, 2: custom
                                                            int powerValue = 0;
                                                            // A missing "k_close" reads as true, which keeps the
                                                            // power code at 0. Example:
                                                            // {"enable":true,"t":1,"week":2,"k_close":false} has
                                                            // four fields, so the code is 1; one more field,
                                                            // such as "mode", makes five, so the code is 2.
                                                            if (objectNode.path("k_close").asBoolean(true) == false) {
                                                                // size() counts every top-level field, "k_close"
                                                                // included, not just the timer settings.
                                                                if (objectNode.size() > 4) {
                                                                    powerValue = 2;
                                                                } else {
                                                                    powerValue = 1;
                                                                }
                                                            }
                                                            Integer power = powerValue;
                                                            Observable powerObservable = (powerSetting = BehaviorSubject.createDefault(power)).hide();
                                                            Observable powerTextMap = powerObservable.map(new ValueChangeListener(this, 1));
                                                            bindUntilDestroy().apply(powerTextMap).subscribe(new ResultCallback(this, 5));

                                                            // powerSetting gets several independent
                                                            // subscriptions; each one receives the current power
                                                            // code when it subscribes.
                                                            Observable powerStateObservable = powerSetting.hide();
                                                            Observable powerStateMap = powerStateObservable.map(UpdateResultMapper.K01C0500_POWER_STATE);
                                                            bindUntilDestroy().apply(powerStateMap).subscribe(new ResultCallback(this, 6));

                                                            // The mode row is made visible only when an option
                                                            // array was supplied.
                                                            if (modeArray != null) {
                                                                binding.layoutMode.setVisibility(View.VISIBLE);
                                                                // The stored mode is capped at the last index of the
                                                                // array but not raised: with three options a stored
                                                                // 7 becomes 2, while a missing mode stays -1.
                                                                Integer mode = Math.min(objectNode.path("mode").asInt(-1),
                                                                        modeArray.length - 1);
                                                                Observable modeObservable = (modeSetting = BehaviorSubject.createDefault(mode)).hide();
                                                                Observable modeMap = modeObservable.map(new ValueChangeListener(this, 2));
                                                                bindUntilDestroy().apply(modeMap).subscribe(new ResultCallback(this, 7));
                                                            }

                                                            // This check relies on modeSetting having been
                                                            // created just above, so the mode block must stay
                                                            // before it.
                                                            if (modeSetting != null) {
                                                                // combineLatest emits only after both sources have a
                                                                // value; both subjects are seeded, so it emits at
                                                                // once and again whenever either one changes.
                                                                Observable combined = Observable.combineLatest(powerSetting.hide(), modeSetting.hide(),
                                                                        UpdateResultMapper.K01C0500_POWER_MODE);
                                                                bindUntilDestroy().apply(combined).subscribe(new ResultCallback(this, 0));
                                                            } else {
                                                                // Without mode options, the power code alone is
                                                                // mapped and subscribed.
                                                                Observable saveObservable = powerSetting.hide();
                                                                Observable saveMap = saveObservable.map(CheckUpdateMapper.K01C0500_POWER);
                                                                bindUntilDestroy().apply(saveMap).subscribe(new ResultCallback(this, 1));
                                                            }

                                                            if (fanArray != null) {
                                                                binding.layoutFan.setVisibility(View.VISIBLE);
                                                                // The same capping as for mode applies: a stored fan
                                                                // above the last index is cut to it, and a missing
                                                                // fan stays -1.
                                                                Integer fan = Math.min(objectNode.path("fan").asInt(-1),
                                                                        fanArray.length - 1);
                                                                Observable fanObservable = (fanSetting = BehaviorSubject.createDefault(fan)).hide();
                                                                Observable fanMap = fanObservable.map(new ValueChangeListener(this, 0));
                                                                // Only this chain passes an error consumer, so
                                                                // errors from the fan mapping go to
                                                                // ToastErrorHandler.ON_ERROR.
                                                                bindUntilDestroy().apply(fanMap)
                                                                        .subscribe(new ResultCallback(this, 2), ToastErrorHandler.ON_ERROR);
                                                            }

                                                            // Clears the navigation icon on the toolbar returned
                                                            // by getToolbar().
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
        // Reached only when a lookup returned null; missingId then holds the ID of the first view
        // that was not found, and its resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
