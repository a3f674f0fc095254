/*
 * Returns the JSON array element at the index given by an x value, as an axis label.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ThermostatJsonAxisFormatter extends ValueFormatter {

    public final JsonNode node;

    public ThermostatJsonAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The index is the truncated float, for example 5.99 → 5, and "" is returned when that
        // element is absent.
        return node.path((int) value).asText("");
    }
}
