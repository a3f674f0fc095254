/*
 * Builds the date label, the statistics request and the screen updates for
 * TempDataStatisticsFragment. A single class does this, and its kind value picks the behaviour of
 * both apply and accept. As a Function it turns a Calendar into the date label text or into the
 * temperature statistics request for that date. As a Consumer it resets the calendar subject,
 * writes the label, draws the average, highest and lowest temperature curves from a response,
 * shows the room temperature, or toasts an error. Every branch reads and writes the fragment
 * passed to the constructor, so each instance must be built with the fragment whose tabPosition,
 * binding views and child fragments it updates.
 */
package com.fenmedex.app.fragment;

import android.text.format.DateUtils;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.DeviceStatsApi;
import app.datachart.LineChartFragment;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.json.DeviceUtils;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public final class DeviceViewUpdater implements Consumer, Function {

    // accept: {0:新建日历时间, 1:显示刷新日期, 2:刷新曲线图, 3:刷新曲线图错误处理, 4:刷新室温, 其他:刷新室温错误处理}
    // apply: {0:格式化日期标签, 其他:请求温度统计数据}
    public final int kind;
    /**
     * Fragment whose tabPosition, calendar subject, device and binding views the branches read or
     * write; it is fixed for the life of the instance.
     */
    public final TempDataStatisticsFragment fragment;

    public DeviceViewUpdater(TempDataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object o) {
        // Both branches read tabPosition as an Integer. A value of 1 selects a view without a day
        // of the month, so the label drops the day and the request sends null for the day.
        switch (kind) {
            case 0:
                Calendar c = (Calendar) o;
                // 格式化日历标签日期显示格式
                return ((Integer) fragment.tabPosition.getValue()).intValue() == 1 ? DateUtils.formatDateTime(fragment.getContext(), c.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY) : DateUtils.formatDateTime(fragment.getContext(), c.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
            // Builds the request from the calendar's year, the month field passed through
            // calendarFieldPlus with an offset of 1, and the day of month unless the tab value is
            // 1. Only the "T" field is asked for, and the result is whatever getOtherInfoByYear
            // returns.
            default:
                Calendar calendar = (Calendar) o;
                return DeviceStatsApi.getOtherInfoByYear(fragment.device.deviceId, calendar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1), ((Integer) fragment.tabPosition.getValue()).intValue() == 1 ? null : Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), null, new String[]{"T"});
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            // The emitted Integer is ignored: any value pushes a fresh Calendar for the current
            // moment into the fragment's calendar subject.
            case 0:
                Integer value = (Integer) o;
                fragment.calendar.onNext(Calendar.getInstance());
                break;
            case 1:
                String date = (String) o;
                ((MaterialButton) fragment.binding.d).setText(date);
                break;
            case 2:
                // Expects "T" as an array whose first two numbers go to two text views. "y" must
                // be an array whose first object holds the value, value_max and value_min series.
                // Any missing number reads as 0.
                JsonNode r = (JsonNode) o;
                JsonNode node = r.path("T");
                if (node != null) {
                    ((TextView) fragment.binding.m).setText(String.valueOf(node.path(0).asInt(0)));
                    ((TextView) fragment.binding.e).setText(String.valueOf(node.path(1).asInt(0)));
                }
                // Kept unparsed and handed to TrendAxisFormatter, which labels the x axis from it.
                JsonNode xArray = r.path("x");
                JsonNode yArray = r.path("y");
                if (yArray == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                } else {
                    JsonNode y = yArray.path(0);
                    JsonNode avg = y.path("value");
                    JsonNode up = y.path("value_max");
                    JsonNode down = y.path("value_min");

                    // A raw list so that LineData can take the three LineDataSet objects, added in
                    // the order average, highest, lowest.
                    ArrayList dataSets = new ArrayList<>();
                    ArrayList<Entry> avgList = new ArrayList<>();
                    // Each series uses the array position as x, so value [21.5, 22.0] becomes the
                    // points (0, 21.5) and (1, 22.0). All three curves therefore share x positions
                    // by array index.
                    for (int i = 0; i < avg.size(); i++) {
                        double temperature = avg.path(i).asDouble(0.0);
                        avgList.add(new Entry(i, (float) temperature));
                    }
                    LineDataSet chartDataSet1 = new LineDataSet(avgList, fragment.getString(R.string.chart_text_avg));
                    CommonUtils.applyParsedColor("#11AF2B", chartDataSet1);
                    chartDataSet1.setDrawCircles(false);
                    chartDataSet1.setDrawCircleHole(false);
                    chartDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    chartDataSet1.setDrawValues(false);
                    dataSets.add(chartDataSet1);

                    ArrayList<Entry> upList = new ArrayList<>();
                    for (int i = 0; i < up.size(); i++) {
                        double temperature = up.path(i).asDouble(0.0);
                        upList.add(new Entry(i, (float) temperature));
                    }
                    LineDataSet chartDataSet2 = new LineDataSet(upList, fragment.getString(R.string.chart_text_highest));
                    CommonUtils.applyParsedColor("#EB6D00", chartDataSet2);
                    chartDataSet2.setDrawCircles(false);
                    chartDataSet2.setDrawCircleHole(false);
                    chartDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    chartDataSet2.setDrawValues(false);
                    dataSets.add(chartDataSet2);

                    ArrayList<Entry> downList = new ArrayList<>();
                    for (int i = 0; i < down.size(); i++) {
                        double temperature = down.path(i).asDouble(0.0);
                        downList.add(new Entry(i, (float) temperature));
                    }
                    LineDataSet chartDataSet3 = new LineDataSet(downList, fragment.getString(R.string.chart_text_lowest));
                    CommonUtils.applyParsedColor("#00A5F0", chartDataSet3);
                    chartDataSet3.setDrawCircles(false);
                    chartDataSet3.setDrawCircleHole(false);
                    chartDataSet3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    chartDataSet3.setDrawValues(false);
                    dataSets.add(chartDataSet3);

                    LineData chartData = new LineData(dataSets);
                    chartData.setValueTextSize(10f);
                    chartData.setValueFormatter(new RoundedValueFormatter());

                    // The chart lives in a child fragment found by using its class name as the
                    // tag. When that fragment is absent, the built data is dropped without any
                    // error.
                    LineChartFragment lineChartFragment = (LineChartFragment) fragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                    if (lineChartFragment != null) {
                        lineChartFragment.showData(chartData, new TrendAxisFormatter(this.fragment, xArray));
                    }
                }
                break;
            // Error path for the chart request: shows the throwable's localized message as a
            // toast.
            case 3:
                Throwable error = (Throwable) o;
                ToastHelper.show(fragment.requireActivity(), error.getLocalizedMessage());
                break;
            case 4:
                JsonNode r2 = (JsonNode) o;
                // Room temperature is read as an integer from "temp", so a missing field shows 0.
                int temp = r2.path("temp").asInt(0);
                ((TextView) fragment.binding.l).setText(String.valueOf(temp));
                break;
            // Every kind other than 0 to 4 treats the input as a Throwable and toasts its
            // localized message.
            default:
                Throwable throwable = (Throwable) o;
                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;
        }
    }

}
