/*
 * Lets the user edit a device's parameters and returns the edited values to the activity that
 * started it. onCreate inflates the layout, checks that every required child view exists, builds
 * the binding and gives each row its own click listener. Each optional intent extra shows its row
 * and seeds a BehaviorSubject; a mapped stream of that subject is subscribed to while the activity
 * lives, so the current value can be rendered. When a device extra is present, its details are
 * fetched. saveAndFinish packs bgConfig, the optional switch and relay values and the time zone
 * pair into the result, and onBackPressed asks before leaving unsaved changes.
 */
package com.fenmedex.app.device;

import databinding.ActivityDeviceParamSettingBinding;
import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import app.device.ui.DeviceParamExitListener;
import app.device.ui.DeviceParamFormatter;
import app.device.ui.DeviceValueCallback;
import app.device.ui.ParamSettingClickListener;
import app.device.ui.ParamSettingHandler;
import app.device.ui.TemperatureFormatter;

import app.dialog.TransparentBottomSheetDialog;

import app.device2.DialogClickHandler;
import app.device2.DialogDismissClickListener;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.ViewUtils;

import app.json.DeviceUtils;

import app.api.DeviceApi;



import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.io.Serializable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The screen's state lives in public fields: the binding, one subject per editable value, and the
 * JSON that goes back to the caller. onCreate fills these fields, and the listeners it registers
 * each take this activity.
 */
public class ActivityDeviceParamSetting extends AbstractDeviceActivity {
    public static final int DEFAULT_FLAG = 0;

    public ActivityDeviceParamSettingBinding binding;

    /**
     * The formatters are built once, when the field is initialised. Each takes a different
     * constructor argument (1, 2, and this with 0), and the listeners reach them through the alias
     * names below.
     */
    public final TemperatureFormatter temperatureFormatter = new TemperatureFormatter(1);

    public final TemperatureFormatter secondTemperatureFormatter = new TemperatureFormatter(2);

    public final DeviceParamFormatter paramFormatter = new DeviceParamFormatter(this, 0);
    /**
     * The names ParamSettingClickListener passes the formatters above by: the -9..9 correction,
     * the +/- time zone sign and the 0-3 brightness levels.
     */
    public final TemperatureFormatter firstHelper = temperatureFormatter, secondHelper = secondTemperatureFormatter;
    public final DeviceParamFormatter brightnessFormatter = paramFormatter;

    /**
     * Each subject from here to sleepTimer holds the current value of one setting. onCreate
     * creates a subject only when the matching intent extra is present, so any of them may be
     * null. bgValue0, bgValue1 and timezonePair are not tied to an extra.
     */
    public BehaviorSubject adjustTempF;

    public BehaviorSubject toleranceTempF;

    public BehaviorSubject tempSetF;

    public BehaviorSubject backlightOnTemp;

    public BehaviorSubject backlightOffTemp;

    public BehaviorSubject tempSetMin;

    public BehaviorSubject sleepModeTemp;

    public BehaviorSubject comfortableModeTemp;

    public BehaviorSubject strongModeTemp;

    public BehaviorSubject childModeTemp;

    public BehaviorSubject leaveModeTemp;

    public BehaviorSubject mcuRelayWork;

    /**
     * Created on every onCreate from the first two entries of bgConfig, whether or not a bg_cfg
     * extra was supplied.
     */
    public BehaviorSubject bgValue0;

    public BehaviorSubject bgValue1;

    /**
     * A Pair whose first and second go out as the timezone and timezone_mins result extras.
     * saveAndFinish dereferences it without a check, so it has to hold a Pair before save is
     * reached.
     */
    public BehaviorSubject timezonePair;

    public BehaviorSubject sleepTimer;

    /**
     * Replaced by an empty object in onCreate. saveAndFinish adds bg_cfg and the optional flags to
     * it, then sends its JSON text as param_data.
     */
    public ObjectNode paramData;

    /**
     * After onCreate this is never null: it is either the parsed bg_cfg array or a new empty
     * array.
     */
    public ArrayNode bgConfig;

