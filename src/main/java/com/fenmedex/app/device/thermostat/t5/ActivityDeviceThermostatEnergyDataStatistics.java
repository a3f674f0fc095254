/*
 * Shows a device's statistics in two tabs, using the Device from the launching intent's "device"
 * extra, which the tab listener and the options menu also read. onCreate checks that the three
 * required views exist, builds the binding and then adds the tabs. Because the listener is
 * registered first, adding the selected first tab fires onTabSelected, and that puts the matching
 * fragment into fragment_container. Each later selection builds a new fragment with a fresh
 * argument bundle and replaces the current one. The fan_constant menu item opens the fan-constant
 * screen with the same device.
 */
package com.fenmedex.app.device.thermostat.t5;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.TabBarBinding;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataStatistics;
import com.fenmedex.app.fragment.FragmentDeviceThermostatFanRuntimeDataStatistics;
import com.fenmedex.neutral.R;

public class ActivityDeviceThermostatEnergyDataStatistics extends BaseActivity {


    /**
     * Set once in onCreate and read on every tab selection and menu tap; it is null if the intent
     * has no "device" extra, and that null is passed on unchanged.
     */
    public Device device;

    /**
     * One instance serves both tabs, and it must be registered before the first tab is added so
     * that the initial selection also loads a fragment.
     */
    public final TabSelectedListener tabListener = new TabSelectedListener();
    public static final int defaultTab = 0;
    public TabBarBinding binding;

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23; on older versions just the
        // color is applied and the icons keep their default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_energy_data_statistics, null, false);
        // Id of the first required view that is missing from the layout
        int missingId = R.id.fragment_container;
        // The lookups run in the order fragment_container, tab_layout, toolbar; for example, with
        // fragment_container present but no tab_layout, missingId is tab_layout when the exception
        // is thrown.
        if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container) != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new TabBarBinding(root, tabLayout, 2);
                    setContentView(root);
                    // Read before the listener and tabs are attached, because adding the first tab
                    // immediately creates a fragment that receives this device.
                    device=getIntent().getParcelableExtra("device");
                    binding.tabLayout.addOnTabSelectedListener(tabListener);
                    TabLayout.Tab energyTab = binding.tabLayout.newTab();
                    energyTab.setText(R.string.title_energy_consumption);
                    // Passing true selects the tab at once, which calls onTabSelected with
                    // position 0 and shows FragmentDeviceElectricityDataStatistics.
                    binding.tabLayout.addTab(energyTab, true);
                    TabLayout.Tab timeTab = binding.tabLayout.newTab();
                    timeTab.setText(R.string.text_time);
                    binding.tabLayout.addTab(timeTab, false);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_thermostat_fan_constant, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item is handled here; every item, this one included, still reaches the
        // superclass afterwards.
        if (item.getItemId() == R.id.fan_constant){

            Intent intent = new Intent(this,ActivityDeviceThermostatKP01C1510FanConstant.class);

            intent.putExtra("device", device);
            startActivity(intent);

        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Only selection reacts; reselecting the current tab keeps the existing fragment instead of
     * rebuilding it.
     */
    private final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            int tabIndex = tab.getPosition();

            Fragment fragment = null;

            Bundle bundle = new Bundle();
            bundle.putParcelable("device", device);
            switch (tabIndex) {
                case 0: {
                    fragment = new FragmentDeviceElectricityDataStatistics();
                    fragment.setArguments(bundle);
                    break;
                }
                case 1: {
                    // Tab 1 turns on three series, each given a flag, a localized title and a
                    // color under the low, mid and high key prefixes.
                    bundle.putBoolean("show_low", true);
                    bundle.putString("low_title", getString(R.string.low_speed));
                    bundle.putInt("low_color", Color.parseColor("#2DFF6C"));
                    bundle.putBoolean("show_mid", true);
                    bundle.putString("mid_title", getString(R.string.intermediate_speed));
                    bundle.putInt("mid_color", Color.parseColor("#00A5F0"));
                    bundle.putBoolean("show_high", true);
                    bundle.putString("high_title", getString(R.string.text_high_speed));
                    bundle.putInt("high_color", Color.parseColor("#FF406D"));
                    fragment = new FragmentDeviceThermostatFanRuntimeDataStatistics();
                    fragment.setArguments(bundle);
                    break;
                }

            }
            // Positions other than 0 and 1 leave fragment null, so the container keeps its current
            // content.
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment the container holds before adding the new one;
                // no tag is given, so it cannot be looked up by tag later.
                transaction.replace(R.id.fragment_container, fragment,null);
                // commit is asynchronous and throws IllegalStateException if called after the
                // activity's state has been saved.
                transaction.commit();
            }
        }

    }
}
