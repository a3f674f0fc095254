/*
 * Labels an axis value by truncating it to an int index into a JSON node; path() gives a missing
 * node for absent indexes, so asText() returns text instead of throwing.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;


import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class JsonLabelFormatter extends ValueFormatter {
    public final JsonNode node;

    public JsonLabelFormatter(JsonNode node) {
        this.node = node;
    }
    
    @Override
    public final String getFormattedValue(float value) {
        return node.path((int) value).asText();
    }
}
