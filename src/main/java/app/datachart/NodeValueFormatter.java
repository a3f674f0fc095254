package app.datachart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;


/** Formats an axis value as the integer at that index of a JSON node. */
public final class NodeValueFormatter extends ValueFormatter {

    public final JsonNode node;

    public NodeValueFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float f) {
        // The axis value is truncated to an index, so 2.7 reads element 2. A missing index or
        // non-numeric element yields 0.
        return String.valueOf(this.node.path((int) f).asInt(0));
    }
}
