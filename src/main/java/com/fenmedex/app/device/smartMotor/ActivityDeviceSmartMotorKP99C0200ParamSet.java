/*
 * Builds a parameter screen whose switch and percent label start from values passed in the
 * launching intent. onCreate inflates the layout, confirms that every required view exists, wraps
 * the views in a binding and gives each clickable view a ParamSetClickListener with its own
 * integer. The percent value is kept in percentState. Each value pushed there is mapped through
 * one CallbackDispatcher and handed to another, so the label follows that subject while the
 * subscription lasts. onToolbarReady only adjusts the status bar and toolbar insets.
 */
package com.fenmedex.app.device.smartMotor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DatePickerDialogBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device.ui.CallbackDispatcher;


import app.listeners.ParamSetClickListener;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSmartMotorKP99C0200ParamSet extends BaseActivity {
    public static final int doorTypeIsClosePosition = 0;
    public static final int DEFAULT_FLAG = doorTypeIsClosePosition;
    public DatePickerDialogBinding binding;
    /**
     * Starts at 0. Being a BehaviorSubject, it replays its latest value to each new subscriber, so
     * the subscription made in onCreate sees the intent value at once.
     */
    public final BehaviorSubject percentState = BehaviorSubject.createDefault(0);

    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag exists only from API 23, so older versions get a
        // half-translucent colour resource instead of a transparent bar. setSystemUiVisibility
        // replaces any earlier UI flags with this single one.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {//android6.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar pad itself for system windows, which keeps its content below the
        // status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_motor_kp99c0200_param_set, null, false);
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
                    id = R.id.switch_compat;
                    SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switch_compat);
                    if (switchCompat != null) {
                        id = R.id.text_percent;
                        TextView textPercent = (TextView) ViewFinder.findChildViewById(view, R.id.text_percent);
                        if (textPercent != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new DatePickerDialogBinding((LinearLayout) view, cancelButton, saveButton,
                                        percentLayout, switchCompat, textPercent, toolbar, 8);
                                setContentView(binding.getRoot());

                                binding.percentLayout.setOnClickListener(new ParamSetClickListener(this, 0));
                                binding.cancelButton.setOnClickListener(new ParamSetClickListener(this, 1));
                                binding.saveButton.setOnClickListener(new ParamSetClickListener(this, 2));

                                Intent intent = getIntent();
                                // Only the exact value 1 turns the switch on. An absent extra
                                // reads as 0, so 0, 2 or -1 all leave it off.
                                final boolean dir_set = intent.getIntExtra("work_dir_set", 0) == 1;
                                int voice_guide = intent.getIntExtra("dft_work_percent", 0);

                                // This value replaces the default 0 before the subscription below
                                // exists, so the first value the label receives is the intent
                                // value.
                                percentState.onNext(voice_guide);
                                binding.switchCompat.setChecked(dir_set);

                                Observable percentObservable = percentState.hide();
                                Observable percentLabel = percentObservable.map(new CallbackDispatcher(this, 21));
                                bindUntilDestroy().apply(percentLabel)
                                        .subscribe(new CallbackDispatcher(this, 19));
                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName yields the full
        // "package:type/entry" name of the first missing id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
