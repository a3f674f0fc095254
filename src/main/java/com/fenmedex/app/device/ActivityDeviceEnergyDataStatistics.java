/*
 * Shows a device's energy statistics on two tabs. onCreate checks for the fragment container, the
 * tab layout and the toolbar, binds the root, reads the Device extra and registers the tab
 * listener before adding the tabs. Adding the first tab as selected fires onTabSelected, so the
 * power statistics fragment loads straight away. Each later selection builds a new fragment
 * carrying the device in its arguments and swaps it into the container.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.TabBarBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.PowerDataStatisticsFragment;
import com.fenmedex.neutral.R;

import app.device.ui.ElectricityDataFragment;

public class ActivityDeviceEnergyDataStatistics extends BaseActivity {

    public static final int DEFAULT_FLAG;

    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    public final TabSelectedListener tabListener = new TabSelectedListener();
    public Device device;
    public TabBarBinding binding;

    /**
     * Only onTabSelected acts; reselecting a tab does not reload its fragment, and unselecting one
     * does nothing.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Stays null for any position other than 0 or 1, in which case the container is left
            // unchanged.
            Fragment fragment = null;
            int position = tab.getPosition();

            Bundle args = new Bundle();
            // A new Bundle is built on every selection, so each fragment gets its own arguments
            // holding the current device.
            args.putParcelable("device", ActivityDeviceEnergyDataStatistics.this.device);

            switch (position) {
                case 0:
                    fragment = new PowerDataStatisticsFragment();
                    fragment.setArguments(args);
                    break;

                case 1:
                    fragment = new ElectricityDataFragment();
                    fragment.setArguments(args);
                    break;
            }

            if (fragment != null) {
                FragmentManager fragmentManager = ActivityDeviceEnergyDataStatistics.this.getSupportFragmentManager();

                androidx.fragment.app.FragmentTransaction transactionNode = fragmentManager.beginTransaction();
                // The fragment replaces whatever is in the container without being added to the
                // back stack, so the back button leaves the activity rather than going back to the
                // previous tab.
                transactionNode.replace(R.id.fragment_container, fragment, null);
                transactionNode.commit();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // The status bar colour is set on every API level; the light-icon flag is applied only
        // from API 23.
        getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_energy_data_statistics, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.fragment_container;
        // id tracks the view being looked up so the exception at the end names the first one
        // missing.
        if ((FrameLayout) ViewFinder.findChildViewById(view, R.id.fragment_container) != null) {
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                id = R.id.toolbar;
                if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new TabBarBinding(root, tabLayout, 1);
                    setContentView(root);
                    // If the extra is absent, device is null and each fragment receives a null
                    // "device" argument.
                    Device device = getIntent().getParcelableExtra("device");
                    this.device = device;
                    this.binding.tabLayout.addOnTabSelectedListener(this.tabListener);
                    TabLayout.Tab status_power = this.binding.tabLayout.newTab();
                    status_power.setText(R.string.label_status_power);
                    // Passing true selects this tab at position 0, which loads
                    // PowerDataStatisticsFragment through the listener.
                    this.binding.tabLayout.addTab(status_power, true);
                    TabLayout.Tab electricity = this.binding.tabLayout.newTab();
                    electricity.setText(R.string.text_electricity);
                    // Added unselected, so ElectricityDataFragment is created only when the user
                    // picks this tab.
                    this.binding.tabLayout.addTab(electricity, false);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
