/*
 * Placeholder that findMetric reaches through getByClass when neither "key&type" nor "key&0" is
 * registered. Its title, key, name and unit are empty, its alternate keys are null, and its
 * colours come from the CommonUtils theme helpers.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import java.util.Locale;

@AutoService(SensorMetric.class)
public final class BlankMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "";
    }

    @Override
    public String getKey() {
        return "";
    }

    @Override
    public int getPrecision() {
        return 0;
    }

    @Override
    public String getAltKey() {
        // Null, not empty, as in the keyed metrics that have no alternate field.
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
        return "";
    }

    @Override
    public String formatValue(Context context, double v) {
        // With the empty unit, 3.14 shows "实时：3.1", rounded half up to one decimal.
        return String.format(Locale.getDefault(), "实时：%.1f%s", v, getUnit());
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
        return "";
    }

    @Override
    public boolean allowsNegative() {
        return false;
    }

    @Override
    public int getAlertColor(Context context, double v) {
        // Each of the three colour methods uses a different CommonUtils helper and ignores the
        // value.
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
