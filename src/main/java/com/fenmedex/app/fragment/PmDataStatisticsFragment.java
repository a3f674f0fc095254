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
import app.binding.Ch2oDataStatisticsBinding;
import app.datachart.LineChartFragment;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

/**
 * Statistics screen with day and month tabs, a date button and a LineChartFragment child. Tab
 * position and selected date live in two holders whose changes are subscribed in onViewCreated.
 */
public class PmDataStatisticsFragment extends ProgressFragment {
    /**
     * Only j forwards a tab's position into tabPosition. The other two callbacks ignore the tab.
     */
    public final TabLayout.d_2 tabListener = new TabLayout.d_2() {
        @Override
        public void j(TabLayout.g tab) {
            tabPosition.z(tab.e);
        }

        @Override
        public void d(TabLayout.g tab) {
        }

        @Override
        public void s(TabLayout.g tab) {
        }
    };


    public static final int defaultTab = 0;

    public Ch2oDataStatisticsBinding binding;

    /**
     * Device taken from the fragment arguments.
     */
    public Device device;

    /**
     * Starts at 0, matching the first tab, which is added as selected.
     */
    public final androidx.appcompat.widget.g tabPosition = new androidx.appcompat.widget.g(0);

    /**
     * Starts at the current date and time. DatePickerOkListener replaces it with a picked date.
     */
    public final androidx.appcompat.widget.g calendar = new androidx.appcompat.widget.g(Calendar.getInstance());

    public PmDataStatisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_pm25_data_statistics, container, false);
        int i = R.id.air_quality;
        TextView airQuality = (TextView) q6.a_2.v(view, i);
        if (airQuality != null) {
            i = R.id.button_date;
            MaterialButton buttonDate = (MaterialButton) q6.a_2.v(view, i);
            if (buttonDate != null) {
                i = R.id.fragment_container;
                LinearLayout fragmentContainer = (LinearLayout) q6.a_2.v(view, i);
                if (fragmentContainer != null) {
                    i = R.id.layout_current;
                    ConstraintLayout layoutCurrent = (ConstraintLayout) q6.a_2.v(view, i);
                    if (layoutCurrent != null) {
                        i = R.id.layout_data;
                        ConstraintLayout layoutData = (ConstraintLayout) q6.a_2.v(view, i);
                        if (layoutData != null) {
                            i = R.id.layout_today_max;
                            LinearLayout layoutTodayMax = (LinearLayout) q6.a_2.v(view, i);
                            if (layoutTodayMax != null) {
                                i = R.id.layout_yesterday_max;
                                LinearLayout layoutYesterdayMax = (LinearLayout) q6.a_2.v(view, i);
                                if (layoutYesterdayMax != null) {
                                    i = R.id.tab_layout;
                                    TabLayout tabLayout = (TabLayout) q6.a_2.v(view, i);
                                    if (tabLayout != null) {
                                        i = R.id.text_data_description;
                                        MaterialButton textDataDescription = (MaterialButton) q6.a_2.v(view, i);
                                        if (textDataDescription != null) {
                                            i = R.id.text_real_time_title;
                                            TextView textRealTimeTitle = (TextView) q6.a_2.v(view, i);
                                            if (textRealTimeTitle != null) {
                                                i = R.id.text_real_time_value;
                                                TextView textRealTimeValue = (TextView) q6.a_2.v(view, i);
                                                if (textRealTimeValue != null) {
                                                    i = R.id.text_today_max;
                                                    TextView textTodayMax = (TextView) q6.a_2.v(view, i);
                                                    if (textTodayMax != null) {
                                                        i = R.id.text_yesterday_max;
                                                        TextView textYesterdayMax = (TextView) q6.a_2.v(view, i);
                                                        if (textYesterdayMax != null) {
                                                            // Only some of the found views are kept in the
                                                            // binding. The inflated view is returned as is.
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

        // Reached only when a lookup above returned null. i names that view.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void M() {
        F = true;
        // Requires device to be set from the arguments, since device.id is read here. Success goes
        // to action 0, errors to action 1.
        Single<JsonNode> request = DeviceApi.getDeviceStatus(this.device.id);
        AutoDisposeConverter converter = AutoDisposeLifecycle.scopeOnDestroy(this);
        converter.apply(request).subscribe(new AirQualityUpdater(this, 0), new AirQualityUpdater(this, 1));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.binding.textDataDescription.setOnClickListener(new FragmentClickListener(this, 0));
        this.binding.buttonDate.setOnClickListener(new FragmentClickListener(this, 1));
        // device is assigned only when arguments exist, and the "device" key must hold a Device.
        Bundle arguments = this.g_2;
        if (arguments != null) {
            this.device = (Device) arguments.getParcelable("device");
            boolean showDataDescription = arguments.getBoolean("show_data_introduction", false);
            boolean reverse = n().getBoolean(R.bool.is_feedback_enabled);
            // The description button is visible only when both show_data_introduction and the
            // is_feedback_enabled resource are true.
            this.binding.textDataDescription.setVisibility(!showDataDescription || !reverse ? View.GONE : View.VISIBLE);
        }

        // The listener is attached before tabs are added, so selecting the first tab at 559
        // reaches tabPosition.
        this.binding.tabLayout.a(this.tabListener);
        TabLayout tabLayout = this.binding.tabLayout;
        TabLayout.g tab = tabLayout.j();
        tab.b(R.string.label_day_view);
        tabLayout.c(tab, true);
        tabLayout = this.binding.tabLayout;
        tab = tabLayout.j();
        tab.b(R.string.label_month_view);
        tabLayout.c(tab, false);

        Bundle bundle = new Bundle();
        bundle.putParcelable("device", this.device);

        FragmentManager fm = g();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);

        // Every current fragment of this manager is passed to the transaction. The chart fragment
        // is found by its class-name tag and reused if present, so no second copy is added.
        for (Fragment f : fm.H()) {
            transaction.n(f);
        }

        Fragment fragment = fm.D(LineChartFragment.class.getName());
        if (fragment == null) {
            transaction.b(R.id.fragment_container, LineChartFragment.class, bundle, LineChartFragment.class.getName());
        } else {
            transaction.p(fragment);
        }

        transaction.j();
        // Tab changes go to action 2 for the life of the view.
        Observable tabChanges = this.tabPosition.x().q();
        ((AutoDisposeConverter) untilDestroy()).apply(tabChanges).subscribe(new AirQualityUpdater(this, 2));
        androidx.appcompat.widget.g calendarHolder = this.calendar;
        Observable calendarSource = calendarHolder.x();
        // The calendar holder feeds two separate subscriptions. One is mapped by action 0 and
        // handled by 3; the other is switched by action 1, with results going to 4 and errors to
        // 5.
        Observable mappedCalendar = calendarSource.map(new AirQualityUpdater(this, 0)).distinctUntilChanged();
        ((AutoDisposeConverter) untilDestroy()).apply(mappedCalendar).subscribe(new AirQualityUpdater(this, 3));
        Observable calendarChanges = calendarHolder.x().q();
        dd.n_2 switched = new dd.n_2<>(calendarChanges, new AirQualityUpdater(this, 1));
        ((AutoDisposeConverter) untilDestroy()).apply(switched)
                .subscribe(new AirQualityUpdater(this, 4), new AirQualityUpdater(this, 5));
    }
}
