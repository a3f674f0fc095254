/*
 * Formats chart x-axis labels for the temperature statistics fragment. It reads the label at the
 * rounded-down axis value from the JSON array and wraps it in a day or an hour string resource,
 * depending on the current tab.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

// 图表横轴标签: 按天或按小时显示
public final class TrendAxisFormatter extends ValueFormatter {

    public final TempDataStatisticsFragment fragment;
    public final JsonNode node;

    public TrendAxisFormatter(TempDataStatisticsFragment fragment, JsonNode node) {
        this.fragment = fragment;
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // Assumes tabPosition holds a value, since unboxing a null Integer would throw. Tab 1
        // selects the day template and every other tab selects the hour template.
        TempDataStatisticsFragment fragment = this.fragment;
        int tab = (Integer) fragment.tabPosition.getValue();
        JsonNode labels = this.node;
        if (1 != tab) {
            // The float is truncated to an index, so 0.7 reads element 0. An index outside the
            // array gives a missing node, and asText("") then returns an empty label.
            return fragment.getString(R.string.text_chart_hour, labels.path((int) value).asText(""));
        } else {
            return fragment.getString(R.string.text_chart_day, labels.path((int) value).asText(""));
        }
    }
}
