/*
 * Shows statistics for one device with a day/month tab layout and a child line chart. The layout's
 * required views are bound by hand into a DeviceViewBindings, the device comes from the arguments
 * and is reloaded on each resume, and the tab and date selections live in two BehaviorSubjects.
 * onViewCreated wires the button listeners, builds the tabs and adds or restores the chart with a
 * y-axis minimum of -1 and a granularity of 0.5. It then subscribes under the destroy scope, so
 * distinct tab and date values reach DeviceViewUpdater instances and each distinct date also
 * starts a request. onViewCreated must run before onResume, which reads the device stored there.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.device2.AbstractLoadingFragment;
import app.binding.DeviceViewBindings;
import app.datachart.LineChartFragment;
import app.util.AutoDisposeLifecycle;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class TempDataStatisticsFragment extends AbstractLoadingFragment {
    public static final int defaultValue = 0;

    /**
     * Starts at 0, the index of the day tab added first, so subscribers see a value immediately.
     */
    public final BehaviorSubject tabPosition = BehaviorSubject.createDefault(Integer.valueOf(0));
    /**
     * Starts at the current time; each distinct value feeds both the mapped display chain and the
     * request chain.
     */
    public final BehaviorSubject calendar = BehaviorSubject.createDefault(Calendar.getInstance());
    /**
     * Declared after the subjects, but its body reads tabPosition only when a tab is selected, so
     * the field order does not matter here.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            tabPosition.onNext(tab.getPosition());
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Set from the "device" argument in onViewCreated; onResume depends on it being set there.
     */
    public Device device;
    public DeviceViewBindings binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same ordered lookup as before: id tracks the view being checked, so the exception names
        // the first missing one, for example text_real_time_temp.
        View currentView = layoutInflater.inflate(R.layout.fragment_device_temp_data_statistics, viewGroup, false);
        int id = R.id.button_date;
        MaterialButton dateButton = (MaterialButton) ViewFinder.findChildViewById(currentView, R.id.button_date);
        if (dateButton != null) {
            id = R.id.fragment_container;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(currentView, R.id.fragment_container);
            if (fragmentContainer != null) {
                id = R.id.layout_current;
                LinearLayout currentLayout = (LinearLayout) ViewFinder.findChildViewById(currentView, R.id.layout_current);
                if (currentLayout != null) {
                    id = R.id.layout_data;
                    ConstraintLayout dataLayout = (ConstraintLayout) ViewFinder.findChildViewById(currentView, R.id.layout_data);
                    if (dataLayout != null) {
                        id = R.id.layout_today_max;
                        LinearLayout todayMaxLayout = (LinearLayout) ViewFinder.findChildViewById(currentView, R.id.layout_today_max);
                        if (todayMaxLayout != null) {
                            id = R.id.layout_yesterday_max;
                            LinearLayout yesterdayMaxLayout = (LinearLayout) ViewFinder.findChildViewById(currentView, R.id.layout_yesterday_max);
                            if (yesterdayMaxLayout != null) {
                                id = R.id.tab_layout;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(currentView, R.id.tab_layout);
                                if (tabLayout != null) {
                                    id = R.id.text_data_description;
                                    MaterialButton descriptionButton = (MaterialButton) ViewFinder.findChildViewById(currentView, R.id.text_data_description);
                                    if (descriptionButton != null) {
                                        id = R.id.text_real_time_temp;
                                        TextView realTimeTemp = (TextView) ViewFinder.findChildViewById(currentView, R.id.text_real_time_temp);
                                        if (realTimeTemp != null) {
                                            id = R.id.text_today_max;
                                            TextView todayMax = (TextView) ViewFinder.findChildViewById(currentView, R.id.text_today_max);
                                            if (todayMax != null) {
                                                id = R.id.text_yesterday_max;
                                                TextView yesterdayMax = (TextView) ViewFinder.findChildViewById(currentView, R.id.text_yesterday_max);
                                                if (yesterdayMax != null) {
                                                    // Every looked-up view is kept in the binding, in
                                                    // lookup order after the root.
                                                    binding = new DeviceViewBindings((ConstraintLayout) currentView, dateButton, fragmentContainer, currentLayout, dataLayout, todayMaxLayout, yesterdayMaxLayout, tabLayout, descriptionButton, realTimeTemp, todayMax, yesterdayMax, 10);
                                                    // The root is returned through the binding rather
                                                    // than from currentView.
                                                    return binding.asConstraintLayout();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = currentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Single<JsonNode> byService = DeviceApi.getByService(device.deviceId);
        AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(this);
        // Refreshes the device on each resume under the destroy scope, with updater codes 4 and 5
        // for the result and the error.
        scope.apply(byService).subscribe(new DeviceViewUpdater(this, 4), new DeviceViewUpdater(this, 5));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ((MaterialButton) binding.titleView).setOnClickListener(new TemperatureClickListener(this, 0));
        ((MaterialButton) binding.primaryButton).setOnClickListener(new TemperatureClickListener(this, 1));

        Bundle bundle2 = this.getArguments();
        if (bundle2 != null) {
            device = (Device) bundle2.getParcelable("device");
            boolean showDataIntro = bundle2.getBoolean("show_data_introduction", false);
            boolean is_feedback_enabled = this.getResources().getBoolean(R.bool.is_feedback_enabled);
            ((MaterialButton) binding.titleView).setVisibility((!showDataIntro || !is_feedback_enabled) ? View.GONE : View.VISIBLE);
        }

        ((TabLayout) binding.chartView).addOnTabSelectedListener(tabListener);
        TabLayout tabLayout = (TabLayout) binding.chartView;
        TabLayout.Tab dayTab = tabLayout.newTab();
        dayTab.setText(R.string.label_day_view);
        tabLayout.addTab(dayTab, true);
        TabLayout tabLayout2 = (TabLayout) binding.chartView;
        TabLayout.Tab monthTab = tabLayout2.newTab();
        monthTab.setText(R.string.label_month_view);
        tabLayout2.addTab(monthTab, false);
        // Besides the device, the chart's arguments carry yAxisMin -1 and granularity 0.5.
        Bundle bundle3 = new Bundle();
        bundle3.putParcelable("device", device);
        bundle3.putInt("yAxisMin", -1);
        bundle3.putFloat("granularity", 0.5f);
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Hides every existing child, then reuses the chart found by its class-name tag or adds a
        // new one, so recreation does not stack duplicate charts.
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment chartFragment = manager.findFragmentByTag(LineChartFragment.class.getName());
        if (chartFragment == null) {
            transaction.add(R.id.fragment_container, LineChartFragment.class, bundle3, LineChartFragment.class.getName());
        } else {
            transaction.show(chartFragment);
        }
        transaction.commit();
        // Each distinct tab index reaches updater 0.
        untilDestroy().apply(tabPosition.hide().distinctUntilChanged()).subscribe(new DeviceViewUpdater(this, 0));
        // Dates are mapped first, then filtered for changes in the mapped value.
        untilDestroy().apply(calendar.hide().map(new DeviceViewUpdater(this, 0)).distinctUntilChanged()).subscribe(new DeviceViewUpdater(this, 1));
        // Each distinct date starts a request through flatMapSingle; results go to updater 2, and
        // the first error goes to updater 3 and ends the chain.
        untilDestroy().apply(calendar.hide().distinctUntilChanged().flatMapSingle(new DeviceViewUpdater(this, 1))).subscribe(new DeviceViewUpdater(this, 2), new DeviceViewUpdater(this, 3));
    }
}
