/*
 * Maps an axis value to the text of the JSON array element at that index, truncating the float;
 * YearBarChartConsumer uses it for its bar x labels.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonLabelFormatter extends ValueFormatter {

    public final JsonNode data;

    public JsonLabelFormatter(JsonNode data) {
        this.data = data;
    }

    @Override
    public final String getFormattedValue(float value) {
        // Past the end of the array, path gives a missing node, whose text is empty.
        return data.path((int) value).asText();
    }
}
