/*
 * Statistics screen for a device, with a day tab, a month tab and a date button. onCreateView
 * binds the views. onViewCreated reads the device from the arguments, adds the tabs, shows or adds
 * a line chart child fragment, and subscribes to two BehaviorSubjects. onResume asks the device
 * service for current readings on every resume. The tab listener and the date picker push values
 * into tabPosition and calendar, and each distinct value reaches the AirQualityUpdater callbacks;
 * calendar values are also turned into Singles through flatMapSingle. Every subscription is scoped
 * through AutoDispose helpers to end with the fragment.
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

import java.util.Calendar;

import app.api.DeviceApi;
import app.binding.Ch2oDataStatisticsBinding;
import app.datachart.LineChartFragment;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class PmDataStatisticsFragment extends ProgressFragment {
    /**
     * Only onTabSelected forwards a tab's position into tabPosition. The other two callbacks ignore the tab.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Also called when the day tab is added as selected, pushing 0 while the subject
            // already holds 0.
            tabPosition.onNext(tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };


    public static final int defaultTab = 0;

    public Ch2oDataStatisticsBinding binding;

    /**
     * Device taken from the fragment arguments.
     */
    public Device device;

    /**
     * Latest selected tab position, starting at 0; as a BehaviorSubject, it gives each new
     * subscriber the current value first.
     */
    public final BehaviorSubject tabPosition = BehaviorSubject.createDefault(0);

    /**
     * Selected date, starting at the moment the fragment is constructed; the date picker's confirm
     * listener pushes newly picked days here.
     */
    public final BehaviorSubject calendar = BehaviorSubject.createDefault(Calendar.getInstance());

    public PmDataStatisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_pm25_data_statistics, container, false);
        // i holds the id being looked up, so the exception can name the first missing view. Every
        // looked-up view must exist, including those checked here but not handed to the binding.
        int i = R.id.air_quality;
        TextView airQuality = (TextView) ViewFinder.findChildViewById(view, i);
        if (airQuality != null) {
            i = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(view, i);
            if (buttonDate != null) {
                i = R.id.fragment_container;
                LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, i);
                if (fragmentContainer != null) {
                    i = R.id.layout_current;
                    ConstraintLayout layoutCurrent = (ConstraintLayout) ViewFinder.findChildViewById(view, i);
                    if (layoutCurrent != null) {
                        i = R.id.layout_data;
                        ConstraintLayout layoutData = (ConstraintLayout) ViewFinder.findChildViewById(view, i);
                        if (layoutData != null) {
                            i = R.id.layout_today_max;
                            LinearLayout layoutTodayMax = (LinearLayout) ViewFinder.findChildViewById(view, i);
                            if (layoutTodayMax != null) {
                                i = R.id.layout_yesterday_max;
                                LinearLayout layoutYesterdayMax = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                if (layoutYesterdayMax != null) {
                                    i = R.id.tab_layout;
                                    TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, i);
                                    if (tabLayout != null) {
                                        i = R.id.text_data_description;
                                        MaterialButton textDataDescription = (MaterialButton) ViewFinder.findChildViewById(view, i);
                                        if (textDataDescription != null) {
                                            i = R.id.text_real_time_title;
                                            TextView textRealTimeTitle = (TextView) ViewFinder.findChildViewById(view, i);
                                            if (textRealTimeTitle != null) {
                                                i = R.id.text_real_time_value;
                                                TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(view, i);
                                                if (textRealTimeValue != null) {
                                                    i = R.id.text_today_max;
                                                    TextView textTodayMax = (TextView) ViewFinder.findChildViewById(view, i);
                                                    if (textTodayMax != null) {
                                                        i = R.id.text_yesterday_max;
                                                        TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(view, i);
                                                        if (textYesterdayMax != null) {
                                                            // The root must be a ConstraintLayout for this cast
                                                            // to succeed.
                                                            this.binding = new Ch2oDataStatisticsBinding((ConstraintLayout) view, airQuality, buttonDate, tabLayout, textDataDescription, textRealTimeValue, textTodayMax, textYesterdayMax, 2);
                                                            return view;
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

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on device having been set in onViewCreated, which runs before onResume; without a
        // "device" argument, device is null here.
        Single<JsonNode> request = DeviceApi.getByService(this.device.id);
        AutoDisposeConverter<JsonNode> converter = AutoDisposeLifecycle.scopeOnDestroy(this);
        // Each resume issues a fresh call. The first AirQualityUpdater takes the result and the
        // second the error, and the subscription is disposed when the fragment is destroyed.
        converter.apply(request).subscribe(new AirQualityUpdater(this, 0), new AirQualityUpdater(this, 1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.textDataDescription.setOnClickListener(new FragmentClickListener(this, 0));
        this.binding.buttonDate.setOnClickListener(new FragmentClickListener(this, 1));
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.device = (Device) arguments.getParcelable("device");
            boolean showDataDescription = arguments.getBoolean("show_data_introduction", false);
            // The description button is visible only when both the argument flag and the boolean
            // resource are true; for example, flag true with resource false hides it.
            boolean reverse = getResources().getBoolean(R.bool.is_feedback_enabled);
            this.binding.textDataDescription.setVisibility(!showDataDescription || !reverse ? View.GONE : View.VISIBLE);
        }

        // The listener is registered before any tab is added, so adding the day tab as selected is
        // reported through it.
        this.binding.tabLayout.addOnTabSelectedListener(this.tabListener);
        TabLayout tabLayout = this.binding.tabLayout;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(R.string.label_day_view);
        tabLayout.addTab(tab, true);
        tabLayout = this.binding.tabLayout;
        tab = tabLayout.newTab();
        tab.setText(R.string.label_month_view);
        tabLayout.addTab(tab, false);

        Bundle bundle = new Bundle();
        bundle.putParcelable("device", this.device);

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        // Every existing child is hidden first. The chart is then shown again if the child
        // fragment manager already holds it under its class-name tag, so it is reused rather than
        // added twice.
        for (Fragment f : fm.getFragments()) {
            transaction.hide(f);
        }

        Fragment fragment = fm.findFragmentByTag(LineChartFragment.class.getName());
        if (fragment == null) {
            transaction.add(R.id.fragment_container, LineChartFragment.class, bundle, LineChartFragment.class.getName());
        } else {
            transaction.show(fragment);
        }

        transaction.commit();
        // hide() exposes the subject only as an Observable, and distinctUntilChanged passes a tab
        // position only when it differs from the previous one.
        Observable tabChanges = this.tabPosition.hide().distinctUntilChanged();
        untilDestroy().apply(tabChanges).subscribe(new AirQualityUpdater(this, 2));
        BehaviorSubject calendarHolder = this.calendar;
        Observable calendarSource = calendarHolder.hide();
        // Each calendar is mapped by the first AirQualityUpdater before duplicates are dropped, so
        // two dates that map to the same value reach action 3 once.
        Observable mappedCalendar = calendarSource.map(new AirQualityUpdater(this, 0)).distinctUntilChanged();
        untilDestroy().apply(mappedCalendar).subscribe(new AirQualityUpdater(this, 3));
        Observable calendarChanges = calendarHolder.hide().distinctUntilChanged();
        // Each calendar that differs from the previous one by Calendar.equals is turned into a
        // Single by the second AirQualityUpdater; flatMapSingle subscribes to it, sending results
        // to action 4 and errors to action 5. Because the subject replays its current value, the
        // starting date is processed as soon as this subscribes.
        Observable switched = calendarChanges.flatMapSingle(new AirQualityUpdater(this, 1));
        untilDestroy().apply(switched)
                .subscribe(new AirQualityUpdater(this, 4), new AirQualityUpdater(this, 5));
    }
}
