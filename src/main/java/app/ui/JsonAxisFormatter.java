/*
 * Maps an x value to the text at that index of a JSON array, for axis labels.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonAxisFormatter extends ValueFormatter {

    public final JsonNode node;

    public JsonAxisFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // (int) truncates, so 0.9 gives index 0; a missing index yields "".
        return node.path((int) value).asText("");
    }
}
