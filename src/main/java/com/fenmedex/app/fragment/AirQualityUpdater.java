/*
 * Serves as the RxJava callback set for a PM2.5 statistics screen: one class whose action number,
 * fixed at construction, picks what apply() and accept() do, so each instance is wired into one
 * step of the fragment's streams. apply() turns a selected Calendar either into date text or into
 * a history request for the PM25 series, and a tabPosition value of 1 changes both. accept()
 * writes results into the fragment's binding: the current reading with its level badge, the date
 * text, or the chart, and it shows a toast on errors. The input must have the type the chosen case
 * casts to, or a ClassCastException follows.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public final class AirQualityUpdater implements Consumer, Function {

    /**
     * Selects the branch in both apply() and accept(), and the same number means different things
     * in each: for example, 0 formats a date in apply() but shows the current reading in accept().
     */
    public final int action;
    public final PmDataStatisticsFragment fragment;

    public AirQualityUpdater(PmDataStatisticsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object input) {
        switch (action) {
            case 0:
                Calendar selection = (Calendar) input;
                Integer month = (Integer) fragment.tabPosition.getValue();
                // The unboxed comparison throws if tabPosition holds null. A value of 1 picks the
                // first set of format flags, and any other value picks the second.
                return month == 1 ?
                        DateUtils.formatDateTime(fragment.getContext(), selection.getTimeInMillis(),
                                (int) 65572L) :
                        DateUtils.formatDateTime(fragment.getContext(), selection.getTimeInMillis(),
                                (int) 65540L);
            default:
                Calendar selection1 = (Calendar) input;
                Integer month1 = (Integer) fragment.tabPosition.getValue();
                // With tabPosition 1 the day is passed as null. Otherwise the Calendar's day of
                // month is added to the year and the field from getField.
                Integer day = (month1 == 1) ?
                        null :
                        selection1.get(Calendar.DAY_OF_MONTH);
                // Only the PM25 series is requested, and whatever getHistory returns is handed on
                // down the stream.
                return DeviceStatsApi.getHistory(fragment.device.deviceId, selection1.get(Calendar.YEAR),
                        CommonUtils.getField(selection1, 2, 1),
                        day, null, new String[]{"PM25"});
        }
    }

    @Override
    public void accept(Object input) {
        ChartLabelFormatter formatter;
        LineDataSet dataSet;
        Drawable background;
        switch (action) {
            case 0:
                JsonNode statistics = (JsonNode) input;
                int tab = PmDataStatisticsFragment.defaultTab;
                // A missing or non-numeric pm25 field reads as 0, so it lands in the normal level.
                int value25 = statistics.path("pm25").asInt(0);
                fragment.binding.textPm25.setText(String.valueOf(value25));

                String statusText;
                int tagColor;
                // Levels are: up to 35 normal, 36 to 74 mild, 75 and above moderate. For example,
                // 50 fails the first test, passes value25 < 75, and shows the mild text in orange.
                if (value25 <= 35) {
                    statusText = fragment.getString(R.string.text_normal);
                    tagColor = Color.parseColor("#71cb2d");
                } else if (value25 < 75) {
                    statusText = fragment.getString(R.string.text_mild);
                    tagColor = Color.parseColor("#ff9f1a");
                } else {
                    statusText = fragment.getString(R.string.text_moderate);
                    tagColor = Color.parseColor("#e20400");
                }
                fragment.binding.textLevel.setText(statusText);

                // The background is wrapped and mutated before tinting so the tint stays on this
                // view's drawable and does not reach other views that share the same drawable
                // state.
                background = androidx.core.graphics.drawable.DrawableCompat.wrap(fragment.binding.textLevel.getBackground()).mutate();
                background.setTint(tagColor);

                fragment.binding.textLevel.setBackground(background);
                return;
            case 1:
                Throwable throwable = (Throwable) input;
                int tab1 = PmDataStatisticsFragment.defaultTab;
                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                return;
            case 2:
                Integer selection = (Integer) input;
                // The emitted value is ignored. Each emission pushes a fresh Calendar for the
                // current time into the fragment's calendar stream.
                fragment.calendar.onNext(Calendar.getInstance());
                return;
            case 3:
                String dayStr = (String) input;
                fragment.binding.textDate.setText(dayStr);
                return;
            case 4:
                JsonNode data = (JsonNode) input;
                int tab2 = PmDataStatisticsFragment.defaultTab;
                JsonNode pm25Node = data.path("PM25");
                if (pm25Node != null) {
                    // Only the first two PM25 values are shown, and a missing entry reads as 0.
                    fragment.binding.textPm25First.setText(String.valueOf(pm25Node.path(0).asInt(0)));
                    fragment.binding.textPm25Second.setText(String.valueOf(pm25Node.path(1).asInt(0)));
                }

                JsonNode xLabelNode = data.path("x");
                JsonNode yValueNode = data.path("y");
                if (yValueNode != null) {
                    // Only the value_max array of the first y entry is plotted. If it is absent
                    // its size is 0, and the loop adds nothing.
                    JsonNode highestNode = yValueNode.path(0).path("value_max");
                    List<ILineDataSet> dataSets = new ArrayList<>();
                    List<Entry> entries = new ArrayList<>();
                    for (int i = 0; i < highestNode.size(); i++) {
                        double current = highestNode.path(i).asDouble(0);
                        // Each point takes its array index as x, so [12, 30.5] becomes (0, 12) and
                        // (1, 30.5). The x node is passed separately to the label formatter.
                        entries.add(new Entry(i, (float) current));
                    }
                    String label = fragment.getString(R.string.chart_text_highest);
                    dataSet = new LineDataSet(entries, label);
                    CommonUtils.applyParsedColor("#EB6D00", dataSet);

                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);

                    dataSets.add(dataSet);

                    LineData chartData = new LineData(dataSets);
                    chartData.setValueTextSize(10f);
                    chartData.setValueFormatter(new WholeNumberFormatter());
                    // The chart child fragment is found by a tag equal to LineChartFragment's
                    // class name. If no fragment has that tag, the data is built but not shown.
                    String lineChartFragmentTag = LineChartFragment.class.getName();
                    LineChartFragment chart = (LineChartFragment)
                            fragment.getChildFragmentManager().findFragmentByTag(lineChartFragmentTag);
                    if (chart != null) {
                        formatter = new ChartLabelFormatter(fragment, xLabelNode);
                        chart.showData(chartData, formatter);
                    }
                } else {
                    DeviceUtils.showInternalError(fragment.getActivity());
                }
                return;
            default:
                // Actions 1 and any number above 4 treat the input as a Throwable and toast its
                // localized message.
                Throwable throwable1 = (Throwable) input;
                int tab3 = PmDataStatisticsFragment.defaultTab;
                ToastHelper.show(fragment.requireActivity(), throwable1.getLocalizedMessage());
                return;
        }
    }
}
