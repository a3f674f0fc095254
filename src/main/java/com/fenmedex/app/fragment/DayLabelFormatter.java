/*
 * Labels chart axis values using a JSON array of day names. It treats each axis value as an index
 * into that array and wraps the array text in the fragment's day-label string resource.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayLabelFormatter extends ValueFormatter {
    public final FragmentDeviceThermostatTimeBarChartMonth chartFragment;
    public final JsonNode dayData;

    public DayLabelFormatter(FragmentDeviceThermostatTimeBarChartMonth chartMonthFragment, JsonNode dayDataNode) {
        this.chartFragment = chartMonthFragment;
        this.dayData = dayDataNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        FragmentDeviceThermostatTimeBarChartMonth month = this.chartFragment;
        Object[] objArr = new Object[1];
        JsonNode dayJsonNode = this.dayData;
        // The float is cut down to an int index, so 3.7 reads element 3. When the index is absent,
        // the raw float text is used instead, so 2.0 gives "2.0".
        objArr[0] = dayJsonNode.path((int) value).asText("" + value);
        return month.getString(R.string.text_chart_day, objArr);
    }
}
