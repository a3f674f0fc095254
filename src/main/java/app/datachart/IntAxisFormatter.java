/*
 * Labels x-axis positions with integers from a JSON array. The position is truncated to an index,
 * so 2.7f reads element 2, and missing elements print 0.
 */
package app.datachart;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntAxisFormatter extends ValueFormatter {
    public final JsonNode nodes;

    public IntAxisFormatter(ArrayNode arrayNode) {
        this.nodes = arrayNode;
    }

    @Override
    public final String getFormattedValue(float f) {
        return String.valueOf(this.nodes.path((int) f).asInt(0));
    }
}
