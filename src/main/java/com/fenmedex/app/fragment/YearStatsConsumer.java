/*
 * Routes the yearly request's stages by kind and, on data, rebuilds the fragment's bar chart. draw
 * reads the enabled speed series from the payload's y object, checks each against the x labels and
 * builds one coloured bar set per series; show then sizes, groups and animates them. show is
 * static and package-visible, so it depends only on its arguments and can be called without a
 * consumer instance.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Locale;

import app.device.mapping.JsonLabelFormatter;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The yearly run-time request of FragmentDeviceThermostatTimeBarChartYear, as ChartUpdateConsumer
 * is the monthly one: kind 0 (subscribe) shows the progress, kind 1 draws the "low"/"mid"/"high"
 * series the arguments ask for (show_low/mid/high, *_title, *_color; show_low_total puts the sum
 * of the low series in text_total) against the x labels, any other kind toasts the error.
 */
public final class YearStatsConsumer implements Consumer {
    public final FragmentDeviceThermostatTimeBarChartYear fragment;
    /**
     * Fixed per instance; it also decides how accept casts its value, so the stream it is
     * subscribed to must match.
     */
    public final int kind;

    public YearStatsConsumer(FragmentDeviceThermostatTimeBarChartYear fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                fragment.showProgress();
                break;
            case 1:
                draw((JsonNode) value);
                break;
            default:
                // Every kind other than 0 and 1 takes this path, so the value must then be a
                // Throwable.
                ToastHelper.show(fragment.getActivity(), ((Throwable) value).getLocalizedMessage());
                break;
        }
    }

    private void draw(JsonNode payload) {
        Bundle args = fragment.getArguments();
        // Without arguments nothing is cleared or drawn and the previous chart stays.
        if (args == null) {
            return;
        }
        JsonNode x = payload.path("x");
        JsonNode y = payload.path("y");
        // Cleared before any series is checked, so a mismatch below leaves an empty chart rather
        // than the old bars.
        fragment.binding.barChart.clear();
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        // The low, mid, high order fixes the data set order and so the left-to-right order of bars
        // within a group.
        String[][] series = {
                {"low", fragment.getString(R.string.low_speed)},
                {"mid", fragment.getString(R.string.intermediate_speed)},
                {"high", fragment.getString(R.string.text_high_speed)}};
        for (String[] one : series) {
            String key = one[0];
            if (!args.getBoolean("show_" + key, false)) {
                continue;
            }
            JsonNode values = y.path(key);
            // A missing y series is a node of size 0, so against non-empty labels it also counts
            // as a mismatch and aborts the whole draw, including series already built.
            if (x.size() != values.size()) {
                CommonUtils.showDataMismatch(fragment.getActivity());
                return;
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            float total = 0f;
            for (int i = 0; i < values.size(); i++) {
                // Bar i sits at x = i, under label i.
                float v = CommonUtils.getFloat(values, i);
                total += v;
                entries.add(new BarEntry(i, v));
            }
            // Only the low series sets the total; with low values 1.5, 2 and 0.25 the label reads
            // the total-time text, a colon and 3.75h, and with show_low_total false it is emptied.
            if ("low".equals(key) && fragment.binding.textTotal != null) {
                fragment.binding.textTotal.setText(args.getBoolean("show_low_total")
                        ? String.format(Locale.getDefault(), "%s:%.2fh", fragment.getString(R.string.text_total_time), total)
                        : "");
            }
            BarDataSet set = new BarDataSet(entries, args.getString(key + "_title", one[1]));
            // With no colour argument every series gets the theme primary colour, so only titles
            // tell them apart.
            set.setColor(args.getInt(key + "_color",
                    ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary)));
            set.setValueTextColor(set.getColor());
            set.setDrawValues(false);
            sets.add(set);
        }

        show(fragment.binding.barChart, sets, x, fragment.getString(R.string.text_run_time_and_unit));
    }

    /**
     * Draws the sets on the chart, one bar per x label, side by side in groups when there are two
     * or more; a grouped legend then gets legendTitle (where given) as an extra first entry.
     */
    static void show(BarChart chart, ArrayList<IBarDataSet> sets, JsonNode x, String legendTitle) {
        float barWidth = 0.5f;
        XAxis xAxis = chart.getXAxis();
        if (sets.size() >= 2) {
            // With n sets each bar is 1/(n+1) wide, leaving one bar width of gap per group: 3 sets
            // give 0.25 each, so bars fill 0.75 of every unit.
            barWidth = 1f / (sets.size() + 1);
            xAxis.setAxisMinimum(0f);
            // The axis runs from 0 to the label count so x.size() groups, each one unit wide, fill
            // it exactly, with labels centred under each group.
            xAxis.setAxisMaximum(x.size());
            xAxis.setCenterAxisLabels(true);
        }
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new JsonLabelFormatter(x));

        BarData data = new BarData(sets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);
        YAxis left = chart.getAxisLeft();
        left.setAxisMinimum(0f);
        left.resetAxisMaximum();
        chart.setData(data);
        // notifyDataSetChanged recomputes the legend, so the entries read below already match the
        // new sets.
        chart.notifyDataSetChanged();

        if (sets.size() >= 2) {
            Legend legend = chart.getLegend();
            LegendEntry[] entries = legend.getEntries();
            // A title is added only when the legend has exactly one entry per set; any other
            // count, as once a title is in place, leaves the legend unchanged.
            if (legendTitle != null && entries.length == sets.size()) {
                legend.setYOffset(-10f);
                LegendEntry[] withTitle = new LegendEntry[entries.length + 1];
                LegendEntry title = new LegendEntry();
                title.label = legendTitle;
                withTitle[0] = title;
                System.arraycopy(entries, 0, withTitle, 1, entries.length);
                legend.setCustom(withTitle);
            }
            // Groups start at x 0 with group space barWidth and no bar space, so n bars plus the
            // gap make each group exactly 1 unit wide, e.g. 3 × 0.25 + 0.25.
            chart.groupBars(0f, barWidth, 0f);
        }
        // Stops zooming in beyond six x units.
        chart.setVisibleXRangeMinimum(6f);
        chart.animateX(1000);
    }
}
