/*
 * Acts as both Function and Consumer for a statistics fragment's reactive chains, with type
 * choosing the behaviour. As a Function it maps a selected Calendar either to date text (type 0)
 * or to a yearly-info request (any other type), both depending on the fragment's selected tab. As
 * a Consumer it shows the current reading, reports errors, resets the date to now on a tab change,
 * sets the date button text and builds a three-line chart for the chart child fragment. The
 * fragment's selectedTab and selectedDate subjects are the state it reads and writes.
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
import app.ui.CommonUtils;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class StatisticsCallback implements Consumer, Function {

    /**
     * Chooses the branch; the same number means different things in apply and in accept.
     */
    public final int type;
    public final HumDataStatisticsFragment fragment;

    public StatisticsCallback(HumDataStatisticsFragment fragment1, int id) {
        this.type = id;
        this.fragment = fragment1;
    }

    @Override
    public final Object apply(Object t) {
        int type = this.type;
        HumDataStatisticsFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                Calendar calendar = (Calendar) t;
                String text;
                // Tab 1 uses the same flag value as the month picker dialog; any other tab uses
                // the day picker's value.
                if ((Integer) fragment.selectedTab.getValue() == 1) {
                    text = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65572);
                } else {
                    text = DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), 65540);
                }

                return text;
            }
            default: {
                Calendar calendar = (Calendar) t;
                Integer day;
                // On tab 1 the day argument is null; otherwise it is the day of the month, from 1
                // to 31.
                if ((Integer) fragment.selectedTab.getValue() == 1) {
                    day = null;
                } else {
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }

                // The series key "H" asked for here is the key that accept type 4 later reads for
                // the max and min views.
                return DeviceStatsApi.getOtherInfoByYear(fragment.device.deviceId, calendar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1), day, null, new String[]{"H"});
            }
        }
    }

    @Override
    public final void accept(Object t) {
        int type = this.type;
        HumDataStatisticsFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                JsonNode data = (JsonNode) t;
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                // A missing "hum" field, or one that cannot be read as a number, shows 0.
                int humidity = data.path("hum").asInt(0);
                ((TextView) fragment.binding.humidityValue).setText(String.valueOf(humidity));
                return;
            }
            case 1: {
                Throwable error = (Throwable) t;
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                ToastHelper.show(fragment.requireActivity(), error.getLocalizedMessage());
                return;
            }
            case 2: {
                Integer position = (Integer) t;
                // The position is ignored: any tab change pushes the current time into
                // selectedDate for its subscribers.
                fragment.selectedDate.onNext(Calendar.getInstance());
                return;
            }
            case 3: {
                String text = (String) t;
                ((MaterialButton) fragment.binding.dateButton).setText(text);
                return;
            }
            case 4: {
                JsonNode data = (JsonNode) t;
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                // Entry 0 of "H" goes to the max view and entry 1 to the min view; absent entries
                // show 0.
                JsonNode maxValues = data.path("H");
                if (maxValues != null) {
                    ((TextView) fragment.binding.valueMax).setText(String.valueOf(maxValues.path(0).asInt(0)));
                    ((TextView) fragment.binding.valueMin).setText(String.valueOf(maxValues.path(1).asInt(0)));
                }

                // "x" holds the axis labels handed to ChartAxisFormatter; "y" holds the series.
                JsonNode xLabels = data.path("x");
                JsonNode yValues = data.path("y");
                if (yValues == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                } else {
                    // Only the first series in "y" is drawn; its value, value_max and value_min
                    // arrays become the average, highest and lowest lines.
                    JsonNode series = yValues.path(0);
                    JsonNode avgValues = series.path("value");
                    JsonNode highValues = series.path("value_max");
                    JsonNode lowValues = series.path("value_min");
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    ArrayList<Entry> entries = new ArrayList<>();

                    // Each array index becomes the x coordinate, so point i lines up with label i
                    // of "x"; for example, value [40.5, 42] gives entries (0, 40.5) and (1, 42),
                    // and entries that do not convert plot as 0.
                    for (int i = 0; i < avgValues.size(); i++) {
                        double value = avgValues.path(i).asDouble(0.0);
                        entries.add(new Entry(i, (float) value));
                    }

                    // All three sets draw smooth cubic lines without circles or value labels and
                    // differ only in data, legend text and colour.
                    LineDataSet dataSet = new LineDataSet(entries, fragment.getString(R.string.chart_text_avg));
                    CommonUtils.applyParsedColor("#11AF2B", dataSet);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);
                    dataSets.add(dataSet);
                    // A new list is started for each set instead of clearing this one, which the
                    // set just built still uses.
                    entries = new ArrayList<>();

                    for (int i = 0; i < highValues.size(); i++) {
                        double value = highValues.path(i).asDouble(0.0);
                        entries.add(new Entry(i, (float) value));
                    }

                    dataSet = new LineDataSet(entries, fragment.getString(R.string.chart_text_highest));
                    CommonUtils.applyParsedColor("#EB6D00", dataSet);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);
                    dataSets.add(dataSet);
                    entries = new ArrayList<>();

                    for (int i = 0; i < lowValues.size(); i++) {
                        double value = lowValues.path(i).asDouble(0.0);
                        entries.add(new Entry(i, (float) value));
                    }

                    dataSet = new LineDataSet(entries, fragment.getString(R.string.chart_text_lowest));
                    CommonUtils.applyParsedColor("#00A5F0", dataSet);
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);
                    dataSets.add(dataSet);
                    // The text size and formatter set here affect only value labels, which each
                    // data set has turned off.
                    LineData chartData = new LineData(dataSets);
                    chartData.setValueTextSize(10f);
                    chartData.setValueFormatter(new IntegerValueFormatter());
                    // The chart is found by its class-name tag; when no such child exists yet,
                    // this response is not drawn.
                    LineChartFragment chartFragment = (LineChartFragment) fragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                    if (chartFragment != null) {
                        // The axis formatter gets the same fragment and the "x" labels, so its
                        // labels follow the current tab.
                        chartFragment.setChartData(chartData, new ChartAxisFormatter(fragment, xLabels));
                    }
                }

                return;
            }
            default: {
                Throwable error = (Throwable) t;
                int defaultIndex = HumDataStatisticsFragment.DEFAULT_INDEX;
                // Errors from the chart request are shown as a toast with their message.
                ToastHelper.show(fragment.requireActivity(), error.getLocalizedMessage());
            }
        }
    }
}
