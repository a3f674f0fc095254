/*
 * TVOC variant that findMetric(85, "TVOC") returns; it inherits key, unit, formatting and colours
 * from TvocMetric and reads its title from a string resource.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import com.fenmedex.neutral.R;

@AutoService(SensorMetric.class)
public final class AirQualityBasicMetric extends TvocMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_air_quality);
    }

    @Override
    public int getType() {
        // Registered as "TVOC&85". Only the title differs from TvocMetric.
        return 85;
    }
}