    /**
     * Read only by onBackPressed. While it is false, back leaves at once without the save prompt.
     */
    public boolean configModified = false;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag (dark icons on a light bar) exists only from API 23. Older
        // devices get a half-translucent colour instead, so white icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on
            // the decor view are cleared here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The status bar is now transparent or translucent, so the toolbar pads itself below the
        // bar rather than drawing under it.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Clamps value into [minValue, maxValue] before applying it. For example, range 0..3 with
     * value 5 gives 3, and value -2 gives 0. If minValue exceeds maxValue, the second check wins
     * and value becomes maxValue. NumberPicker rejects negative bounds with an
     * IllegalArgumentException. A signed setting therefore has to arrive as a non-negative index,
     * with the formatter rendering the sign.
     */
    public final void setupPicker(NumberPicker numberPicker, int minValue, int maxValue, int value, NumberPicker.Formatter formatter) {

        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }
        // The range is set before the value. NumberPicker clamps setValue to its current range, so
        // reversing this order could clamp against the old bounds.
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(value);
        // With a null formatter the picker shows the raw integers.
        if (formatter != null) {
            //设置显示格式
            numberPicker.setFormatter(formatter);
        }
        //去除数字选择器可以编辑的功能
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Runs after the focus change, so the picker's inner text field is already unfocusable
        // when its filters are handled.
        ViewUtils.removeFilters(numberPicker);
    }

    // The exit prompt's yes under the name its listener uses.
    public final void saveSettings() {
        saveAndFinish();
    }

    /**
     * The same hasExtra checks as onCreate guard the switch and relay reads. mcuRelayWork is
     * created only when mcu_relay_work was passed, so the guard keeps getValue off a null subject.
     * bg_cfg is always written, so the result carries at least an empty array.
     */
    public final void saveAndFinish() {
        // Read first, so the pair's values are fixed before the result intent is built.
        Pair p = (Pair) timezonePair.getValue();

        paramData.set("bg_cfg", bgConfig);
        if (getIntent().hasExtra("temp_always_show")) {
            paramData.put("temp_always_show", binding.switchTempAlwaysShow.isChecked());
        }
        if (getIntent().hasExtra("mcu_relay_work")) {
            // The cast unboxes the subject's current value. It was seeded from getIntExtra, so it
            // is an Integer unless another emitter pushed something else.
            paramData.put("mcu_relay_work", (Integer) mcuRelayWork.getValue());
        }
        Intent intent = new Intent();
        intent.putExtra("param_data", paramData.toString());
        intent.putExtra("timezone", (Serializable) p.first);
        intent.putExtra("timezone_mins", (Serializable) p.second);
        // RESULT_OK is set only on this path. Backing out through super.onBackPressed leaves the
        // default cancelled result.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each call inflates a new dialog body, so no picker state carries over between dialogs. key
     * goes unchanged to the ok handler together with the body binding, which lets the handler read
     * the picker's final value and tell which setting it belongs to.
     */
    public final void showNumberPickerDialog(int minValue, int maxValue, int value, NumberPicker.Formatter formatter, String dialogTitle, String key) {
        NumberPickerDialogBinding body = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        body.titleText.setText(dialogTitle);
        // Clamping and formatting are applied before the dialog is shown, so the first frame
        // already displays the adjusted value.
        setupPicker(body.numberPicker, minValue, maxValue, value, formatter);

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(body.rootView);
        dialog.show();

        // Listeners are attached after show(). No click can be delivered until this method returns
        // on the main thread, so the order is harmless.
        body.closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 14));
        body.okButton.setOnClickListener(new DialogClickHandler(this, dialog, body, key, 1));
    }

    @Override
    public final void onBackPressed() {
        // Without this check, back would leave at once and discard edits. The prompt's no and yes
        // both go to DeviceParamExitListener with indexes 0 and 1; yes is the branch that reaches
        // saveSettings. Dismissing the dialog any other way keeps the activity open.
        if (configModified) {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(getString(R.string.text_configuration_is_modified_save));
            build.setNegativeButton(getString(R.string.text_no), new DeviceParamExitListener(this, 0));
            build.setPositiveButton(getString(R.string.text_yes), new DeviceParamExitListener(this, 1));
            build.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent. This is why the root is later cast to
        // LinearLayout and passed straight to setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_param_setting, null, false);
        // Id of the view that was not found in the inflated layout
        int missingId;
        // The labelled block turns each failed lookup into a jump to the throw after the block.
        // When every view is found, the return at the end of the block skips the throw. For
        // example, if text_relay is missing, missingId is left as R.id.text_relay and the message
        // ends with that view's resource name.
        lookup:
        {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonCancel == null) {
                break lookup;
            }
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, missingId);
            if (buttonSave == null) {
                break lookup;
            }
            missingId = R.id.layout_adjust_f;
            LinearLayout layoutAdjustF = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutAdjustF == null) {
                break lookup;
            }
            missingId = R.id.layout_child_mode_temp;
            LinearLayout layoutChildModeTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutChildModeTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_comfortable_mode_temp;
            LinearLayout layoutComfortableModeTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutComfortableModeTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_correction_temp;
            LinearLayout layoutCorrectionTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutCorrectionTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_leave_mode_temp;
            LinearLayout layoutLeaveModeTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutLeaveModeTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_relay;
            LinearLayout layoutRelay = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutRelay == null) {
                break lookup;
            }
            missingId = R.id.layout_screen_light;
            LinearLayout layoutScreenLight = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutScreenLight == null) {
                break lookup;
            }
            missingId = R.id.layout_screen_rest_light;
            LinearLayout layoutScreenRestLight = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutScreenRestLight == null) {
                break lookup;
            }
            missingId = R.id.layout_sleep_mode_temp;
            LinearLayout layoutSleepModeTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutSleepModeTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_sleep_time;
            LinearLayout layoutSleepTime = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutSleepTime == null) {
                break lookup;
            }
            missingId = R.id.layout_strong_mode_temp;
            LinearLayout layoutStrongModeTemp = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutStrongModeTemp == null) {
                break lookup;
            }
            missingId = R.id.layout_temp_alw;
            LinearLayout layoutTempAlw = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTempAlw == null) {
                break lookup;
            }
            missingId = R.id.layout_temp_min;
            LinearLayout layoutTempMin = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTempMin == null) {
                break lookup;
            }
            missingId = R.id.layout_temp_set_f;
            LinearLayout layoutTempSetF = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTempSetF == null) {
                break lookup;
            }
            missingId = R.id.layout_time_zone;
            LinearLayout layoutTimeZone = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutTimeZone == null) {
                break lookup;
            }
            missingId = R.id.layout_tolerance_f;
            LinearLayout layoutToleranceF = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (layoutToleranceF == null) {
                break lookup;
            }
            missingId = R.id.switch_temp_always_show;
            SwitchCompat switchTempAlwaysShow = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
            if (switchTempAlwaysShow == null) {
                break lookup;
            }
            missingId = R.id.text_adjust_f;
            TextView textAdjustF = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textAdjustF == null) {
                break lookup;
            }
            missingId = R.id.text_child_mode_temp;
            TextView textChildModeTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textChildModeTemp == null) {
                break lookup;
            }
            missingId = R.id.text_comfortable_mode_temp;
            TextView textComfortableModeTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textComfortableModeTemp == null) {
                break lookup;
            }
            missingId = R.id.text_leave_mode_temp;
            TextView textLeaveModeTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textLeaveModeTemp == null) {
                break lookup;
            }
            missingId = R.id.text_relay;
            TextView textRelay = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textRelay == null) {
                break lookup;
            }
            missingId = R.id.text_screen_light;
            TextView textScreenLight = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textScreenLight == null) {
                break lookup;
            }
            missingId = R.id.text_screen_rest_light;
            TextView textScreenRestLight = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textScreenRestLight == null) {
                break lookup;
            }
            missingId = R.id.text_sleep_mode_temp;
            TextView textSleepModeTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textSleepModeTemp == null) {
                break lookup;
            }
            missingId = R.id.text_sleep_timer;
            TextView textSleepTimer = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textSleepTimer == null) {
                break lookup;
            }
            missingId = R.id.text_strong_mode_temp;
            TextView textStrongModeTemp = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textStrongModeTemp == null) {
                break lookup;
            }
            missingId = R.id.text_temp_alw;
            TextView textTempAlw = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTempAlw == null) {
                break lookup;
            }
            missingId = R.id.text_temp_correction;
            TextView textTempCorrection = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTempCorrection == null) {
                break lookup;
            }
            missingId = R.id.text_temp_min;
            TextView textTempMin = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTempMin == null) {
                break lookup;
            }
            missingId = R.id.text_temp_set_f;
            TextView textTempSetF = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTempSetF == null) {
                break lookup;
            }
            missingId = R.id.text_time_zone;
            TextView textTimeZone = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textTimeZone == null) {
                break lookup;
            }
            missingId = R.id.text_tolerance_f;
            TextView textToleranceF = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textToleranceF == null) {
                break lookup;
            }
            // The toolbar is only checked for presence and is not stored in the binding. The base
            // class reaches it through getToolbar.
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, missingId) == null) {
                break lookup;
            }

            // The cast needs the layout's root element to be a LinearLayout; any other root type
            // throws ClassCastException here.
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityDeviceParamSettingBinding(root, buttonCancel, buttonSave, layoutAdjustF,
                    layoutChildModeTemp, layoutComfortableModeTemp, layoutCorrectionTemp, layoutLeaveModeTemp,
                    layoutRelay, layoutScreenLight, layoutScreenRestLight, layoutSleepModeTemp,
                    layoutSleepTime, layoutStrongModeTemp, layoutTempAlw, layoutTempMin,
                    layoutTempSetF, layoutTimeZone, layoutToleranceF, switchTempAlwaysShow,
                    textAdjustF, textChildModeTemp, textComfortableModeTemp, textLeaveModeTemp, textRelay,
                    textScreenLight, textScreenRestLight, textSleepModeTemp, textSleepTimer, textStrongModeTemp,
                    textTempAlw, textTempCorrection, textTempMin, textTempSetF, textTimeZone,
                    textToleranceF);
            // setContentView must run before the listeners and visibility changes below, because
            // those touch views from the binding that now belong to the window.
            setContentView(root);

            // Every row and button gets its own index (0 to 17), and ParamSettingClickListener
            // uses the index to decide what a click on that row does. Listeners are attached even
            // to rows that stay hidden when their extra is missing.
            binding.layoutCorrectionTemp.setOnClickListener(new ParamSettingClickListener(this, 0));

            binding.layoutTimeZone.setOnClickListener(new ParamSettingClickListener(this, 10));

            binding.layoutTempMin.setOnClickListener(new ParamSettingClickListener(this, 11));

            binding.layoutScreenLight.setOnClickListener(new ParamSettingClickListener(this, 12));

            binding.layoutScreenRestLight.setOnClickListener(new ParamSettingClickListener(this, 13));

            binding.layoutSleepTime.setOnClickListener(new ParamSettingClickListener(this, 14));

            binding.layoutTempAlw.setOnClickListener(new ParamSettingClickListener(this, 15));

            binding.buttonCancel.setOnClickListener(new ParamSettingClickListener(this, 16));
            binding.buttonSave.setOnClickListener(new ParamSettingClickListener(this, 17));

            // The switch is the only control wired through SwitchCheckedListener, so toggling it
            // is handled apart from the row clicks.
            binding.switchTempAlwaysShow.setOnCheckedChangeListener(new SwitchCheckedListener(this, 1));

            binding.layoutAdjustF.setOnClickListener(new ParamSettingClickListener(this, 1));

            binding.layoutToleranceF.setOnClickListener(new ParamSettingClickListener(this, 2));

            binding.layoutTempSetF.setOnClickListener(new ParamSettingClickListener(this, 3));

            binding.layoutLeaveModeTemp.setOnClickListener(new ParamSettingClickListener(this, 4));

            binding.layoutSleepModeTemp.setOnClickListener(new ParamSettingClickListener(this, 5));

            binding.layoutComfortableModeTemp.setOnClickListener(new ParamSettingClickListener(this, 6));

            binding.layoutStrongModeTemp.setOnClickListener(new ParamSettingClickListener(this, 7));

            binding.layoutChildModeTemp.setOnClickListener(new ParamSettingClickListener(this, 8));

            binding.layoutRelay.setOnClickListener(new ParamSettingClickListener(this, 9));

            // Starting from an empty object means the result holds only what this activity puts
            // into paramData, not whatever the caller sent.
            paramData = JsonUtil.newObjectNode();

            Intent intent = getIntent();

            // Each block below follows one pattern: if the extra is present, show its row and seed
            // a subject with the value. A BehaviorSubject replays its latest value, so the
            // subscriber renders the seeded value at once and each later onNext re-renders it.
            // hide() exposes the stream without the subject's identity, and the apply step binds
            // the subscription to this activity's lifetime.
            if (intent.hasExtra("temp_always_show")) {
                binding.switchTempAlwaysShow.setVisibility(View.VISIBLE);
                // The default false is used only if the extra exists but is not a boolean.
                boolean tempAlwaysShow = intent.getBooleanExtra("temp_always_show", false);
                binding.switchTempAlwaysShow.setChecked(tempAlwaysShow);
            }

            if (intent.hasExtra("adj_f")) {
                int adjustValue = intent.getIntExtra("adj_f", 0);
                binding.layoutAdjustF.setVisibility(View.VISIBLE);
                adjustTempF = BehaviorSubject.createDefault(adjustValue);
                // The mapper and the subscriber take different index numbers (7 and 5 here). The
                // subscriber's number is not the row's click index.
                Observable adjustSource = adjustTempF.hide().map(new DeviceValueCallback(7));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(adjustSource).subscribe(new ParamSettingHandler(this, 5));
            }

            if (intent.hasExtra("tolr_f")) {
                int i = intent.getIntExtra("tolr_f", 0);
                binding.layoutToleranceF.setVisibility(View.VISIBLE);
                toleranceTempF = BehaviorSubject.createDefault(i);
                Observable toleranceSource = toleranceTempF.hide().map(new DeviceValueCallback(17));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(toleranceSource).subscribe(new ParamSettingHandler(this, 14));
            }

            if (intent.hasExtra("temp_set_f")) {
                int i = intent.getIntExtra("temp_set_f", 0);
                binding.layoutTempSetF.setVisibility(View.VISIBLE);
                tempSetF = BehaviorSubject.createDefault(i);
                Observable tempSetSource = tempSetF.hide().map(new DeviceValueCallback(18));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(tempSetSource).subscribe(new ParamSettingHandler(this, 15));
            }

            if (intent.hasExtra("bl_on")) {
                binding.layoutScreenLight.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("bl_on", 0);
                backlightOnTemp = BehaviorSubject.createDefault(i);
                // Unlike most rows, the backlight values are mapped by a ParamSettingHandler
                // rather than a DeviceValueCallback, so the activity itself takes part in
                // producing the displayed text.
                Observable backlightOnSource = backlightOnTemp.hide().map(new ParamSettingHandler(this, 2));
                bindUntilDestroy().apply(backlightOnSource).subscribe(new ParamSettingHandler(this, 16));
            }

            if (intent.hasExtra("bl_off")) {
                binding.layoutScreenRestLight.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("bl_off", 0);
                backlightOffTemp = BehaviorSubject.createDefault(i);
                Observable backlightOffSource = backlightOffTemp.hide().map(new ParamSettingHandler(this, 3));
                bindUntilDestroy().apply(backlightOffSource).subscribe(new ParamSettingHandler(this, 17));
            }

            if (intent.hasExtra("temp_set_min")) {
                binding.layoutTempMin.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("temp_set_min", 0);
                tempSetMin = BehaviorSubject.createDefault(i);
                Observable tempSetMinSource = tempSetMin.hide().map(new DeviceValueCallback(8));
                bindUntilDestroy().apply(tempSetMinSource).subscribe(new ParamSettingHandler(this, 0));
            }

            if (intent.hasExtra("kj_mode_temp_SM")) {
                binding.layoutSleepModeTemp.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("kj_mode_temp_SM", 0);
                sleepModeTemp = BehaviorSubject.createDefault(i);
                Observable sleepModeSource = sleepModeTemp.hide().map(new DeviceValueCallback(9));
                bindUntilDestroy().apply(sleepModeSource).subscribe(new ParamSettingHandler(this, 1));
            }

            if (intent.hasExtra("kj_mode_temp_ET")) {
                binding.layoutComfortableModeTemp.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("kj_mode_temp_ET", 0);
                comfortableModeTemp = BehaviorSubject.createDefault(i);
                Observable comfortableModeSource = comfortableModeTemp.hide().map(new DeviceValueCallback(10));
                bindUntilDestroy().apply(comfortableModeSource).subscribe(new ParamSettingHandler(this, 2));
            }

            if (intent.hasExtra("kj_mode_temp_SS")) {
                binding.layoutStrongModeTemp.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("kj_mode_temp_SS", 0);
                strongModeTemp = BehaviorSubject.createDefault(i);
                Observable strongModeSource = strongModeTemp.hide().map(new DeviceValueCallback(11));
                bindUntilDestroy().apply(strongModeSource).subscribe(new ParamSettingHandler(this, 3));
            }

            if (intent.hasExtra("kj_mode_temp_QL")) {
                binding.layoutChildModeTemp.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("kj_mode_temp_QL", 0);
                childModeTemp = BehaviorSubject.createDefault(i);
                Observable childModeSource = childModeTemp.hide().map(new DeviceValueCallback(12));
                bindUntilDestroy().apply(childModeSource).subscribe(new ParamSettingHandler(this, 4));
            }

            if (intent.hasExtra("kj_mode_temp_LJ")) {
                binding.layoutLeaveModeTemp.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("kj_mode_temp_LJ", 0);
                leaveModeTemp = BehaviorSubject.createDefault(i);
                Observable leaveModeSource = leaveModeTemp.hide().map(new DeviceValueCallback(13));
                bindUntilDestroy().apply(leaveModeSource).subscribe(new ParamSettingHandler(this, 6));
            }

            if (intent.hasExtra("mcu_relay_work")) {
                binding.layoutRelay.setVisibility(View.VISIBLE);
                // The fallback is 2 here instead of 0. It can only apply when the extra exists but
                // does not hold an int.
                int i = intent.getIntExtra("mcu_relay_work", 2);
                mcuRelayWork = BehaviorSubject.createDefault(i);
                // The relay value is also mapped through ParamSettingHandler, with index 0. That
                // is the same index the tempSetMin subscriber uses, but on the mapping side.
                Observable relaySource = mcuRelayWork.hide().map(new ParamSettingHandler(this, 0));
                bindUntilDestroy().apply(relaySource).subscribe(new ParamSettingHandler(this, 7));
            }

            // A null or empty string skips parsing. A parse error is only printed and leaves
            // bgConfig null, so either way the check below replaces it with an empty array.
            String bgConfigString = intent.getStringExtra("bg_cfg");
            if (!TextUtils.isEmpty(bgConfigString)) {
                try {
                    bgConfig = (ArrayNode) JsonUtil.parse(bgConfigString);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
            if (bgConfig == null) {
                bgConfig = JsonUtil.newArrayNode();
            }

            // Entries 0 and 1 are read with 0 as the last argument. The two subjects are created
            // here unconditionally, so their rows' handlers always have a value.
            Integer background0 = DeviceUtils.getIntegerAt(bgConfig, 0, 0);
            bgValue0 = BehaviorSubject.createDefault(background0);
            Observable background0Source = bgValue0.hide().map(new DeviceValueCallback(14));
            bindUntilDestroy().apply(background0Source).subscribe(new ParamSettingHandler(this, 8));
            Integer background1 = DeviceUtils.getIntegerAt(bgConfig, 1, 0);
            bgValue1 = BehaviorSubject.createDefault(background1);
            Observable background1Source = bgValue1.hide().map(new DeviceValueCallback(15));
            bindUntilDestroy().apply(background1Source).subscribe(new ParamSettingHandler(this, 9));

            if (intent.hasExtra("sleep_timer")) {
                binding.layoutSleepTime.setVisibility(View.VISIBLE);
                int i = intent.getIntExtra("sleep_timer", 0);
                sleepTimer = BehaviorSubject.createDefault(i);
                Observable sleepTimerSource = sleepTimer.hide().map(new DeviceValueCallback(16));
                bindUntilDestroy().apply(sleepTimerSource).subscribe(new ParamSettingHandler(this, 10));
            }

            // The details request runs only when a device was passed. doOnSubscribe's handler runs
            // as the request starts, and doFinally's handler runs after success, error or
            // disposal. Success and error then go to handlers 12 and 13.
            Device device = getIntent().getParcelableExtra("device");
            if (device != null) {
                Single apiCall = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
                Single subscribedCall = apiCall.doOnSubscribe(new ParamSettingHandler(this, 11));
                Single finishedCall = subscribedCall.doFinally(new ParamSettingHandler(this, 1));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(finishedCall)
                        .subscribe(new ParamSettingHandler(this, 12), new ParamSettingHandler(this, 13));
            }
            // With the navigation icon removed, the screen is left through the system back action
            // (which runs onBackPressed) or the cancel and save buttons.
            getToolbar().setNavigationIcon(null);
            return;
        }
        // Reached only when a lookup broke out of the block. getResourceName turns missingId into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
