/*
 * Labels chart positions with the text at that index in node, placed into the text_chart_day
 * string. Fractional positions are truncated, so 2.7 reads index 2.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.fenmedex.neutral.R;

public final class DayLabelFormatter extends ValueFormatter {
    public final ThermostatTempMonthFragment fragment;
    public final JsonNode node;

    public DayLabelFormatter(ThermostatTempMonthFragment fragment, JsonNode node) {
        this.fragment = fragment;
        this.node = node;
    }

    @Override
    public final String getFormattedValue(float value) {
        // path returns a missing node for an absent index, and asText("") turns that into an empty
        // string instead of throwing.
        Object[] args = {node.path((int) value).asText("")};
        return fragment.getString(R.string.text_chart_day, args);
    }
}
