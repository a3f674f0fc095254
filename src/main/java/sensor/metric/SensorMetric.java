package sensor.metric;

import android.content.Context;

/**
 * One displayable reading. MetricRegistry indexes each implementation under "name&type", built from
 * getName() and getType().
 */
public interface SensorMetric {

    String getTitle(Context context);

    String getKey();

    int getPrecision();

    String getAltKey();

    String getAuxKey();

    int getType();

    String getName();

    String formatValue(Context context, double v);

    String formatSecondary(Context context, double v);

    String formatAux(Context context, double v);

    String getUnit();

    boolean allowsNegative();

    int getAlertColor(Context context, double v);

    int getColor3(Context context, double value);

    /** The name the chart adapter reads the primary value's colour by. */
    default int getValueColor(Context context, double value) {
        return getColor3(context, value);
    }

    int getLevelColor(Context context, double value);
}
