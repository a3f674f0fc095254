/*
 * Shows TVOC statistics for one device: current value, today's and yesterday's maxima, and a line
 * chart with day and month tabs. onCreateView checks that every required view exists and builds
 * the binding. onViewCreated reads the device from the arguments, adds the tabs and the
 * LineChartFragment child, and subscribes to two BehaviorSubjects. tabIndexSubject holds the
 * selected tab. dateSubject holds the chosen date, which DatePickerConfirmListener updates.
 * onResume then fetches the device by service, so the arguments must carry a "device" for that
 * call.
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
import app.device2.AbstractLoadingFragment;
import app.binding.Ch2oDataStatisticsBinding;
import app.datachart.LineChartFragment;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class TvocDataStatisticsFragment extends AbstractLoadingFragment {

    /**
     * Position of the day-view tab, the first tab that onViewCreated adds.
     */
    public static final int DEFAULT_TAB = 0;

    public Ch2oDataStatisticsBinding binding;

    public Device device;

    /**
     * Starts at 0 to match the day tab that is selected first. Only onTabSelected feeds new
     * positions.
     */
    public final BehaviorSubject tabIndexSubject = BehaviorSubject.createDefault(Integer.valueOf(0));

    /**
     * Starts with the time the fragment was built. A BehaviorSubject replays its latest value, so
     * the date pipelines start on this date as soon as they subscribe.
     */
    public final BehaviorSubject dateSubject = BehaviorSubject.createDefault(Calendar.getInstance());

    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Reselecting or unselecting a tab emits nothing, so only a change of tab reaches the
            // tab stream.
            tabIndexSubject.onNext(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_device_tvoc_data_statistics, container, false);
        // Each lookup records its id so that a missing view can be named in the exception.
        int id = R.id.air_quality;
        TextView airQuality = (TextView) ViewFinder.findChildViewById(root, R.id.air_quality);
        if (airQuality != null) {
            id = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(root, R.id.button_date);
            if (buttonDate != null) {
                id = R.id.fragment_container;
                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.fragment_container) != null) {
                    id = R.id.layout_current;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_current) != null) {
                        id = R.id.layout_data;
                        if ((ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_data) != null) {
                            id = R.id.layout_today_max;
                            if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_today_max) != null) {
                                id = R.id.layout_yesterday_max;
                                if ((LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_yesterday_max) != null) {
                                    id = R.id.tab_layout;
                                    TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(root, R.id.tab_layout);
                                    if (tabLayout != null) {
                                        id = R.id.text_data_description;
                                        MaterialButton textDataDescription = (MaterialButton) ViewFinder.findChildViewById(root, R.id.text_data_description);
                                        if (textDataDescription != null) {
                                            id = R.id.text_real_time_title;
                                            if ((TextView) ViewFinder.findChildViewById(root, R.id.text_real_time_title) != null) {
                                                id = R.id.text_real_time_value;
                                                TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(root, R.id.text_real_time_value);
                                                if (textRealTimeValue != null) {
                                                    id = R.id.text_today_max;
                                                    TextView textTodayMax = (TextView) ViewFinder.findChildViewById(root, R.id.text_today_max);
                                                    if (textTodayMax != null) {
                                                        id = R.id.text_yesterday_max;
                                                        TextView textYesterdayMax = (TextView) ViewFinder.findChildViewById(root, R.id.text_yesterday_max);
                                                        if (textYesterdayMax != null) {
                                                            // The layout's root must be a ConstraintLayout.
                                                            // Views such as fragment_container and the layout_*
                                                            // groups are checked but not kept, so they only have
                                                            // to exist.
                                                            ConstraintLayout layout = (ConstraintLayout) root;
                                                            binding = new Ch2oDataStatisticsBinding(layout, airQuality, buttonDate, tabLayout,
                                                                    textDataDescription, textRealTimeValue, textTodayMax, textYesterdayMax, 3);
                                                            return layout;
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
        // id holds the last lookup attempted, which is the first view found missing. For example,
        // if tab_layout is absent, the message names tab_layout's resource name.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // device.deviceId needs device to be set already, which onViewCreated does from the
        // arguments before onResume runs. The request is repeated on every resume. Its
        // subscription is disposed on destroy. The first callback gets the result and the second
        // gets any error.
        Single request = DeviceApi.getByService(device.deviceId);
        AutoDisposeConverter<Object> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
        executor.apply(request).subscribe(
                new TvocDataStatisticsCallback(this, 0),
                new TvocDataStatisticsCallback(this, 1)
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.dataDescriptionButton.setOnClickListener(new TvocDateClickListener(this, 0));

        binding.dateButton.setOnClickListener(new TvocDateClickListener(this, 1));
        Bundle args = getArguments();
        if (args != null) {
            // getParcelable returns null when there is no "device" key, which would leave device
            // null for onResume and for the chart arguments.
            device = args.getParcelable("device");

            boolean showDataDescription = args.getBoolean("show_data_introduction", false);
            boolean feedbackEnabled = getResources().getBoolean(R.bool.is_feedback_enabled);

            // The description button is visible only when the argument and the feedback resource
            // flag are both true. A missing argument counts as false.
            binding.dataDescriptionButton.setVisibility(showDataDescription && feedbackEnabled ? View.VISIBLE : View.GONE);
        }

        // The listener is registered before the tabs are added, so addTab(mTab, true) selects the
        // day tab through onTabSelected and emits 0 again.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener);

        TabLayout.Tab mTab = binding.tabLayout.newTab();
        mTab.setText(R.string.label_day_view);
        binding.tabLayout.addTab(mTab, true);

        TabLayout.Tab mTab1 = binding.tabLayout.newTab();
        mTab1.setText(R.string.label_month_view);
        binding.tabLayout.addTab(mTab1, false);

        Bundle arg = new Bundle();
        arg.putParcelable("device", device);

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction txAction = fm.beginTransaction();
        // Every existing child fragment is hidden first, then the chart is shown or added. Looking
        // it up by tag lets a chart restored after re-creation be reused instead of adding a
        // second one.
        for (Fragment it : fm.getFragments()) {
            txAction.hide(it);
        }
        String tag = LineChartFragment.class.getName();
        Fragment lineFragment = fm.findFragmentByTag(tag);
        if (lineFragment == null) {
            // arg passes the device to the chart fragment under the same "device" key.
            txAction.add(R.id.fragment_container, LineChartFragment.class, arg, tag);
        } else {
            txAction.show(lineFragment);
        }
        txAction.commit();

        // The two hide() calls only wrap the subject, so subscribers can't push values into it.
        Observable tabStream = tabIndexSubject.hide().hide();
        untilDestroy().apply(tabStream)
                .subscribe(new TvocDataStatisticsCallback(this, 2));

        BehaviorSubject dates = dateSubject;
        // dates.hide() is subscribed twice, here and for loadStream, so every published date passes
        // through both pipelines.
        Observable dateSource = dates.hide();
        TvocDataStatisticsCallback dateMapper = new TvocDataStatisticsCallback(this, 0);
        // Each date is mapped by the mode-0 callback, and the results go to the mode-3 callback.
        Observable mappedDates = dateSource.map(dateMapper).hide();
        untilDestroy().apply(mappedDates)
                .subscribe(new TvocDataStatisticsCallback(this, 3));

        Observable dateStream = dates.hide().hide();
        TvocDataStatisticsCallback dateLoader = new TvocDataStatisticsCallback(this, 1);
        // concatMapSingle starts a date's Single only after the previous one has finished, so
        // results arrive in the order the dates were published. An error goes to the mode-5
        // callback and ends this stream.
        Observable loadStream = dateStream.concatMapSingle(dateLoader);
        untilDestroy().apply(loadStream)
                .subscribe(
                        new TvocDataStatisticsCallback(this, 4),
                        new TvocDataStatisticsCallback(this, 5));
    }
}
