/*
 * Reactive callback for the monthly electricity bar chart; the action value picks its role: 0
 * shows the progress view, 1 turns a JSON result into bars, and any other value toasts an error.
 * For a result, it reads from the fragment arguments which series to draw. It builds a heating
 * series, a cooling series, or, when neither was added, a single total series from "y". It also
 * sums every drawn bar into the monthly total text. With two series, the bars are grouped side by
 * side under day labels taken from the "x" array.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public final class DeviceElectricityMonthConsumer implements Consumer {

    public final int action;
    public final FragmentDeviceElectricityDataBarChartMonth month;

    public DeviceElectricityMonthConsumer(FragmentDeviceElectricityDataBarChartMonth month, int action) {
        this.action = action;
        this.month = month;
    }

    @Override
    public void accept(Object result) {

        FragmentDeviceElectricityDataBarChartMonth month = this.month;

        switch (action) {
            case 0: {
                month.showProgress();
                return;
            }
            case 1: {
                JsonNode data = (JsonNode) result;
                // The old data is cleared first, so a failed size check below leaves an empty
                // chart rather than the previous month's bars.
                month.binding.chart.clear();
                Bundle arguments = month.getArguments();
                boolean showHot;
                boolean showCool;
                // With no arguments both flags stay false, so only the total series can be drawn.
                if (arguments != null) {
                    showHot = arguments.getBoolean("e_show_hot", false);
                    showCool = arguments.getBoolean("e_show_cool", false);
                } else {
                    showHot = false;
                    showCool = false;
                }
                JsonNode xValues = data.path("x");
                if (xValues == null) {
                    CommonUtils.showNoData(month.getActivity());
                } else if (month.getContext() != null) {
                    ArrayList dataSets = new ArrayList<>();
                    JsonNode hotValues;
                    float total;
                    if (showHot && (hotValues = data.path("y_hot")) != null) {
                        // Each series needs one value per x label; on a mismatch an error is shown
                        // and drawing stops.
                        if (xValues.size() != hotValues.size()) {
                            CommonUtils.showErrorMessage(month.getActivity());
                            return;
                        }
                        ArrayList entries = new ArrayList<>();
                        total = 0.0F;
                        for (int i = 0; i < hotValues.size(); i++) {
                            // Raw values are in hundredths
                            float value = (float) (hotValues.path(i).asDouble(0.0) * 0.009999999776482582);
                            entries.add(new BarEntry(i, value));
                            total += value;
                        }
                        // The legend label joins the title and unit from the arguments, so title
                        // "A" and unit "B" give "A (B)".
                        BarDataSet dataSet = new BarDataSet(entries, String.format("%s (%s)", arguments.getString("hotTitle"),
                                arguments.getString("hotUnit")));
                        dataSet.setColor(arguments.getInt("hotColor", R.color.theme_color_primary));
                        dataSet.setValueTextColor(dataSet.getColor());
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                    } else {
                        total = 0.0F;
                    }
                    // The cooling values add onto the heating sum, so with both series the total
                    // covers both; for example, 10.5 + 4.25 gives 14.75.
                    if (showCool) {
                        JsonNode coolValues = data.path("y_cool");
                        if (coolValues != null) {
                            if (xValues.size() != coolValues.size()) {
                                CommonUtils.showErrorMessage(month.getActivity());
                                return;
                            }
                            ArrayList entries = new ArrayList<>();
                            for (int i = 0; i < coolValues.size(); i++) {
                                float value = (float) (coolValues.path(i).asDouble(0.0) * 0.009999999776482582);
                                entries.add(new BarEntry(i, value));
                                total += value;
                            }
                            BarDataSet dataSet = new BarDataSet(entries, String.format("%s (%s)", arguments.getString("coolTitle"),
                                    arguments.getString("coolUnit")));
                            dataSet.setColor(arguments.getInt("coolColor", R.color.theme_color_primary));
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            dataSets.add(dataSet);
                        }
                    }
                    // The total series is used only when no heating or cooling series was added,
                    // and it resets the sum so the total reflects "y" alone.
                    if (dataSets.size() < 1) {
                        JsonNode totalValues = data.path("y");
                        if (totalValues == null) {
                            CommonUtils.showNoData(month.getActivity());
                            return;
                        }
                        if (xValues.size() != totalValues.size()) {
                            CommonUtils.showErrorMessage(month.getActivity());
                            return;
                        }
                        ArrayList entries = new ArrayList<>();
                        total = 0.0F;
                        for (int i = 0; i < totalValues.size(); i++) {
                            float value = (float) (totalValues.path(i).asDouble(0.0) * 0.009999999776482582);
                            total += value;
                            entries.add(new BarEntry(i, value));
                        }
                        BarDataSet dataSet = new BarDataSet(entries, String.format("%s (kW\u00b7h)", month.getString(R.string.text_total_electricity)));
                        dataSet.setColor(androidx.core.content.ContextCompat.getColor(month.requireContext(), R.color.theme_color_primary));
                        dataSet.setValueTextColor(dataSet.getColor());
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                    }
                    month.binding.textTotal.setText(month.getString(R.string.text_total_monthly_electricity, Float.valueOf(total)));
                    XAxis xAxis = month.binding.chart.getXAxis();
                    float barWidth;
                    // With two series, each bar gets 1/3 of a unit, the x axis spans 0 to the
                    // label count, and labels sit centred under each group; a single series uses
                    // half-unit bars.
                    if (dataSets.size() >= 2) {
                        barWidth = 1.0F / (dataSets.size() + 1);
                        xAxis.setAxisMinimum(0.0F);
                        xAxis.setAxisMaximum(xValues.size());
                        xAxis.setCenterAxisLabels(true);
                    } else {
                        barWidth = 0.5F;
                    }
                    // Axis labels map a bar's x index to the matching "x" entry.
                    xAxis.setValueFormatter(new ElectricityMonthDayFormatter(month, xValues));
                    BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(barWidth);
                    barData.setValueFormatter(new TwoDecimalValueFormatter5());
                    YAxis axisLeft = month.binding.chart.getAxisLeft();
                    // The left axis starts at zero, and its maximum is recalculated from the new
                    // data.
                    axisLeft.setAxisMinimum(0.0F);
                    axisLeft.resetAxisMaximum();
                    month.binding.chart.setData(barData);
                    month.binding.chart.notifyDataSetChanged();
                    // groupBars(from, groupSpace, barSpace) gets a group space equal to the bar
                    // width and no bar space, so each group is 2 × 1/3 + 1/3 = 1 unit wide and
                    // each day fills one x unit. It must run after setData, because it repositions
                    // entries already in the chart.
                    if (dataSets.size() >= 2) {
                        month.binding.chart.groupBars(0f, barWidth, 0.0F);
                    }
                    // Zooming in stops once six x units are in view.
                    month.binding.chart.setVisibleXRangeMinimum(6.0F);
                    month.binding.chart.animateX(1000);
                }
                return;
            }
            default: {
                Throwable error = (Throwable) result;
                // The toast text is the error's localized message; the chart is left untouched.
                ToastHelper.show(month.getActivity(), error.getLocalizedMessage());
                return;
            }
        }
    }
}
