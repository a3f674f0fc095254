/*
 * Shows data statistics for one device: a date button, day and month tabs, and a child line chart.
 * Shared state lives in two BehaviorSubjects, selectedTab and selectedDate. onViewCreated reads
 * the device argument, builds the tabs and chart, and subscribes HumDataStatisticsHandler
 * instances of several kinds to these subjects until destroy. onResume, which runs after it,
 * fetches the device's service data by deviceId.
 */
package com.fenmedex.app.fragment;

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
import app.datachart.LineChartFragment;
import app.device2.AbstractLoadingFragment;
import app.binding.ScreenLayoutBinding;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class HumDataStatisticsFragment extends AbstractLoadingFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Seeded with 0, the position of the day tab that is added first, so subscribers get a value
     * straight away.
     */
    public final BehaviorSubject selectedTab = BehaviorSubject.createDefault(0);

    /**
     * Seeded with the current date and time at construction. A BehaviorSubject replays its latest
     * value to each new subscriber, so the date streams built in onViewCreated run once
     * immediately.
     */
    public final BehaviorSubject selectedDate = BehaviorSubject.createDefault(Calendar.getInstance());
    /**
     * calendar and tabPosition are the same subjects, not copies: onNext on either one reaches
     * every subscriber of selectedDate or selectedTab.
     */
    public final BehaviorSubject calendar = selectedDate;
    public final BehaviorSubject tabPosition = selectedTab;

    public ScreenLayoutBinding binding;

    /**
     * Set from the device argument in onViewCreated; it stays null when the fragment has no
     * arguments.
     */
    public Device device;

    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container,
                                   Bundle _savedInstanceState) {
        View view = _inflater.inflate(R.layout.fragment_device_hum_data_statistics, _container, false);
        // missingId follows the ID about to be checked, so the exception names the first absent
        // view. All twelve views must exist, and the root must be a ConstraintLayout for the cast
        // below.
        int missingId = R.id.button_date;
        MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_date);
        if (buttonDate != null) {
            missingId = R.id.fragment_container;
            LinearLayout fragmentContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.fragment_container);
            if (fragmentContainer != null) {
                missingId = R.id.layout_current;
                ConstraintLayout layoutCurrent = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_current);
                if (layoutCurrent != null) {
                    missingId = R.id.layout_data;
                    ConstraintLayout layoutData = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_data);
                    if (layoutData != null) {
                        missingId = R.id.layout_today_max;
                        LinearLayout layoutTodayMax = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_today_max);
                        if (layoutTodayMax != null) {
                            missingId = R.id.layout_yesterday_max;
                            LinearLayout layoutYesterdayMax = (LinearLayout) ViewFinder.findChildViewById(view,
                                    R.id.layout_yesterday_max);
                            if (layoutYesterdayMax != null) {
                                missingId = R.id.tab_layout;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
                                if (tabLayout != null) {
                                    missingId = R.id.text_data_description;
                                    MaterialButton textDataDescription = (MaterialButton) ViewFinder.findChildViewById(view,
                                            R.id.text_data_description);
                                    if (textDataDescription != null) {
                                        missingId = R.id.text_real_time_title;
                                        TextView textRealTimeTitle = (TextView) ViewFinder.findChildViewById(view,
                                                R.id.text_real_time_title);
                                        if (textRealTimeTitle != null) {
                                            missingId = R.id.text_real_time_value;
                                            TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.text_real_time_value);
                                            if (textRealTimeValue != null) {
                                                missingId = R.id.text_today_max;
                                                TextView textTodayMax = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.text_today_max);
                                                if (textTodayMax != null) {
                                                    missingId = R.id.text_yesterday_max;
                                                    TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(view,
                                                            R.id.text_yesterday_max);
                                                    if (textYesterdayMax != null) {
                                                        binding = new ScreenLayoutBinding((ConstraintLayout) view, buttonDate,
                                                                fragmentContainer, layoutCurrent, layoutData, layoutTodayMax,
                                                                layoutYesterdayMax, tabLayout, textDataDescription,
                                                                textRealTimeTitle, textRealTimeValue, textTodayMax,
                                                                textYesterdayMax);
                                                        return binding.getConstraintRoot();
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so device has already been read from the arguments;
        // without a device argument this dereference throws.
        Single<JsonNode> call = DeviceApi.getByService(device.deviceId);
        // The request is scoped to this fragment's destroy event, so a reply arriving after
        // destroy is dropped; each resume sends a new request.
        AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
        executor.apply(call).subscribe(new HumDataStatisticsHandler(this, 0), new HumDataStatisticsHandler(this, 1));
    }

    @Override
    public final void onViewCreated(View _view, Bundle _savedInstanceState) {
        ((MaterialButton) binding.thirdView).setOnClickListener(new StatisticsClickListener(this, 0));
        ((MaterialButton) binding.secondView).setOnClickListener(new StatisticsClickListener(this, 1));
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            device = arguments.getParcelable("device");
            // thirdView shows only when the show_data_introduction argument (default false) and
            // the is_feedback_enabled resource are both true.
            boolean showDataIntro = arguments.getBoolean("show_data_introduction", false);
            boolean hasFeedback = getResources().getBoolean(R.bool.is_feedback_enabled);
            ((MaterialButton) binding.thirdView).setVisibility(showDataIntro && hasFeedback ? View.VISIBLE : View.GONE);
        }

        ((TabLayout) binding.ninthView).addOnTabSelectedListener(tabListener);
        // The listener is added before the tabs, so adding the day tab with setSelected true
        // reports position 0 to selectedTab; the month tab takes position 1.
        TabLayout.Tab tab = ((TabLayout) binding.ninthView).newTab();
        tab.setText(R.string.label_day_view);
        ((TabLayout) binding.ninthView).addTab(tab, /*setSelected*/true);
        TabLayout.Tab tab2 = ((TabLayout) binding.ninthView).newTab();
        tab2.setText(R.string.label_month_view);
        ((TabLayout) binding.ninthView).addTab(tab2, /*setSelected*/false);

        // 创建图表Fragment
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        args.putInt("yAxisMin", 0);
        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction at = fm.beginTransaction();
        // Every existing child fragment is hidden first, so after this transaction only the chart
        // stays visible.
        for (Fragment fragment : fm.getFragments()) {
            at.hide(fragment);
        }
        String strTag = LineChartFragment.class.getName();
        // The tag is the chart's class name. Child fragments are restored by the FragmentManager
        // on recreation, so looking one up by tag shows the existing chart instead of adding a
        // second one.
        Fragment lineChartFragmentHum = fm.findFragmentByTag(strTag);
        if (lineChartFragmentHum == null) {
            at.add(R.id.fragment_container, LineChartFragment.class, args, strTag);
        } else {
            at.show(lineChartFragmentHum);
        }
        // commit() schedules the transaction to run later on the main thread; it does not run
        // before the next line.
        at.commit();

        // distinctUntilChanged passes a position only when it differs from the last one; for
        // example, 0, 0, 1 yields 0, 1. hide() keeps subscribers from casting back to the subject.
        var tabStream = selectedTab.hide().distinctUntilChanged();
        untilDestroy().apply(tabStream).subscribe(new HumDataStatisticsHandler(this, 2));

        Observable dateSource = selectedDate.hide();
        HumDataStatisticsHandler dateMapper = new HumDataStatisticsHandler(this, 0);
        // This stream has no distinctUntilChanged, so every date pushed, even a repeat, is mapped
        // by kind 0 and handed to kind 3.
        var dateTextStream = dateSource.map(dateMapper).hide();
        untilDestroy().apply(dateTextStream).subscribe(new HumDataStatisticsHandler(this, 3));

        // Here a date equal to the previous one under Calendar.equals, which compares the time in
        // milliseconds and the calendar settings, is skipped, so a repeated pick of the same
        // instant never reaches the loader.
        var dateStream = selectedDate.hide().distinctUntilChanged();
        HumDataStatisticsHandler dataLoader = new HumDataStatisticsHandler(this, 1);
        // concatMapSingle runs one kind 1 Single at a time and waits for it, so results follow the
        // order in which dates were pushed. Kind 4 receives each result; an error from any Single
        // ends the stream and goes to kind 5.
        Observable dataStream = dateStream.concatMapSingle(dataLoader);
        untilDestroy().apply(dataStream).subscribe(new HumDataStatisticsHandler(this, 4),
                new HumDataStatisticsHandler(this, 5));
    }


    /**
     * Only onTabSelected acts, sending the new position; reselecting the current tab or losing
     * selection sends nothing.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabSelected(TabLayout.Tab _tab) {
            selectedTab.onNext(_tab.getPosition());
        }

        @Override
        public final void onTabReselected(TabLayout.Tab _tab) {
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab _tab) {
        }
    };
}
