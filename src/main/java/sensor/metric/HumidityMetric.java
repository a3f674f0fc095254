/*
 * Humidity read from the "hum" field, titled from a string resource and shown as a whole
 * percentage. It has no alternate or aux key, empty extra lines, and theme colours from
 * CommonUtils.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Registered as "H&0", the fallback for any humidity lookup whose type has no entry of its own.
 */
@AutoService(SensorMetric.class)
public final class HumidityMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.label_status_humidity);
    }

    @Override
    public String getKey() {
        return "hum";
    }

    @Override
    public int getPrecision() {
        // Zero decimals, consistent with the int cast in formatValue.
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
        // Lookups pass "H", the name, not the key "hum".
        return "H";
    }

    @Override
    public String formatValue(Context context, double v) {
        // The "%" comes in as the unit argument, so it needs no escaping in the pattern; 55.9
        // shows "实时：55%".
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
        return "%";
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
        // Value colour; the getValueColor default in SensorMetric delegates here.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
