/*
 * Labels chart axis positions with text from a JSON array; the value is truncated to an index, so
 * 2.7 reads element 2.
 */
package app.device.mapping;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class JsonAxisFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public String getFormattedValue(float value) {
        // An index with no element yields a missing node, whose asText returns the empty default.
        return this.node.path((int) value).asText("");
    }
}
