/*
 * Labels chart x-axis positions with entries from a JSON array, wrapped in the fragment's day
 * string resource.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayAxisFormatter2 extends ValueFormatter {

    public final HeatingRunTimeChartFragment owner;
    public final JsonNode dayData;
    public DayAxisFormatter2(HeatingRunTimeChartFragment owner, JsonNode data) {
        super();
        this.owner = owner;
        this.dayData = data;
    }

    @Override
    public final String getFormattedValue(float value) {
        // The float position is truncated to an index, so 3.7 reads element 3; a missing element
        // falls back to the float's own text, "3.7".
        return owner.getString(R.string.text_chart_day, dayData.path((int) value).asText("" + value));
    }

}
