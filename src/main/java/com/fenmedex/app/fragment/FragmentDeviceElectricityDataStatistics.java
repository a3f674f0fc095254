/*
 * Shows a device's electricity statistics in a bar chart driven by a selected date. onCreateView
 * inflates the layout, checks each required child view in a fixed order and builds the binding.
 * onViewCreated wires the date button, reads the device from the arguments, configures the chart
 * and then subscribes two chains to dateHolder. The first maps each date through a callback and
 * hands the result to another callback; the second turns each date into a statistics load with
 * concatMapSingle, so loads run one after another. Each value dateHolder emits drives both chains,
 * and both are bound to the scope that untilDestroy() returns.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.device2.ProgressFragment;
import app.binding.ChartPageBinding;
import app.clicklistener.ClickDispatcher;
import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class FragmentDeviceElectricityDataStatistics extends ProgressFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Seeded with the current local time. Each subscription to hide() below receives the date values
     * independently.
     */
    public final BehaviorSubject dateHolder = BehaviorSubject.createDefault(Calendar.getInstance());

    /**
     * Null when the arguments are absent or hold no device parcel; set in onViewCreated before the
     * two chains subscribe.
     */
    public Device device;
    /**
     * Set only by onCreateView; onViewCreated depends on it being non-null.
     */
    public ChartPageBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_electricity_data_statistics, container, false);
        // id is updated before each lookup, so the exception at the end names the first view that
        // was missing.
        int id = R.id.button_date;
        MaterialButton buttonDate = ViewBindings.findChildViewById(view, R.id.button_date);
        if (buttonDate != null) {
            id = R.id.chart;
            BarChart chart = ViewBindings.findChildViewById(view, R.id.chart);
            if (chart != null) {
                id = R.id.layout_current;
                ConstraintLayout layoutCurrent = ViewBindings.findChildViewById(view, R.id.layout_current);
                if (layoutCurrent != null) {
                    id = R.id.layout_data;
                    ConstraintLayout layoutData = ViewBindings.findChildViewById(view, R.id.layout_data);
                    if (layoutData != null) {
                        id = R.id.layout_high;
                        LinearLayout layoutHigh = ViewBindings.findChildViewById(view, R.id.layout_high);
                        if (layoutHigh != null) {
                            id = R.id.layout_low;
                            LinearLayout layoutLow = ViewBindings.findChildViewById(view, R.id.layout_low);
                            if (layoutLow != null) {
                                id = R.id.text_cold_value;
                                TextView textColdValue = ViewBindings.findChildViewById(view, R.id.text_cold_value);
                                if (textColdValue != null) {
                                    id = R.id.text_heat_value;
                                    TextView textHeatValue = ViewBindings.findChildViewById(view,
                                            R.id.text_heat_value);
                                    if (textHeatValue != null) {
                                        id = R.id.text_message;
                                        TextView textMessage = ViewBindings.findChildViewById(view,
                                                R.id.text_message);
                                        if (textMessage != null) {
                                            id = R.id.text_total_value;
                                            TextView textTotalValue = ViewBindings.findChildViewById(view,
                                                    R.id.text_total_value);
                                            if (textTotalValue != null) {
                                                id = R.id.text_total_value_title;
                                                TextView textTotalValueTitle = ViewBindings.findChildViewById(view,
                                                        R.id.text_total_value_title);
                                                if (textTotalValueTitle != null) {
                                                    // The layout's root must be a ConstraintLayout, or
                                                    // this cast throws ClassCastException.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    // textColdValue and textHeatValue fill the two value
                                                    // positions that the fan runtime page fills with its
                                                    // high and low values, so one ChartPageBinding type
                                                    // serves both pages.
                                                    binding = new ChartPageBinding(root, buttonDate, chart,
                                                            textColdValue, textHeatValue, textMessage, textTotalValue,
                                                            textTotalValueTitle, 1);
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
        // Reached only when a lookup returned null; id names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.buttonDate.setOnClickListener(new ClickDispatcher(this, 25));

        // The device is read before the subscriptions below, because those start at once when
        // dateHolder replays its current value.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getParcelable("device");
        }

        binding.chart.setHardwareAccelerationEnabled(true);      // 硬件加速
        binding.chart.setScaleXEnabled(true);        // x轴缩放
        binding.chart.setScaleYEnabled(false);       // y轴缩放
        binding.chart.setDragEnabled(true);          // 开启拖拽
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // Padding values are converted by ConvertUtils.dp2px before use. The bottom value differs from the
        // yearly chart.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(6));

        Legend legend = binding.chart.getLegend();
        legend.setWordWrapEnabled(true);
        // The legend is right-aligned and moved by a Y offset of -4 from the library's default
        // placement.
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setYOffset(-4f);

        // The marker is built from requireContext() each time the view is created.
        binding.chart.setMarker(new TwoDecimalValueFormatter4(requireContext()));

        XAxis xAxisSettings = binding.chart.getXAxis();
        // X labels are placed at the bottom here, whereas the yearly chart keeps the library's
        // default position.
        xAxisSettings.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        YAxis yAxisRight = binding.chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis leftAxisSettings = binding.chart.getAxisLeft();
        leftAxisSettings.setMinWidth(ConvertUtils.dp2px(7f));
        leftAxisSettings.enableGridDashedLine(10f, 10f, 0f);

        // A BehaviorSubject replays its latest value to each new subscriber, so this chain runs at
        // once with the seed Calendar and again for each later value.
        Observable dates = dateHolder.hide();
        ElectricityChartCallback dateMapper = new ElectricityChartCallback(this, 0);
        Observable dateStream = dates.map(dateMapper).hide();
        // The same callback class with argument 0 is used both as the mapper and as the consumer
        // of the mapped value.
        untilDestroy().apply(dateStream).subscribe(new ElectricityChartCallback(this, 0));

        // 获取数据
        Observable statisticsDates = dateHolder.hide().hide();
        ElectricityChartCallback statisticsLoader = new ElectricityChartCallback(this, 1);
        // concatMapSingle subscribes to one load at a time: a date emitted while a load is in
        // flight waits its turn, and results come out in the order the dates were emitted. An
        // error from any load ends this chain and reaches the second consumer, after which later
        // dates are not loaded.
        Observable statistics = statisticsDates.concatMapSingle(statisticsLoader);
        // The first consumer handles each loaded result and the second handles the terminal error.
        untilDestroy().apply(statistics)
                .subscribe(new ElectricityChartCallback(this, 1), new ElectricityChartCallback(this, 2));
    }
}
