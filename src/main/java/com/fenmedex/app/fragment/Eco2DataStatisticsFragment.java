/*
 * Shows statistics for one device. The required views are bound by hand, the device is read from
 * the arguments, a day tab, a month tab and a child line-chart fragment are set up, and the device
 * record is reloaded on every resume. Two BehaviorSubjects hold the selected tab and the selected
 * date. onViewCreated subscribes to them under the destroy scope, so each distinct tab or date
 * change reaches a Co2UpdateCallback, and each distinct date also starts a request whose result or
 * error goes to further callbacks. onViewCreated must run before onResume, which reads the device
 * it stores.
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
import app.binding.Ch2oDataStatisticsBinding;
import app.datachart.LineChartFragment;
import app.util.AutoDisposeLifecycle;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class Eco2DataStatisticsFragment extends AbstractLoadingFragment {
    public static final int defaultValue = 0;

    /**
     * Forwards only selections; reselecting or leaving a tab does nothing, so tabPosition changes
     * only when a different tab is picked.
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
     * Starts at 0, the index of the day tab added first, so subscribers get a value even before
     * any tap.
     */
    public final BehaviorSubject tabPosition = BehaviorSubject.createDefault(Integer.valueOf(0));
    /**
     * Seeded with the current time; each distinct Calendar value drives both a derived display
     * value and a new data request in onViewCreated.
     */
    public final BehaviorSubject calendar = BehaviorSubject.createDefault(Calendar.getInstance());

    /**
     * Taken from the "device" argument; if no arguments were passed it stays null and onResume
     * fails on device.deviceId.
     */
    public Device device;
    public Ch2oDataStatisticsBinding binding;

    /**
     * Each required child is looked up in turn, and i records the id being checked, so if
     * text_today_max is absent the exception names that resource. Some views are checked only for
     * presence and are not kept.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_eco2_data_statistics, viewGroup, false);
        int i = R.id.air_quality;
        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.air_quality);
        if (textView != null) {
            i = R.id.button_date;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.button_date);
            if (materialButton != null) {
                i = R.id.fragment_container;
                if (((LinearLayout) ViewFinder.findChildViewById(inflate, R.id.fragment_container)) != null) {
                    i = R.id.layout_current;
                    if (((ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.layout_current)) != null) {
                        i = R.id.layout_data;
                        if (((ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.layout_data)) != null) {
                            i = R.id.layout_today_max;
                            if (((LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_today_max)) != null) {
                                i = R.id.layout_yesterday_max;
                                if (((LinearLayout) ViewFinder.findChildViewById(inflate, R.id.layout_yesterday_max)) != null) {
                                    i = R.id.tab_layout;
                                    TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(inflate, R.id.tab_layout);
                                    if (tabLayout != null) {
                                        i = R.id.text_data_description;
                                        MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.text_data_description);
                                        if (materialButton2 != null) {
                                            i = R.id.text_real_time_title;
                                            if (((TextView) ViewFinder.findChildViewById(inflate, R.id.text_real_time_title)) != null) {
                                                i = R.id.text_real_time_value;
                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_real_time_value);
                                                if (textView2 != null) {
                                                    i = R.id.text_today_max;
                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_today_max);
                                                    if (textView3 != null) {
                                                        i = R.id.text_yesterday_max;
                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.text_yesterday_max);
                                                        if (textView4 != null) {
                                                            ConstraintLayout root = (ConstraintLayout) inflate;
                                                            // Only the views the fragment uses later go into the
                                                            // binding, with the root as its first argument.
                                                            binding = new Ch2oDataStatisticsBinding(root, textView, materialButton, tabLayout, materialButton2, textView2, textView3, textView4, 1);
                                                            return root;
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
            }
        }
        // Reached only when a lookup returned null; i still holds the id of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The device is requested again on every resume, and the subscription ends when the
        // fragment is destroyed.
        Single<JsonNode> byService = DeviceApi.getByService(device.deviceId);
        AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(this);
        scope.apply(byService).subscribe(new Co2UpdateCallback(this, 0), new Co2UpdateCallback(this, 1));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        binding.descriptionButton.setOnClickListener(new Co2ClickListener(this, 0));
        binding.dateButton.setOnClickListener(new Co2ClickListener(this, 1));

        Bundle bundle2 = this.getArguments();
        if (bundle2 != null) {
            device = (Device) bundle2.getParcelable("device");
            boolean showDataIntro = bundle2.getBoolean("show_data_introduction", false);
            boolean is_feedback_enabled = getResources().getBoolean(R.bool.is_feedback_enabled);
            // The button shows only when both the argument
            // flag and the feedback resource are true.
            binding.descriptionButton.setVisibility((!showDataIntro || !is_feedback_enabled) ? View.GONE : View.VISIBLE);
        }

        // The listener is attached before the tabs are added, so selecting the day tab through
        // addTab(..., true) pushes 0, which matches the default.
        binding.tabLayout.addOnTabSelectedListener(tabListener);
        TabLayout tabLayout = binding.tabLayout;
        TabLayout.Tab dayTab = tabLayout.newTab();
        dayTab.setText(R.string.label_day_view);
        tabLayout.addTab(dayTab, true);
        TabLayout tabLayout2 = binding.tabLayout;
        TabLayout.Tab monthTab = tabLayout2.newTab();
        monthTab.setText(R.string.label_month_view);
        tabLayout2.addTab(monthTab, false);
        // The chart fragment receives the same device through its own arguments.
        Bundle bundle3 = new Bundle();
        bundle3.putParcelable("device", device);
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // Existing children are hidden first; after recreation the child manager already holds the
        // chart under its class-name tag, so it is shown again instead of being added twice.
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
        // hide() exposes the subject only as an Observable, and distinctUntilChanged stops a
        // repeat of the same tab index from reaching the callback.
        untilDestroy().apply(tabPosition.hide().distinctUntilChanged()).subscribe(new Co2UpdateCallback(this, 2));
        // The date is first mapped to a derived value, and only changes in that derived value are
        // passed on.
        untilDestroy().apply(calendar.hide().map(new Co2UpdateCallback(this, 0)).distinctUntilChanged()).subscribe(new Co2UpdateCallback(this, 3));
        // Every distinct date starts its own Single through flatMapSingle; an error from any of
        // them ends this chain and goes to the error callback.
        untilDestroy().apply(calendar.hide().distinctUntilChanged().flatMapSingle(new Co2UpdateCallback(this, 1))).subscribe(new Co2UpdateCallback(this, 4), new Co2UpdateCallback(this, 5));
    }
}
