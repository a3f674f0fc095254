/*
 * Consumer given one of three roles by its kind, turning a year-range energy response into bar
 * series for the fragment's chart. The draw path clears the chart and builds a heating series, a
 * cooling series or both, as the fragment arguments request. When neither is requested it falls
 * back to the total series, then passes the sets with the x labels to YearStatsConsumer.show. A
 * series whose length differs from the labels stops the whole draw.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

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
                // Other kinds receive a Throwable, so the cast holds only when this consumer is
                // subscribed as the error handler.
                ToastHelper.show(fragment.getActivity(), ((Throwable) value).getLocalizedMessage());
                break;
        }
    }

    private void draw(JsonNode payload) {
        // Null arguments mean no heating or cooling series, so only the total is drawn.
        Bundle args = fragment.getArguments();
        JsonNode x = payload.path("x");
        // Cleared first, so a draw that stops leaves an empty chart rather than the previous data.
        fragment.binding.chart.clear();
        ArrayList<IBarDataSet> sets = new ArrayList<>();
        if (args != null && args.getBoolean("e_show_hot", false)) {
            BarDataSet set = series(x, payload.path("y_hot"),
                    String.format("%s (%s)", args.getString("hotTitle"), args.getString("hotUnit")),
                    args.getInt("hotColor", primaryColor()));
            // A mismatch ends the whole draw, not just this series; the error message was already
            // shown.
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
        // The total replaces the heating and cooling series and is never drawn alongside them.
        if (sets.isEmpty()) {
            BarDataSet set = series(x, payload.path("y"),
                    String.format("%s (kW·h)", fragment.getString(R.string.text_total_electricity)), primaryColor());
            if (set == null) return;
            sets.add(set);
        }

        YearStatsConsumer.show(fragment.binding.chart, sets, x, null);
    }

    /** One bar per x label; null (after an error message) when the lengths differ. */
    private BarDataSet series(JsonNode x, JsonNode values, String label, int color) {
        // path never returns null, so a missing array has size 0 and mismatches any non-empty x.
        if (x.size() != values.size()) {
            CommonUtils.showErrorMessage(fragment.getActivity());
            return null;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Example: 12345 becomes a bar of 123.45; a missing or non-numeric entry becomes 0.
            entries.add(new BarEntry(i, (float) (0.01 * values.path(i).asDouble(0.0))));
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        // Value text takes the bar colour, even though drawing values is switched off on the next
        // line.
        set.setValueTextColor(set.getColor());
        set.setDrawValues(false);
        return set;
    }

    private int primaryColor() {
        // requireContext throws when the fragment is detached.
        return ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary);
    }
}
