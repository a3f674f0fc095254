/*
 * Turns a chart axis value into a label by reading the labels array at the truncated index and
 * wrapping that text in a day or hour string, chosen by the fragment's current tab.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartAxisFormatter extends ValueFormatter {
    public final JsonNode labels;
    public final HumDataStatisticsFragment fragment;

    public ChartAxisFormatter(HumDataStatisticsFragment humDataStatisticsFragment, JsonNode jsonNode) {
        this.fragment = humDataStatisticsFragment;
        this.labels = jsonNode;
    }

    @Override
    public final String getFormattedValue(float f) {
        HumDataStatisticsFragment humDataStatisticsFragment = this.fragment;
        // Position 1 uses the day string and any other position the hour string; a value of 2.9
        // reads element 2, and an index past the end yields "".
        if (((Integer) humDataStatisticsFragment.tabPosition.getValue()).intValue() == 1) {
            return humDataStatisticsFragment.getString(R.string.text_chart_day, labels.path((int) f).asText(""));
        }
        return humDataStatisticsFragment.getString(R.string.text_chart_hour, labels.path((int) f).asText(""));
    }
}
