/*
 * Turns a CH2O device's date selection and server responses into screen updates for
 * Ch2oDataStatisticsFragment. One class serves as both an RxJava Function and a Consumer, and the
 * int type picks the branch. As a Function it maps a Calendar either to a title string or to a
 * statistics query. As a Consumer it fills in the current reading and its level badge, sets the
 * date text, resets the date to now, draws the average/highest line chart, or shows an error
 * toast. Every branch reads or writes state held on the fragment: tabPositionState, dateState,
 * binding and device.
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
import app.ui.CommonUtils;
import app.json.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public final class Ch2oCallback implements Consumer, Function {
    /**
     * Picks the branch in both apply and accept. An instance built for a given type is meant to be
     * used only in the role that has a case for that type.
     */
    public final int type;

    /**
     * Owner of every view, subject and device id the branches touch. It must still be attached
     * when a branch needs getContext or requireActivity.
     */
    public final Ch2oDataStatisticsFragment fragment;

    public Ch2oCallback(Ch2oDataStatisticsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object obj) {
        // Type 0 maps a Calendar to display text. Any other type maps it to the CH2O statistics
        // request for the fragment's device.
        switch (this.type) {
            case 0:
                Calendar calendar = (Calendar) obj;
                // The tab picks the format flags. Tab 1 uses 65572, the flags the month picker
                // dialog uses for its title. Any other tab uses 65540, the flags of the day
                // dialog.
                return ((Integer) this.fragment.tabPositionState.getValue()).intValue() == 1 ? DateUtils.formatDateTime(this.fragment.getContext(), calendar.getTimeInMillis(), 65572) : DateUtils.formatDateTime(this.fragment.getContext(), calendar.getTimeInMillis(), 65540);
            default:
                Calendar queryCalendar = (Calendar) obj;
                // Calendar counts MONTH from zero; the helper is given that field and 1. On tab 1 the day is
                // null, so the query covers the whole month.
                return DeviceStatsApi.getOtherInfoByYear(fragment.device.id, queryCalendar.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(queryCalendar, Calendar.MONTH, 1), ((Integer) fragment.tabPositionState.getValue()).intValue() == 1 ? null : Integer.valueOf(queryCalendar.get(Calendar.DAY_OF_MONTH)), null, new String[]{"CH2O"});
        }
    }

    @Override
    public void accept(Object obj) {
        // Types 0 to 4 have dedicated branches. Any other type falls through to the same error
        // toast as type 1.
        switch (this.type) {
            case 0:
                Ch2oDataStatisticsFragment ch2oFragment = this.fragment;
                JsonNode statusData = (JsonNode) obj;
                int tabForLevel = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                ch2oFragment.getClass();
                // A missing or non-numeric "ch2o" field reads as 0, which shows "0" and lands in
                // the normal level.
                int asInt = statusData.path("ch2o").asInt(0);
                ch2oFragment.binding.textCh2o.setText(String.valueOf(asInt));
                // Classify the reading into a level with its badge color
                String levelText;
                int levelColor;
                // Each bound is inclusive. For example, 80 is normal, 81 to 150 is attention, 151
                // to 200 is serious, 201 to 5000 is dangerous, and 5001 or more is data
                // exceptions.
                if (asInt <= 80) {
                    levelText = ch2oFragment.getString(R.string.text_normal);
                    levelColor = Color.parseColor("#10C6FF");
                } else if (asInt <= 150) {
                    levelText = ch2oFragment.getString(R.string.common_title_attention);
                    levelColor = Color.parseColor("#FF9F1A");
                } else if (asInt <= 200) {
                    levelText = ch2oFragment.getString(R.string.text_serious);
                    levelColor = Color.parseColor("#EA6D00");
                } else if (asInt <= 5000) {
                    levelText = ch2oFragment.getString(R.string.text_dangerous);
                    levelColor = Color.parseColor("#E20400");
                } else {
                    levelText = ch2oFragment.getString(R.string.text_data_exceptions);
                    levelColor = Color.parseColor("#6A139C");
                }
                ch2oFragment.binding.textLevel.setText(levelText);
                // The background is wrapped and mutated before tinting, so the tint stays on this
                // drawable instance and does not spread through shared drawable state to other
                // views using the same resource.
                Drawable background = androidx.core.graphics.drawable.DrawableCompat.wrap(ch2oFragment.binding.textLevel.getBackground()).mutate();
                background.setTint(levelColor);
                ch2oFragment.binding.textLevel.setBackground(background);
                return;
            case 1:
                Ch2oDataStatisticsFragment errorFragment = this.fragment;
                int tabForError = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                // The toast shows the throwable's localized message as given, with no fallback
                // text.
                ToastHelper.show(errorFragment.requireActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
            case 2:
                // Pushes the current time into dateState, so whatever subscribes to it reloads for
                // today.
                this.fragment.dateState.onNext(Calendar.getInstance());
                return;
            case 3:
                // Expects the string produced by the type 0 apply branch.
                this.fragment.binding.textDate.setText((String) obj);
                return;
            case 4:
                Ch2oDataStatisticsFragment statsFragment = this.fragment;
                JsonNode chartData = (JsonNode) obj;
                int tabForChart = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                statsFragment.getClass();
                // Element 0 of the "CH2O" array is shown as the average and element 1 as the
                // highest. Missing elements show as 0.
                JsonNode ch2oNode = chartData.path("CH2O");
                if (ch2oNode != null) {
                    statsFragment.binding.textAverage.setText(String.valueOf(ch2oNode.path(0).asInt(0)));
                    statsFragment.binding.textHighest.setText(String.valueOf(ch2oNode.path(1).asInt(0)));
                }
                JsonNode xNode = chartData.path("x");
                JsonNode yNode = chartData.path("y");
                if (yNode == null) {
                    CommonUtils.showErrorMessage(statsFragment.getActivity());
                    return;
                }
                // Only the first entry of "y" is used. Its "value" array feeds the average line
                // and its "value_max" array feeds the highest line.
                JsonNode valueNode = yNode.path(0).path("value");
                JsonNode maxNode = yNode.path(0).path("value_max");
                ArrayList dataSets = new ArrayList();
                ArrayList avgEntries = new ArrayList();
                // The x position is the array index, so point i sits at label i of "x". Missing or
                // non-numeric items plot as 0. If the array is absent, size is 0 and the data set
                // stays empty.
                for (int i = 0; i < valueNode.size(); i++) {
                    avgEntries.add(new Entry(i, (float) valueNode.path(i).asDouble(0.0d)));
                }
                LineDataSet avgDataSet = new LineDataSet(avgEntries, statsFragment.getString(R.string.chart_text_avg));
                CommonUtils.applyDataSetColor("#11AF2B", avgDataSet);
                avgDataSet.setDrawCircles(false);
                avgDataSet.setDrawCircleHole(false);
                avgDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                avgDataSet.setDrawValues(false);
                dataSets.add(avgDataSet);
                ArrayList maxEntries = new ArrayList();
                for (int i = 0; i < maxNode.size(); i++) {
                    maxEntries.add(new Entry(i, (float) maxNode.path(i).asDouble(0.0d)));
                }
                LineDataSet maxDataSet = new LineDataSet(maxEntries, statsFragment.getString(R.string.chart_text_highest));
                CommonUtils.applyDataSetColor("#EB6D00", maxDataSet);
                maxDataSet.setDrawCircles(false);
                maxDataSet.setDrawCircleHole(false);
                maxDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                maxDataSet.setDrawValues(false);
                dataSets.add(maxDataSet);
                LineData lineData = new LineData(dataSets);
                lineData.setValueTextSize(10f);
                // The formatter is set on LineData even though both data sets turn off value
                // drawing.
                lineData.setValueFormatter(new WholeNumberAxisFormatter());
                // The chart child fragment is found by its class name used as a tag. If none is
                // attached, the built data is dropped without any message.
                LineChartFragment lineChartFragment = (LineChartFragment) statsFragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                if (lineChartFragment != null) {
                    // Ch2oAxisFormatter gets the raw "x" node so it can label axis positions by
                    // index.
                    lineChartFragment.showData(lineData, new Ch2oAxisFormatter(statsFragment, xNode));
                    return;
                }
                return;
            default:
                Ch2oDataStatisticsFragment otherErrorFragment = this.fragment;
                int tabForOtherError = Ch2oDataStatisticsFragment.DEFAULT_TAB;
                ToastHelper.show(otherErrorFragment.requireActivity(), ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
