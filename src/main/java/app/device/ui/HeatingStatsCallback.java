/*
 * Drives the heating run-time chart screen. As a function it turns a chosen month into either a
 * header text or a statistics request; as a consumer it shows that header, fills the chart from
 * the response, or toasts an error. Kind 0 covers the date text and kind 1 the response. Any other
 * kind handles errors in accept and builds the request in apply. From the response it reads
 * yesterday's run seconds and two series, "low" and "mid", which it plots as grouped bars against
 * the x labels.
 */
package app.device.ui;

import android.graphics.Color;
import android.text.format.DateUtils;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public final class HeatingStatsCallback implements Function, Consumer {

    public final HeatingRunTimeChartFragment fragment;

    /**
     * One value steers both accept and apply, so the same instance plays matching roles on each
     * side.
     */
    public final int kindParam;

    public HeatingStatsCallback(HeatingRunTimeChartFragment fragment, int kind) {
        this.kindParam = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object it) {

        switch (this.kindParam) {
            case 0:
                var date = (String) it;
                this.fragment.binding.dateText.setText(date);
                break;
            case 1:
                var data = (JsonNode) it;

                var ydayData = data.path("trun_info").path("TRUN_yday");
                // Seconds become hours: 5400 gives 1.5, shown as "1.50". A missing entry reads as
                // 0.
                float hours = (float) ydayData.path(0).asInt() / 3600F;

                this.fragment.binding.todayHoursText.setText(String.format(Locale.getDefault(), "%.2f", hours));

                // The chart is built only when the fragment has arguments; the hours text above is
                // set either way.
                if (this.fragment.getArguments() != null) {

                    JsonNode x = data.path("x");
                    JsonNode y = data.path("y");

                    List dataSets = new ArrayList();

                    float totalHeatingHours = 0.0F;
                    JsonNode series = y.path("low");
                    if (series == null) {
                        DeviceUtils.showInternalError(this.fragment.getActivity());
                        return;
                    }

                    // Each series needs one value per x label. On a length mismatch it shows an
                    // error and returns before the totals or the chart are touched.
                    if (x.size() != series.size()) {
                        CommonUtils.showErrorMessage(this.fragment.getActivity());
                        return;
                    }

                    List<BarEntry> values = new ArrayList();

                    // Bars sit at positions 0..n-1, and the running sum becomes the total shown
                    // later; values 1.5, 2 and 0.5 total "4.00".
                    for (int index = 0; index < series.size(); ++index) {
                        float val = CommonUtils.parseFloatAt(series, index);

                        totalHeatingHours += val;

                        values.add(new BarEntry(index, val));
                    }

                    BarDataSet set = new BarDataSet(values, String.format("%s (h)", this.fragment.getString(R.string.text_heating_time)));
                    set.setColor(Color.parseColor("#f5b84f"));
                    set.setValueTextColor(set.getColor());
                    set.setDrawValues(false);
                    dataSets.add(set);

                    float totalBoilerHours = 0.0F;
                    series = y.path("mid");
                    if (series == null) {
                        DeviceUtils.showInternalError(this.fragment.getActivity());
                        return;
                    }

                    if (x.size() != series.size()) {
                        CommonUtils.showErrorMessage(this.fragment.getActivity());
                        return;
                    }

                    values = new ArrayList();

                    for (int v = 0; v < series.size(); ++v) {
                        float val = CommonUtils.parseFloatAt(series, v);
                        totalBoilerHours += val;
                        values.add(new BarEntry(v, val));
                    }

                    set = new BarDataSet(values, String.format("%s (h)", this.fragment.getString(R.string.text_boiler_operation_time)));
                    set.setColor(Color.parseColor("#00A4EF"));
                    set.setValueTextColor(set.getColor());
                    set.setDrawValues(false);
                    dataSets.add(set);

                    this.fragment.binding.heatingTimeText.setText(String.format(Locale.getDefault(), "%.2f", totalHeatingHours));
                    this.fragment.binding.boilerTimeText.setText(String.format(Locale.getDefault(), "%.2f", totalBoilerHours));

                    float barWidth = 0.5F;
                    XAxis xAxis = this.fragment.binding.chart.getXAxis();
                    // With two data sets each bar is 1/3 wide, so each x slot holds two bars plus
                    // a one-bar gap. The axis spans 0 to x.size() with labels centered in each
                    // slot.
                    if (dataSets.size() >= 2) {
                        barWidth = 1.0F / (dataSets.size() + 1);
                        xAxis.setAxisMinimum(0.0F);
                        xAxis.setAxisMaximum(x.size());
                        xAxis.setCenterAxisLabels(true);
                    }

                    xAxis.setValueFormatter(new DayAxisFormatter2(this.fragment, x));
                    BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(barWidth);

                    YAxis axisLeft = this.fragment.binding.chart.getAxisLeft();
                    axisLeft.setAxisMinimum(0.0F);
                    axisLeft.setGranularity(1.0F);
                    axisLeft.resetAxisMaximum();

                    this.fragment.binding.chart.setData(barData);
                    this.fragment.binding.chart.notifyDataSetChanged();

                    // groupBars runs after setData because it moves the entries already on the
                    // chart. Starting at x 0 with a group gap of one bar width and no space
                    // between bars, each group is 1/3 + 2 × 1/3 = 1 wide, matching one axis unit.
                    if (dataSets.size() >= 2) {
                        this.fragment.binding.chart.groupBars(0f, barWidth, 0.0F);
                    }

                    // fitScreen resets any zoom, then at least 7 x units are kept visible and the
                    // bars animate in over 1 s.
                    this.fragment.binding.chart.fitScreen();
                    this.fragment.binding.chart.setVisibleXRangeMinimum(7.0F);
                    this.fragment.binding.chart.animateX(1000);
                }
                break;
            default:

                // Any other kind treats the value as an error and toasts its localized message.
                Throwable error = (Throwable) it;

                ToastHelper.show(fragment.requireContext(), error.getLocalizedMessage());
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kindParam) {
            case 0:
                Calendar date = (Calendar) value;

                // Shows the year and abbreviated month without a day, following the device locale.
                return DateUtils.formatDateTime(this.fragment.getContext(), date.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
            default:
                Calendar date2 = (Calendar) value;

                // Calendar months count from 0, hence the +1 (January → 1); the three -1 arguments
                // are passed as given.
                return DeviceStatsApi.getDevTurnInfo(this.fragment.device.deviceId, date2.get(Calendar.YEAR), date2.get(Calendar.MONTH) + 1, -1, -1, -1);
        }
    }

}
