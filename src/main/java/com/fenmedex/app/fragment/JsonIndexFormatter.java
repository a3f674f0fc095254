/*
 * Labels an axis by using the truncated x value as an index into a JSON array. For example, 2.7
 * reads element 2, and a missing element yields an empty string.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonIndexFormatter extends ValueFormatter {

    public final JsonNode data;

    public JsonIndexFormatter(JsonNode data) {
        this.data = data;
    }

    @Override
    public final String getFormattedValue(float value) {
        return data.path((int) value).asText("");
    }
}
