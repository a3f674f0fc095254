/*
 * Temperature reading from "temp_out" with "temp" as alternate key, shown in ℃ with negatives
 * allowed. The primary line rounds to whole degrees under 温控伴侣 and the secondary line keeps two
 * decimals under 温控器; value and level colours are fixed hex strings.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.graphics.Color;

import app.ui.CommonUtils;

import java.util.Locale;

/**
 * Registered only as "T&107". Any other type resolves "T" to TemperatureMetric, never to
 * BlankMetric.
 */
@AutoService(SensorMetric.class)
public final class OutdoorTemperatureMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "监测温度";
    }

    @Override
    public String getKey() {
        return "temp_out";
    }

    @Override
    public int getPrecision() {
        // Zero, matching the primary format; the secondary line still prints two decimals.
        return 0;
    }

    @Override
    public String getAltKey() {
        return "temp";
    }

    @Override
    public String getAuxKey() {
        return null;
    }

    @Override
    public int getType() {
        return 107;
    }

    @Override
    public String getName() {
        return "T";
    }

    @Override
    public String formatValue(Context context, double v) {
        // %.0f rounds half up rather than truncating, so 21.6 shows "温控伴侣：22℃" and -3.0 shows
        // "温控伴侣：-3℃".
        return String.format(Locale.getDefault(), "温控伴侣：%.0f%s", v, getUnit());
    }

    @Override
    public String formatSecondary(Context context, double v) {
        // The same 21.6 shows "温控器：21.60℃".
        return String.format(Locale.getDefault(), "温控器：%.2f%s", v, getUnit());
    }

    @Override
    public String formatAux(Context context, double v) {
        return "";
    }

    @Override
    public String getUnit() {
        return "℃";
    }

    @Override
    public boolean allowsNegative() {
        return true;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        // Only the alert colour follows the theme.
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        return Color.parseColor("#00A4EF");
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return Color.parseColor("#f5b84f");
    }
}
