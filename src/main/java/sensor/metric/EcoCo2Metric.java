/*
 * Reads the "co2" field and shows it as whole ppm under a title written into the code rather than
 * taken from resources. Secondary and aux lines are empty, and the three colours come from the
 * CommonUtils theme helpers.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import java.util.Locale;

/**
 * Registered as "ECO2&0". The title is a fixed string, not a localized resource.
 */
@AutoService(SensorMetric.class)
public final class EcoCo2Metric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "E-CO₂";
    }

    @Override
    public String getKey() {
        // The field key "co2" differs from the registry name "ECO2"; findMetric matches only the
        // name.
        return "co2";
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
        return "ECO2";
    }

    @Override
    public String formatValue(Context context, double v) {
        // Truncates: 415.8 shows "实时：415ppm".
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
        return "ppm";
    }

    @Override
    public boolean allowsNegative() {
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // Value and level colours ignore the reading and follow the theme through CommonUtils.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
