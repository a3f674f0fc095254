/*
 * Loads a device's monthly data from DeviceStatsApi.getDevTurnInfo and shows it in a bar chart,
 * with buttons for the current month, last month and a chosen date. onCreateView builds the
 * binding after checking the required views in a fixed order. onViewCreated attaches click
 * listeners, styles the chart, loads the current month and then marks the current-month button
 * selected. loadMonthData takes a year and a 1-based month, reads the device from the arguments
 * and subscribes the request within untilDestroy's scope. updateSelection clears the selected
 * state of all three buttons and writes a month-and-year label onto the date button.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.ProgressFragment;
import app.binding.FragmentDeviceThermostatTimeBarChartMonthBinding;
import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Date;
import io.reactivex.rxjava3.core.Single;

public class FragmentDeviceThermostatTimeBarChartMonth extends ProgressFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in onCreateView; onViewCreated, loadMonthData's callers and updateSelection all
     * read it and expect it to be non-null.
     */
    public FragmentDeviceThermostatTimeBarChartMonthBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_thermostat_time_bar_chart_month, container, false);
        // id is set before each lookup so the exception at the end names the first missing view.
        int id = R.id.bar_chart;
        BarChart barChart = ViewBindings.findChildViewById(view, R.id.bar_chart);
        if (barChart != null) {
            id = R.id.button_current_month;
            Button buttonCurrentMonth = ViewBindings.findChildViewById(view, R.id.button_current_month);
            if (buttonCurrentMonth != null) {
                id = R.id.button_last_month;
                Button buttonLastMonth = ViewBindings.findChildViewById(view, R.id.button_last_month);
                if (buttonLastMonth != null) {
                    id = R.id.button_select_date;
                    Button buttonSelectDate = ViewBindings.findChildViewById(view, R.id.button_select_date);
                    if (buttonSelectDate != null) {
                        id = R.id.text_message;
                        TextView textMessage = ViewBindings.findChildViewById(view, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.text_total;
                            TextView textTotal = ViewBindings.findChildViewById(view, R.id.text_total);
                            if (textTotal != null) {
                                // The layout's root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                binding = new FragmentDeviceThermostatTimeBarChartMonthBinding(root, barChart,
                                        buttonCurrentMonth, buttonLastMonth, buttonSelectDate, textTotal, 3);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All three buttons use one listener class, told apart by its second argument.
        binding.buttonSelectDate.setOnClickListener(new MonthChartClickListener(this, 0));
        binding.buttonLastMonth.setOnClickListener(new MonthChartClickListener(this, 1));
        binding.buttonCurrentMonth.setOnClickListener(new MonthChartClickListener(this, 2));

        binding.barChart.setHardwareAccelerationEnabled(true);      // 硬件加速
        binding.barChart.setScaleXEnabled(true);        // x轴缩放
        binding.barChart.setScaleYEnabled(false);       // y轴缩放
        binding.barChart.setDragEnabled(true);          // 开启拖拽
        binding.barChart.setDoubleTapToZoomEnabled(false);
        binding.barChart.setNoDataText(getString(R.string.label_no_data));
        binding.barChart.setDescription(null);
        binding.barChart.setDrawBarShadow(false);
        binding.barChart.setDrawGridBackground(false);
        binding.barChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));

        Legend legend = binding.barChart.getLegend();
        legend.setWordWrapEnabled(true);

        // The marker is built from getContext() each time the view is created.
        binding.barChart.setMarker(new TwoDecimalValueFormatter2(getContext()));

        XAxis xAxisSettings = binding.barChart.getXAxis();
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        YAxis yAxisRight = binding.barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis leftAxisSettings = binding.barChart.getAxisLeft();
        leftAxisSettings.setMinWidth(ConvertUtils.dp2px(7f));
        leftAxisSettings.enableGridDashedLine(10f, 10f, 0f);

        // 默认加载本月
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; January, MONTH 0, is sent as 1.
        loadMonthData(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // Order matters: updateSelection clears every button's selected state, so the
        // current-month button can be marked selected only after it runs.
        updateSelection();
        binding.buttonCurrentMonth.setSelected(true);
    }

    /**
     * 加载月份数据
     */
    public final void loadMonthData(int year, int month) {
        // Without arguments, or without a device parcel, no request is made and the chart keeps
        // whatever it showed.
        if (getArguments() == null) return;

        final Device device = getArguments().getParcelable("device");
        if (device == null) return;

        // The year and 1-based month go with three -1 arguments; nothing is sent until subscribe
        // below.
        Single turnInfo = DeviceStatsApi.getDevTurnInfo(device.deviceId, year, month, -1, -1, -1);
        ChartUpdateConsumer monthCallback = new ChartUpdateConsumer(this, 0);
        // doOnSubscribe runs its callback as the request starts; doFinally then runs its action
        // once after success, error or disposal.
        Single peeked = turnInfo.doOnSubscribe(monthCallback);
        FragmentAction finishAction = new FragmentAction(this, 12);
        Single withFinally = peeked.doFinally(finishAction);
        // The first consumer handles the loaded data and the second handles the error; the
        // subscription is bound to the scope from untilDestroy().
        untilDestroy().apply(withFinally)
                .subscribe(new ChartUpdateConsumer(this, 1), new ChartUpdateConsumer(this, 2));
    }

    /**
     * 更新按钮选中状态和日期显示
     */
    public final void updateSelection() {
        // All three buttons are cleared here, so a caller has to select the right one afterwards.
        binding.buttonCurrentMonth.setSelected(false);
        binding.buttonLastMonth.setSelected(false);
        binding.buttonSelectDate.setSelected(false);
        // The label is built from the current instant returned by new Date(), as an abbreviated
        // month with the year and no day of month, in the format the context's locale gives.
        String date = DateUtils.formatDateTime(getContext(),
                new Date().getTime(),
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        binding.buttonSelectDate.setText(date);
    }
}
