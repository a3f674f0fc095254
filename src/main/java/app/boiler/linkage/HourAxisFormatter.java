/*
 * Labels chart axis positions with hours taken from a JSON array. It truncates the position to an
 * index and shows the hour at that index as HH:00.
 */
package app.boiler.linkage;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class HourAxisFormatter extends ValueFormatter {
    public final JsonNode hourValues;

    public HourAxisFormatter(JsonNode hourValues) {
        this.hourValues = hourValues;
    }

    @Override
    public final String getFormattedValue(float value) {
        int index = (int) value;
        // Truncation maps 2.7 to index 2. An index outside the array gives 0, which shows as
        // "00:00".
        int hour = hourValues.path(index).asInt(0);
        return String.format(Locale.getDefault(), "%02d:00", hour);
    }
}
