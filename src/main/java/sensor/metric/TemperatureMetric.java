/*
 * Base temperature metric: resource title, key "temp", whole degrees in ℃, negatives allowed. It
 * is not final, so the TemperatureVariant classes override type, key and sometimes formatValue,
 * while its final methods fix precision, alternate keys, extra lines and alert and level colours
 * for all of them.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import com.fenmedex.neutral.R;

import java.util.Locale;

@AutoService(SensorMetric.class)
public class TemperatureMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.label_status_temperature);
    }

    @Override
    public String getKey() {
        // Registered as "T&0", the fallback for "T" lookups of the types with no variant.
        return "temp";
    }

    @Override
    public final int getPrecision() {
        // Final, so variants that print one decimal still report 0 here.
        return 0;
    }

    @Override
    public final String getAltKey() {
        return null;
    }

    @Override
    public final String getAuxKey() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return "T";
    }

    @Override
    public String formatValue(Context context, double v) {
        // %.0f rounds half up, so 19.5 shows "实时：20℃"; variants that keep this method show whole
        // degrees too.
        return String.format(Locale.getDefault(), "实时：%.0f%s", v, getUnit());
    }

    @Override
    public final String formatSecondary(Context context, double v) {
        return "";
    }

    @Override
    public final String formatAux(Context context, double v) {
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
    public final int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // Read straight from theme_color_primary; no variant overrides it, so getValueColor gives
        // the same colour for every type.
        return context.getResources().getColor(R.color.theme_color_primary);
    }

    @Override
    public final int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
