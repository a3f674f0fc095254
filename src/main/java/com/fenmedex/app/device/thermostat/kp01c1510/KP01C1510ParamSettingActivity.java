/*
 * A screen for editing one thermostat's parameters. onCreate reads each starting value from an
 * Intent extra, shows a row only when its extra is present, and stores the value in a
 * BehaviorSubject. Each subject is mapped to display text and subscribed, so its row label follows
 * the subject's current value. Tapping a row goes through ParamSettingClickListener to
 * showPickerDialog or showRangeDialog, whose confirm handlers receive the subject and the dialog.
 * saveResult packs paramData, bg_cfg and the time zone pair into the result Intent. It needs
 * onCreate to have run and the timeZone subject to hold a Pair first.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import app.binding.NumberPickerDialogBinding;
import app.binding.ParamSettingBinding;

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

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.deviceConfig.SwitchCheckedListener;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.ViewUtils;




import views.ViewFinder;


import app.api.DeviceApi;

import app.device2.DialogClickHandler;

import app.thermostat.param.DialogDismissListener;

import app.thermostat.param.ParamValueFormatter;
import app.thermostat.param.ParamDialogClickListener;
import app.thermostat.param.ParamSettingCallback;
import app.thermostat.param.ParamSettingClickListener;
import app.thermostat.param.ThermostatFunctions;

import ui.kd5p7010.listeners.PickerConfirmListener;


import java.io.Serializable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

public class KP01C1510ParamSettingActivity extends AbstractDeviceActivity {

    /**
     * Set only at the end of onCreate's view lookup, after every required child view has been
     * found; the other methods read rows and the switch through it.
     */
    public ParamSettingBinding viewBinding;
    /**
     * Starts as an empty object in onCreate. saveResult writes bg_cfg into it, and temp_set_min
     * and temp_always_show when they apply, then sends it back as a JSON string.
     */
    public ObjectNode paramData;

    /**
     * Used only when the Intent lacks the zl/zr fan delay pair; in that case zlFanDelayOff and
     * zrFanDelayOff stay null, and the reverse also holds.
     */
    public BehaviorSubject fanDelayOff;
    public BehaviorSubject zlFanDelayOff;
    public BehaviorSubject zrFanDelayOff;

    /**
     * Each subject from here down, except bgValue0 and bgValue1, is created only when its Intent
     * extra exists and is null otherwise, so any code reading one must check it first, as
     * saveResult does for tempSetMin.
     */
    public BehaviorSubject tempSetMin;
    public BehaviorSubject tempSetF;
    public BehaviorSubject backlightOn;
    public BehaviorSubject backlightOff;
    public BehaviorSubject sleepTimer;
    /**
     * The name ParamSettingClickListener reads sleepTimer by (set with it).
     */
    public BehaviorSubject sleepTime;

    /**
     * Parsed from the bg_cfg extra, or an empty array when the extra is missing, empty or
     * unparsable; saveResult pads it to at least two entries before writing it back.
     */
    public ArrayNode bgConfig;
    /**
     * Always created in onCreate, from indexes 0 and 1 of bgConfig, so saveResult can unbox them
     * without a null check.
     */
    public BehaviorSubject bgValue0;
    public BehaviorSubject bgValue1;
    public BehaviorSubject adjustF;
    public BehaviorSubject toleranceF;
    public BehaviorSubject timeZone;

    public static final int DEFAULT_VALUE = 0;

    /**
     * When true, onBackPressed asks whether to save instead of leaving at once.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists from API 23. Newer devices get dark icons over a
        // transparent bar; older ones get a half-transparent color so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Lets the toolbar take padding for the status bar it now sits under.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Clamps the start value into [minValue, maxValue] before setting it. For example, min 0, max
     * 3 and start 5 shows 3, and start -2 shows 0. A null formatter keeps the picker's default
     * labels.
     */
    public final void setupPicker(NumberPicker picker, int minValue, int maxValue, int defaultValue, NumberPicker.Formatter formatter) {
        if (defaultValue < minValue) {
            defaultValue = minValue;
        }

        if (defaultValue > maxValue) {
            defaultValue = maxValue;
        }

        // Min and max are set before the value, so the value is checked against the new range and
        // not against the picker's old one.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(defaultValue);

        if (formatter != null) {
            picker.setFormatter(formatter);
        }

        // Stops the picker's inner text field from taking focus, so the picker is changed only by
        // scrolling and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    /**
     * Builds the label for a fan delay. 0 gives the keep-setting text and 1 gives the
     * close-immediately text. Any other value, 15 and 30 included, uses the delay_minute plural
     * with the value as both count and format argument; for example, 15 selects the plural form
     * for 15 and fills in 15.
     */
    public static String formatDelay(KP01C1510ParamSettingActivity activity, int value) {

        String content;

        switch (value) {
            case 0:
                content = activity.getString(R.string.text_keep_setting);
                break;
            case 1:
                content = activity.getString(R.string.text_close_immediately);
                break;
            case 15:
                content = activity.getResources().getQuantityString(R.plurals.delay_minute, value, value);
                break;
            case 30:
                content = activity.getResources().getQuantityString(R.plurals.delay_minute, value, value);
                break;
            default:
                content = activity.getResources().getQuantityString(R.plurals.delay_minute, value, value);
        }

        return content;
    }

    /**
     * Maps picker positions 0 to 3 to delays 0, 1, 15 and 30. Any other position falls back to 0.
     */
    public static int delayFromIndex(int index) {

        int delay;
        switch (index) {
            case 0:
                delay = 0;
                break;
            case 1:
                delay = 1;
                break;
            case 2:
                delay = 15;
                break;
            case 3:
                delay = 30;
                break;
            default:
                delay = 0;
        }

        return delay;
    }

    /**
     * The inverse of delayFromIndex. A delay outside {0, 1, 15, 30} maps to position 0, so a
     * device value of 5 comes back as 0 after a round trip.
     */
    public static int indexFromDelay(int delay) {

        int index;
        switch (delay) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 15:
                index = 2;
                break;
            case 30:
                index = 3;
                break;
            default:
                index = 0;
        }

        return index;
    }

    public final void saveResult() {

        // The cast and the later reads of first and second need the timeZone subject to hold a
        // Pair by now; a null subject or value fails here, before anything is returned.
        Pair timeZone = (Pair) this.timeZone.getValue();
        // Pads with zeros so that indexes 0 and 1 exist before set overwrites them. For example, a
        // missing bg_cfg extra gives [], which becomes [0, 0] and then [bgValue0, bgValue1].
        while (bgConfig.size() < 2) {
            bgConfig.add(0);
        }
        bgConfig.set(0, (Integer) bgValue0.getValue());
        bgConfig.set(1, (Integer) bgValue1.getValue());
        paramData.set("bg_cfg", bgConfig);
        // temp_set_min goes into the result only when the Intent supplied it, because tempSetMin
        // is null otherwise.
        if (tempSetMin != null) {
            paramData.put("temp_set_min", (Integer) tempSetMin.getValue());
        }
        // The same extra controls the switch's visibility in onCreate, so the switch state is
        // saved only when the switch was shown.
        if (getIntent().hasExtra("temp_always_show")) {
            paramData.put("temp_always_show", viewBinding.switchTempAlwaysShow.isChecked());
        }

        Intent intent = new Intent();
        intent.putExtra("param_data", paramData.toString());
        intent.putExtra("timezone", (Serializable) timeZone.first);
        intent.putExtra("timezone_mins", (Serializable) timeZone.second);
        // RESULT_OK together with finish hands param_data, timezone and timezone_mins back to the
        // activity that started this one.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final ParamValueFormatter zoneListener = new ParamValueFormatter(this, 0);
    public final ParamValueFormatter timeListener = new ParamValueFormatter(this, 1);
    public final ThermostatValueFormatter delayedTask = new ThermostatValueFormatter(8);
    // The time-zone sheet's sign picker: 1 reads "+", 0 "-".
    public final app.device.ui.TemperatureFormatter timeZoneSignListener = new app.device.ui.TemperatureFormatter(21);

    /**
     * The names ParamSettingClickListener opens a value picker and sets a picker up by.
     */
    public final void showAdjustDialog(int minValue, int maxValue, int offset, NumberPicker.Formatter formatter, BehaviorSubject value, String title) {
        showPickerDialog(minValue, maxValue, offset, formatter, value, title);
    }

    /**
     * A plain pass-through, so pickers set up through it get the same clamping and focus blocking.
     */
    public final void setupNumberPicker(NumberPicker picker, int minValue, int maxValue, int defaultValue, NumberPicker.Formatter formatter) {
        setupPicker(picker, minValue, maxValue, defaultValue, formatter);
    }

    /**
     * The picker works with values shifted by offset: it shows value minus offset, then clamps.
     * For example, offset 5, range 0..20 and a subject holding 12 puts the picker at 7. The
     * subject must already hold an Integer, or the unboxing throws.
     */
    public final void showPickerDialog(int minValue, int maxValue, int offset, NumberPicker.Formatter formatter, BehaviorSubject value, String title) {
        NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        binding.titleText.setText(title);
        setupPicker(binding.numberPicker, minValue, maxValue, ((Integer) value.getValue()).intValue() - offset, formatter);


        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(binding.root);
        dialog.show();


        // Closing the sheet through this listener does not touch the subject, so the stored value
        // stays as it was.
        DialogDismissListener dismissListener = new DialogDismissListener(dialog, 28);

        binding.closeButton.setOnClickListener(dismissListener);
        // The confirm listener gets the same offset and subject that produced the shown position,
        // so the picker's value and the stored value stay in step.
        PickerConfirmListener confirmListener = new PickerConfirmListener(binding, offset, value, dialog, 2);

        binding.okButton.setOnClickListener(confirmListener);
    }

    /**
     * The picker's range and start come from these arguments in a shifted way. It always starts
     * its range at 0, uses minValue as the top of the range and maxValue as the start, clamped.
     * For example, (10, 4) gives 0..10 starting at 4.
     */
    public final void showRangeDialog(int minValue, int maxValue, String title, NumberPicker.Formatter formatter, String suffix) {
        NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        binding.titleText.setText(title);
        setupPicker(binding.numberPicker, 0, minValue, maxValue, formatter);

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(binding.root);
        dialog.show();

        DialogDismissListener dismissListener = new DialogDismissListener(dialog, 1);
        binding.closeButton.setOnClickListener(dismissListener);

        // The OK handler gets the activity, the dialog, the binding and the suffix, so it can read
        // the chosen position and close the sheet.
        DialogClickHandler clickHandler = new DialogClickHandler(this, dialog, binding, suffix, 7);
        binding.okButton.setOnClickListener(clickHandler);
    }

    @Override
    public final void onBackPressed() {
        // Without unsaved changes, back closes the screen as usual. With them, the two
        // ParamDialogClickListener instances decide what happens on no and on yes.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String message = getString(R.string.text_configuration_is_modified_save);
            builder.setMessage(message);
            builder.setNegativeButton(getString(R.string.text_no), new ParamDialogClickListener(this, 0));
            builder.setPositiveButton(getString(R.string.text_yes), new ParamDialogClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated without a parent, because the root itself becomes the content view further
        // down.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1510_param_setting, null, false);

        // Looks up every required child view; leaving the block means the view with missingId is absent
        int missingId;
        bindViews:
        {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonCancel == null) {
                break bindViews;
            }
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, missingId);
            if (buttonSave == null) {
                break bindViews;
            }
            missingId = R.id.layout_adjust_f;
            LinearLayout layoutAdjustF = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutAdjustF == null) {
                break bindViews;
            }
            missingId = R.id.layout_correction_temp;
            LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutCorrectionTemp == null) {
                break bindViews;
            }
            missingId = R.id.layout_fan_delay_off;
            LinearLayout layoutFanDelayOff = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutFanDelayOff == null) {
                break bindViews;
            }
            missingId = R.id.layout_screen_light;
            LinearLayout layoutScreenLight = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutScreenLight == null) {
                break bindViews;
            }
            missingId = R.id.layout_screen_rest_light;
            LinearLayout layoutScreenRestLight = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutScreenRestLight == null) {
                break bindViews;
            }
            missingId = R.id.layout_sleep_time;
            LinearLayout layoutSleepTime = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutSleepTime == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_alw;
            LinearLayout layoutTempAlw = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutTempAlw == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_min;
            LinearLayout layoutTempMin = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutTempMin == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp_set_f;
            LinearLayout layoutTempSetF = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutTempSetF == null) {
                break bindViews;
            }
            missingId = R.id.layout_time_zone;
            LinearLayout layoutTimeZone = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutTimeZone == null) {
                break bindViews;
            }
            missingId = R.id.layout_tolerance_f;
            LinearLayout layoutToleranceF = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutToleranceF == null) {
                break bindViews;
            }
            missingId = R.id.layout_zl_fan_delay_off;
            LinearLayout layoutZlFanDelayOff = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutZlFanDelayOff == null) {
                break bindViews;
            }
            missingId = R.id.layout_zr_fan_delay_off;
            LinearLayout layoutZrFanDelayOff = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (layoutZrFanDelayOff == null) {
                break bindViews;
            }
            missingId = R.id.switch_temp_always_show;
            SwitchCompat switchTempAlwaysShow = (SwitchCompat) ViewFinder.findChildViewById(view, missingId);
            if (switchTempAlwaysShow == null) {
                break bindViews;
            }
            missingId = R.id.text_adjust_f;
            TextView textAdjustF = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textAdjustF == null) {
                break bindViews;
            }
            missingId = R.id.text_fan_delay_off;
            TextView textFanDelayOff = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textFanDelayOff == null) {
                break bindViews;
            }
            missingId = R.id.text_screen_light;
            TextView textScreenLight = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textScreenLight == null) {
                break bindViews;
            }
            missingId = R.id.text_screen_rest_light;
            TextView textScreenRestLight = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textScreenRestLight == null) {
                break bindViews;
            }
            missingId = R.id.text_sleep_timer;
            TextView textSleepTimer = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textSleepTimer == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_alw;
            TextView textTempAlw = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTempAlw == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_correction;
            TextView textTempCorrection = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTempCorrection == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_min;
            TextView textTempMin = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTempMin == null) {
                break bindViews;
            }
            missingId = R.id.text_temp_set_f;
            TextView textTempSetF = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTempSetF == null) {
                break bindViews;
            }
            missingId = R.id.text_time_zone;
            TextView textTimeZone = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textTimeZone == null) {
                break bindViews;
            }
            missingId = R.id.text_tolerance_f;
            TextView textToleranceF = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textToleranceF == null) {
                break bindViews;
            }
            missingId = R.id.text_zl_fan_delay_off;
            TextView textZlFanDelayOff = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textZlFanDelayOff == null) {
                break bindViews;
            }
            missingId = R.id.text_zr_fan_delay_off;
            TextView textZrFanDelayOff = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (textZrFanDelayOff == null) {
                break bindViews;
            }
            // The toolbar must exist but is not kept in the binding; it is reached later through
            // getToolbar.
            missingId = R.id.toolbar;
            if (ViewFinder.findChildViewById(view, missingId) == null) {
                break bindViews;
            }

            LinearLayout root = (LinearLayout) view;
            viewBinding = new ParamSettingBinding(root, buttonCancel, buttonSave, layoutAdjustF,
                    layoutCorrectionTemp, layoutFanDelayOff, layoutScreenLight, layoutScreenRestLight,
                    layoutSleepTime, layoutTempAlw, layoutTempMin, layoutTempSetF,
                    layoutTimeZone, layoutToleranceF, layoutZlFanDelayOff, layoutZrFanDelayOff,
                    switchTempAlwaysShow, textAdjustF, textFanDelayOff, textScreenLight, textScreenRestLight,
                    textSleepTimer, textTempAlw, textTempCorrection, textTempMin, textTempSetF,
                    textTimeZone, textToleranceF, textZlFanDelayOff, textZrFanDelayOff);
            // The content is set before any listener or subscription, so later visibility changes
            // and text updates act on views already on screen.
            setContentView(root);

            // Every row and both buttons share one listener class; the second argument picks the
            // action, and each view here gets a different one.
            viewBinding.layoutCorrectionTemp.setOnClickListener(new ParamSettingClickListener(this, 0));
            viewBinding.layoutTempAlw.setOnClickListener(new ParamSettingClickListener(this, 6));
            viewBinding.layoutTempMin.setOnClickListener(new ParamSettingClickListener(this, 7));
            viewBinding.layoutScreenLight.setOnClickListener(new ParamSettingClickListener(this, 8));
            viewBinding.layoutScreenRestLight.setOnClickListener(new ParamSettingClickListener(this, 9));
            viewBinding.layoutSleepTime.setOnClickListener(new ParamSettingClickListener(this, 10));
            viewBinding.layoutTimeZone.setOnClickListener(new ParamSettingClickListener(this, 11));
            viewBinding.layoutFanDelayOff.setOnClickListener(new ParamSettingClickListener(this, 12));
            viewBinding.buttonCancel.setOnClickListener(new ParamSettingClickListener(this, 13));
            viewBinding.buttonSave.setOnClickListener(new ParamSettingClickListener(this, 14));
            viewBinding.switchTempAlwaysShow.setOnCheckedChangeListener(new SwitchCheckedListener(this, 9));
            viewBinding.layoutAdjustF.setOnClickListener(new ParamSettingClickListener(this, 1));
            viewBinding.layoutToleranceF.setOnClickListener(new ParamSettingClickListener(this, 2));
            viewBinding.layoutTempSetF.setOnClickListener(new ParamSettingClickListener(this, 3));
            viewBinding.layoutZlFanDelayOff.setOnClickListener(new ParamSettingClickListener(this, 4));
            viewBinding.layoutZrFanDelayOff.setOnClickListener(new ParamSettingClickListener(this, 5));

            // A fresh empty object; values come back only through saveResult.
            this.paramData = JsonUtil.newObjectNode();

            Intent intent = getIntent();
            // The switch's starting state comes from the extra, and the switch is made visible
            // only when the extra exists; saveResult checks the same extra.
            if (intent.hasExtra("temp_always_show")) {
                viewBinding.switchTempAlwaysShow.setVisibility(View.VISIBLE);
                boolean alwaysShow = intent.getBooleanExtra("temp_always_show", false);
                viewBinding.switchTempAlwaysShow.setChecked(alwaysShow);
            }


            // Zone-specific fan delays are used only when both extras exist. With just one of
            // them, the single fan delay row is used, and its value defaults to 0 if
            // fan_delay_shutdown is also missing.
            if (intent.hasExtra("zl_fan_delay_shutdown") && intent.hasExtra("zr_fan_delay_shutdown")) {
                viewBinding.layoutZlFanDelayOff.setVisibility(View.VISIBLE);
                viewBinding.layoutZrFanDelayOff.setVisibility(View.VISIBLE);
                zlFanDelayOff = BehaviorSubject.createDefault(intent.getIntExtra("zl_fan_delay_shutdown", 0));
                // A BehaviorSubject replays its current value to a new subscriber, so the label is
                // filled at once and again on each new value. hide() hands on a plain Observable,
                // so a subscriber cannot push values into the subject.
                Observable zlMapped = zlFanDelayOff.hide().map(new ParamSettingCallback(this, 0));
                // The stream goes through the activity's lifecycle transformer before it is
                // subscribed, so the subscription is tied to the activity's destroy event.
                bindUntilDestroy().apply(zlMapped)
                        .subscribe(new ParamSettingCallback(this, 5));
                zrFanDelayOff = BehaviorSubject.createDefault(intent.getIntExtra("zr_fan_delay_shutdown", 0));
                Observable zrMapped = zrFanDelayOff.hide().map(new ParamSettingCallback(this, 4));
                bindUntilDestroy().apply(zrMapped)
                        .subscribe(new ParamSettingCallback(this, 11));
            } else {
                viewBinding.layoutFanDelayOff.setVisibility(View.VISIBLE);
                fanDelayOff = BehaviorSubject.createDefault(intent.getIntExtra("fan_delay_shutdown", 0));
                Observable fanMapped = fanDelayOff.hide().map(new ParamSettingCallback(this, 5));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(fanMapped)
                        .subscribe(new ParamSettingCallback(this, 12));
            }

            // This and the next blocks follow one pattern: show the row, seed a subject from the
            // extra, map it to text, and subscribe a label setter under the lifecycle scope.
            if (intent.hasExtra("adj_f")) {
                int adj_f = intent.getIntExtra("adj_f", 0);
                viewBinding.layoutAdjustF.setVisibility(View.VISIBLE);
                adjustF = BehaviorSubject.createDefault(adj_f);
                Observable adjMapped = adjustF.hide().map(new ThermostatFunctions(18));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(adjMapped)
                        .subscribe(new ParamSettingCallback(this, 13));
            }

            if (intent.hasExtra("tolr_f")) {
                int tolr_f = intent.getIntExtra("tolr_f", 0);
                viewBinding.layoutToleranceF.setVisibility(View.VISIBLE);
                toleranceF = BehaviorSubject.createDefault(tolr_f);
                Observable tolrMapped = toleranceF.hide().map(new ThermostatFunctions(19));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(tolrMapped)
                        .subscribe(new ParamSettingCallback(this, 14));
            }


            if (intent.hasExtra("temp_set_f")) {
                int temp_set_f = intent.getIntExtra("temp_set_f", 0);
                viewBinding.layoutTempSetF.setVisibility(View.VISIBLE);
                tempSetF = BehaviorSubject.createDefault(temp_set_f);
                Observable tempSetMapped = tempSetF.hide().map(new ThermostatFunctions(13));
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(tempSetMapped)
                        .subscribe(new ParamSettingCallback(this, 0));
            }

            if (intent.hasExtra("bl_on")) {
                viewBinding.layoutScreenLight.setVisibility(View.VISIBLE);
                backlightOn = BehaviorSubject.createDefault(intent.getIntExtra("bl_on", 0));
                Observable backlightOnMapped = backlightOn.hide().map(new ParamSettingCallback(this, 1));
                bindUntilDestroy().apply(backlightOnMapped)
                        .subscribe(new ParamSettingCallback(this, 1));
            }

            if (intent.hasExtra("bl_off")) {
                viewBinding.layoutScreenRestLight.setVisibility(View.VISIBLE);
                backlightOff = BehaviorSubject.createDefault(intent.getIntExtra("bl_off", 0));
                Observable backlightOffMapped = backlightOff.hide().map(new ParamSettingCallback(this, 2));
                bindUntilDestroy().apply(backlightOffMapped)
                        .subscribe(new ParamSettingCallback(this, 2));
            }

            if (intent.hasExtra("temp_set_min")) {
                viewBinding.layoutTempMin.setVisibility(View.VISIBLE);
                tempSetMin = BehaviorSubject.createDefault(intent.getIntExtra("temp_set_min", 0));
                Observable tempMinMapped = tempSetMin.hide().map(new ThermostatFunctions(14));
                bindUntilDestroy().apply(tempMinMapped)
                        .subscribe(new ParamSettingCallback(this, 3));
            }

            // TextUtils.isEmpty treats both a missing extra and an empty string as absent, and a
            // parse failure is only logged, so every one of these cases falls through to the empty
            // array below.
            String bgCfgStr = intent.getStringExtra("bg_cfg");
            if (!TextUtils.isEmpty(bgCfgStr)) {
                try {
                    bgConfig = (ArrayNode) JsonUtil.parse(bgCfgStr);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }

            if (bgConfig == null) {
                bgConfig = JsonUtil.newArrayNode();
            }

            // Unlike the optional rows, both bg subjects are always created, so saveResult can
            // read them without a null check.
            bgValue0 = BehaviorSubject.createDefault(DeviceUtils.getIntegerAt(bgConfig, 0, 0));
            Observable bg0Mapped = bgValue0.hide().map(new ThermostatFunctions(15));
            bindUntilDestroy().apply(bg0Mapped)
                    .subscribe(new ParamSettingCallback(this, 4));

            bgValue1 = BehaviorSubject.createDefault(DeviceUtils.getIntegerAt(bgConfig, 1, 0));
            Observable bg1Mapped = bgValue1.hide().map(new ThermostatFunctions(16));
            bindUntilDestroy().apply(bg1Mapped)
                    .subscribe(new ParamSettingCallback(this, 6));

            if (intent.hasExtra("sleep_timer")) {
                viewBinding.layoutSleepTime.setVisibility(View.VISIBLE);
                sleepTimer = BehaviorSubject.createDefault(intent.getIntExtra("sleep_timer", 0));
                // sleepTime points to the same subject as sleepTimer, so a value pushed under
                // either name reaches the sleep timer label and saveResult alike.
                sleepTime = sleepTimer;
                Observable sleepMapped = sleepTimer.hide().map(new ThermostatFunctions(17));
                bindUntilDestroy().apply(sleepMapped)
                        .subscribe(new ParamSettingCallback(this, 7));
            }

            // The device lookup runs only when a device was passed in. doOnSubscribe runs when the
            // request starts, and doFinally runs once it succeeds, fails or is disposed. The two
            // subscribe callbacks handle success and error on their own.
            Device device = intent.getParcelableExtra("device");
            if (device != null) {

                Single call = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
                Single request = call.doOnSubscribe(new ParamSettingCallback(this, 8));
                Single wrapper = request.doFinally(new ParamSettingCallback(this, 3));

                AutoDisposeLifecycle.scopeOnDestroy(this).apply(wrapper)
                        .subscribe(new ParamSettingCallback(this, 9), new ParamSettingCallback(this, 10));
            }

            // Removes the toolbar's navigation icon, so this screen is left through the back key
            // or the cancel and save buttons.
            getToolbar().setNavigationIcon(null);
            // Returning here skips the exception below, which is reached only when a required view
            // is missing.
            return;
        }

        // getResourceName gives the full package:type/entry name of the missing id, which tells
        // exactly which layout entry to add.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
