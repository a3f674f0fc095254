package app.device.mapping;

import chart.AxisValueFormatter;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Axis value 2.9 reads element 2. A missing element shows as empty.
 */
public final class JsonNodeAxisFormatter extends AxisValueFormatter {

    public final JsonNode node;

    public JsonNodeAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public String formatValue(float value) {
        return node.path((int) value).asText("");
    }
}
