/*
 * Turns a chart position into a label by reading that index of the held JSON array as text.
 */
package app.device.mapping;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 按索引取出JSON数组中的文本作为标签
 */
public final class JsonLabelFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonLabelFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float is truncated to an index, so 2.7 reads element 2, and a missing element yields
        // an empty label.
        return node.path((int) value).asText("");
    }
}
