/*
 * Axis formatter for the fan runtime chart that truncates an x position to an index into the JSON
 * label array and puts that label into the day string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class FanRuntimeDayFormatter extends ValueFormatter {

    public final FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics;
    public final JsonNode node;

    public FanRuntimeDayFormatter(FragmentDeviceThermostatFanRuntimeDataStatistics fragmentDeviceThermostatFanRuntimeDataStatistics, JsonNode node) {
        super();
        this.fragmentDeviceThermostatFanRuntimeDataStatistics = fragmentDeviceThermostatFanRuntimeDataStatistics;
        this.node = node;
    }

    @Override
    public String getFormattedValue(float f) {
        // A missing entry falls back to the raw float text, so 7.0 gives "7.0".
        return this.fragmentDeviceThermostatFanRuntimeDataStatistics.getString(R.string.text_chart_day, node.path((int) f).asText("" + f));
    }
}
