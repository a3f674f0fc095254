/*
 * Shows and edits six thermostat parameters, each held in its own BehaviorSubject. onCreate
 * resolves every required view or throws with the missing view's resource name. It then attaches
 * ArgumentClickListener instances with indices 0 to 7 to the six rows and the two buttons, and
 * seeds the subjects from the "args" JSON array. Finally it subscribes text updaters, so each
 * row's text follows its subject from then on. showValuePicker opens a bottom-sheet NumberPicker
 * over one subject and hands that subject and an offset to its confirm handler. The public fields
 * are the shared state that the listener objects created here are given through `this`.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import app.binding.NumberPickerDialogBinding;
import app.binding.ThermostatArgumentBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import velvitia.ArgumentTextUpdater;
import velvitia.ArgumentClickListener;


import ui.kd5p7010.listeners.PickerConfirmListener;

import app.thermostat.param.DialogDismissListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

import mappers.ValueTextMapper;


import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceThermostatKP1C6Argument extends BaseActivity {

    /**
     * Assigned only in onCreate, after every required view has been found, so it stays null until
     * then.
     */
    public ThermostatArgumentBinding binding;

    /**
     * Each subject starts at boxed 0 and is seeded in onCreate from args index 0 to 5 in the order
     * declared here: correction 0, protect temperature 1, protect time 2, tolerance 3, trigger
     * protect time 4, upper limit 5. showValuePicker casts getValue() to Integer, so only Integers
     * may be pushed into these subjects.
     */
    public final BehaviorSubject correctionTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject protectTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject protectTime = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject tolerance = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject triggerProtectTime = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject upperLimit = BehaviorSubject.createDefault(DEFAULT_VALUE);

    /**
     * Holds the parsed "args" extra, or six zeros when parsing throws, and is kept after the
     * subjects have been seeded from it.
     */
    public ArrayNode argsArray;

    /**
     * Copied from the "hideFloorShowSet" extra; when true, the floor-temperature switch is hidden.
     */
    public boolean floorShowHidden;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Built with 15 and shared under a second name through the numberFormatter alias below.
     */
    public final ThermostatValueFormatter debouncer = new ThermostatValueFormatter(15);
    /**
     * The names velvitia.ArgumentClickListener reads the pickers' subjects and formatter by, and
     * saves back at bg_cfg[0] to [5] (correction, upper limit, tolerance, over-temperature
     * protection, trigger hours, protect minutes): each is the subject read from that index.
     */
    public final BehaviorSubject lineConfig = correctionTemp, lineOffset = protectTemp, tempTolerance = protectTime;
    /**
     * Like the line above, these are plain reference aliases: each name points at the same subject
     * object, so onNext through either name is seen by the subscribers of both.
     */
    public final BehaviorSubject overTempProtection = tolerance, heaterProtTriggerTime = triggerProtectTime, heaterProtTime = upperLimit;
    public final ThermostatValueFormatter numberFormatter = debouncer;


    @Override
    public final void onToolbarReady() {
        // From API 23, the light-status-bar flag gives dark icons over a transparent bar.
        // setSystemUiVisibility replaces any other UI flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 the light-status-bar flag is not available, so a half-transparent
            // colour resource is used instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar take the status-bar inset as padding, so it is not drawn under the
        // transparent bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * 弹出数值选择对话框
     */
    public final void showValuePicker(int min, int max, int offset, NumberPicker.Formatter formatter, BehaviorSubject value, String title) {
        NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));
        dialogBinding.titleText.setText(title);

        // The picker works in "stored value minus offset" space, clamped to [min, max]. For
        // example, subject 25 with offset 5, min 0 and max 10 gives 20, which clamps to 10, so the
        // picker always opens inside its range.
        int val = (Integer) value.getValue() - offset;
        if (val < min) {
            val = min;
        }
        if (val > max) {
            val = max;
        }

        NumberPicker numberPicker = dialogBinding.numberPicker;

        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(val);
        // A null formatter leaves the picker's default numeric labels.
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // values can only be scrolled, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);

        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.rootView);
        dialog.show();
        dialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 19));
        // The confirm handler gets the same offset and subject that were used to compute the start
        // value.
        dialogBinding.okButton.setOnClickListener(new PickerConfirmListener(dialogBinding, offset, value, dialog, 4));
    }


    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_argument, null, false);
        // `id` always names the view being looked up. When a lookup returns null, control falls
        // out of the nested ifs to the throw below, which then reports exactly that view.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layoutCorrectionTemp;
                LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutCorrectionTemp);
                if (layoutCorrectionTemp != null) {
                    id = R.id.layoutProtectTemp;
                    LinearLayout layoutProtectTemp = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutProtectTemp);
                    if (layoutProtectTemp != null) {
                        id = R.id.layoutProtectTime;
                        LinearLayout layoutProtectTime = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutProtectTime);
                        if (layoutProtectTime != null) {
                            id = R.id.layoutTolerance;
                            LinearLayout layoutTolerance = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutTolerance);
                            if (layoutTolerance != null) {
                                id = R.id.layoutTriggerProtectTime;
                                LinearLayout layoutTriggerProtectTime = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutTriggerProtectTime);
                                if (layoutTriggerProtectTime != null) {
                                    id = R.id.layoutUpperLimit;
                                    LinearLayout layoutUpperLimit = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layoutUpperLimit);
                                    if (layoutUpperLimit != null) {
                                        id = R.id.switchShowFloorTemp;
                                        SwitchCompat switchShowFloorTemp = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchShowFloorTemp);
                                        if (switchShowFloorTemp != null) {
                                            id = R.id.textCorrectionTemp;
                                            TextView textCorrectionTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textCorrectionTemp);
                                            if (textCorrectionTemp != null) {
                                                id = R.id.textProtectTemp;
                                                TextView textProtectTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textProtectTemp);
                                                if (textProtectTemp != null) {
                                                    id = R.id.textProtectTime;
                                                    TextView textProtectTime = (TextView) ViewFinder.findChildViewById(view, R.id.textProtectTime);
                                                    if (textProtectTime != null) {
                                                        id = R.id.textTolerance;
                                                        TextView textTolerance = (TextView) ViewFinder.findChildViewById(view, R.id.textTolerance);
                                                        if (textTolerance != null) {
                                                            id = R.id.textTriggerProtectTime;
                                                            TextView textTriggerProtectTime = (TextView) ViewFinder.findChildViewById(view, R.id.textTriggerProtectTime);
                                                            if (textTriggerProtectTime != null) {
                                                                id = R.id.textUpperLimit;
                                                                TextView textUpperLimit = (TextView) ViewFinder.findChildViewById(view, R.id.textUpperLimit);
                                                                if (textUpperLimit != null) {
                                                                    id = R.id.toolbar;
                                                                    // The toolbar is only checked for presence; it is
                                                                    // not passed into the binding.
                                                                    if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                                        // This cast requires the layout's root to be a
                                                                        // LinearLayout.
                                                                        LinearLayout root = (LinearLayout) view;
                                                                        binding = new ThermostatArgumentBinding(root, buttonCancel, buttonSave,
                                                                                layoutCorrectionTemp, layoutProtectTemp, layoutProtectTime,
                                                                                layoutTolerance, layoutTriggerProtectTime, layoutUpperLimit,
                                                                                switchShowFloorTemp, textCorrectionTemp, textProtectTemp,
                                                                                textProtectTime, textTolerance, textTriggerProtectTime,
                                                                                textUpperLimit, 2);
                                                                        setContentView(root);
                                                                        // Listener indices do not follow the args order:
                                                                        // correction 0, upper limit 1, tolerance 2, protect
                                                                        // temperature 3, trigger protect time 4, protect
                                                                        // time 5.
                                                                        binding.layoutCorrectionTemp.setOnClickListener(new ArgumentClickListener(this, 0));
                                                                        binding.layoutUpperLimit.setOnClickListener(new ArgumentClickListener(this, 1));
                                                                        binding.layoutTolerance.setOnClickListener(new ArgumentClickListener(this, 2));
                                                                        binding.layoutProtectTemp.setOnClickListener(new ArgumentClickListener(this, 3));
                                                                        binding.layoutTriggerProtectTime.setOnClickListener(new ArgumentClickListener(this, 4));
                                                                        binding.layoutProtectTime.setOnClickListener(new ArgumentClickListener(this, 5));
                                                                        // Cancel uses index 6 and save uses index 7 on the
                                                                        // same listener class.
                                                                        binding.buttonCancel.setOnClickListener(new ArgumentClickListener(this, 6));
                                                                        binding.buttonSave.setOnClickListener(new ArgumentClickListener(this, 7));

                                                                        Intent intent = getIntent();
                                                                        // Each boolean extra defaults to false when absent,
                                                                        // so every row and the switch stay visible unless
                                                                        // hiding is asked for.
                                                                        boolean showState = intent.getBooleanExtra("t_f_show", false);
                                                                        String args = intent.getStringExtra("args");
                                                                        floorShowHidden = intent.getBooleanExtra("hideFloorShowSet", false);//是否隐藏设置
                                                                        boolean hideProtectTemp = intent.getBooleanExtra("hideProtectTemp", false);
                                                                        try {
                                                                            // Only JsonProcessingException is caught. The cast
                                                                            // assumes the text parses to a JSON array.
                                                                            argsArray = (ArrayNode) JsonUtil.parse(args);
                                                                        } catch (JsonProcessingException e) {
                                                                            e.printStackTrace();
                                                                            // On a parse failure, six zeros stand in, so the
                                                                            // seeding below still has six entries.
                                                                            argsArray = JsonUtil.toArrayNode(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE);
                                                                        }

                                                                        if (floorShowHidden) {
                                                                            binding.switchShowFloorTemp.setVisibility(View.GONE);
                                                                        }
                                                                        if (hideProtectTemp) {
                                                                            binding.layoutProtectTemp.setVisibility(View.GONE);
                                                                        }

                                                                        // The switch state is set even when the switch is
                                                                        // hidden, since hiding only changes visibility.
                                                                        binding.switchShowFloorTemp.setChecked(showState);
                                                                        // path() never returns null. A missing index, for
                                                                        // example when the array has only four entries,
                                                                        // yields a node whose asInt returns the 0 default.
                                                                        correctionTemp.onNext(argsArray.path(0).asInt(DEFAULT_VALUE));
                                                                        protectTemp.onNext(argsArray.path(1).asInt(DEFAULT_VALUE));
                                                                        protectTime.onNext(argsArray.path(2).asInt(DEFAULT_VALUE));
                                                                        tolerance.onNext(argsArray.path(3).asInt(DEFAULT_VALUE));
                                                                        triggerProtectTime.onNext(argsArray.path(4).asInt(DEFAULT_VALUE));
                                                                        upperLimit.onNext(argsArray.path(5).asInt(DEFAULT_VALUE));

                                                                        // The subscriptions are made after seeding, and a
                                                                        // BehaviorSubject replays its latest value to each
                                                                        // new subscriber, so every text shows the seeded
                                                                        // value at once. hide() hands out only an Observable
                                                                        // view of the subject.
                                                                        bindUntilDestroy().apply(correctionTemp.hide().map(new ValueTextMapper(14)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 1));
                                                                        bindUntilDestroy().apply(protectTemp.hide().map(new ValueTextMapper(15)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 2));
                                                                        bindUntilDestroy().apply(protectTime.hide().map(new ValueTextMapper(16)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 3));
                                                                        bindUntilDestroy().apply(tolerance.hide().map(new ValueTextMapper(17)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 4));
                                                                        // These last two rows use ArgumentTextUpdater
                                                                        // instances with indices 1 and 0 as the map
                                                                        // function, instead of a ValueTextMapper.
                                                                        bindUntilDestroy().apply(triggerProtectTime.hide().map(new ArgumentTextUpdater(this, 1)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 5));
                                                                        bindUntilDestroy().apply(upperLimit.hide().map(new ArgumentTextUpdater(this, 0)))
                                                                                .subscribe(new ArgumentTextUpdater(this, 0));
                                                                        // Removes the toolbar's navigation icon; the screen
                                                                        // is left through the cancel and save buttons.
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
        // getResourceName returns the full "package:type/entry" name of the view that could not be
        // found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
