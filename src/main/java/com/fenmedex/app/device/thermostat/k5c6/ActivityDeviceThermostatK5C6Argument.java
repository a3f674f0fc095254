/*
 * Settings screen for a thermostat's maximum temperature and timezone. onCreate checks the
 * required views, builds the binding and calls setupViews, which attaches row and button
 * listeners, shows the temp_max from the intent clamped to 5..85 or hides that row when none is
 * given, and requests the device details whose result and error go to TimeZoneFetchCallback.
 * Changed settings are gathered in requestBody, also reachable as params. setupPicker prepares a
 * NumberPicker running from 0 to a given maximum.
 */
package com.fenmedex.app.device.thermostat.k5c6;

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

import app.api.DeviceApi;

import databinding.DensityPickerBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.thermostat.ui.ThermostatK5c6ArgumentClickListener;
import app.thermostat.ui.TimeZoneFetchCallback;



import app.util.JsonUtil;
import app.util.ViewUtils;

import views.ViewFinder;

import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceThermostatK5C6Argument extends BaseActivity {

    public DensityPickerBinding binding;

    /**
     * temp_max from the intent after clamping to 5..85; keeps -1 when the intent has none.
     */
    public int selectedMaxTemp;
    public int tempValue;
    public int defaultVisibility = View.GONE;
    public int defaultSelection = 0;
    public int hiddenVisibility = View.GONE;

    public static final int DEFAULT_VALUE = 0;
    /**
     * params refers to this same node, so a write through either name is seen through both.
     */
    public final ObjectNode requestBody = JsonUtil.newObjectNode();
    // The name the picker confirm listener writes the changed settings into.
    public final ObjectNode params = requestBody;
    public final ThermostatValueFormatter lifecycleHelper = new ThermostatValueFormatter(1);

    @Override
    public final void onToolbarReady() {
        // API 23 and newer get a transparent bar with dark status icons; older versions, lacking
        // light icons, get a half-transparent bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    
    /**
     * The range always starts at 0 and the value is clamped into it: max 30 with value 42 shows
     * 30, value -2 shows 0. NumberPicker rejects a negative max.
     */
    public final void setupPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        int safeMin = 0;
        int finalMax = max;
        int finalVal = value;
        if (finalVal < safeMin) finalVal = safeMin;
        if (finalVal > finalMax) finalVal = finalMax;
        picker.setMinValue(safeMin);
        picker.setMaxValue(finalMax);
        picker.setValue(finalVal);
        // A null formatter leaves the picker's current formatter in place.
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c6_argment, null, false);
        // missingId tracks the ID being checked so the exception below names the first missing
        // view.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.find(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.layout_temp_max;
                LinearLayout layoutTempMax = (LinearLayout) ViewFinder.find(view, R.id.layout_temp_max);
                if (layoutTempMax != null) {
                    missingId = R.id.layout_time_zone;
                    LinearLayout layoutTimeZone = (LinearLayout) ViewFinder.find(view, R.id.layout_time_zone);
                    if (layoutTimeZone != null) {
                        missingId = R.id.text_temp_max;
                        TextView textTempMax = (TextView) ViewFinder.find(view, R.id.text_temp_max);
                        if (textTempMax != null) {
                            missingId = R.id.text_time_zone;
                            TextView textTimeZone = (TextView) ViewFinder.find(view, R.id.text_time_zone);
                            if (textTimeZone != null) {
                                missingId = R.id.toolbar;
                                // The toolbar is only checked for presence; it is not stored in
                                // the binding.
                                if (ViewFinder.find(view, R.id.toolbar) != null) {
                                    // The inflated root must be a LinearLayout.
                                    LinearLayout root = (LinearLayout) view;
                                    this.binding = new DensityPickerBinding(root, buttonCancel, buttonOk,
                                            layoutTempMax, layoutTimeZone, textTempMax, textTimeZone, 2);
                                    this.setContentView(root);
                                    setupViews();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    private void setupViews() {
        binding.layoutTempMax.setOnClickListener(new ThermostatK5c6ArgumentClickListener(this, 0));
        binding.layoutTimeZone.setOnClickListener(new ThermostatK5c6ArgumentClickListener(this, 1));
        binding.buttonOk.setOnClickListener(new ThermostatK5c6ArgumentClickListener(this, 2));
        binding.buttonCancel.setOnClickListener(new ThermostatK5c6ArgumentClickListener(this, 3));

        Intent intent = getIntent();

        
        // -1 marks a missing temp_max extra and hides the row; otherwise 3 becomes 5 and 90
        // becomes 85 before display.
        selectedMaxTemp = intent.getIntExtra("temp_max", -1);
        if (selectedMaxTemp == -1) {
            binding.layoutTempMax.setVisibility(View.GONE);
        } else {
            if (selectedMaxTemp < 5) selectedMaxTemp = 5; // 下限保护
            if (selectedMaxTemp > 85) selectedMaxTemp = 85; // 上限保护
            binding.layoutTempMax.setVisibility(View.VISIBLE);
            binding.textTempMax.setText(String.format(Locale.getDefault(), "%d℃", selectedMaxTemp));
        }

        
        // Details are requested for this device's ID alone; the first callback gets the result,
        // the second the error, and both stop on destroy.
        Device d = intent.getParcelableExtra("device");
        Single<JsonNode> details = DeviceApi.getDeviceDetails(new String[]{d.deviceId});
        details.to(bindUntilDestroy())
                .subscribe(new TimeZoneFetchCallback(this, 0),
                        new TimeZoneFetchCallback(this, 1));

        // Clearing the navigation icon removes the toolbar's back arrow, leaving the buttons to
        // close the screen.
        getToolbar().setNavigationIcon(null);
    }
}
