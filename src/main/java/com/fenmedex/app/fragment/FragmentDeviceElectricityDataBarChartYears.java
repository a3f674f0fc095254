/*
 * Shows a device's yearly electricity use as a bar chart covering the previous and the current
 * calendar year. onCreateView inflates the layout and builds the binding, failing at once if a
 * required child view is absent. onViewCreated then configures the chart, builds a UTC range from
 * the start of last year to the end of this year, writes both years onto the year buttons, and
 * passes the range in seconds to loadYearData. loadYearData reads the device from the fragment
 * arguments and subscribes to the energy request, with the result and the error going to separate
 * callbacks and the subscription scoped to the fragment's destroy.
 */
package com.fenmedex.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.binding.FragmentDeviceElectricityDataBarChartYearsBinding;
import app.clicklistener.ClickDispatcher;
import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;
import app.util.AutoDisposeLifecycle;


import java.util.Calendar;
import java.util.TimeZone;
import io.reactivex.rxjava3.core.Single;

@SuppressLint("DefaultLocale")
public class FragmentDeviceElectricityDataBarChartYears extends AbstractLoadingFragment {

    /**
     * Assigned only in onCreateView, so every use in onViewCreated and later relies on
     * onCreateView having returned normally.
     */
    public FragmentDeviceElectricityDataBarChartYearsBinding binding;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public int endYear;
    /**
     * Whole hours of the default zone's offset from UTC at the current instant; it is filled in by
     * onViewCreated and sent with each energy request, and stays 0 until then. For example an
     * offset of 28,800,000 ms becomes 28,800,000 / 60 / 60 / 1000 = 8, and integer division drops
     * any part of an hour.
     */
    public int timezoneOffsetHours = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_electricity_data_bar_chart_years, container, false);
        int id = R.id.button_year_end;
        // id always holds the ID being looked up, so when a lookup returns null the thrown message
        // names the first missing view; the checks run in this fixed order and stop at the first
        // failure.
        TextView buttonYearEnd = ViewBindings.findChildViewById(view, R.id.button_year_end);
        if (buttonYearEnd != null) {
            id = R.id.button_year_start;
            TextView buttonYearStart = ViewBindings.findChildViewById(view, R.id.button_year_start);
            if (buttonYearStart != null) {
                id = R.id.chart;
                BarChart chart = ViewBindings.findChildViewById(view, R.id.chart);
                if (chart != null) {
                    id = R.id.layout_year;
                    LinearLayout layoutYear = ViewBindings.findChildViewById(view, R.id.layout_year);
                    if (layoutYear != null) {
                        id = R.id.text_message;
                        TextView textMessage = ViewBindings.findChildViewById(view, R.id.text_message);
                        if (textMessage != null) {
                            // The layout's root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            LinearLayout root = (LinearLayout) view;
                            binding = new FragmentDeviceElectricityDataBarChartYearsBinding(root, buttonYearEnd,
                                    buttonYearStart, chart, layoutYear, textMessage, 1);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id still names the view that
        // was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.layoutYear.setOnClickListener(new ClickDispatcher(this, 24));

        binding.chart.setHardwareAccelerationEnabled(true);      // 硬件加速
        binding.chart.setScaleXEnabled(true);        // x轴缩放
        binding.chart.setScaleYEnabled(false);       // y轴缩放
        binding.chart.setDragEnabled(true);          // 开启拖拽
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // MPAndroidChart takes the offsets as left, top, right and bottom, and dp2px turns each dp
        // value into pixels for the screen density.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));

        Legend legend = binding.chart.getLegend();
        legend.setWordWrapEnabled(true);

        // The marker is built from requireContext() on every view creation.
        binding.chart.setMarker(new TwoDecimalValueFormatter3(requireContext()));

        XAxis xAxisSettings = binding.chart.getXAxis();
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        YAxis yAxisRight = binding.chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis leftAxisSettings = binding.chart.getAxisLeft();
        leftAxisSettings.setMinWidth(ConvertUtils.dp2px(7f));
        leftAxisSettings.enableGridDashedLine(10f, 10f, 0f);

        // 时区处理
        this.timezoneOffsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;

        // Start of the range is midnight on January 1 of the previous year, with every field set
        // on a UTC calendar, so the boundary is a UTC boundary and not a local one. The year is
        // stepped back last, after the time, day and month have been reset.
        startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.DAY_OF_YEAR, 1);
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.add(Calendar.YEAR, -1);
        binding.buttonYearStart.setText(String.valueOf(startCalendar.get(Calendar.YEAR)));
        // Divided by 1000 because the request takes seconds; the millisecond part is truncated.
        long startTime = startCalendar.getTimeInMillis() / 1000;

        // End of the range is December 31 of the current UTC year at 23:59:59, so together with
        // the start the request spans two whole calendar years.
        endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        endCalendar.set(Calendar.MONTH, 11);
        endCalendar.set(Calendar.DAY_OF_MONTH, 31);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endYear = endCalendar.get(Calendar.YEAR);
        binding.buttonYearEnd.setText(String.valueOf(endYear));

        // The end time is converted to seconds the same way as the start before both go to the
        // request.
        loadYearData(startTime, endCalendar.getTimeInMillis() / 1000);
    }

    public final void loadYearData(long startTime, long endTime) {
        // Without arguments, or without a device parcel, the method returns before any request is
        // made and the chart is left as it was.
        if (getArguments() == null) return;

        final Device device = getArguments().getParcelable("device");
        if (device == null) return;

        // The range in seconds, the "year" argument and the hour offset go with the request; no
        // work starts until subscribe below.
        Single energyInfo = DeviceStatsApi.getEnergyInfoByRange(device.deviceId, startTime, endTime, "year",
                timezoneOffsetHours);
        BarChartYearsCallback yearsCallback = new BarChartYearsCallback(this, 0);
        // doOnSubscribe runs its callback as the subscription starts, before any result; doFinally
        // runs its action once after success, error or disposal, so it also fires when the
        // fragment is destroyed mid-request.
        Single peeked = energyInfo.doOnSubscribe(yearsCallback);
        FragmentAction finishAction = new FragmentAction(this, 11);
        Single withFinally = peeked.doFinally(finishAction);
        // The first consumer receives the success value and the second the error; the subscription
        // is tied to the destroy scope returned by AutoDisposeLifecycle.scopeOnDestroy.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(withFinally)
                .subscribe(new BarChartYearsCallback(this, 1), new BarChartYearsCallback(this, 2));
    }
}
