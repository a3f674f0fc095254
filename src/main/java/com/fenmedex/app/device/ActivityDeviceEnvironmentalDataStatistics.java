/*
 * Shows environmental statistics for one device, one sensor at a time, under a tab strip. onCreate
 * reads the device and boolean "support_*" flags from the launching intent and adds one tab per
 * supported sensor, tagging each tab with a sensor key. The starting tab comes from the "show_key"
 * extra, or is the first tab when that extra is empty. Both that start-up path and onTabSelected
 * pass the tab's key to showFragment, which puts the matching statistics fragment into the
 * fragment container. device must be set before the first showFragment call because every fragment
 * receives it in its arguments.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.HumDataStatisticsFragment;
import com.fenmedex.app.fragment.Eco2DataStatisticsFragment;
import com.fenmedex.app.fragment.TempDataStatisticsFragment;
import com.fenmedex.app.fragment.PmDataStatisticsFragment;
import com.fenmedex.app.fragment.TvocDataStatisticsFragment;
import com.fenmedex.app.fragment.Ch2oDataStatisticsFragment;
import com.fenmedex.neutral.R;

import layouts.ActivityDeviceSensorKP7C3Binding;

import views.ViewFinder;

public class ActivityDeviceEnvironmentalDataStatistics extends BaseActivity implements TabLayout.OnTabSelectedListener {


    /**
     * Parcelable read from the "device" extra in onCreate. It is assigned before the tab listener
     * is registered, so every fragment built by showFragment gets a non-stale value.
     */
    public Device device;

    /**
     * Builds the fragment for one sensor key and swaps it into the fragment container. Each
     * fragment gets the device and a "show_data_introduction" flag copied from that sensor's own
     * intent extra.
     */
    public final void showFragment(String show) {
        // A tab without a tag, or an empty show_key, ends here without a transaction.
        if (TextUtils.isEmpty(show)) {
            return;
        }

        Bundle args = new Bundle();
        // The same Bundle is reused for whichever case matches below, so the device entry is
        // shared by all of them.
        args.putParcelable("device", device);

        Fragment fragment = null;
        // A key that matches no case leaves fragment null, and the container keeps its current
        // content.
        switch (show) {
            case "temp": {
                // For example, launching with "show_temp_data_introduction" set to true gives the
                // temperature fragment show_data_introduction=true. A missing extra gives false.
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_temp_data_introduction", false));
                fragment = new TempDataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
            case "hum": {
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_hum_data_introduction", false));
                fragment = new HumDataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
            case "co2": {
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_co2_data_introduction", false));
                fragment = new Eco2DataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
            case "ch2o": {
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_ch2o_data_introduction", false));
                fragment = new Ch2oDataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
            case "tvoc": {
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_tvoc_data_introduction", false));
                fragment = new TvocDataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
            case "pm25": {
                args.putBoolean("show_data_introduction", getIntent().getBooleanExtra("show_pm25_data_introduction", false));
                fragment = new PmDataStatisticsFragment();
                fragment.setArguments(args);
                break;
            }
        }

        // Guards the unknown-key case so no empty transaction is committed.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment the container held, so only one sensor's
            // statistics are ever attached. No tag is given, so the fragment cannot be looked up
            // by tag later.
            fragmentTransaction.replace(R.id.fragment_container, fragment, null);
            // commit runs the transaction asynchronously, so the new fragment is not attached yet
            // when this method returns.
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onToolbarReady() {
        // Paints the status bar with a fixed colour taken from a hex string.
        getWindow().setStatusBarColor(Color.parseColor("#dff3ff"));
        // The light-status-bar flag exists only from API 23, so older versions keep the default
        // light icons on the coloured bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then set as the whole content view below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_environmental_data_statistics, null, false);
        // missingId always holds the ID about to be looked up. If any lookup returns null, control
        // falls through the nested ifs to the throw, which names that ID.
        int missingId = R.id.fragment_container;
        LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = R.id.tab_layout;
            final TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The binding takes the three views found above. Its root is the inflated view
                    // cast to LinearLayout.
                    ActivityDeviceSensorKP7C3Binding binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view,
                            fragmentContainer, tabLayout, toolbar, 6);
                    setContentView(binding.getRoot());

                    final Intent intent = getIntent();
                    // Must run before any tab is added, because adding the first tab can already
                    // trigger showFragment.
                    device = intent.getParcelableExtra("device");

                    // Key of the sensor to open first, for example "pm25". Null or empty means the
                    // first tab is used.
                    final String show = intent.getStringExtra("show_key");

                    // Registered before the tabs exist. TabLayout.addTab(tab) without a flag
                    // selects the tab when the strip is still empty, so a supported ch2o tab fires
                    // onTabSelected and shows its fragment straight away.
                    tabLayout.addOnTabSelectedListener(this);

                    // The ch2o tab, when present, is always first. The later tabs are added with
                    // selection set to false, so they never get selected just by being added.
                    if (intent.getBooleanExtra("support_ch2o", false)) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(R.string.text_ch2o);
                        tab.setTag("ch2o");
                        tabLayout.addTab(tab);
                    }

                    if (intent.getBooleanExtra("support_tvoc", false)) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(getString(R.string.text_air_quality));
                        tab.setTag("tvoc");
                        // The trailing false keeps this tab unselected, so nothing is shown until
                        // the start-up selection below.
                        tabLayout.addTab(tab, false);
                    }

                    if (intent.getBooleanExtra("support_pm25", false)) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText("PM2.5");
                        tab.setTag("pm25");
                        tabLayout.addTab(tab, false);
                    }

                    if (intent.getBooleanExtra("support_temp", false)) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(getString(R.string.label_status_temperature));
                        tab.setTag("temp");
                        tabLayout.addTab(tab, false);
                    }

                    if (intent.getBooleanExtra("support_co2", false)) {
                        // The caller may supply its own label for the CO2 tab.
                        String title = intent.getStringExtra("co2_title");
                        if (TextUtils.isEmpty(title)) {
                            // A null or empty co2_title falls back to this fixed label.
                            title = "E-CO\u2082";
                        }

                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(title);
                        tab.setTag("co2");
                        tabLayout.addTab(tab, false);
                    }

                    if (intent.getBooleanExtra("support_hum", false)) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(getString(R.string.label_status_humidity));
                        tab.setTag("hum");
                        tabLayout.addTab(tab, false);
                    }

                    // Walks the tabs in order and stops at the first tag equal to show_key. If no
                    // tab carries that key, nothing is selected here, and only a ch2o tab
                    // auto-selected on add would have shown a fragment.
                    if (!TextUtils.isEmpty(show)) {
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null) {
                                String key = (String) tab.getTag();
                                // Tags are always the strings set above, so the cast holds. The
                                // empty check only skips a tab that has no tag.
                                if (!TextUtils.isEmpty(key) && show.equals(key)) {
                                    tab.select();
                                    // Called directly as well as through select(). If the tab was
                                    // already selected, for example ch2o selected on add, select()
                                    // reaches only onTabReselected, which does nothing, so this
                                    // call is what shows the fragment.
                                    showFragment(show);
                                    break;
                                }
                            }
                        }
                    } else {
                        // With no tabs at all, getTabAt(0) returns null and the container stays
                        // empty.
                        TabLayout.Tab tab = tabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            showFragment((String) tab.getTag());
                        }
                    }

                    // A single tab, or none, gives nothing to switch between, so the strip is
                    // hidden.
                    if (tabLayout.getTabCount() <= 1) {
                        tabLayout.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
        // Reached only when a required view is missing from the layout. The message carries the
        // full resource name of missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Reselecting the current tab keeps the fragment that is already shown.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Nothing to undo on leaving a tab, because replace in showFragment drops the old fragment.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Every tab gets its key as a String tag in onCreate, so the cast holds for any tab in
        // this strip.
        showFragment((String) tab.getTag());
    }
}
