/*
 * Labels chart axis positions with the text of the JSON array element at the truncated position.
 */
package app.device.mapping;


import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonNodeAxisFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonNodeAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public String getFormattedValue(float value) {
        // A value of 2.7 reads element 2; a missing element gives an empty string.
        return node.path((int) value).asText("");
    }
}
