/*
 * Turns a chart x value into an axis label: the value is used as an index into the label array,
 * and the fragment's current tab decides whether the day or the hour string resource wraps that
 * label.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

/* Labels each value with the day or hour text found at its index. */
public final class DayHourAxisFormatter3 extends ValueFormatter {

    public final TvocDataStatisticsFragment fragment;
    public final JsonNode labels;

    public DayHourAxisFormatter3(TvocDataStatisticsFragment fragment, JsonNode labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float value) {

        // Position 1 takes the day format; any other position, including 0, takes the hour format.
        int tab = (Integer) fragment.tabIndexSubject.getValue();
        // A fractional value is cut toward zero, so 3.9 reads label 3; an index past the end gives
        // a missing node whose text falls back to "".
        JsonNode node = labels.path((int) value);
        if (tab == 1) {
            return fragment.getString(R.string.text_chart_day, node.asText(""));
        } else {
            return fragment.getString(R.string.text_chart_hour, node.asText(""));
        }
    }
}
