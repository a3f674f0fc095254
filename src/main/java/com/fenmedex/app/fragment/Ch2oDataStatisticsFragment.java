/*
 * Builds a device statistics screen with a real-time value, a date button, day and month tabs, and
 * an embedded line chart. onCreateView binds the layout, and onViewCreated reads the device from
 * the arguments, adds the tabs and the chart child fragment, and subscribes Ch2oCallback handlers
 * to two BehaviorSubjects, one for the tab position and one for the selected date. onResume
 * requests the device's current values each time the fragment comes back. The two subjects are the
 * shared state: Ch2oAxisFormatter reads the tab position while the chart draws, and the date
 * subject feeds both the date text chain and a chain that turns each date into a request.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.api.DeviceApi;
import app.device2.ProgressFragment;
import app.datachart.LineChartFragment;
import app.binding.Ch2oDataStatisticsBinding;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * untilDestroy, used in onViewCreated, is inherited from ProgressFragment.
 */
public class Ch2oDataStatisticsFragment extends ProgressFragment {

    /**
     * Tab position the subject holds before the user selects any tab.
     */
    public static final int DEFAULT_TAB = 0;
    public Ch2oDataStatisticsBinding binding;
    public Device device;
    /**
     * Being a BehaviorSubject, it always has a current value that formatters can read
     * synchronously with getValue, starting at DEFAULT_TAB.
     */
    public final BehaviorSubject tabPositionState = BehaviorSubject.createDefault(DEFAULT_TAB);
    /**
     * Starts at the moment the fragment object is created, not when its view is built.
     */
    public final BehaviorSubject dateState = BehaviorSubject.createDefault(Calendar.getInstance());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_device_ch2o_data_statistics, container, false);

        // Every required child view is looked up; the first missing one is reported after the block.
        int id;
        missingView:
        {
            // id is set before each lookup, so when a break leaves the labelled block, id still
            // names the view that was missing.
            id = R.id.air_quality;
            TextView airQuality = (TextView) ViewFinder.findChildViewById(view, id);
            if (airQuality == null) {
                break missingView;
            }
            id = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (buttonDate == null) {
                break missingView;
            }
            id = R.id.fragment_container;
            // Some views are only checked for presence and are not passed on to the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.layout_current;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.layout_data;
            if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.layout_today_max;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.layout_yesterday_max;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, id);
            if (tabLayout == null) {
                break missingView;
            }
            id = R.id.text_data_description;
            MaterialButton textDataDescription = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (textDataDescription == null) {
                break missingView;
            }
            id = R.id.text_real_time_title;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.text_real_time_value;
            TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(view, id);
            if (textRealTimeValue == null) {
                break missingView;
            }
            id = R.id.text_today_max;
            TextView textTodayMax = (TextView) ViewFinder.findChildViewById(view, id);
            if (textTodayMax == null) {
                break missingView;
            }
            id = R.id.text_yesterday_max;
            TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(view, id);
            if (textYesterdayMax == null) {
                break missingView;
            }

            // The cast requires the layout's top element to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new Ch2oDataStatisticsBinding(root, airQuality, buttonDate, tabLayout, textDataDescription,
                    textRealTimeValue, textTodayMax, textYesterdayMax, 0);
            return root;
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen requests fresh current values; the
        // result goes to handler 0 and any error to handler 1, and the subscription is scoped to
        // the fragment's destroy event.
        Single<JsonNode> request = DeviceApi.getByService(device.deviceId);
        request.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                .subscribe(new Ch2oCallback(this, 0), new Ch2oCallback(this, 1));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Both views use the same listener class, told apart by the id argument.
        binding.textDataDescription.setOnClickListener(new Ch2oDateClickListener(this, 0));
        binding.buttonDate.setOnClickListener(new Ch2oDateClickListener(this, 1));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, device stays unset, and both the chart bundle and the request in
            // onResume read it.
            device = (Device) arguments.getParcelable("device");

            // The description button is visible only when the caller asked for it and the feedback
            // resource flag is on; without arguments it keeps its inflated visibility.
            boolean showDataIntro = arguments.getBoolean("show_data_introduction", false);
            boolean feedbackEnable = getResources().getBoolean(R.bool.is_feedback_enabled);

            binding.textDataDescription.setVisibility((showDataIntro && feedbackEnable) ? View.VISIBLE : View.GONE);
        }

        // The listener is attached before the tabs are added, so adding the day tab as selected
        // publishes position 0.
        binding.tabLayout.addOnTabSelectedListener(tabListener);

        TabLayout dayTabLayout = binding.tabLayout;
        TabLayout.Tab dayTab = dayTabLayout.newTab();
        dayTab.setText(R.string.label_day_view);
        dayTabLayout.addTab(dayTab, true);
        // The month tab is added second, at position 1, and starts unselected.
        TabLayout monthTabLayout = binding.tabLayout;
        TabLayout.Tab monthTab = monthTabLayout.newTab();
        monthTab.setText(R.string.label_month_view);
        monthTabLayout.addTab(monthTab, false);

        // The device, null when there were no arguments, is passed to the chart fragment as its
        // argument.
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Every existing child is hidden first; the chart is then added only if no fragment has
        // its tag yet, otherwise shown again, so a recreated view reuses the retained chart rather
        // than adding a second one.
        for (Fragment fragment : fragmentManager.getFragments()) {
            ft.hide(fragment);
        }

        Fragment fragment = fragmentManager.findFragmentByTag(LineChartFragment.class.getName());
        if (fragment == null) {
            ft.add(R.id.fragment_container, LineChartFragment.class, bundle, LineChartFragment.class.getName());
        } else {
            ft.show(fragment);
        }

        // commit schedules the transaction instead of running it at once, so the chart fragment
        // may not be findable right away.
        ft.commit();

        // hide() exposes only the observable side of the subject, and distinctUntilChanged drops
        // repeated positions before handler 2 sees them.
        untilDestroy().apply(tabPositionState.hide().distinctUntilChanged())
                .subscribe(new Ch2oCallback(this, 2));

        // Each date is mapped by handler 0 before deduplication, so a new date that maps to the
        // same result as the last one never reaches handler 3.
        untilDestroy().apply(dateState.hide().map(new Ch2oCallback(this, 0)).distinctUntilChanged())
                .subscribe(new Ch2oCallback(this, 3));

        // Here the date itself is deduplicated before flatMapSingle, so each new date starts one
        // request through function 1, with results going to handler 4 and errors to handler 5.
        untilDestroy().apply(dateState.hide().distinctUntilChanged().flatMapSingle(new Ch2oCallback(this, 1)))
                .subscribe(new Ch2oCallback(this, 4), new Ch2oCallback(this, 5));
    }

    /**
     * Only onTabSelected forwards the tab's position into tabPositionState; the other two do nothing.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // Positions follow the order the tabs were added: 0 for the day tab and 1 for the
            // month tab.
            tabPositionState.onNext(tab.getPosition());
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
    };
}
