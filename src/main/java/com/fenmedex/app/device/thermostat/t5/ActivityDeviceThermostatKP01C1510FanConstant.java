/*
 * Lets the user edit three fan speed constants for the device passed in the intent's "device"
 * extra. onCreate checks six required views, builds the binding and copies it into viewBinding. It
 * then wires the cancel and save buttons to FanConstantSaveListener and subscribes to text changes
 * in the three fields. Next it requests the device's data with DeviceApi.getByService, running
 * FanConstantCallback hooks when the request starts and ends and on its success or error. Every
 * subscription passes through bindUntilDestroy(), so each one is disposed when the activity is
 * destroyed.
 */
package com.fenmedex.app.device.thermostat.t5;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.binding.DatePickerDialogBinding;
import app.device.mapping.DeviceValueMapper;
import app.api.DeviceApi;
import thermostat2.FanConstantCallback;
import thermostat2.FanConstantSaveListener;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * @explain 风速常数
 */
public class ActivityDeviceThermostatKP01C1510FanConstant extends BaseActivity{
    public static final int defaultValue = 0;
    public DatePickerDialogBinding binding;
    /**
     * The name the thermostat2 listeners read the binding by.
     */
    public DatePickerDialogBinding viewBinding;
    public Device device;

    @Override
    public final void onToolbarReady() {
        // On API 23 and later the status bar becomes transparent with dark icons; earlier versions
        // cannot darken the icons, so a color resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }


        final Toolbar toolbar = getToolbar();
        toolbar.setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1510_fan_constant, null, false);
        // Id of the first required view that is missing from the layout
        int missingId = R.id.button_cancel;
        // The lookups run in the order cancel, save, high, low, medium, toolbar, and each one runs
        // only if the previous one succeeded, so only the first absent view is ever reported.
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.edit_high_speed_constant;
                EditText editHighSpeed = (EditText) ViewFinder.findChildViewById(view, R.id.edit_high_speed_constant);
                if (editHighSpeed != null) {
                    missingId = R.id.edit_low_speed_constant;
                    EditText editLowSpeed = (EditText) ViewFinder.findChildViewById(view, R.id.edit_low_speed_constant);
                    if (editLowSpeed != null) {
                        missingId = R.id.edit_medium_speed_constant;
                        EditText editMediumSpeed = (EditText) ViewFinder.findChildViewById(view, R.id.edit_medium_speed_constant);
                        if (editMediumSpeed != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new DatePickerDialogBinding((LinearLayout) view, buttonCancel, buttonSave,
                                        editHighSpeed, editLowSpeed, editMediumSpeed, toolbar, 11);
                                viewBinding = binding;
                                setContentView(binding.getRoot());
                                // Both buttons share one listener class, and the second argument,
                                // 0 for cancel and 1 for save, tells the two instances apart.
                                binding.buttonCancel.setOnClickListener(new FanConstantSaveListener(this,0));
                                binding.buttonSave.setOnClickListener(new FanConstantSaveListener(this,1));

                                //数据监听
                                var highSpeedText = RxTextView.afterTextChangeEvents(binding.highSpeedConstant);
                                // afterTextChangeEvents emits the field's current text as soon as
                                // it is subscribed and again after each edit; in the two-argument
                                // subscribe, the DeviceValueMapper receives each event and the
                                // FanConstantCallback receives any error.
                                highSpeedText.to(bindUntilDestroy())
                                        .subscribe(new DeviceValueMapper(15),new FanConstantCallback(this,3));
                                var mediumSpeedText = RxTextView.afterTextChangeEvents(binding.mediumSpeedConstant);
                                mediumSpeedText.to(bindUntilDestroy())
                                        .subscribe(new DeviceValueMapper(16),new FanConstantCallback(this,4));
                                var lowSpeedText = RxTextView.afterTextChangeEvents(binding.lowSpeedConstant);
                                lowSpeedText.to(bindUntilDestroy())
                                        .subscribe(new DeviceValueMapper(17),new FanConstantCallback(this,5));

                                //初始化开始
                                device = getIntent().getParcelableExtra("device");
                                // Throws NullPointerException if the intent carried no "device"
                                // extra, because getParcelableExtra then returns null.
                                Single call = DeviceApi.getByService(device.deviceId);
                                FanConstantCallback onLoaded = new FanConstantCallback(this,0);
                                // doOnSubscribe runs onLoaded when the request starts, and
                                // doFinally runs a second callback built with the same argument 0
                                // once the request succeeds, fails or is disposed, so the two
                                // bracket the request.
                                Single request = call.doOnSubscribe(onLoaded);
                                Single wrapped = request.doFinally(new FanConstantCallback(this,0));
                                // Success goes to the callback built with 1 and errors go to the
                                // one built with 2; nothing is sent until this subscribe call.
                                bindUntilDestroy().apply(wrapped)
                                        .subscribe(new FanConstantCallback(this,1),
                                                new FanConstantCallback(this,2));

                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns missingId into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
