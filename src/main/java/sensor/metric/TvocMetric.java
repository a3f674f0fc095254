/*
 * Base TVOC metric with a fixed title, key "tvoc" and whole-ppb display. It is not final: both
 * air-quality subclasses override title and type, and the type-95 one also overrides formatValue
 * and getColor3, while the final methods here fix precision, alternate keys, extra lines, the
 * no-negatives rule and alert and level colours for both.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import app.ui.CommonUtils;

import java.util.Locale;

@AutoService(SensorMetric.class)
public class TvocMetric implements SensorMetric {

    @Override
    public String getTitle(Context context) {
        return "TVOC";
    }

    @Override
    public String getKey() {
        // Subclasses keep this key, so the registry holds "TVOC&0", "TVOC&85" and "TVOC&95". Typed
        // lookups fall back to this class.
        return "tvoc";
    }

    @Override
    public final int getPrecision() {
        // Final, so both subclasses keep zero decimals.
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
        return "TVOC";
    }

    @Override
    public String formatValue(Context context, double v) {
        // Truncates: 250.9 shows "实时：250ppb".
        return String.format(Locale.getDefault(), "实时：%d%s", (int) v, getUnit());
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
        return "ppb";
    }

    @Override
    public final boolean allowsNegative() {
        return false;
    }

    @Override
    public final int getAlertColor(Context context, double v) {
        return CommonUtils.primaryColor2(context);
    }

    @Override
    public int getColor3(Context context, double value) {
        // Not final; AirQualityMetric overrides it, AirQualityBasicMetric does not.
        return CommonUtils.primaryColor(context);
    }

    @Override
    public final int getLevelColor(Context context, double value) {
        return CommonUtils.primaryColor3(context);
    }
}
