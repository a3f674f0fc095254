/*
 * Shows seven integer thermostat parameters on one screen and lets the user change them through a
 * number picker. onCreate finds the layout's eighteen child views, builds the binding, and reads
 * from the launching intent the floor-temperature switch state, two visibility flags and a JSON
 * array of parameter values. Each value is pushed into its own BehaviorSubject, then mapped and
 * subscribed so a binder built with this activity receives the current value. Row taps go to
 * ThermostatClickListener instances; showNumberPickerDialog opens a bottom sheet whose confirm
 * listener is handed the subject it was opened for.
 */
package com.fenmedex.app.device.thermostat.kd5p7010;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;
import app.binding.NumberPickerDialogBinding;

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

import app.dialog.TransparentBottomSheetDialog;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;



import views.ViewFinder;

import ui.dialog.DialogDismissListener;

import app.device.listeners.ThermostatMapper;

import listeners.ThermostatClickListener;
import ui.kd5p7010.listeners.ThermostatParamBinder;
import ui.kd5p7010.listeners.PickerConfirmListener;
import ui.kd5p7010.listeners.ThermostatValueRules;

import app.util.JsonUtil;
import app.util.ViewUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceThermostatKD5P7010Param extends BaseActivity {
    /**
     * Seed value of every subject below, and the filler for each slot of the fallback parameter
     * array used when args cannot be parsed.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned once in onCreate, only after every required view is found; it stays null before
     * that, so nothing may read it earlier.
     */
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    /**
     * The name the ui.kd5p7010 listeners read the binding by (set with it).
     */
    public ActivityDeviceWaterHeaterK4C2Binding b;
    /**
     * Parsed args array; slots 0 to 6 feed antifreezeTemp, correctionTemp, protectTemp,
     * protectTime, tolerance, triggerProtectTime and upperLimit in that order.
     */
    public ArrayNode params;
    /**
     * Taken from the hideFloorShowSet extra; when true the floor switch is set GONE, but it is
     * still checked from t_f_show afterwards.
     */
    public boolean floorShowHidden;

    /**
     * Raw-typed subjects that hold Integer values; createDefault gives each a non-null value from
     * construction, which the Integer cast in showNumberPickerDialog depends on even before
     * onCreate pushes the parsed values.
     */
    public final BehaviorSubject antifreezeTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject correctionTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject protectTemp = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject protectTime = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject tolerance = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject triggerProtectTime = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject upperLimit = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final ThermostatValueFormatter requestQueue = new ThermostatValueFormatter(5);

    /**
     * On API 23 and later the status bar becomes transparent with dark icons;
     * setSystemUiVisibility replaces the decor view's flags with only the light-status-bar flag.
     * The light-icon flag does not exist below API 23, so older versions get a half-transparent
     * color resource instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With a transparent status bar the window content can reach the top edge, and
        // fitsSystemWindows makes the toolbar pad itself below the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Opens a bottom-sheet picker over the range minValue..maxValue, starting from the subject's
     * current value minus multiplier. selectedValue must hold an Integer, or the cast below
     * throws; formatter may be null.
     */
    public final void showNumberPickerDialog(final int minValue, final int maxValue, final int multiplier, final NumberPicker.Formatter formatter, final BehaviorSubject selectedValue, String title) {
        final NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this));

        dialogBinding.titleText.setText(title);

        // The picker shows the stored value shifted by the offset, clamped to the picker range
        int value = ((Integer) selectedValue.getValue()) - multiplier;
        // Example: a stored 30 with multiplier 5 gives 25, which a 0..20 range lowers to 20; a
        // stored 2 gives -3, which is raised to 0. Either way the picker opens on a value inside
        // its range.
        if (value < minValue) {
            value = minValue;
        }
        if (value > maxValue) {
            value = maxValue;
        }

        // The range is set before setValue so the clamped value lands inside bounds that are
        // already in place.
        final NumberPicker picker = dialogBinding.numberPicker;
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);

        // With no formatter the picker shows the raw picker numbers, which are the stored values
        // minus multiplier.
        if (formatter != null) {
            picker.setFormatter(formatter);
        }

        // Blocking descendant focus stops the picker's inner text field from taking focus, so no
        // soft keyboard appears and values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);

        // The dialog uses the binding's root, so the title, picker and both buttons set up above
        // all appear inside it.
        final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.root);

        // The listeners are attached after show; clicks are delivered later on the main thread, so
        // no tap arrives before they are in place.
        dialog.show();

        // The close button only gets the dialog, with mode 18; it is given no subject.
        dialogBinding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 18));
        // The confirm listener gets the binding holding the picker, the same multiplier used for
        // the shift above, the subject this dialog was opened for, the dialog, and mode 0.
        dialogBinding.okButton.setOnClickListener(new PickerConfirmListener(dialogBinding, multiplier, selectedValue, dialog, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; the root is later cast to LinearLayout, so the layout's root
        // element must be a LinearLayout.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kd5p7010_param, null, false);

        // id is reassigned before each lookup, so when a lookup returns null it holds that view's
        // ID. Example: if layoutTolerance is absent, id is R.id.layoutTolerance when control
        // reaches the throw at the end, and the message names that view.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(rootView, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_antifreeze_temp;
                LinearLayout layoutAntifreezeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_antifreeze_temp);
                if (layoutAntifreezeTemp != null) {
                    id = R.id.layoutCorrectionTemp;
                    LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutCorrectionTemp);
                    if (layoutCorrectionTemp != null) {
                        id = R.id.layoutProtectTemp;
                        LinearLayout layoutProtectTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutProtectTemp);
                        if (layoutProtectTemp != null) {
                            id = R.id.layoutProtectTime;
                            LinearLayout layoutProtectTime = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutProtectTime);
                            if (layoutProtectTime != null) {
                                id = R.id.layoutTolerance;
                                LinearLayout layoutTolerance = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutTolerance);
                                if (layoutTolerance != null) {
                                    id = R.id.layoutTriggerProtectTime;
                                    LinearLayout layoutTriggerProtectTime = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutTriggerProtectTime);
                                    if (layoutTriggerProtectTime != null) {
                                        id = R.id.layoutUpperLimit;
                                        LinearLayout layoutUpperLimit = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layoutUpperLimit);
                                        if (layoutUpperLimit != null) {
                                            id = R.id.switchShowFloorTemp;
                                            SwitchCompat switchShowFloorTemp = (SwitchCompat) ViewFinder.findChildViewById(rootView, R.id.switchShowFloorTemp);
                                            if (switchShowFloorTemp != null) {
                                                id = R.id.text_antifreeze_temp;
                                                TextView textAntifreezeTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_antifreeze_temp);
                                                if (textAntifreezeTemp != null) {
                                                    id = R.id.textCorrectionTemp;
                                                    TextView textCorrectionTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.textCorrectionTemp);
                                                    if (textCorrectionTemp != null) {
                                                        id = R.id.textProtectTemp;
                                                        TextView textProtectTemp = (TextView) ViewFinder.findChildViewById(rootView, R.id.textProtectTemp);
                                                        if (textProtectTemp != null) {
                                                            id = R.id.textProtectTime;
                                                            TextView textProtectTime = (TextView) ViewFinder.findChildViewById(rootView, R.id.textProtectTime);
                                                            if (textProtectTime != null) {
                                                                id = R.id.textTolerance;
                                                                TextView textTolerance = (TextView) ViewFinder.findChildViewById(rootView, R.id.textTolerance);
                                                                if (textTolerance != null) {
                                                                    id = R.id.textTriggerProtectTime;
                                                                    TextView textTriggerProtectTime = (TextView) ViewFinder.findChildViewById(rootView, R.id.textTriggerProtectTime);
                                                                    if (textTriggerProtectTime != null) {
                                                                        id = R.id.textUpperLimit;
                                                                        TextView textUpperLimit = (TextView) ViewFinder.findChildViewById(rootView, R.id.textUpperLimit);
                                                                        if (textUpperLimit != null) {
                                                                            id = R.id.toolbar;
                                                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                                                                            if (materialToolbar != null) {
                                                                                // Built only when all eighteen child views were
                                                                                // found; the final 5 is passed through to the
                                                                                // binding's constructor unchanged.
                                                                                binding = new ActivityDeviceWaterHeaterK4C2Binding(
                                                                                        (LinearLayout) rootView,
                                                                                        buttonCancel,
                                                                                        buttonSave,
                                                                                        layoutAntifreezeTemp,
                                                                                        layoutCorrectionTemp,
                                                                                        layoutProtectTemp,
                                                                                        layoutProtectTime,
                                                                                        layoutTolerance,
                                                                                        layoutTriggerProtectTime,
                                                                                        layoutUpperLimit,
                                                                                        switchShowFloorTemp,
                                                                                        textAntifreezeTemp,
                                                                                        textCorrectionTemp,
                                                                                        textProtectTemp,
                                                                                        textProtectTime,
                                                                                        textTolerance,
                                                                                        textTriggerProtectTime,
                                                                                        textUpperLimit,
                                                                                        materialToolbar
                                                                                , 5);
                                                                                // b and binding refer to the same object from here
                                                                                // on; both must be assigned before any listener or
                                                                                // binder reads them.
                                                                                b = binding;
                                                                                // The content view is set from the binding's root so
                                                                                // the views found above are the ones on screen.
                                                                                setContentView(binding.getRoot());

                                                                                // Each of the seven parameter rows gets its own
                                                                                // ThermostatClickListener with this activity and a
                                                                                // distinct index, 0 through 6; the pairing of row
                                                                                // and index is fixed here.
                                                                                binding.layoutCorrectionTemp.setOnClickListener(new ThermostatClickListener(this, 0));
                                                                                binding.layoutUpperLimit.setOnClickListener(new ThermostatClickListener(this, 1));
                                                                                binding.layoutTolerance.setOnClickListener(new ThermostatClickListener(this, 2));
                                                                                binding.layoutProtectTemp.setOnClickListener(new ThermostatClickListener(this, 3));
                                                                                binding.layoutTriggerProtectTime.setOnClickListener(new ThermostatClickListener(this, 4));
                                                                                binding.layoutProtectTime.setOnClickListener(new ThermostatClickListener(this, 5));
                                                                                binding.layoutAntifreezeTemp.setOnClickListener(new ThermostatClickListener(this, 6));
                                                                                // Save and cancel use the same listener class with
                                                                                // indices 7 and 8.
                                                                                binding.buttonSave.setOnClickListener(new ThermostatClickListener(this, 7));
                                                                                binding.buttonCancel.setOnClickListener(new ThermostatClickListener(this, 8));

                                                                                // Missing boolean extras default to false, so by
                                                                                // default the switch is unchecked and both optional
                                                                                // controls stay visible.
                                                                                Intent intent = getIntent();
                                                                                boolean isFloorTempShowSet = intent.getBooleanExtra("t_f_show", false);
                                                                                String args = intent.getStringExtra("args");
                                                                                floorShowHidden = intent.getBooleanExtra("hideFloorShowSet", false);
                                                                                boolean isHideProtectTemp = intent.getBooleanExtra("hideProtectTemp", false);

                                                                                // args must hold a JSON array, since the result is
                                                                                // cast to ArrayNode; only JsonProcessingException is
                                                                                // caught here.
                                                                                try {
                                                                                    params = (ArrayNode) JsonUtil.parse(args);
                                                                                } catch (JsonProcessingException e) {
                                                                                    e.printStackTrace();
                                                                                    // The fallback has six zero entries, indices 0 to 5;
                                                                                    // slot 6 is absent and is read as 0 below.
                                                                                    params = JsonUtil.toArrayNode(new Integer[]{DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE});
                                                                                }

                                                                                // Visibility is changed before the switch is
                                                                                // checked, so a hidden switch still carries the
                                                                                // t_f_show state.
                                                                                if (floorShowHidden) {
                                                                                    binding.switchShowFloorTemp.setVisibility(View.GONE);
                                                                                }

                                                                                // Hiding the protect-temperature row only removes it
                                                                                // from view; protectTemp is still filled from slot 2
                                                                                // and subscribed below.
                                                                                if (isHideProtectTemp) {
                                                                                    binding.layoutProtectTemp.setVisibility(View.GONE);
                                                                                }

                                                                                binding.switchShowFloorTemp.setChecked(isFloorTempShowSet);
                                                                                // path returns a missing node for an absent index
                                                                                // and asInt then returns the given default, so a
                                                                                // short or non-numeric array yields 0 instead of an
                                                                                // exception. Example: the array [5, 3] gives
                                                                                // antifreezeTemp 5, correctionTemp 3 and 0 for the
                                                                                // rest.
                                                                                antifreezeTemp.onNext(params.path(0).asInt(0));
                                                                                correctionTemp.onNext(params.path(1).asInt(0));
                                                                                protectTemp.onNext(params.path(2).asInt(0));
                                                                                protectTime.onNext(params.path(3).asInt(0));
                                                                                tolerance.onNext(params.path(4).asInt(0));
                                                                                triggerProtectTime.onNext(params.path(5).asInt(0));
                                                                                // No default is passed here, but asInt() on a
                                                                                // missing node also returns 0, so a six-entry array
                                                                                // still gives upperLimit 0.
                                                                                upperLimit.onNext(params.path(6).asInt());

                                                                                // The values are pushed before subscribing; a
                                                                                // BehaviorSubject replays its latest value to each
                                                                                // new subscriber, so every binder gets the parsed
                                                                                // value at once. hide() exposes only the Observable
                                                                                // side, and bindUntilDestroy() from BaseActivity is
                                                                                // applied to each chain before subscribe.
                                                                                bindUntilDestroy().apply(antifreezeTemp.hide().map(new ThermostatMapper(27))).subscribe(new ThermostatParamBinder(this, 2));
                                                                                bindUntilDestroy().apply(correctionTemp.hide().map(new ThermostatMapper(28))).subscribe(new ThermostatParamBinder(this, 3));
                                                                                bindUntilDestroy().apply(protectTemp.hide().map(new ThermostatMapper(29))).subscribe(new ThermostatParamBinder(this, 4));
                                                                                // protectTime is mapped through ThermostatValueRules
                                                                                // with mode 0, while the first three subjects use
                                                                                // ThermostatMapper with modes 27, 28 and 29.
                                                                                bindUntilDestroy().apply(protectTime.hide().map(new ThermostatValueRules(0))).subscribe(new ThermostatParamBinder(this, 5));
                                                                                // The last three subjects use ThermostatParamBinder
                                                                                // instances, built with this activity, as mappers as
                                                                                // well as subscribers; tolerance maps with mode 2
                                                                                // and subscribes with mode 6.
                                                                                bindUntilDestroy().apply(tolerance.hide().map(new ThermostatParamBinder(this, 2))).subscribe(new ThermostatParamBinder(this, 6));
                                                                                bindUntilDestroy().apply(triggerProtectTime.hide().map(new ThermostatParamBinder(this, 0))).subscribe(new ThermostatParamBinder(this, 0));
                                                                                bindUntilDestroy().apply(upperLimit.hide().map(new ThermostatParamBinder(this, 1))).subscribe(new ThermostatParamBinder(this, 1));

                                                                                // The toolbar is shown with no navigation icon.
                                                                                getToolbar().setNavigationIcon(null);
                                                                                // Returns on the success path so control skips the
                                                                                // throw reserved for a missing view.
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
        }
        // Reached only when one of the lookups above returned null; id still names that view, and
        // getResourceName turns the ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
