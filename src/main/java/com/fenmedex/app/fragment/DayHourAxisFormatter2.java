/*
 * Turns a chart x value into an axis label by indexing into the JSON label array. The label goes
 * into a day template when the fragment's selected tab is 1, the month tab, and into an hour
 * template otherwise.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayHourAxisFormatter2 extends ValueFormatter {

    public final PowerDataStatisticsFragment fragment;
    public final JsonNode data;

    public DayHourAxisFormatter2(PowerDataStatisticsFragment fragment, JsonNode data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final String getFormattedValue(float value) {
        if ((Integer) fragment.selectedTab.getValue() == 1) {
            // The float is truncated, so 4.9 reads element 4. An index past the end gives an empty
            // label inside the template.
            return fragment.getString(R.string.text_chart_day, data.path((int) value).asText(""));
        } else {
            return fragment.getString(R.string.text_chart_hour, data.path((int) value).asText(""));
        }
    }
}
