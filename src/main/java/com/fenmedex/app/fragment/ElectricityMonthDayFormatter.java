/*
 * Axis formatter that truncates an x position to an index into the JSON label array and fills the
 * day string with that label. For example, 2.9 picks entry 2, and a missing entry gives an empty
 * label.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ElectricityMonthDayFormatter extends ValueFormatter {

    public final FragmentDeviceElectricityDataBarChartMonth month;
    public final JsonNode node;

    public ElectricityMonthDayFormatter(FragmentDeviceElectricityDataBarChartMonth month, JsonNode node) {
        super();
        this.month = month;
        this.node = node;
    }

    @Override
    public String getFormattedValue(float f) {
        return month.getString(R.string.text_chart_day, node.path((int) f).asText(""));
    }
}
