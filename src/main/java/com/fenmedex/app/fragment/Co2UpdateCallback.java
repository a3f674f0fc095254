/*
 * Serves as the RxJava consumer and mapper for an Eco2DataStatisticsFragment, with kind picking
 * the job. As a Consumer it fills in the live CO2 reading and its level badge, shows error toasts,
 * resets the fragment's calendar to now, sets the average text, or draws the ECO2 history chart.
 * As a Function it turns the selected calendar into a title string or into a DeviceStatsApi
 * request for that day or month. In both the request and the title, tabPosition decides between
 * day and month.
 */
package com.fenmedex.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.neutral.R;
import app.api.DeviceStatsApi;
import app.datachart.LineChartFragment;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public final class Co2UpdateCallback implements Consumer, Function {
    public final int kind;
    public final Eco2DataStatisticsFragment fragment;

    public Co2UpdateCallback(Eco2DataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int i = Eco2DataStatisticsFragment.defaultValue;
                fragment.getClass();
                // A missing co2 field reads as 0, which lands in the lowest band.
                int asInt = jsonNode.path("co2").asInt(0);
                fragment.binding.co2Text.setText(String.valueOf(asInt));
                int parseColor;
                String string;
                // Bands are inclusive at their upper edge: 800 is excellent, 801 to 1200 dreary,
                // 1201 to 2000 weary, and anything above is dangerous; for example 950 gives the
                // dreary text with the second colour.
                if (asInt <= 800) {
                    string = fragment.getString(R.string.text_excellent);
                    parseColor = Color.parseColor(
                            "#10C6FF");
                } else if (asInt <= 1200) {
                    string = fragment.getString(R.string.text_dreary);
                    parseColor = Color.parseColor(
                            "#FF9F1A");
                } else if (asInt <= 2000) {
                    string = fragment.getString(R.string.text_weary);
                    parseColor = Color.parseColor(
                            "#EA6D00");
                } else {
                    string = fragment.getString(R.string.text_dangerous);
                    parseColor = Color.parseColor(
                            "#E20400");
                }
                fragment.binding.levelText.setText(string);
                // mutate gives this view its own drawable state, so tinting the badge does not
                // change other views that share the same background.
                Drawable mutate = DrawableCompat.wrap(fragment.binding.levelText.getBackground()).mutate();
                mutate.setTint(parseColor);
                fragment.binding.levelText.setBackground(mutate);
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int i2 = Eco2DataStatisticsFragment.defaultValue;
                ToastHelper.show(fragment.getContext(), th.getLocalizedMessage());
                return;
            case 2:
                // The emitted integer is ignored; any emission just resets the calendar subject to
                // the current time.
                Integer num = (Integer) obj;
                fragment.calendar.onNext(Calendar.getInstance());
                return;
            case 3:
                fragment.binding.avgText.setText((String) obj);
                return;
            case 4:
                JsonNode jsonNode2 = (JsonNode) obj;
                int i3 = Eco2DataStatisticsFragment.defaultValue;
                fragment.getClass();
                JsonNode eco2Node = jsonNode2.path("ECO2");
                if (eco2Node != null) {
                    // The first two ECO2 values fill the two text fields, each defaulting to 0
                    // when absent.
                    fragment.binding.ecoFirstText.setText(String.valueOf(eco2Node.path(0).asInt(0)));
                    fragment.binding.ecoSecondText.setText(String.valueOf(eco2Node.path(1).asInt(0)));
                }
                JsonNode xNode = jsonNode2.path("x");
                JsonNode yNode = jsonNode2.path("y");
                if (yNode != null) {
                    JsonNode valueNode = yNode.path(0).path("value");
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    // Each y value becomes an Entry at its index, so values 410 and 420 give
                    // points (0, 410) and (1, 420); a missing value array has size 0 and leaves
                    // the set empty.
                    for (int i4 = 0; i4 < valueNode.size(); i4++) {
                        float value = (float) valueNode.path(i4).asDouble(0.0d);
                        arrayList2.add(new Entry(i4, value));
                    }
                    LineDataSet chartDataSet = new LineDataSet(arrayList2, fragment.getString(R.string.chart_text_avg));
                    CommonUtils.applyParsedColor("#11AF2B", chartDataSet);
                    chartDataSet.setDrawValues(false);
                    chartDataSet.setDrawCircleHole(false);
                    chartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    chartDataSet.setDrawCircles(false);
                    arrayList.add(chartDataSet);
                    LineData chartData = new LineData(arrayList);
                    chartData.setValueTextSize(10f);
                    chartData.setValueFormatter(new IntegerValueFormatter2());
                    // The chart is a child fragment found by its class name as tag; if it has not
                    // been added, the built data is dropped without any message.
                    LineChartFragment chart = (LineChartFragment) fragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                    if (chart != null) {
                        // DayHourAxisFormatter receives the x node alongside the chart data.
                        chart.showData(chartData, new DayHourAxisFormatter(fragment, xNode));
                        return;
                    }
                    return;
                }
                DeviceUtils.showInternalError(fragment.getActivity());
                return;
            default:
                Throwable th2 = (Throwable) obj;
                int i5 = Eco2DataStatisticsFragment.defaultValue;
                ToastHelper.show(fragment.getContext(), th2.getLocalizedMessage());
                return;
        }
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Calendar calendar = (Calendar) obj;
                // Tab 1 formats the title with the same flags the month picker uses, and any other
                // tab with the flags the day picker uses.
                return ((Integer) fragment.tabPosition.getValue()).intValue() == 1 ? DateUtils.formatDateTime(fragment.requireActivity(), calendar.getTimeInMillis(), 65572) : DateUtils.formatDateTime(fragment.requireActivity(), calendar.getTimeInMillis(), 65540);
            default:
                Calendar calendar2 = (Calendar) obj;
                // On tab 1 the day is null, so the request carries only year and month; any other
                // tab adds the calendar's day of month.
                Integer day = ((Integer) fragment.tabPosition.getValue()).intValue() == 1 ? null : Integer.valueOf(calendar2.get(Calendar.DAY_OF_MONTH));
                // Only the ECO2 series is asked for, for the fragment's device id.
                return DeviceStatsApi.getOtherInfoByYear(fragment.device.id, calendar2.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(calendar2, Calendar.MONTH, 1), day, null, new String[]{"ECO2"});
        }
    }
}
