/*
 * Type-95 TVOC variant with a resource title and a theme colour read straight from resources.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Registered as "TVOC&95". Any other type for "TVOC" falls back to TvocMetric.
 */
@AutoService(SensorMetric.class)
public final class AirQualityMetric extends TvocMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_air_quality);
    }

    @Override
    public String formatValue(Context context, double v) {
        // The int cast truncates, so 42.9 with unit "ppb" shows "实时：42ppb".
        return String.format(Locale.getDefault(), "实时：%d%s", (int) v, getUnit());
    }

    @Override
    public int getColor3(Context context, double value) {
        // Unlike TvocMetric, this reads theme_color_primary directly, and getValueColor returns
        // the same colour.
        return context.getResources().getColor(R.color.theme_color_primary);
    }

    @Override
    public int getType() {
        return 95;
    }
}
