/*
 * Labels chart values as whole hours read from a JSON array, using each value as an index into it.
 */
package com.fenmedex.app.device.thermostat.kp2c4;


import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourLabelFormatter extends ValueFormatter {

    public final JsonNode node;

    public HourLabelFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The fraction is dropped, so with node [6,7,8] the value 1.7 reads element 1 and gives
        // "07:00"; a missing or non-numeric entry gives "00:00".
        return String.format(Locale.getDefault(), "%02d:00", node.path((int) value).asInt(0));
    }
}
