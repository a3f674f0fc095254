/*
 * Chart value formatter that uses the axis value as an index into a JSON array node.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class JsonIndexFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonIndexFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The cast truncates, so 2.7 reads element 2. A missing element gives a missing node, and
        // asText("") then returns "".
        return this.node.path((int) value).asText("");
    }
}
