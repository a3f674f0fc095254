/*
 * Labels x axis positions of a thermostat day chart. The position is cast to an int index, which
 * truncates toward zero, so 3.7 reads element 3 of hourData. That text is put into the
 * text_chart_hour string resource. An index with no element gives an empty string inside the
 * template.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class HourAxisFormatter extends ValueFormatter {

    public final ThermostatTempDayFragment owner;
    public final JsonNode hourData;

    public HourAxisFormatter(ThermostatTempDayFragment owner, JsonNode hourData) {
        super();
        this.owner = owner;
        this.hourData = hourData;
    }

    /* 覆写 */
    @Override
    public final String getFormattedValue(float f) {
        String hourStr = hourData.path((int) f).asText("");
        final int format = R.string.text_chart_hour;
        return owner.getString(format, hourStr);
    }
}
