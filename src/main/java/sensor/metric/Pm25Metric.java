/*
 * PM2.5 reading from the "pm25" field, shown as a whole number in ug/m³, the unit Ch2oMetric also
 * uses. Secondary and aux lines are empty and colours come from the CommonUtils theme helpers.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import java.util.Locale;

/**
 * Registered as "PM25&0". The title "PM2.5" is a literal and stays the same in every locale.
 */
@AutoService(SensorMetric.class)
public final class Pm25Metric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "PM2.5";
    }

    @Override
    public String getKey() {
        return "pm25";
    }

    @Override
    public int getPrecision() {
        // Zero decimals, matching the int cast in formatValue.
        return 0;
    }

    @Override
    public String getAltKey() {
        return null;
    }

    @Override
    public String getAuxKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        // Lookups use "PM25" without the dot, not the title.
        return "PM25";
    }

    @Override
    public String formatValue(Context context, double v) {
        // Truncates: 35.9 shows "实时：35ug/m³".
        return String.format(Locale.getDefault(), "实时：%d%s", (int) v, getUnit());
    }

    @Override
    public String formatSecondary(Context context, double v) {
        return "";
    }

    @Override
    public String formatAux(Context context, double v) {
        return "";
    }

    @Override
    public String getUnit() {
        return "ug/m³";
    }

    @Override
    public boolean allowsNegative() {
        // False; among these metrics only the temperature ones allow negatives.
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // Value colour, also returned by getValueColor; it ignores the reading.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
