package app.ui;

import com.fasterxml.jackson.databind.JsonNode;

public final class ThermostatJsonAxisFormatter extends c4.e_2 {

    public final JsonNode node;

    public ThermostatJsonAxisFormatter(JsonNode node) {
        this.node = node;
    }

    /**
     * The axis value is cut to an index, so 4.9 reads label 4. An index past the end gives "".
     */
    @Override
    public final String a(float value) {
        return node.path((int) value).asText("");
    }
}
