/*
 * Labels electricity chart x positions by looking up the position in the server's "x" array and
 * placing that text into the localized day label string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayLabelFormatter2 extends ValueFormatter {
    public final FragmentDeviceElectricityDataStatistics fragment;

    public final JsonNode values;

    public DayLabelFormatter2(FragmentDeviceElectricityDataStatistics fragmentDeviceElectricityDataStatistics, JsonNode jsonNode) {
        this.fragment = fragmentDeviceElectricityDataStatistics;
        this.values = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        FragmentDeviceElectricityDataStatistics statistics = fragment;
        // The float position is truncated to an index, so 2.7 reads element 2. An index outside
        // the array yields an empty string, which still goes into the template.
        String asText = this.values.path((int) value).asText("");

        Object[] args = {asText};
        return statistics.getString(R.string.text_chart_day, args);
    }
}
