/*
 * Drives the yearly electricity bar chart through three kinds of results, chosen by the mode given
 * at construction. Mode 0 shows the loading state. Mode 1 rebuilds the chart from a JSON reply: it
 * clears the chart and reads the "show hot" and "show cool" flags from the fragment's arguments.
 * It then builds a hot series, a cool series, or, when neither is built, one total series from
 * "y". It adds up every plotted value into the yearly total, groups the bars side by side when
 * there are two series, and sets month labels. Any other mode shows the error's message in a
 * toast.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * 按年显示 电量统计数据 表格
 */
public final class ElectricityYearChartConsumer implements Consumer {

    /**
     * 0 expects a Disposable, 1 expects the JsonNode reply, and any other value expects a
     * Throwable.
     */
    public final int mode;
    public final FragmentDeviceElectricityDataBarChartYear chart;

    public ElectricityYearChartConsumer(FragmentDeviceElectricityDataBarChartYear chart, int mode) {
        this.mode = mode;
        this.chart = chart;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        FragmentDeviceElectricityDataBarChartYear chart = this.chart;
        switch (mode) {
            case 0:
                Disposable disposable = (Disposable) obj;
                int defaultMode = FragmentDeviceElectricityDataBarChartYear.DEFAULT_MODE;
                chart.showLoading();
                return;
            case 1:
                JsonNode jsonNode = (JsonNode) obj;
                // The chart is cleared first, so an early return on a length mismatch leaves it
                // empty and not showing last year's bars.
                chart.binding.barChart.clear();
                Bundle args = chart.getArguments();

                boolean showCool;
                boolean showHot;
                // Without arguments both flags stay false, so only the total series from "y" can
                // be drawn.
                if (args != null) {
                    showHot = args.getBoolean("e_show_hot", false);
                    showCool = args.getBoolean("e_show_cool", false);
                } else {
                    showHot = false;
                    showCool = false;
                }

                JsonNode xNode = jsonNode.path("x");
                if (xNode == null) {
                    DeviceUtils.showInternalError(chart.getActivity());
                } else if (chart.getContext() != null) {
                    float totalElectricity = 0.0f;
                    ArrayList dataSets = new ArrayList();
                    JsonNode hotNode;

                    if (showHot && (hotNode = jsonNode.path("y_hot")) != null) {
                        // Each hot value must pair with one x label, and a count mismatch stops
                        // the whole rebuild.
                        if (xNode.size() != hotNode.size()) {
                            CommonUtils.showErrorMessage(chart.getActivity());
                            return;
                        }
                        List<BarEntry> barEntryList = new ArrayList();
                        for (int i = 0; i < hotNode.size(); i++) {
                            // Raw values are scaled by 0.01, so a raw 1234 plots as about 12.34. A
                            // missing element counts as 0.
                            float hotValue = (float) (((double) 0.01f) * hotNode.path(i).asDouble(0.0d)); //每个月的 电量
                            totalElectricity += hotValue; //总的 电量
                            barEntryList.add(new BarEntry(i, hotValue));
                        }
                        // The legend reads "title (unit)", built from the hotTitle and hotUnit
                        // arguments.
                        BarDataSet hotDataSet = new BarDataSet(barEntryList, String.format("%s (%s)", args.getString("hotTitle"), args.getString("hotUnit")));
                        hotDataSet.setColor(args.getInt("hotColor", R.color.theme_color_primary));
                        hotDataSet.setValueTextColor(hotDataSet.getColor());
                        hotDataSet.setDrawValues(false);
                        dataSets.add(hotDataSet);
                    }

                    if (showCool) {
                        JsonNode coolNode = jsonNode.path("y_cool");
                        if (coolNode != null) {
                            // The cool series follows the same rule: its count must equal the x
                            // count, or the whole rebuild stops.
                            if (xNode.size() != coolNode.size()) {
                                CommonUtils.showErrorMessage(chart.getActivity());
                                return;
                            }
                            List<BarEntry> coolEntries = new ArrayList();
                            for (int i = 0; i < coolNode.size(); i++) {
                                float coolValue = (float) (((double) 0.01f) * coolNode.path(i).asDouble(0.0d));
                                totalElectricity += coolValue; //制冷 电量
                                coolEntries.add(new BarEntry(i, coolValue));
                            }
                            BarDataSet coolDataSet = new BarDataSet(coolEntries, String.format("%s (%s)", args.getString("coolTitle"), args.getString("coolUnit")));
                            coolDataSet.setColor(args.getInt("coolColor", R.color.theme_color_primary));
                            coolDataSet.setValueTextColor(coolDataSet.getColor());
                            coolDataSet.setDrawValues(false);
                            dataSets.add(coolDataSet);
                        }
                    }

                    // The total series from "y" is only a fallback, used when no hot or cool
                    // series was added.
                    if (dataSets.size() < 1) {
                        JsonNode yNode = jsonNode.path("y");
                        if (yNode == null) {
                            DeviceUtils.showInternalError(chart.getActivity());
                            return;
                        } else if (xNode.size() != yNode.size()) {
                            CommonUtils.showErrorMessage(chart.getActivity());
                            return;
                        } else {
                            List<BarEntry> totalEntries = new ArrayList();

                            for (int i = 0; i < yNode.size(); i++) {
                                float value = (float) (((double) 0.01f) * yNode.path(i).asDouble(0.0d));
                                totalElectricity += value;
                                totalEntries.add(new BarEntry(i, value));
                            }

                            // The fallback series always has the kW·h unit and the theme color,
                            // whatever the arguments say.
                            BarDataSet totalDataSet = new BarDataSet(totalEntries, String.format("%s (kW·h)", chart.getString(R.string.text_total_electricity)));
                            totalDataSet.setColor(androidx.core.content.ContextCompat.getColor(chart.requireContext(), R.color.theme_color_primary));
                            totalDataSet.setValueTextColor(totalDataSet.getColor());
                            totalDataSet.setDrawValues(false);
                            dataSets.add(totalDataSet);
                        }
                    }
                    // The total is the sum of all plotted values across all series, so with both
                    // hot and cool shown it adds the two together.
                    chart.binding.totalText.setText(chart.getString(R.string.text_total_annual_electricity, totalElectricity));
                    // Bar width defaults to 0.5 for a single series.
                    float group = 0.5f;
                    XAxis xAxis = chart.binding.barChart.getXAxis();

                    if (dataSets.size() >= 2) {
                        // With two series the width is 1/3. Two bars at 1/3 plus a group gap of
                        // 1/3 fill exactly one x unit, so the 12 months fit the axis range 0 to 12
                        // with centered labels.
                        group = 1.0f / (float) (1 + dataSets.size());
                        xAxis.setAxisMinimum(0.0f);
                        xAxis.setAxisMaximum((float) xNode.size());
                        xAxis.setCenterAxisLabels(true);
                    }

                    // Each bar's x index picks the month name at that position in the array.
                    String[] stringArray = chart.getResources().getStringArray(R.array.array_month);
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(stringArray));

                    BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(group);
                    barData.setValueFormatter(new TwoDecimalValueFormatter5());

                    YAxis axisLeft = chart.binding.barChart.getAxisLeft();
                    // The left axis always starts at zero, and its maximum is recalculated from
                    // the new data.
                    axisLeft.setAxisMinimum(0.0f);
                    axisLeft.resetAxisMaximum();

                    chart.binding.barChart.setData(barData);
                    // The chart must hold the new data before the bars are grouped, because
                    // grouping moves the entries of the data already set.
                    chart.binding.barChart.notifyDataSetChanged();
                    if (dataSets.size() >= 2) {
                        // Grouping starts at x 0 with the same gap as the bar width and no space
                        // between the bars of one group.
                        chart.binding.barChart.groupBars(0f, group, 0.0f);
                    }
                    // Zooming in cannot narrow the view below 6 months.
                    chart.binding.barChart.setVisibleXRangeMinimum(6.0f);
                    chart.binding.barChart.animateX(1000);
                }
                return;
            default:
                Throwable ex = (Throwable) obj;
                int defaultMode2 = FragmentDeviceElectricityDataBarChartYear.DEFAULT_MODE;
                // Only the error's localized message is shown, and no retry is made.
                ToastHelper.show(chart.getActivity(), ex.getLocalizedMessage());
        }
    }
}
