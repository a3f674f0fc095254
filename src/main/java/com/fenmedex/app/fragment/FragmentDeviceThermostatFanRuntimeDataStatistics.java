/*
 * Shows a thermostat's fan runtime statistics for a selected date as a bar chart. onCreateView
 * inflates the layout, checks each required child view in a fixed order and builds a
 * ChartPageBinding around the high, low, total and message text views. onViewCreated wires the
 * date button, reads the device from the arguments, styles the chart and then subscribes two
 * chains to dateHolder. One maps each date through a callback and passes the result on, while the
 * other loads runtime data for each date with concatMapSingle, one load at a time. Every value
 * dateHolder emits drives both chains until the scope from untilDestroy() ends.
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

public class FragmentDeviceThermostatFanRuntimeDataStatistics extends ProgressFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Seeded with the current local time. The two subscriptions to hide() each receive the dates on
     * their own.
     */
    public final BehaviorSubject dateHolder = BehaviorSubject.createDefault(Calendar.getInstance());

    /**
     * Null if the arguments are missing or carry no device parcel; assigned in onViewCreated
     * before either chain subscribes.
     */
    public Device device;
    /**
     * Built in onCreateView; every access in onViewCreated assumes it is non-null.
     */
    public ChartPageBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_thermostat_fan_runtime_data_statistics, container,
                false);
        // id tracks the view being looked up, so a null lookup leads to an exception naming
        // exactly that view.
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
                                id = R.id.text_high_value;
                                TextView textHighValue = ViewBindings.findChildViewById(view, R.id.text_high_value);
                                if (textHighValue != null) {
                                    id = R.id.text_low_value;
                                    TextView textLowValue = ViewBindings.findChildViewById(view, R.id.text_low_value);
                                    if (textLowValue != null) {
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
                                                    // textHighValue and textLowValue occupy the
                                                    // positions that the electricity page fills with its
                                                    // cold and heat values, letting both pages share
                                                    // ChartPageBinding.
                                                    binding = new ChartPageBinding(root, buttonDate, chart,
                                                            textHighValue, textLowValue, textMessage, textTotalValue,
                                                            textTotalValueTitle, 3);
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
        // Reached only when one of the lookups came back null; the message names the resource held
        // in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.buttonDate.setOnClickListener(new ClickDispatcher(this, 27));

        // Read before the chains subscribe, since dateHolder replays its current date to them
        // immediately.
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
        // Padding values are converted by ConvertUtils.dp2px before use, the same as the electricity statistics
        // page.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(6));

        Legend legend = binding.chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // The legend is right-aligned and nudged by a Y offset of -4 from its default spot.
        legend.setYOffset(-4f);

        // The marker is built from requireContext() on each view creation.
        binding.chart.setMarker(new TwoDecimalValueFormatter(requireContext()));

        XAxis xAxisSettings = binding.chart.getXAxis();
        // X labels are drawn at the bottom of the chart.
        xAxisSettings.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        YAxis yAxisRight = binding.chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis leftAxisSettings = binding.chart.getAxisLeft();
        leftAxisSettings.setMinWidth(ConvertUtils.dp2px(7f));
        leftAxisSettings.enableGridDashedLine(10f, 10f, 0f);

        // Because dateHolder is a BehaviorSubject, this chain receives the seed Calendar as soon
        // as it subscribes and then every later date.
        Observable dates = dateHolder.hide();
        FanRuntimeChartCallback dateMapper = new FanRuntimeChartCallback(this, 0);
        Observable dateStream = dates.map(dateMapper).hide();
        // One callback class with argument 0 serves both as the map function and as the consumer
        // of its output.
        untilDestroy().apply(dateStream).subscribe(new FanRuntimeChartCallback(this, 0));

        // 获取数据
        Observable runtimeDates = dateHolder.hide().hide();
        FanRuntimeChartCallback runtimeLoader = new FanRuntimeChartCallback(this, 1);
        // concatMapSingle waits for each runtime load to finish before starting the next, so
        // results keep the order of the dates. An error from any load ends the chain and goes to
        // the second consumer, and no further dates are loaded.
        Observable runtime = runtimeDates.concatMapSingle(runtimeLoader);
        // The first consumer gets each runtime result and the second gets the terminal error.
        untilDestroy().apply(runtime)
                .subscribe(new FanRuntimeChartCallback(this, 1), new FanRuntimeChartCallback(this, 2));
    }
}
