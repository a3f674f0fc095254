/*
 * Labels each chart x position with a day from the "x" JSON array via text_chart_day. The position
 * is cast to an index, so 2.7 becomes 2, and an index outside the array gives an empty day.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DayAxisFormatter3 extends ValueFormatter {

    public final ElectricityDataFragment owner;
    public final JsonNode days;

    public DayAxisFormatter3(final ElectricityDataFragment owner, final JsonNode days) {
        this.owner = owner;
        this.days = days;
    }

    @Override
    public final String getFormattedValue(final float value) {
        return this.owner.getString(R.string.text_chart_day, this.days.path((int) value).asText(""));
    }
}
