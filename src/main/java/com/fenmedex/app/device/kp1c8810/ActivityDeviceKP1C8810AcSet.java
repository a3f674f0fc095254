/*
 * Shows a settings screen with four values (power, mode, temp and fan), each held in a
 * BehaviorSubject. onCreate checks every required child view and throws a NullPointerException
 * naming the first one missing. It then wires six AcSetClickListener instances, loads the four
 * values from Intent extras, and subscribes an AcSetTextConsumer to each subject. showValuePicker
 * opens a bottom-sheet NumberPicker that starts on a subject's current value and hands that
 * subject to the confirm listener. getModeName turns a mode index into a string resource.
 */
package com.fenmedex.app.device.kp1c8810;

import app.binding.DeviceViewBindings;
import app.binding.NumberPickerDialogBinding;

import app.json.KP1C1800DialogConfirmListener;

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


import device.kp1c8810.callbacks.AcSetTextConsumer;
import device.kp1c8810.callbacks.AcSetClickListener;

import app.dialog.TransparentBottomSheetDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.util.ViewUtils;

import app.device.infrared.DismissDialogClick;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceKP1C8810AcSet extends BaseActivity {
    public static final int horizontallUp = 0;
    public static final int DEFAULT_VALUE = 0;
    public DeviceViewBindings binding;
    /**
     * All four subjects start at 0. onCreate overwrites them from the intent before their
     * consumers subscribe, so consumers first see the intent values.
     */
    public final BehaviorSubject powerValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject modeValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempValue = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fanValue = BehaviorSubject.createDefault(0);

    /**
     * Indexes 0 to 2 map to the three mode strings. Any other index, including a negative one,
     * falls back to common_unknown.
     */
    public final String getModeName(int modeIndex) {
        switch (modeIndex) {
            case 0:
                return getString(R.string.text_refrigeration);
            case 1:
                return getString(R.string.text_hot);
            case 2:
                return getString(R.string.text_dehumidification);
            default:
                return getString(R.string.common_unknown);
        }
    }

    /**
     * Returning false keeps the toolbar from showing an up arrow. onCreate also clears the
     * navigation icon.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23 the status bar is transparent with dark icons; before that it gets a
        // half-transparent colour resource. In both cases the toolbar pads itself by the system
        // insets.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The subject's value is used directly as the picker value, with no scaling, so minValue and
     * maxValue must be in the subject's own units. For example, a tempValue of 26 starts the
     * picker on 26 only if 26 lies within the range.
     */
    public final void showValuePicker(
            String title,
            int minValue,
            int maxValue,
            BehaviorSubject fieldValue,
            NumberPicker.Formatter formatter) {
        // Inflate dialog layout
        NumberPickerDialogBinding pickerBinding =
                NumberPickerDialogBinding.inflate(LayoutInflater.from(this));

        TransparentBottomSheetDialog bottomSheet = new TransparentBottomSheetDialog(this);
        bottomSheet.setContentView(pickerBinding.root);
        bottomSheet.show();

        // Set title
        pickerBinding.titleText.setText(title);

        // Initialize number picker
        int currentValue = (Integer) fieldValue.getValue();
        NumberPicker picker = pickerBinding.numberPicker;
        // The range is set before the value because NumberPicker checks setValue against the
        // current bounds. Negative bounds are rejected.
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
        // The formatter is set unconditionally here; passing null leaves plain numeric labels.
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the inner text field from taking focus, so values change
        // by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeFilters(picker);

        // Close button
        pickerBinding.closeButton.setOnClickListener(
                new DismissDialogClick(bottomSheet, 13)
        );

        // Confirm button
        pickerBinding.okButton.setOnClickListener(
                new KP1C1800DialogConfirmListener(
                        bottomSheet,
                        pickerBinding,
                        fieldValue,
                        1
                )
        );
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated unattached. It becomes the content only after every required child has been
        // found.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810_ac_set, null, false);

        // Each required child view is looked up in turn; the first missing one leaves the block
        int missingId = R.id.button_cancel;
        // A break jumps past the block to the throw, with missingId holding the id that failed.
        bindViews:
        {
            missingId = R.id.button_cancel;
            Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
            if (cancelButton == null) {
                break bindViews;
            }
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton == null) {
                break bindViews;
            }
            missingId = R.id.layout_fan;
            LinearLayout fanLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_fan);
            if (fanLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_mode;
            LinearLayout modeLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
            if (modeLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_power;
            LinearLayout powerLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
            if (powerLayout == null) {
                break bindViews;
            }
            missingId = R.id.layout_temp;
            LinearLayout tempLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
            if (tempLayout == null) {
                break bindViews;
            }
            missingId = R.id.text_fan;
            TextView fanText = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
            if (fanText == null) {
                break bindViews;
            }
            missingId = R.id.text_mode;
            TextView modeText = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
            if (modeText == null) {
                break bindViews;
            }
            missingId = R.id.text_power;
            TextView powerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
            if (powerText == null) {
                break bindViews;
            }
            missingId = R.id.text_temp;
            TextView tempText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
            if (tempText == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            // Here the toolbar is kept and passed into the binding, not just checked for presence.
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                break bindViews;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            binding = new DeviceViewBindings((LinearLayout) view, cancelButton, saveButton, fanLayout, modeLayout,
                    powerLayout, tempLayout, fanText, modeText, powerText, tempText, toolbar, 3);
            setContentView(binding.asLinearLayout());

            ((LinearLayout) binding.tabsView).setOnClickListener(new AcSetClickListener(this,0));
            ((LinearLayout) binding.statusLabel).setOnClickListener(new AcSetClickListener(this,1));
            ((LinearLayout) binding.detailView).setOnClickListener(new AcSetClickListener(this,2));
            ((LinearLayout) binding.secondaryButton).setOnClickListener(new AcSetClickListener(this,3));
            ((Button) binding.contentView).setOnClickListener(new AcSetClickListener(this,4));
            ((Button) binding.primaryButton).setOnClickListener(new AcSetClickListener(this,5));


            Intent kt = getIntent();
            // "kt_k_close" defaults to true, so without the extra power is 0; false gives 1.
            boolean kt_k_close = kt.getBooleanExtra("kt_k_close", true);
            powerValue.onNext(kt_k_close ? 0 : 1);


            // Missing temperature, mode or speed extras each give 0, the same as the subjects'
            // starting values.
            int kt_temp_set = kt.getIntExtra("kt_temp_set", 0);
            tempValue.onNext(kt_temp_set);


            int kt_mode = kt.getIntExtra("kt_mode", 0);
            modeValue.onNext(kt_mode);

            int kt_speed = kt.getIntExtra("kt_speed", 0);
            fanValue.onNext(kt_speed);

            // Subscribing after the onNext calls works because BehaviorSubject replays its latest
            // value. Each consumer, tags 0 to 3, gets its value at once; for example, kt_mode 2
            // reaches consumer 1 as 2.
            Observable powerSource = powerValue.hide();
            bindUntilDestroy().apply(powerSource)
                    .subscribe(new AcSetTextConsumer(this,0));
            Observable modeSource = modeValue.hide();
            bindUntilDestroy().apply(modeSource)
                    .subscribe(new AcSetTextConsumer(this,1));

            Observable tempSource = tempValue.hide();
            bindUntilDestroy().apply(tempSource)
                    .subscribe(new AcSetTextConsumer(this,2));

            Observable fanSource = fanValue.hide();
            bindUntilDestroy().apply(fanSource)
                    .subscribe(new AcSetTextConsumer(this,3));

            // Clears the toolbar's navigation icon, in line with shouldDisplayHomeAsUp returning
            // false.
            getToolbar().setNavigationIcon(null);
            // Returning skips the throw, which is reached only via a break.
            return;
        }
        // getResourceName gives the package:type/name form of the first id that was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
