/*
 * CH2O concentration read from the "ch2o" field, titled from a string resource and shown as a
 * whole number of ug/m³. Colours come from the CommonUtils theme helpers and do not vary with the
 * reading.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Registered as "CH2O&0", so every findMetric call for "CH2O" without its own typed entry ends
 * here.
 */
@AutoService(SensorMetric.class)
public final class Ch2oMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_ch2o);
    }

    @Override
    public String getKey() {
        return "ch2o";
    }

    @Override
    public int getPrecision() {
        // Zero decimals, in step with the int cast in formatValue.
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
        // The registry key uses this upper-case name, so lookups must pass "CH2O", not the key
        // "ch2o".
        return "CH2O";
    }

    @Override
    public String formatValue(Context context, double v) {
        // The cast truncates rather than rounds, so 12.7 shows "实时：12ug/m³".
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
        // False, unlike the temperature metrics, which return true.
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        return CommonUtils.primaryColor(context);
    }

    @Override
    public int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
