/*
 * Labels X-axis positions of a bar chart with day strings taken from a JSON array and placed into
 * the fragment's text_chart_day string resource.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayAxisFormatter extends ValueFormatter {
    public final JsonNode nodes;
    public final StartUpTimeBarChartFragment fragment;

    public DayAxisFormatter(StartUpTimeBarChartFragment fragment, JsonNode jsonNode) {
        this.fragment = fragment;
        this.nodes = jsonNode;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float is truncated to an array index. When no element exists there, the float's own
        // text, such as "3.0", is used instead.
        return this.fragment.getString(R.string.text_chart_day, this.nodes.path((int) value).asText("" + value));
    }
}
