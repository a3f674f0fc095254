package com.fenmedex.app.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

import app.device.mapping.JsonLabelFormatter;
import app.dialog.ToastHelper;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The year-range energy request of FragmentDeviceElectricityDataBarChartYears, as
 * ElectricityYearChartConsumer is the single-year one: kind 0 (subscribe) shows the progress,
 * kind 1 draws the yearly energy (heating "y_hot" / cooling "y_cool" when the arguments ask for
 * them, else the total "y"; values in 0.01 kW·h) against the x labels, any other kind toasts the
 * error.
 */
public final class BarChartYearsCallback implements Consumer {
    public final FragmentDeviceElectricityDataBarChartYears fragment;
    public final int kind;

    public BarChartYearsCallback(FragmentDeviceElectricityDataBarChartYears fragment, int kind) {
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
                ToastHelper.show(fragment.getActivity(), ((Throwable) value).getLocalizedMessage());
                break;
        }
    }

    private void draw(JsonNode payload) {
        Bundle args = fragment.getArguments();
        JsonNode x = payload.path("x");
        fragment.binding.chart.clear();
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        if (args != null && args.getBoolean("e_show_hot", false)) {
            BarDataSet set = series(x, payload.path("y_hot"),
                    String.format("%s (%s)", args.getString("hotTitle"), args.getString("hotUnit")),
                    args.getInt("hotColor", primaryColor()));
            if (set == null) return;
            sets.add(set);
        }
        if (args != null && args.getBoolean("e_show_cool", false)) {
            BarDataSet set = series(x, payload.path("y_cool"),
                    String.format("%s (%s)", args.getString("coolTitle"), args.getString("coolUnit")),
                    args.getInt("coolColor", primaryColor()));
            if (set == null) return;
            sets.add(set);
        }
        if (sets.isEmpty()) {
            BarDataSet set = series(x, payload.path("y"),
                    String.format("%s (kW·h)", fragment.getString(R.string.text_total_electricity)), primaryColor());
            if (set == null) return;
            sets.add(set);
        }

        float barWidth = 0.5f;
        XAxis xAxis = fragment.binding.chart.getXAxis();
        if (sets.size() >= 2) {
            barWidth = 1f / (sets.size() + 1);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(x.size());
            xAxis.setCenterAxisLabels(true);
        }
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new JsonLabelFormatter(x));

        BarData data = new BarData(sets);
        data.setValueTextSize(10f);
        data.setBarWidth(barWidth);
        YAxis left = fragment.binding.chart.getAxisLeft();
        left.setAxisMinimum(0f);
        left.resetAxisMaximum();
        fragment.binding.chart.setData(data);
        fragment.binding.chart.notifyDataSetChanged();
        if (sets.size() >= 2) {
            fragment.binding.chart.groupBars(0f, barWidth, 0f);
        }
        fragment.binding.chart.animateX(1000);
    }

    /** One bar per x label; null (after an error message) when the lengths differ. */
    private BarDataSet series(JsonNode x, JsonNode values, String label, int color) {
        if (x.size() != values.size()) {
            CommonUtils.showErrorMessage(fragment.getActivity());
            return null;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new BarEntry(i, (float) (0.01 * values.path(i).asDouble(0.0))));
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        set.setValueTextColor(set.getColor());
        set.setDrawValues(false);
        return set;
    }

    private int primaryColor() {
        return ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary);
    }
}
