/*
 * Serves one step of a reactive chain for the fragment it holds, acting as a mapper or a consumer
 * as the mode directs. As a mapper, mode 0 turns a Calendar into display text, and other modes
 * turn it into a DeviceStatsApi request for that year and month for the fragment's device. As a
 * consumer, mode 0 puts text into the date label, mode 1 turns a JSON reply into three grouped bar
 * series plus totals, and other modes show an error toast. All output goes to views in the
 * fragment's binding.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.os.BaseBundle;
import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class FanRuntimeChartCallback implements Function, Consumer {
    /**
     * Picks the branch in both accept and apply; mode 1 has its own branch only in accept, where
     * it draws the chart.
     */
    public final int mode;
    public final FragmentDeviceThermostatFanRuntimeDataStatistics fragment;

    public FanRuntimeChartCallback(FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics, int i) {
        this.mode = i;
        this.fragment = fragmentDeviceThermostatFanRuntimeDataStatistics;
    }

    /**
     * The argument's type depends on the mode: a String for 0, a JsonNode for 1, and a Throwable
     * otherwise. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public void accept(Object it) {
        int i = this.mode;
        FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics = this.fragment;
        switch (i) {
            case 0:
                String dateText = (String) it;
                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.textDate.setText(dateText);
                return;
            case 1: {
                JsonNode jsonNode = (JsonNode) it;
                int defaultFlag = FragmentDeviceThermostatFanRuntimeDataStatistics.DEFAULT_FLAG;
                // Titles and colours come from the fragment arguments. With no arguments, the
                // reply is dropped and nothing changes.
                BaseBundle bundle = fragmentDeviceThermostatFanRuntimeDataStatistics.getArguments();
                if (bundle != null) {
                    // Jackson's path() returns a missing node rather than null for an absent key,
                    // and a missing node has size 0. If both x and a series are absent, the sizes
                    // match and the series is empty.
                    JsonNode xAxis = jsonNode.path("x");
                    JsonNode yAxis = jsonNode.path("y");
                    ArrayList dataSets = new ArrayList();
                    float sumLow = 0.0F;
                    JsonNode dataLow = yAxis.path("low");
                    if (dataLow == null) {
                        DeviceUtils.showInternalError(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                        return;
                    } else if (xAxis.size() != dataLow.size()) {
                        CommonUtils.showErrorMessage(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                        return;
                    } else {
                        ArrayList lowEntries = new ArrayList();
                        for (int loop = 0; loop < dataLow.size(); loop++) {
                            // Bar i sits at x index i, and its value is also added to that series'
                            // running total.
                            float low = CommonUtils.parseFloatAt(dataLow, loop);
                            sumLow += low;
                            lowEntries.add(new BarEntry((float) loop, low));
                        }
                        // The title comes from the low_title argument and the colour from
                        // low_color, each falling back to a resource. All three series fall back
                        // to the same theme colour, so distinct colours need the arguments.
                        BarDataSet barLowDataSet = new BarDataSet(lowEntries, bundle.getString("low_title", fragmentDeviceThermostatFanRuntimeDataStatistics.getString(R.string.low_speed)));
                        barLowDataSet.setColor(bundle.getInt("low_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatFanRuntimeDataStatistics.requireContext(), R.color.theme_color_primary)));
                        // Value text matches the bar colour, though values are not drawn.
                        barLowDataSet.setValueTextColor(barLowDataSet.getColor());
                        barLowDataSet.setDrawValues(false);
                        dataSets.add(barLowDataSet);
                        float sumMid = 0.0F;
                        // The mid series repeats the same checks. A failure here returns after the
                        // low series was built but before anything is set on the views.
                        JsonNode dataMid = yAxis.path("mid");
                        if (dataMid == null) {
                            DeviceUtils.showInternalError(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                            return;
                        } else if (xAxis.size() != dataMid.size()) {
                            CommonUtils.showErrorMessage(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                            return;
                        } else {
                            ArrayList midEntries = new ArrayList();
                            for (int loop2 = 0; loop2 < dataMid.size(); loop2++) {
                                float mid = CommonUtils.parseFloatAt(dataMid, loop2);
                                sumMid += mid;
                                midEntries.add(new BarEntry((float) loop2, mid));
                            }
                            BarDataSet barMidDataSet = new BarDataSet(midEntries, bundle.getString("mid_title", fragmentDeviceThermostatFanRuntimeDataStatistics.getString(R.string.intermediate_speed)));
                            barMidDataSet.setColor(bundle.getInt("mid_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatFanRuntimeDataStatistics.requireContext(), R.color.theme_color_primary)));
                            barMidDataSet.setValueTextColor(barMidDataSet.getColor());
                            barMidDataSet.setDrawValues(false);
                            dataSets.add(barMidDataSet);
                            float sumHigh = 0.0F;
                            JsonNode dataHigh = yAxis.path("high");
                            if (dataHigh == null) {
                                DeviceUtils.showInternalError(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                                return;
                            } else if (xAxis.size() != dataHigh.size()) {
                                CommonUtils.showErrorMessage(fragmentDeviceThermostatFanRuntimeDataStatistics.getActivity());
                                return;
                            } else {
                                ArrayList highEntries = new ArrayList();
                                for (int loop3 = 0; loop3 < dataHigh.size(); loop3++) {
                                    float high = CommonUtils.parseFloatAt(dataHigh, loop3);
                                    sumHigh += high;
                                    highEntries.add(new BarEntry((float) loop3, high));
                                }
                                BarDataSet barHighDataSet = new BarDataSet(highEntries, bundle.getString("high_title", fragmentDeviceThermostatFanRuntimeDataStatistics.getString(R.string.text_high_speed)));
                                barHighDataSet.setColor(bundle.getInt("high_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatFanRuntimeDataStatistics.requireContext(), R.color.theme_color_primary)));
                                barHighDataSet.setValueTextColor(barHighDataSet.getColor());
                                barHighDataSet.setDrawValues(false);
                                dataSets.add(barHighDataSet);
                                // Three labels are filled: the low total, the high total, and the
                                // sum of all three series, so the mid sum reaches the view only
                                // through that grand total. Each uses two decimals in the default
                                // locale, so 3.5 shows as 3.50.
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.textLowTotal.setText(String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(sumLow)}));
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.textHighTotal.setText(String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(sumHigh)}));
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.textTotal.setText(String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(sumLow + sumMid + sumHigh)}));
                                XAxis chartAxis = fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.getXAxis();
                                int dataSetCount = dataSets.size();
                                float barWidth = 0.5F;
                                // Only reached with all three series built, so the count is 3 and
                                // the bar width becomes 1/(3+1) = 0.25. The x axis then spans 0 to
                                // the label count, with labels centred on each group.
                                if (dataSetCount >= 2) {
                                    barWidth = 1.0F / ((float) (dataSets.size() + 1));
                                    chartAxis.setAxisMinimum(0.0F);
                                    chartAxis.setAxisMaximum((float) xAxis.size());
                                    chartAxis.setCenterAxisLabels(true);
                                }
                                // Axis labels are produced by FanRuntimeDayFormatter from the x
                                // node of the reply.
                                chartAxis.setValueFormatter(new FanRuntimeDayFormatter(fragmentDeviceThermostatFanRuntimeDataStatistics, xAxis));
                                BarData data = new BarData(dataSets);
                                data.setValueTextSize(10f);
                                data.setBarWidth(barWidth);
                                YAxis leftAxis = fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.getAxisLeft();
                                // The Y axis starts at 0 with a step of 1, and resetAxisMaximum
                                // lets the chart derive the top from the data.
                                leftAxis.setAxisMinimum(0.0F);
                                leftAxis.setGranularity(1.0F);
                                leftAxis.resetAxisMaximum();
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.setData(data);
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.notifyDataSetChanged();
                                // groupBars runs after setData because it shifts the bars of the
                                // data already set. Group width is 3 × (0.25 + 0) + 0.25 = 1.0, so
                                // each group fills exactly one x unit, matching the axis maximum
                                // set to the label count.
                                if (dataSets.size() >= 2) {
                                    fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.groupBars(0f, barWidth, 0.0F);
                                }
                                // fitScreen resets any zoom, the visible range is held to at least
                                // 7 x units, and the bars animate in over 1000 ms.
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.fitScreen();
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.setVisibleXRangeMinimum(7.0F);
                                fragmentDeviceThermostatFanRuntimeDataStatistics.binding.barChart.animateX(1000);
                                return;
                            }
                        }
                    }
                } else {
                    return;
                }
            }
            default: {
                Throwable e = (Throwable) it;
                int defaultFlag = FragmentDeviceThermostatFanRuntimeDataStatistics.DEFAULT_FLAG;
                // Shows the error's localised message as a toast in the hosting activity.
                Context context = fragmentDeviceThermostatFanRuntimeDataStatistics.requireActivity();
                ToastHelper.show(context, e.getLocalizedMessage());
                return;
            }
        }
    }

    /**
     * Mode 0 formats with flag value 65572, the same value DatePickerChangeListener2 uses in its
     * mode 0; other modes turn the Calendar into a stats request.
     */
    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics = this.fragment;
        switch (i) {
            case 0: {
                Calendar cal = (Calendar) obj;
                int defaultFlag = FragmentDeviceThermostatFanRuntimeDataStatistics.DEFAULT_FLAG;
                return DateUtils.formatDateTime(fragmentDeviceThermostatFanRuntimeDataStatistics.getContext(), cal.getTimeInMillis(), 65572);
            }
            default: {
                Calendar cal = (Calendar) obj;
                // Calendar.MONTH is zero-based, so 1 is added and month index 0 is sent as 1. The
                // three trailing -1 arguments are passed unchanged for every request.
                return DeviceStatsApi.getDevTurnInfo(fragmentDeviceThermostatFanRuntimeDataStatistics.device.deviceId, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, -1, -1, -1);
            }
        }
    }
}
