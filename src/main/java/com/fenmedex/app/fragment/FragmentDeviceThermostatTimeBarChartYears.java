/*
 * Shows a device's usage across a range of years in a bar chart. onCreateView builds the binding
 * from the required views. onViewCreated attaches a ClickDispatcher to the year row, configures
 * the chart, requests the range from the previous year to the current year, and writes both years
 * into the start and end labels. loadYearRange reads the device from the arguments and subscribes
 * to DeviceStatsApi.getDevTurnInfo, handing subscription, result and error to YearBarChartConsumer
 * instances and the final step to a FragmentAction.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.ProgressFragment;
import app.binding.FragmentDeviceElectricityDataBarChartYearsBinding;
import app.clicklistener.ClickDispatcher;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class FragmentDeviceThermostatTimeBarChartYears extends ProgressFragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set only when onCreateView finds every required view; onViewCreated reads it without a null
     * check.
     */
    public FragmentDeviceElectricityDataBarChartYearsBinding binding;

    /**
     * Returns without requesting anything if the arguments or their "device" Parcelable are
     * missing. The range goes into the last two request parameters, with -1 in the three before
     * them.
     */
    public final void loadYearRange(int startYear, int endYear) {

        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }

        final Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // Request the usage for the year range; subscription, result and error are handled by YearsStatsConsumer
        Single request = DeviceStatsApi.getDevTurnInfo(device.deviceId, -1, -1, -1, startYear, endYear);
        YearBarChartConsumer onSubscribe = new YearBarChartConsumer(this, 0);
        Single withSubscribe = request.doOnSubscribe(onSubscribe);
        FragmentAction finallyAction = new FragmentAction(this, 14);
        Single withFinally = withSubscribe.doFinally(finallyAction);
        // Nothing is sent until subscribe; consumer 1 receives the result and consumer 2 the
        // error.
        untilDestroy().apply(withFinally).subscribe(new YearBarChartConsumer(this, 1), new YearBarChartConsumer(this, 2));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_thermostat_time_bar_chart_years, container, false);

        // Tracks the ID being looked up, so the exception below reports the first view that is
        // missing.
        int id;
        id = R.id.bar_chart;
        BarChart barChart = ViewFinder.findChildViewById(view, R.id.bar_chart);
        if (barChart != null) {
            id = R.id.layout_year;
            LinearLayout layoutYear = ViewFinder.findChildViewById(view, R.id.layout_year);
            if (layoutYear != null) {
                id = R.id.text_message;
                TextView textMessage = ViewFinder.findChildViewById(view, R.id.text_message);
                if (textMessage != null) {
                    id = R.id.text_year_end;
                    TextView textYearEnd = ViewFinder.findChildViewById(view, R.id.text_year_end);
                    if (textYearEnd != null) {
                        id = R.id.text_year_start;
                        TextView textYearStart = ViewFinder.findChildViewById(view, R.id.text_year_start);
                        if (textYearStart != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            LinearLayout linearchart = ((LinearLayout) view);
                            binding = new FragmentDeviceElectricityDataBarChartYearsBinding(linearchart, barChart, layoutYear, textMessage, textYearEnd, textYearStart, 0);
                            return linearchart;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // A tap anywhere on the year row goes through this dispatcher.
        binding.layoutYear.setOnClickListener(new ClickDispatcher(this, 28));

        binding.barChart.setHardwareAccelerationEnabled(true);
        binding.barChart.setScaleXEnabled(true);
        binding.barChart.setScaleYEnabled(false);
        binding.barChart.setDragEnabled(true);
        binding.barChart.setDoubleTapToZoomEnabled(false);
        binding.barChart.setNoDataText(getString(R.string.label_no_data));
        binding.barChart.setDescription(null);
        binding.barChart.setDrawBarShadow(false);
        binding.barChart.setDrawGridBackground(false);
        // Extra chart padding in dp, turned into pixels: left 1, top 2, right 7, bottom 2.
        binding.barChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));
        binding.barChart.getLegend().setWordWrapEnabled(true);
        // requireContext() throws IllegalStateException, rather than returning null, when the
        // fragment is detached.
        binding.barChart.setMarker(new TwoDecimalAxisFormatter2(requireContext()));
        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);

        binding.barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = binding.barChart.getAxisLeft();
        leftAxis.setMinWidth(ConvertUtils.dp2px(7f));
        // Dashes are 10 long with 10 spacing and no phase offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);


        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The window is two years ending now: a current year of N requests N-1 through N. Both
        // bounds are also written into the labels below.
        int startYear = currentYear - 1;
        int endYear = currentYear;
        loadYearRange(startYear, endYear);
        binding.textYearStart.setText(String.valueOf(startYear));
        binding.textYearEnd.setText(String.valueOf(endYear));

    }
}
