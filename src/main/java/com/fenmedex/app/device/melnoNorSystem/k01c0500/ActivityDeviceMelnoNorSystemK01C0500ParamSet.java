/*
 * Edits three device settings, backlight off, timezone and a main-data key, each held in a
 * BehaviorSubject. Each subject's values are mapped to text and pushed to the screen. onCreate
 * checks every required view in order and throws with the name of the first missing one. It then
 * gives the three setting rows and two buttons their own indexed MelnoNorParamSetClickListener,
 * seeds the subjects from Intent extras, and requests device details when a device is passed.
 * setupPicker and keyFormatter prepare NumberPickers, and keyFormatter turns a picker index into a
 * name through the keys list.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import views.ViewFinder;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DeviceApi;

import app.boiler.linkage.DeviceCallbacks;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.device.ui.TemperatureFormatter;

import app.melnonor.handler.MelnoNorParamSetClickListener;
import app.melnonor.handler.MelnoNorParamSetConsumer;

import java.util.ArrayList;

import app.binding.ConstraintGroupBinding;

import app.scene.listener.SwitchFormatter;


import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceMelnoNorSystemK01C0500ParamSet extends BaseActivity {

    /**
     * Lower bound that setupPicker gives every picker.
     */
    public static final int DEFAULT_VALUE=0;

    public ConstraintGroupBinding binding;

    /**
     * Filled from the "keys" extra in onCreate. keyFormatter indexes into it, so picker values
     * must stay within 0..size-1.
     */
    public ArrayList<String> keys;

    /**
     * createDefault makes each subject replay its latest value to a new subscriber, so each text
     * view is filled as soon as its subscription is made in onCreate.
     */
    public BehaviorSubject backlightOff;

    public BehaviorSubject timezone;

    public BehaviorSubject mainData;

    public final SwitchFormatter pickerListener = new SwitchFormatter(this, 13);

    public final TemperatureFormatter valueMapper = new TemperatureFormatter(20);

    /**
     * With keys ["a", "b"], picker value 1 shows MainDataKey.fromKey("b").getName(). A null list
     * or an index outside the list makes keys.get throw.
     */
    public final NumberPicker.Formatter keyFormatter =
            value -> ActivityDeviceMelnoNorSystemK01C0500.MainDataKey.fromKey(keys.get(value)).getName();

    /**
     * From API 23 the status bar is transparent with dark icons; before that it uses a
     * half-translucent colour. In both cases the toolbar is then set to fit the system windows.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500_param_set, null, false);
        // id always holds the id being checked, so the exception at the end names the first
        // missing view; the toolbar is only checked and is not passed to the binding.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_backlight;
                ConstraintLayout layoutBacklight = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_backlight);
                if (layoutBacklight != null) {
                    id = R.id.layout_main_data;
                    ConstraintLayout layoutMainData = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_main_data);
                    if (layoutMainData != null) {
                        id = R.id.layout_timezone;
                        ConstraintLayout layoutTimezone = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_timezone);
                        if (layoutTimezone != null) {
                            id = R.id.text_backlight;
                            TextView textBacklight = (TextView) ViewFinder.findChildViewById(view, R.id.text_backlight);
                            if (textBacklight != null) {
                                id = R.id.text_main_data;
                                TextView textMainData = (TextView) ViewFinder.findChildViewById(view, R.id.text_main_data);
                                if (textMainData != null) {
                                    id = R.id.text_timezone;
                                    TextView textTimezone = (TextView) ViewFinder.findChildViewById(view, R.id.text_timezone);
                                    if (textTimezone != null) {
                                        id = R.id.toolbar;
                                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ConstraintGroupBinding(root, buttonCancel, buttonSave,
                                                    layoutBacklight, layoutMainData, layoutTimezone, textBacklight,
                                                    textMainData, textTimezone, 0);
                                            setContentView(root);

                                            // Each row and button gets a separate listener
                                            // instance with its own index, 0 to 4.
                                            binding.firstLayout.setOnClickListener(new MelnoNorParamSetClickListener(this, 0));

                                            binding.thirdLayout.setOnClickListener(new MelnoNorParamSetClickListener(this, 1));

                                            binding.secondLayout.setOnClickListener(new MelnoNorParamSetClickListener(this, 2));

                                            binding.firstButton.setOnClickListener(new MelnoNorParamSetClickListener(this, 3));

                                            binding.secondButton.setOnClickListener(new MelnoNorParamSetClickListener(this, 4));

                                            Intent intent = getIntent();

                                            // bk_light_off defaults to false and main_data to -1
                                            // when absent, so mainData can start at -1.
                                            Boolean bkLight = intent.getBooleanExtra("bk_light_off",false);

                                            Device device = (Device) intent.getParcelableExtra("device");

                                            keys = intent.getStringArrayListExtra("keys");

                                            int main = intent.getIntExtra("main_data",-1);

                                            backlightOff = BehaviorSubject.createDefault(bkLight);
                                            // hide() exposes the subject only as an Observable, so
                                            // subscribers cannot push values into it. map turns
                                            // each value into text through a
                                            // MelnoNorParamSetConsumer with index 0, and a second
                                            // instance with index 0 receives that text.
                                            Observable backlightText = backlightOff.hide().map(new MelnoNorParamSetConsumer(this, 0));
                                            // Each stream goes through bindUntilDestroy(), so its
                                            // subscription follows this activity's lifecycle
                                            // scope.
                                            bindUntilDestroy().apply(backlightText).subscribe(new MelnoNorParamSetConsumer(this, 0));

                                            Integer zone = 0;
                                            // The timezone is not read from the Intent and always
                                            // starts at 0; DeviceCallbacks(20) maps it to text.
                                            timezone = BehaviorSubject.createDefault(zone);
                                            Observable timezoneText = timezone.hide().map(new DeviceCallbacks(20));
                                            bindUntilDestroy().apply(timezoneText).subscribe(new MelnoNorParamSetConsumer(this, 1));

                                            Integer mainValue = main;
                                            mainData = BehaviorSubject.createDefault(mainValue);
                                            Observable mainDataText = mainData.hide().map(new MelnoNorParamSetConsumer(this, 1));
                                            bindUntilDestroy().apply(mainDataText).subscribe(new MelnoNorParamSetConsumer(this, 2));

                                            // Details are fetched only when a "device" extra is
                                            // present. doOnSubscribe runs index 3 when the request
                                            // starts, and doFinally runs index 2 after success,
                                            // error or disposal. Results go to index 4 and errors
                                            // to index 5, scoped by
                                            // AutoDisposeLifecycle.scopeOnDestroy.
                                            if(device!=null){
                                                Single call = DeviceApi.getDeviceDetails(new String[]{device.deviceId});

                                                Single request = call.doOnSubscribe(new MelnoNorParamSetConsumer(this, 3));

                                                Single mapped = request.doFinally(new MelnoNorParamSetConsumer(this, 2));

                                                AutoDisposeLifecycle.scopeOnDestroy(this).apply(mapped).subscribe(
                                                        new MelnoNorParamSetConsumer(this, 4), new MelnoNorParamSetConsumer(this, 5));
                                            }

                                            // Removes the toolbar's navigation icon.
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Sets the bounds before the value so the value is checked against the new range; for example,
     * max 23 and value 5 give a 0..23 picker showing 5. A null formatter leaves the picker's
     * current one in place. Blocking descendant focus keeps the inner text field from taking
     * focus, so the value is changed by scrolling rather than typing.
     */
    public final void setupPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(DEFAULT_VALUE);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

}
