package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Uses the x value as an index into the JSON array node and shows the text there. Indexes that are
 * fractional are truncated, and indexes out of range give an empty label.
 */
public final class JsonIndexAxisFormatter extends ValueFormatter {
    public final JsonNode node;

    public JsonIndexAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float index) {
        return node.path((int) index).asText("");
    }
}
