/*
 * Shows a heating-time bar chart for the device by placing a StartUpTimeBarChartFragment in this
 * screen's container, after giving the status bar a light color with dark icons.
 */
package com.fenmedex.app.device.thermostat.kp01c1630;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.device.ui.StartUpTimeBarChartFragment;

import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

public class ActivityDeviceThermostatKP01C1630HeatTimerData extends AbstractDeviceActivity {

    @Override
    public final void onToolbarReady() {
        // On API 23 and above, the light-status-bar flag turns the status bar icons dark so they
        // stay visible on this light color. setSystemUiVisibility replaces the whole flag set with
        // this single flag.
        getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c1630_heat_timer_data, null, false);
        // missingViewId moves to the toolbar only after the container is found, so the throw names
        // whichever of the two lookups failed first.
        int missingViewId = R.id.fragment_container;
        if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container) != null) {
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                setContentView((LinearLayout) view);

                var args = new Bundle();
                args.putParcelable("device", device);
                // The fragment receives the device and a title string; if text_heating_time is
                // "Heating time", the title becomes "Heating time (h)".
                args.putString("low_title",String.format("%s (h)", getString(R.string.text_heating_time)));

                Fragment fragment = new StartUpTimeBarChartFragment();
                fragment.setArguments(args);

                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, null);
                // commit() schedules the replace on the main thread rather than running it
                // immediately.
                transaction.commit();
                return;
            }
            missingViewId = R.id.toolbar;
        }
        String resourceName = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
