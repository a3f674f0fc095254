/*
 * Labels x positions by truncating the value to an index into hours. Example: 3.0 with [0,1,2,14]
 * gives "14:00"; an out-of-range or non-numeric index gives "00:00".
 */
package app.infrared.ui;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

/*
 * 格式化小时
 * */
public final class HourAxisFormatter extends ValueFormatter {

    public final JsonNode hours;

    public HourAxisFormatter(ArrayNode hours) {
        this.hours = hours;
    }

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%02d:00", hours.path((int) value).asInt(0));
    }
}
