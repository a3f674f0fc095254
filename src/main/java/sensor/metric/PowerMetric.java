/*
 * Power reading in watts, titled from a string resource and printed as a whole number. It reads
 * the "key_P" field, has no alternate or aux key, and uses the CommonUtils theme colours.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * The name is "P", so the registry entry is "P&0". Lookups must pass that exact string, not
 * the key "key_P".
 */
@AutoService(SensorMetric.class)
public final class PowerMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.label_status_power);
    }

    @Override
    public String getKey() {
        return "key_P";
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
        return "P";
    }

    @Override
    public String formatValue(Context context, double v) {
        // The cast drops the fraction, so 1200.7 shows "实时：1200W"; values beyond the int range
        // clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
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
        return "W";
    }

    @Override
    public boolean allowsNegative() {
        // False, unlike the temperature metrics.
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // Value and level colours come from different helpers and ignore the reading.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
