/*
 * Shows a device's temperature and humidity. onCreate inflates the layout, finds the humidity
 * text, temperature text and toolbar in turn, and wraps them in a binding. It throws if any of
 * them is absent. onStatusUpdated writes each reported value into the bound texts, so it depends
 * on onCreate having set binding.
 */
package com.fenmedex.app.device.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import layouts.ActivityDeviceSensorKP7C3Binding;

import com.orhanobut.logger.Logger;

import views.ViewFinder;

public class ActivityDeviceSensorKP7C3 extends DeviceBaseActivity {
    public ActivityDeviceSensorKP7C3Binding binding;

    @Override
    public final boolean isLedActivity() {
        return false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the returned LinearLayout becomes the
        // content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_sensor_kp7c3, null, false);
        // missingId moves forward before each lookup, so the exception below names the first
        // absent view.
        int missingId = R.id.textHum;
        TextView textHum = (TextView) ViewFinder.findView(view, R.id.textHum);
        if (textHum != null) {
            missingId = R.id.textTemp;
            TextView textTemp = (TextView) ViewFinder.findView(view, R.id.textTemp);
            if (textTemp != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findView(view, R.id.toolbar);
                if (toolbar != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, textHum, textTemp, toolbar, 9);
                    setContentView(binding.getRoot());

                    setTitle(device.name);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        Logger.d("k15c1 rsp:" + rsp);
        // path() gives a missing node for an absent key, and asInt(0) turns that, or a non-numeric
        // value, into 0; {"temp":23} shows 23 and 0.
        int temp = rsp.path("temp").asInt(0);
        binding.textTemp.setText(String.valueOf(temp));
        int hum = rsp.path("hum").asInt(0);
        binding.textHum.setText(String.valueOf(hum));
    }
}
