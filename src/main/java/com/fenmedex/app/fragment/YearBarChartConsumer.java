/*
 * Serves as three RxJava consumers for a bar chart, chosen by kind. Kind 0 shows progress when a
 * request is subscribed, kind 1 builds the chart from the reply, and any other kind shows the
 * error as a toast. Kind 1 reads from the fragment's arguments which of the low, mid and high
 * series to draw, plus optional titles and colors. It checks each series against the x labels, and
 * groups the bars when two or more series are present.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public final class YearBarChartConsumer implements Consumer {

    public final int kind;
    public final FragmentDeviceThermostatTimeBarChartYears fragment;

    public YearBarChartConsumer(FragmentDeviceThermostatTimeBarChartYears fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0: {
                // The Disposable only signals that the subscription started; it is not kept.
                Disposable object = (Disposable) param;

                fragment.showProgress();
                break;
            }
            case 1: {
                JsonNode payload = (JsonNode) param;

                // Every series stays off unless the arguments turn it on, so with no arguments the
                // chart is drawn with no series.
                boolean showLow = false;
                boolean showMid = false;
                boolean showHigh = false;

                Bundle args = fragment.getArguments();
                if (args != null) {
                    showLow = args.getBoolean("show_low", false);
                    showMid = args.getBoolean("show_mid", false);
                    showHigh = args.getBoolean("show_high", false);
                }

                JsonNode x = payload.path("x");
                if (x == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }

                // 加载数据系列
                JsonNode y = payload.path("y");
                if (y == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }

                List dataSetList = new ArrayList<>();

                // Each enabled series must have one value per x label. A size mismatch shows an
                // error and returns before anything is drawn, even if earlier series were already
                // built.
                if (showLow) {
                    JsonNode yValues = y.path("low");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        // A bar's x is its index i, matching the label at the same index in x.
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));
                    }

                    // 参数1是标题，参数2是数据
                    BarDataSet dataSet = new BarDataSet(arr, args.getString("low_title", fragment.getString(R.string.low_speed)));

                    // The title and color come from the arguments when given; otherwise they come
                    // from a string resource and the theme's primary color.
                    int color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.setColor(args.getInt("low_color", color));
                    // The value text matches the bar color, though drawing values is turned off.
                    dataSet.setValueTextColor(dataSet.getColor());
                    dataSet.setDrawValues(false);
                    dataSetList.add(dataSet);
                }

                if (showMid) {
                    JsonNode yValues = y.path("mid");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));
                    }

                    // 参数1是标题，参数2是数据
                    BarDataSet dataSet = new BarDataSet(arr, args.getString("mid_title", fragment.getString(R.string.intermediate_speed)));

                    int color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.setColor(args.getInt("mid_color", color));
                    dataSet.setValueTextColor(dataSet.getColor());
                    dataSet.setDrawValues(false);
                    dataSetList.add(dataSet);

                }

                if (showHigh) {
                    JsonNode yValues = y.path("high");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));

                    }

                    // 参数1是标题，参数2是数据
                    BarDataSet dataSet = new BarDataSet(arr, args.getString("high_title", fragment.getString(R.string.text_high_speed)));
                    int color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.setColor(args.getInt("high_color", color));
                    dataSet.setValueTextColor(dataSet.getColor());
                    dataSet.setDrawValues(false);
                    dataSetList.add(dataSet);
                }

                // 构造x轴
                XAxis xAxis = fragment.binding.chart.getXAxis();

                float groupSpace;
                // Two or more series are drawn side by side under each label; a single series is
                // plotted as plain bars.
                boolean useDynamicGrouping = dataSetList.size() >= 2;

                if (useDynamicGrouping) {
                    // Each bar is 1/(n+1) wide, and the same amount is used as the gap between
                    // groups. With 3 series, each bar is 0.25 wide and a group spans 0.25 + 3 ×
                    // 0.25 = 1, exactly one x unit.
                    groupSpace = 1f / (dataSetList.size() + 1);
                    // Fixing the axis to 0..x.size() gives one unit per label, and centered labels
                    // sit under the middle of each group.
                    xAxis.setAxisMinimum(0f);
                    xAxis.setAxisMaximum(x.size());
                    xAxis.setCenterAxisLabels(true);
                } else {
                    // A single series gets half-width bars at integer x positions.
                    groupSpace = 0.5f;
                }

                xAxis.setGranularityEnabled(true);
                // Granularity keeps labels on whole steps so each one maps to an array index.
                xAxis.setValueFormatter(new JsonLabelFormatter(x));

                // 构造图表数据并显示
                BarData barData = new BarData(dataSetList);
                barData.setBarWidth(groupSpace);
                barData.setValueTextSize(10f);

                YAxis leftAxis = fragment.binding.chart.getAxisLeft();
                // Bars start from 0, while the top of the axis rescales to the new data.
                leftAxis.setAxisMinimum(0f);
                leftAxis.resetAxisMaximum();

                fragment.binding.chart.setData(barData);
                // notifyDataSetChanged recomputes the legend from the new data sets, so the
                // entries read below reflect them.
                fragment.binding.chart.notifyDataSetChanged();

                if (dataSetList.size() >= 2) {
                    Legend legend = fragment.binding.chart.getLegend();
                    legend.setYOffset(-10f);
                    LegendEntry[] existingEntries = legend.getEntries();
                    // When the entry count equals the series count, a label-only entry is put
                    // first. Once the legend is custom it already holds n+1 entries, so a later
                    // call does not add the label twice.
                    if (existingEntries.length == dataSetList.size()) {
                        LegendEntry[] newEntries = new LegendEntry[dataSetList.size() + 1];
                        LegendEntry legendEntry = new LegendEntry();
                        legendEntry.label = fragment.getString(R.string.text_run_time_and_unit);

                        newEntries[0] = legendEntry;
                        System.arraycopy(existingEntries, 0, newEntries, 1, existingEntries.length);

                        legend.setCustom(newEntries);
                    }
                    // groupBars must follow setData. Starting at x 0 with no space between bars,
                    // the groups exactly fill the axis range set above.
                    fragment.binding.chart.groupBars(0f, groupSpace, 0f);
                }

                // At least six x units stay visible at once, and the x animation runs for 1000 ms.
                fragment.binding.chart.setVisibleXRangeMinimum(6f);
                fragment.binding.chart.animateX(1000);
                break;
            }
            default: {
                Throwable throwable = (Throwable) param;

                ToastHelper.show(fragment.getActivity(), throwable.getLocalizedMessage());
                break;
            }
        }
    }
}
