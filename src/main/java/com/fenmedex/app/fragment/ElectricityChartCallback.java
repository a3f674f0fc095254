/*
 * Drives the monthly electricity chart of FragmentDeviceElectricityDataStatistics. It acts as an
 * RxJava Function and Consumer, with type choosing the branch. As a Function it turns a Calendar
 * into the month title or into the energy query for that year and month. As a Consumer it sets the
 * date text, shows an error toast, or builds a bar chart from "x" with optional "y_hot" and
 * "y_cool" series. The chart branch also writes the hot, cool and combined totals into the
 * binding, then sets up the axes before setting the data and grouping the bars.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;
import app.json.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ElectricityChartCallback implements Function, Consumer {
    public final int type;
    public final FragmentDeviceElectricityDataStatistics fragment;

    public ElectricityChartCallback(FragmentDeviceElectricityDataStatistics fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        // Type 0 shows the formatted month, type 1 renders the response, and any other type shows
        // the error toast.
        switch (this.type) {
            case 0:
                this.fragment.binding.textDate.setText((String) obj);
                return;
            case 1:
                FragmentDeviceElectricityDataStatistics statistics = this.fragment;
                JsonNode responseData = (JsonNode) obj;
                int defaultFlag = FragmentDeviceElectricityDataStatistics.DEFAULT_FLAG;
                statistics.getClass();
                JsonNode xNode = responseData.path("x");
                if (xNode == null) {
                    CommonUtils.showErrorMessage(statistics.getActivity());
                    return;
                }
                ArrayList dataSets = new ArrayList();
                JsonNode hotNode = responseData.path("y_hot");
                float hotTotal = 0.0F;
                // Each series is optional. An absent series adds no bars and leaves its total at
                // 0.
                if (!hotNode.isMissingNode()) {
                    JsonNode hotValues = hotNode;
                    // The series must have one value per x label. On a mismatch the method returns
                    // before any total or chart update, so the screen keeps its previous data.
                    if (xNode.size() != hotValues.size()) {
                        CommonUtils.showDataError(statistics.getActivity());
                        return;
                    }
                    ArrayList hotEntries = new ArrayList();
                    float hotSum = 0.0f;
                    for (int i = 0; i < hotValues.size(); i++) {
                        // Each raw value is multiplied by about 0.01 (0.01f widened to double).
                        // For example, 250 becomes about 2.5 on the bar. Missing items count as 0.
                        float hotValue = (float) (hotValues.path(i).asDouble(0.0d) * 0.009999999776482582);
                        hotEntries.add(new BarEntry(i, hotValue));
                        hotSum += hotValue;
                    }
                    BarDataSet hotDataSet = new BarDataSet(hotEntries, String.format("%s (%s)", statistics.getString(R.string.text_hot), "kW·h"));
                    hotDataSet.setColor(Color.parseColor("#FF406D"));
                    hotDataSet.setValueTextColor(hotDataSet.getColor());
                    hotDataSet.setDrawValues(false);
                    dataSets.add(hotDataSet);
                    hotTotal = hotSum;
                }
                JsonNode coolNode = responseData.path("y_cool");
                float refSum = 0.0F;
                if (!coolNode.isMissingNode()) {
                    JsonNode coolValues = coolNode;
                    // A mismatch here also returns before any UI change, even if the hot series
                    // was valid and already built.
                    if (xNode.size() != coolValues.size()) {
                        CommonUtils.showDataError(statistics.getActivity());
                        return;
                    }
                    ArrayList coolEntries = new ArrayList();
                    refSum = 0.0f;
                    for (int i = 0; i < coolValues.size(); i++) {
                        float coolValue = (float) (coolValues.path(i).asDouble(0.0d) * 0.009999999776482582);
                        coolEntries.add(new BarEntry(i, coolValue));
                        refSum += coolValue;
                    }
                    BarDataSet coolDataSet = new BarDataSet(coolEntries, String.format("%s (%s)", statistics.getString(R.string.text_refrigeration), "kW·h"));
                    coolDataSet.setColor(Color.parseColor("#00A5F0"));
                    coolDataSet.setValueTextColor(coolDataSet.getColor());
                    coolDataSet.setDrawValues(false);
                    dataSets.add(coolDataSet);
                }
                // The totals are rounded to whole numbers in the default locale. For example, hot
                // bars of 2.5 and 1.4 sum to 3.9 and show as "4", and the combined total adds the
                // unrounded sums.
                statistics.binding.textHotTotal.setText(String.format(Locale.getDefault(), "%.0f", Float.valueOf(hotTotal)));
                statistics.binding.textCoolTotal.setText(String.format(Locale.getDefault(), "%.0f", Float.valueOf(refSum)));
                statistics.binding.textTotal.setText(String.format(Locale.getDefault(), "%.0f", Float.valueOf(refSum + hotTotal)));
                float barWidth = 0.5F;
                XAxis xAxis = statistics.binding.chart.getXAxis();
                // With two series the width is 1/3. groupBars below uses that same value as the
                // group space, so each group spans 2 × 1/3 + 1/3 = 1 x unit. That fits the axis
                // running from 0 to the number of labels, with labels centred on the groups.
                if (dataSets.size() >= 2) {
                    barWidth = 1.0F / (dataSets.size() + 1);
                    xAxis.setAxisMinimum(0.0F);
                    xAxis.setAxisMaximum(xNode.size());
                    xAxis.setCenterAxisLabels(true);
                }
                // DayLabelFormatter2 maps each x position back to its "x" label.
                xAxis.setValueFormatter(new DayLabelFormatter2(statistics, xNode));
                BarData barData = new BarData(dataSets);
                barData.setValueTextSize(10f);
                barData.setBarWidth(barWidth);
                barData.setValueFormatter(new TwoDecimalValueFormatter5());
                YAxis yAxis = statistics.binding.chart.getAxisLeft();
                yAxis.setAxisMinimum(0.0F);
                // A granularity of 1 keeps the left axis from showing steps finer than one unit.
                // The maximum is reset so it follows the new data.
                yAxis.setGranularity(1.0F);
                yAxis.resetAxisMaximum();
                // The data must be set on the chart before groupBars, because grouping repositions
                // the entries of the data already on the chart.
                statistics.binding.chart.setData(barData);
                statistics.binding.chart.notifyDataSetChanged();
                if (dataSets.size() >= 2) {
                    // This runs only for two or more series. A single series keeps the default 0.5
                    // width and plain bar positions.
                    statistics.binding.chart.groupBars(0f, barWidth, 0.0F);
                }
                statistics.binding.chart.fitScreen();
                // fitScreen resets any earlier zoom, then at least 7 x units are kept in view. The
                // one-second animation replays on each load.
                statistics.binding.chart.setVisibleXRangeMinimum(7.0F);
                statistics.binding.chart.animateX(1000);
                return;
            default:
                FragmentDeviceElectricityDataStatistics statisticsFragment = this.fragment;
                int defaultFlagOnError = FragmentDeviceElectricityDataStatistics.DEFAULT_FLAG;
                ToastHelper.show(statisticsFragment.requireActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 0:
                Calendar calendar = (Calendar) obj;
                int defaultFlag = FragmentDeviceElectricityDataStatistics.DEFAULT_FLAG;
                // Uses the same flags as the month dialog titles, since this screen queries by
                // month.
                return DateUtils.formatDateTime(this.fragment.getContext(), calendar.getTimeInMillis(), 65572);
            default:
                Calendar queryCalendar = (Calendar) obj;
                // The month is passed through CommonUtils.calendarFieldPlus with 1, and both
                // trailing arguments are null.
                return DeviceStatsApi.getEnergyInfo(fragment.device.id, queryCalendar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(queryCalendar, Calendar.MONTH, 1), null, null);
        }
    }
}
