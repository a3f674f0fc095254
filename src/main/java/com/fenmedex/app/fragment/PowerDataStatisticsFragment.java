/*
 * Shows a device's power statistics. onCreateView binds the layout's views. onViewCreated reads
 * the device argument, builds a day tab and a month tab, and hosts a line-chart child fragment;
 * onResume then requests the device's current status. Two BehaviorSubjects hold the chosen tab
 * index and date, and combining them drives both the date text and the statistics requests. Every
 * subscription ends when the fragment is destroyed, and results and errors go to
 * PowerStatusConsumer instances told apart by an int kind.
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
import app.device2.ProgressFragment;
import app.binding.DeviceViewBindings;
import app.clicklistener.ClickDispatcher;
import app.datachart.LineChartFragment;
import kp1c2120.FunctionDispatcher;
import app.util.AutoDisposeLifecycle;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class PowerDataStatisticsFragment extends ProgressFragment {

    /**
     * This is the tab index before any tab event arrives; 0 is the day tab, which onViewCreated
     * adds first.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Set from the "device" argument in onViewCreated; onResume sends no request while this is
     * null.
     */
    public Device device;

    /**
     * Assigned in onCreateView; onViewCreated reads it, so it depends on that inflation having
     * succeeded.
     */
    public DeviceViewBindings binding;

    /**
     * Holds the latest tab index. DayHourAxisFormatter2 reads getValue synchronously, which works
     * because createDefault guarantees a value is always present.
     */
    public final BehaviorSubject selectedTab = BehaviorSubject.createDefault(Integer.valueOf(DEFAULT_TAB));
    /**
     * Holds the latest chosen date, starting at the moment the fragment is created.
     */
    public final BehaviorSubject selectedDate = BehaviorSubject.createDefault(Calendar.getInstance());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_power_data_statistics, container, false);

        // i always holds the ID being looked up, so when a lookup fails, the exception below names
        // the first missing view.
        int i = R.id.button_date;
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
                        LinearLayout layout2 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                        if (layout2 != null) {
                            i = R.id.layout_yesterday_max;
                            LinearLayout layout3 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                            if (layout3 != null) {
                                i = R.id.tab_layout;
                                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(view, i);
                                if (tabLayout != null) {
                                    i = R.id.text_real_time_title;
                                    TextView textRealTimeTitle = (TextView) ViewFinder.findChildViewById(view, i);
                                    if (textRealTimeTitle != null) {
                                        i = R.id.text_real_time_value;
                                        TextView textRealTimeValue = (TextView) ViewFinder.findChildViewById(view, i);
                                        if (textRealTimeValue != null) {
                                            i = R.id.text_today_max;
                                            TextView textToday = (TextView) ViewFinder.findChildViewById(view, i);
                                            if (textToday != null) {
                                                i = R.id.text_yesterday_max;
                                                TextView textYesterday = (TextView) ViewFinder.findChildViewById(view, i);
                                                if (textYesterday != null) {
                                                    // Only reached when all eleven lookups found their
                                                    // view.
                                                    this.binding = new DeviceViewBindings((ConstraintLayout) view, buttonDate,
                                                            fragmentContainer, layoutCurrent, layoutData, layout2, layout3, tabLayout,
                                                            textRealTimeTitle, textRealTimeValue,
                                                            textToday, textYesterday, 9);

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
        // Reached when any lookup returned null; getResourceName turns i into a readable resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Device device = this.device;
        // device is filled in onViewCreated, which runs before onResume, so a missing argument
        // just means no status request.
        if (device != null) {
            Single<JsonNode> request = DeviceApi.getByService(device.deviceId);
            // The request is disposed when the fragment is destroyed, so a reply arriving after
            // that is not delivered.
            AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(this);
            // Kind 3 handles the reply and kind 4 handles the error.
            scope.apply(request).subscribe(new PowerStatusConsumer(this, 3), new PowerStatusConsumer(this, 4));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        MaterialButton materialButton = (MaterialButton) binding.primaryButton;
        materialButton.setOnClickListener(new ClickDispatcher(this, 26));

        // This is read before the chart is set up because the child chart's bundle below carries
        // this device.
        final Bundle args = getArguments();
        if (args != null) {
            device = (Device) args.getParcelable("device");
        }

        ((TabLayout) binding.chartView).addOnTabSelectedListener(tabListener);
        // The listener was attached just above, before any tab exists, so adding the day tab as
        // selected already pushes index 0 into selectedTab.
        TabLayout tabLayout = (TabLayout) binding.chartView;
        TabLayout.Tab tabDay = tabLayout.newTab();
        tabDay.setText(R.string.label_day_view);
        tabLayout.addTab(tabDay, true);

        TabLayout tabLayout2 = (TabLayout) binding.chartView;
        TabLayout.Tab tabMonth = tabLayout2.newTab();
        tabMonth.setText(R.string.label_month_view);
        // The month tab is position 1, the value the date and axis code test for a month view.
        tabLayout2.addTab(tabMonth, false);


        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        // The child chart reads device and granularity from these arguments.
        bundle.putFloat("granularity", 100f);

        final FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing child is hidden first, then the chart is shown or added by its class-name
        // tag. This way a recreated view reuses the chart the child manager kept instead of
        // stacking a second one.
        for (Fragment f : fragmentManager.getFragments()) {
            fragmentTransaction.hide(f);
        }

        Fragment f = fragmentManager.findFragmentByTag(LineChartFragment.class.getName());
        if (f == null) {
            fragmentTransaction.add(R.id.fragment_container, LineChartFragment.class, bundle, LineChartFragment.class.getName());
        } else {
            fragmentTransaction.show(f);
        }
        // commit is asynchronous, so the chart fragment may not be attached yet when the first
        // results arrive.
        fragmentTransaction.commit();

        // Emits whenever either subject changes, mapping date and tab through DateRangeMapper.
        // distinctUntilChanged drops a result equal to the previous one, such as the repeat caused
        // when tab 0 is pushed again.
        Observable dateText = Observable.combineLatest(
                selectedDate.hide(),
                selectedTab.hide(),
                new DateRangeMapper(this))
                .distinctUntilChanged();
        // Kind 0 receives each mapped value until the fragment is destroyed.
        untilDestroy().apply(dateText).subscribe(new PowerStatusConsumer(this, 0));

        // The same two subjects in tab-then-date order, combined by FunctionDispatcher and
        // deduplicated the same way.
        Observable selectionChanges = Observable.combineLatest(
                selectedTab.hide(),
                selectedDate.hide(),
                new FunctionDispatcher(29))
                .distinctUntilChanged();
        // flatMapSingle starts one request per distinct selection and does not cancel earlier
        // ones, so several requests may be in flight at once.
        Observable requests = selectionChanges.flatMapSingle(new DateRangeMapper(this));
        // Kind 1 gets each reply and kind 2 gets any error. An error ends the stream, so later tab
        // or date changes send no more requests.
        untilDestroy().apply(requests).subscribe(new PowerStatusConsumer(this, 1), new PowerStatusConsumer(this, 2));
    }

    /**
     * Only selection matters: reselecting the current tab emits nothing, and a newly selected
     * position goes straight into selectedTab.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            selectedTab.onNext(tab.getPosition());
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
    };

}
