/*
 * One class serves as several RxJava callbacks for the TVOC statistics fragment, choosing its role
 * by kind. As a Function, kind 0 turns the chosen date into button text, and any other kind turns
 * it into a statistics request. As a Consumer, kinds 0 to 4 do five things: paint the current TVOC
 * reading and its quality band, show an error, reset the date to now, set the date button text,
 * and draw the average and maximum series; any other kind shows the error toast. The fragment's
 * tab index decides between month-wide and single-day views.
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

public class TvocDataHandler implements Consumer, Function {

    /**
     * Selects the branch in both apply and accept; the same number means different things in each.
     */
    public final int kind;
    public final TvocDataStatisticsFragment fragment;

    public TvocDataHandler(TvocDataStatisticsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object param) {
        Object object1;
        switch (kind) {
            case 0: {
                // Returns the label for the date button.
                object1 = formatSelectedDate((Calendar) param);
                break;
            }

            default: {
                // Returns the request built by DeviceStatsApi, which the caller subscribes to.
                object1 = requestStatistics((Calendar) param);
                break;
            }

        }
        return object1;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                JsonNode payload = (JsonNode) param;

                // A missing or non-numeric field reads as 0, which falls in the best band.
                int tvoc = payload.path("tvoc").asInt(0);
                fragment.binding.toolbarView.setText(String.valueOf(tvoc));

                String tvoc_text;
                int text_color;
                // Upper bounds are inclusive. 167 is still excellent, 168 is good, and 300 lands
                // in the general band because 250 < 300 ≤ 500. Anything above 5000 is shown as a
                // data exception.
                if (tvoc <= 167) {
                    tvoc_text = fragment.getString(R.string.text_excellent_air);
                    text_color = Color.parseColor("#10C6FF");
                } else if (tvoc <= 250) {
                    tvoc_text = fragment.getString(R.string.text_good_air);
                    text_color = Color.parseColor("#71CB2D");
                } else if (tvoc <= 500) {
                    tvoc_text = fragment.getString(R.string.text_general_air);
                    text_color = Color.parseColor("#FF9F1A");
                } else if (tvoc <= 5000) {
                    tvoc_text = fragment.getString(R.string.text_poor_air);
                    text_color = Color.parseColor("#E20400");
                } else {
                    tvoc_text = fragment.getString(R.string.text_data_exceptions);
                    text_color = Color.parseColor("#6A139C");
                }

                fragment.binding.kind.setText(tvoc_text);
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same background resource.
                Drawable wrappedBackground = androidx.core.graphics.drawable.DrawableCompat.wrap(fragment.binding.kind.getBackground()).mutate();
                wrappedBackground.setTint(text_color);
                fragment.binding.kind.setBackground(wrappedBackground);
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) param;

                // Shows the throwable's localized message as a toast on the hosting activity.
                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;
            }
            case 2: {
                Integer value = (Integer) param;

                Calendar now = Calendar.getInstance();
                // The emitted integer is ignored; the selected date simply moves back to the
                // current time.
                fragment.dateSubject.onNext(now);
                break;
            }
            case 3: {
                String text = (String) param;

                ((android.widget.TextView) fragment.binding.dateButton).setText(text);
                break;
            }
            case 4: {
                JsonNode payload = (JsonNode) param;

                // Element 0 of the TVOC array goes to secondaryButton and element 1 goes to
                // statusLabel; a missing element shows 0.
                JsonNode yNode1 = payload.path("TVOC");
                if (yNode1 != null) {
                    int value_0 = yNode1.path(0).asInt(0);
                    fragment.binding.secondaryButton.setText(String.valueOf(value_0));

                    int value_1 = yNode1.path(1).asInt(0);
                    fragment.binding.statusLabel.setText(String.valueOf(value_1));
                }

                // These x-axis labels are handed to the axis formatter together with the fragment.
                JsonNode x = payload.path("x");

                // 加载数据系列
                JsonNode y = payload.path("y");
                if (y == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }

                // Only the first y series is read; its value and value_max arrays become the
                // average and maximum lines.
                JsonNode environmentHumidity = y.path(0);

                JsonNode active_power_data_group = environmentHumidity.path("value");
                JsonNode active_power_max_data_group = environmentHumidity.path("value_max");

                List dataSetList = new ArrayList<>();

                List<Entry> activePowerValueList = new ArrayList<>();
                // Each entry's x is the array index, lining points up with the labels in x; a
                // non-numeric element is plotted as 0.
                for (int i = 0; i < active_power_data_group.size(); i++) {
                    double value = active_power_data_group.path(i).asDouble(0);
                    activePowerValueList.add(new Entry(i, (float) value));
                }

                // 参数1是标题，参数2是数据
                LineDataSet activePowerDataSet = new LineDataSet(activePowerValueList, fragment.getString(R.string.chart_text_avg));
                CommonUtils.applyParsedColor("#11AF2B", activePowerDataSet);
                activePowerDataSet.setDrawCircles(false);
                activePowerDataSet.setDrawCircleHole(false);
                // Both lines are drawn as cubic curves without point circles or value labels.
                activePowerDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                activePowerDataSet.setDrawValues(false);
                dataSetList.add(activePowerDataSet);

                List<Entry> activePowerMaxValueList = new ArrayList<>();
                for (int i = 0; i < active_power_max_data_group.size(); i++) {
                    double value = active_power_max_data_group.path(i).asDouble(0);
                    activePowerMaxValueList.add(new Entry(i, (float) value));
                }

                // 参数1是标题，参数2是数据
                LineDataSet activePowerMaxDataSet = new LineDataSet(activePowerMaxValueList, fragment.getString(R.string.chart_text_highest));
                CommonUtils.applyParsedColor("#EB6D00", activePowerMaxDataSet);
                activePowerMaxDataSet.setDrawCircles(false);
                activePowerMaxDataSet.setDrawCircleHole(false);
                activePowerMaxDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                activePowerMaxDataSet.setDrawValues(false);
                dataSetList.add(activePowerMaxDataSet);

                // 构造图表数据并显示
                LineData chartData = new LineData(dataSetList);
                chartData.setValueTextSize(10f);
                chartData.setValueFormatter(new WholeNumberFormatter2());

                // The chart is found by the class-name tag used when it was added; if it is not
                // attached yet, the data is dropped.
                LineChartFragment chartFragment = (LineChartFragment) fragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                if (chartFragment != null) {
                    chartFragment.showData(chartData, new DayHourAxisFormatter3(fragment, x));
                }
                break;
            }
            default: {
                Throwable throwable = (Throwable) param;

                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                break;
            }

        }
    }

    private String formatSelectedDate(Calendar value) {
        String formattedDate;
        // For tab 1, FORMAT_NO_MONTH_DAY leaves only month and year; other tabs also show the day
        // of the month.
        if ((Integer) fragment.tabIndexSubject.getValue() == 1) {
            formattedDate = DateUtils.formatDateTime(fragment.getContext(), value.getTimeInMillis(),
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        } else {
            formattedDate = DateUtils.formatDateTime(fragment.getContext(), value.getTimeInMillis(),
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
        }
        return formattedDate;
    }

    private Object requestStatistics(Calendar value) {
        Integer day;
        // Tab 1 sends no day, so the request covers the whole month; otherwise the date's day of
        // month narrows it to one day.
        if ((Integer) fragment.tabIndexSubject.getValue() == 1) {
            day = null;
        } else {
            day = value.get(Calendar.DAY_OF_MONTH);
        }
        // Calendar.MONTH counts from 0, and the month argument is computed through
        // calendarFieldPlus with 1. Only the TVOC field is requested.
        return DeviceStatsApi.getOtherInfoByYear(fragment.device.deviceId,
                value.get(Calendar.YEAR),
                CommonUtils.calendarFieldPlus(value, Calendar.MONTH, 1),
                day, null,
                new String[]{"TVOC"});
    }
}
