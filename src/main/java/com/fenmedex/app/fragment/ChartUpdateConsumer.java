/*
 * Reacts to the three events of FragmentDeviceThermostatTimeBarChartMonth's month data request:
 * subscription, result and error. Subscription shows loading and an error shows a toast. A result
 * clears the bar chart and builds up to three bar series, low, mid and high, from the "y" object,
 * each enabled by a fragment argument. Each series is checked against the length of the "x"
 * labels, then the bars are grouped, the legend is adjusted and the chart is animated. Any failed
 * check stops the update with a message, leaving the chart cleared.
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
import java.util.Locale;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public final class ChartUpdateConsumer implements Consumer {

    /**
     * Mode 0 takes the Disposable given at subscription, mode 1 the JsonNode result, and any other
     * mode a Throwable.
     */
    public final int mode;
    public final FragmentDeviceThermostatTimeBarChartMonth fragment;

    public ChartUpdateConsumer(FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth, int i){
        this.mode = i;
        this.fragment=fragmentDeviceThermostatTimeBarChartMonth;
    }

    @Override
    public final void accept(Object obj) {

      switch (mode) {
        case 0: {
          Disposable disposable = (Disposable)obj;
          int defaultFlag = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_FLAG;

          FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth = this.fragment;
          fragmentDeviceThermostatTimeBarChartMonth.showLoading();
          return;
        }
        case 1: {
          JsonNode jsonNode = (JsonNode)obj;

          FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth = this.fragment;
          // The old data is cleared first, so an early return below leaves an empty chart rather
          // than stale bars.
          fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.clear();

          Bundle bundle = fragmentDeviceThermostatTimeBarChartMonth.getArguments();
          // Without arguments all three flags stay false and no series is built. The chart then
          // gets a BarData with no data sets.
          boolean low = false;
          boolean mid = false;
          boolean high = false;
          if (bundle != null) {
              low = bundle.getBoolean("show_low", false);
              mid = bundle.getBoolean("show_mid", false);
              high = bundle.getBoolean("show_high", false);
          }

          // "x" holds the day labels, and "y" holds one array per speed under low, mid and high.
          JsonNode x = jsonNode.path("x");
          if (x == null) {
              CommonUtils.showErrorMessage(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
              return;
          }
          JsonNode y = jsonNode.path("y");
          if (y == null) {
              CommonUtils.showErrorMessage(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
              return;
          }

          float wid = 0.5f;
          ArrayList dataSets = new ArrayList();
          if (low) {
              JsonNode low1 = y.path("low");
              if (low1 == null) {
                  CommonUtils.showErrorMessage(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              // A series whose length differs from x stops the whole update. This keeps bar index
              // a aligned with label a.
              if (x.size() != low1.size()) {
                  CommonUtils.showDataMismatch(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              ArrayList arrayList = new ArrayList();
              float value = 0.0f;
              // The low values are also summed for the total. For example, 1.5, 2.0 and 0.25 give
              // 3.75, shown as "<label>:3.75h".
              for (int a = 0; a < low1.size(); a = a + 1) {
                  float value2 = CommonUtils.getFloat(low1, a);
                  value += value2;
                  arrayList.add(new BarEntry(a, value2));
              }

              // show_low_total is read only here, so when low is off, textTotalHours keeps
              // whatever text it had.
              if (bundle.getBoolean("show_low_total")) {
                  fragmentDeviceThermostatTimeBarChartMonth.binding.textTotalHours.setText(String.format(Locale.getDefault(), "%s:%.2fh", fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.text_total_monthly_hours), Float.valueOf(value)));
              } else {
                  fragmentDeviceThermostatTimeBarChartMonth.binding.textTotalHours.setText("");
              }

              // The title and colour come from the arguments, with string and theme defaults.
              // Value labels take the bar colour but are not drawn.
              BarDataSet barDataSet = new BarDataSet(arrayList, bundle.getString("low_title", fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.low_speed)));

              barDataSet.setColor(bundle.getInt("low_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatTimeBarChartMonth.requireContext(), R.color.theme_color_primary)));

              barDataSet.setValueTextColor(barDataSet.getColor());
              barDataSet.setDrawValues(false);
               dataSets.add(barDataSet);
          }

          // The mid and high series are built the same way as low, without a total.
          if (mid) {
              JsonNode mid1 = y.path("mid");
              if (mid1 == null) {
                  CommonUtils.showErrorMessage(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              if (x.size() != mid1.size()) {
                  CommonUtils.showDataMismatch(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              ArrayList arrayList2 = new ArrayList();
              for (int i18 = 0; i18 < mid1.size(); i18 = i18 + 1) {
                  float value3 = CommonUtils.getFloat(mid1, i18);
                  arrayList2.add(new BarEntry(i18, value3));
              }

              BarDataSet barDataSet = new BarDataSet(arrayList2, bundle.getString("mid_title", fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.intermediate_speed)));
              barDataSet.setColor(bundle.getInt("mid_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatTimeBarChartMonth.requireContext(), R.color.theme_color_primary)));
              barDataSet.setValueTextColor(barDataSet.getColor());
              barDataSet.setDrawValues(false);
              dataSets.add(barDataSet);
          }

          if (high) {
              JsonNode jsonNode3 = y.path("high");
              if (jsonNode3 == null) {
                  CommonUtils.showErrorMessage(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              if (x.size() != jsonNode3.size()) {
                  CommonUtils.showDataMismatch(fragmentDeviceThermostatTimeBarChartMonth.getActivity());
                  return;
              }
              ArrayList arrayList3 = new ArrayList();
              for (int i19 = 0; i19 < jsonNode3.size(); i19 = i19 + 1) {
                  float value4 = CommonUtils.getFloat(jsonNode3, i19);
                  arrayList3.add(new BarEntry(i19, value4));
              }

              BarDataSet barDataSet = new BarDataSet(arrayList3, bundle.getString("high_title", fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.text_high_speed)));
              barDataSet.setColor(bundle.getInt("high_color", androidx.core.content.ContextCompat.getColor(fragmentDeviceThermostatTimeBarChartMonth.requireContext(), R.color.theme_color_primary)));
              barDataSet.setValueTextColor(barDataSet.getColor());
              barDataSet.setDrawValues(false);
              dataSets.add(barDataSet);
          }

          XAxis xAxis = fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.getXAxis();
          // With n of two or more series, each bar is 1/(n+1) wide, e.g. 0.25 for three. The axis
          // spans 0 to x.size() with centred labels, so each day gets one unit. A single series
          // keeps width 0.5.
          if (dataSets.size() >= 2) {
              wid = 1.0f / (dataSets.size() + 1);
              xAxis.setAxisMinimum(0.0f);
              xAxis.setAxisMaximum(x.size());
              xAxis.setCenterAxisLabels(true);
          }
          // DayLabelFormatter gets the x array for turning bar positions into labels.
          xAxis.setValueFormatter(new DayLabelFormatter(fragmentDeviceThermostatTimeBarChartMonth, x));

          BarData barData = new BarData(dataSets);
          barData.setValueTextSize(10f);
          barData.setBarWidth(wid);
          YAxis aAxisLeft = fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.getAxisLeft();
          // The left axis starts at zero, and resetting its maximum lets the chart scale to the
          // new data.
          aAxisLeft.setAxisMinimum(0.0f);
          aAxisLeft.resetAxisMaximum();
          fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.setData(barData);
          fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.notifyDataSetChanged();

          if (dataSets.size() >= 2) {
              Legend legend = fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.getLegend();
              legend.setYOffset((float) -10);

            // A run-time-and-unit label is put in front of the series entries. The length check
            // stops it being added when the legend already has more entries than data sets.
            if (legend.getEntries().length == dataSets.size()) {
                LegendEntry[] legendEntryArr = new LegendEntry[(legend.getEntries().length + 1)];

                LegendEntry legendEntry = new LegendEntry();
                legendEntry.label = (fragmentDeviceThermostatTimeBarChartMonth.getString(R.string.text_run_time_and_unit));
                legendEntryArr[0] = legendEntry;
                System.arraycopy(legend.getEntries(), 0, legendEntryArr, 1, legend.getEntries().length);
                legend.setCustom(legendEntryArr);
            }
              // groupBars runs after setData because it works on the chart's data. With group
              // space equal to the bar width and no bar space, a group takes n*wid + wid = 1 unit,
              // e.g. 3*0.25 + 0.25.
              fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.groupBars(0f, wid, 0.0f);
          }

          // At least six x values are always in view, however far the user zooms.
          fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.setVisibleXRangeMinimum((float) 6);

          fragmentDeviceThermostatTimeBarChartMonth.binding.barChart.animateX(1000);
          return;
        }
        default: {
          Throwable throwable = (Throwable)obj;
          int defaultFlag = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_FLAG;
          FragmentDeviceThermostatTimeBarChartMonth fragmentDeviceThermostatTimeBarChartMonth3 = this.fragment;

          // The error's localized message is shown as a toast, and the chart is left as it was.
          ToastHelper.show(fragmentDeviceThermostatTimeBarChartMonth3.getActivity(), throwable.getLocalizedMessage());
          return;
        }
      }
    }
}
