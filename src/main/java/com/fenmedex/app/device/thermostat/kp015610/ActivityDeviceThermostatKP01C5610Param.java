/*
 * Shows a parameter screen for one device, with a maximum-temperature row, a time-zone row, and OK
 * and cancel buttons. onCreate checks and binds the layout and seeds tempMax from the launching
 * intent. It renders tempMax and timeZone through mapped subscriptions. A device-details request
 * runs with hooks at subscribe, success, failure and finish. setupNumberPicker clamps a starting
 * value and prepares a NumberPicker.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610ParamBinding;
import device.kp1c8810.callbacks.ThermostatValueFormatter;
import thermostat6.ParamClickListener;
import thermostat6.ParamUpdateConsumer;
import app.device.electricityprice.CallbackDispatcher;
import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;
import app.api.DeviceApi;
import ui.kd5p7010.listeners.ThermostatValueRules;
import views.ViewFinder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceThermostatKP01C5610Param extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public ActivityDeviceThermostatKP01C5610ParamBinding binding;
    /**
     * The 35 default is overwritten in onCreate by the temp_max extra, which falls back to -1 when
     * the extra is absent.
     */
    public final BehaviorSubject tempMax = BehaviorSubject.createDefault(35);
    /**
     * Starts as the pair (0, 0). Nothing in onCreate pushes another value, so the first render
     * uses this default.
     */
    public final BehaviorSubject timeZone = BehaviorSubject.createDefault(Pair.create(0, 0));
    public boolean initialized = false;
    public final ThermostatValueFormatter helper = new ThermostatValueFormatter(6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp01c5610_param, null, false);
        // Set to the ID being checked before each lookup, so the exception names the first missing
        // view.
        int missingId = R.id.button_cancel;
        // Each required view is looked up in turn; a missing one leaves the block and ends in the exception below
        lookup:
        {
            Button cancelButton = (Button) ViewFinder.findById(view, R.id.button_cancel);
            if (cancelButton == null) {
                break lookup;
            }
            missingId = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findById(view, R.id.button_ok);
            if (okButton == null) {
                break lookup;
            }
            missingId = R.id.layout_temp_max;
            LinearLayout tempMaxLayout = (LinearLayout) ViewFinder.findById(view, R.id.layout_temp_max);
            if (tempMaxLayout == null) {
                break lookup;
            }
            missingId = R.id.layout_time_zone;
            LinearLayout timeZoneLayout = (LinearLayout) ViewFinder.findById(view, R.id.layout_time_zone);
            if (timeZoneLayout == null) {
                break lookup;
            }
            missingId = R.id.text_temp_max;
            TextView tempMaxText = (TextView) ViewFinder.findById(view, R.id.text_temp_max);
            if (tempMaxText == null) {
                break lookup;
            }
            missingId = R.id.text_time_zone;
            TextView timeZoneText = (TextView) ViewFinder.findById(view, R.id.text_time_zone);
            if (timeZoneText == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findById(view, R.id.toolbar) == null) {
                break lookup;
            }

            // The layout's root must be a LinearLayout for this cast to succeed.
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityDeviceThermostatKP01C5610ParamBinding(root, cancelButton, okButton,
                    tempMaxLayout, timeZoneLayout, tempMaxText, timeZoneText, 3);
            setContentView(root);

            binding.okButton.setOnClickListener(new ParamClickListener(this, 0));

            binding.tempMaxLayout.setOnClickListener(new ParamClickListener(this, 1));

            binding.cancelButton.setOnClickListener(new ParamClickListener(this, 2));

            // The root layout gets a listener too, so taps outside the rows and buttons are also
            // handled.
            binding.rootLayout.setOnClickListener(new ParamClickListener(this, 3));

            Intent intent = getIntent();
            // Pushed before the subscription below subscribes. The subject replays its latest
            // value, so the first render already uses the intent value.
            tempMax.onNext(intent.getIntExtra("temp_max", -1));

            Observable tempMaxValue = tempMax.hide().map(new ThermostatValueRules(8));
            bindUntilDestroy().apply(tempMaxValue)
                    .subscribe(new ParamUpdateConsumer(this, 0));

            Observable timeZoneValue = timeZone.hide().map(new ThermostatValueRules(9));
            bindUntilDestroy().apply(timeZoneValue)
                    .subscribe(new ParamUpdateConsumer(this, 1));

            // The intent must carry a Device parcelable under "device". Without it,
            // getParcelableExtra returns null and reading deviceId throws. Only that one ID is
            // requested.
            Single request = DeviceApi.getDeviceDetails(new String[]{((Device) intent.getParcelableExtra("device")).deviceId});
            // doOnSubscribe runs when the request is subscribed, before it is sent. doFinally runs
            // once after success, error or disposal, so the dispatcher's step happens on every
            // outcome.
            Single peekedRequest = request.doOnSubscribe(new ParamUpdateConsumer(this, 2));
            Single finalRequest = peekedRequest.doFinally(new CallbackDispatcher(this, 1));
            // The first consumer takes the details on success and the second takes the error.
            // Without the second, an error would go to RxJava's global handler.
            AutoDisposeLifecycle.scopeOnDestroy(this)
                    .apply(finalRequest)
                    .subscribe(new ParamUpdateConsumer(this, 3), new ParamUpdateConsumer(this, 4));

            getToolbar().setNavigationIcon(null);
            return;
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onToolbarReady() {
        // Unlike the main screen, no layout-fullscreen flag is set, so content stays below the
        // status bar. setSystemUiVisibility replaces the whole flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * First clamps currentValue into the range: with 5 to 35, a current value of 40 gives 35 and
     * -1 gives 5. The range is set before the value, so the value is checked against the new
     * bounds. A null formatter leaves the picker's existing one in place. Blocking descendant
     * focus keeps the picker's text field from taking focus and raising the keyboard.
     */
    public final void setupNumberPicker(NumberPicker picker, int minValue, int maxValue, int currentValue, NumberPicker.Formatter formatter) {
        currentValue = currentValue < minValue ? minValue : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(currentValue);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }
}
