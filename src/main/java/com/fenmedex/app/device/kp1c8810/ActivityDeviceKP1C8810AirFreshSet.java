/*
 * Shows a settings screen with two values, power and speed, each held in a BehaviorSubject.
 * onCreate checks every required child view and throws a NullPointerException naming the first one
 * missing. It then attaches four AirFreshSetClickListener instances, seeds both subjects from
 * Intent extras, and subscribes an AirFreshSetUiUpdater to each. showSpeedPicker opens a
 * bottom-sheet NumberPicker running from 0 up to a given maximum, starting on the subject's
 * current value, and hands that subject to the confirm listener.
 */
package com.fenmedex.app.device.kp1c8810;

import app.binding.TwoButtonDialogBinding;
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


import device.kp1c8810.callbacks.AirFreshSetClickListener;
import device.kp1c8810.callbacks.AirFreshSetUiUpdater;
import device.kp1c8810.callbacks.AirFreshSetPickerFormatter;

import app.dialog.TransparentBottomSheetDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.util.ViewUtils;

import app.device.infrared.DismissDialogClick;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceKP1C8810AirFreshSet extends BaseActivity {
    public static final int isClickPower = 0;
    public TwoButtonDialogBinding binding;
    /**
     * DEFAULT_VALUE is declared below, but it is a static compile-time constant, so this forward
     * use is legal and yields 0.
     */
    public final BehaviorSubject powerValue =BehaviorSubject.createDefault(DEFAULT_VALUE);

    public final BehaviorSubject speedValue =BehaviorSubject.createDefault(DEFAULT_VALUE);
    public  static final  int DEFAULT_VALUE =0;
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
        // half-transparent colour resource. The toolbar then pads itself by the system insets.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * The speedValue parameter shadows the field of the same name. The subject that is read, and
     * then handed to the confirm listener, is therefore the one passed in.
     */
    public final void showSpeedPicker(
            String title,
            int maxSpeed,
            BehaviorSubject speedValue,
            AirFreshSetPickerFormatter pickerFormatter
    ) {
        // Inflate dialog layout
        NumberPickerDialogBinding pickerBinding =
                NumberPickerDialogBinding.inflate(LayoutInflater.from(this));


        TransparentBottomSheetDialog bottomSheet = new TransparentBottomSheetDialog(this);
        bottomSheet.setContentView(pickerBinding.root);
        bottomSheet.show();

        // Set title
        pickerBinding.titleText.setText(title);


        // Initialize number picker
        int currentSpeed = (Integer) speedValue.getValue();
        NumberPicker numberPicker = pickerBinding.numberPicker;

        // The lower bound is fixed at 0, so maxSpeed must be at least 0, because NumberPicker
        // rejects negative bounds. For example, a current speed of 3 with maxSpeed 5 starts the
        // picker on 3.
        int minSpeed =0;
        numberPicker.setMinValue(minSpeed);
        numberPicker.setMaxValue(maxSpeed);
        // The value is set after the range, since NumberPicker checks it against the current
        // bounds.
        numberPicker.setValue(currentSpeed);
        numberPicker.setFormatter(pickerFormatter);
        // Blocking descendant focus stops the inner text field from taking focus, so speeds change
        // by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeFilters(numberPicker);

        // Close button
        pickerBinding.closeButton.setOnClickListener(
                new DismissDialogClick(bottomSheet, 14)
        );

        // Confirm button
        pickerBinding.okButton.setOnClickListener(
                new KP1C1800DialogConfirmListener(
                        bottomSheet,
                        pickerBinding,
                        speedValue,
                        2
                )
        );
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810_air_fresh_set, null, false);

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
            missingId = R.id.layout_power;
            LinearLayout powerLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
            if (powerLayout == null) {
                break bindViews;
            }
            missingId = R.id.text_fan;
            TextView fanText = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
            if (fanText == null) {
                break bindViews;
            }
            missingId = R.id.text_power;
            TextView powerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
            if (powerText == null) {
                break bindViews;
            }
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence and is not stored. getToolbar() is used
            // later.
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) == null) {
                break bindViews;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout root = (LinearLayout) view;
            binding = new TwoButtonDialogBinding(root, cancelButton, saveButton, fanLayout, powerLayout,
                    fanText, powerText, 1);
            setContentView(root);
            // Each of the two buttons and two panels gets its own listener instance, tagged 0 to
            // 3.
            binding.leftButton.setOnClickListener(new AirFreshSetClickListener(this,0));
            binding.rightButton.setOnClickListener(new AirFreshSetClickListener(this,1));
            binding.rightPanel.setOnClickListener(new AirFreshSetClickListener(this,2));
            binding.leftPanel.setOnClickListener(new AirFreshSetClickListener(this,3));

            Intent kt = getIntent();
            // "xf_k_close" defaults to true, so a missing extra gives power 0; false gives 1.
            boolean xf_k_close = kt.getBooleanExtra("xf_k_close", true);
            powerValue.onNext(xf_k_close ? 0 : 1);
            // A missing "xf_speed" gives 0, the same as the subject's starting value.
            int xf_speed = kt.getIntExtra("xf_speed", 0);
            speedValue.onNext(xf_speed);

            // Both subjects are fed before anything subscribes. BehaviorSubject replays its latest
            // value, so updater 0 gets power and updater 1 gets speed at once; for example,
            // xf_speed 2 arrives as 2.
            Observable powerSource = powerValue.hide();
            bindUntilDestroy().apply(powerSource)
                    .subscribe(new AirFreshSetUiUpdater(this, 0));

            Observable speedSource = speedValue.hide();
            bindUntilDestroy().apply(speedSource)
                    .subscribe(new AirFreshSetUiUpdater(this, 1));

            // Clears the navigation icon. The return that follows skips the throw, which only a
            // break reaches.
            getToolbar().setNavigationIcon(null);
            return;
        }
        // getResourceName gives the package:type/name form of the first id that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
